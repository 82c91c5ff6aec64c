/*
 * initData loads the string array and hands that same array to a one-line list adapter. The click
 * listener indexes the array by list position, so the returned name matches the tapped row as long
 * as the adapter shows the array unchanged.
 */
package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;

/**
 * City list from the "city" string array. The tapped name goes back as the "city" extra
 * (HometownActivity and SearchActivity start this screen with request 1000).
 */
public class CityActivity extends BaseActivity<BasePresenter> {
    private ListView mListCity;
    private String[] citys;

    @Override
    protected int getLayout() {
        return R.layout.activity_city;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initToolbar("选择城市");
        mListCity = findViewById(R.id.list_city);
    }

    @Override
    protected void initData() {
        // Kept in a field so the click handler can map a position back to its name.
        citys = getResources().getStringArray(R.array.city);
        mListCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, citys));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("city", citys[position]);
                // The result is set before finish so the caller's onActivityResult receives it.
                // Leaving with back instead gives the caller RESULT_CANCELED and no "city" extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
