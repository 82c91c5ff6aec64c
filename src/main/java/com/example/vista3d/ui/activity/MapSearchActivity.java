/*
 * Two asynchronous sources fill one shared list that the adapter shows. The location listener
 * inserts the current place at index 0 and sets city. The POI listener replaces the whole list
 * with search results. A tap marks exactly one entry as selected, and the OK button sends the
 * first selected entry. A search clears the list, so the located entry is gone once a search
 * returns. Search entries are added without setSelect, so after a search the user has to tap a row
 * before OK can send anything.
 */
package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.vista3d.R;
import com.example.vista3d.adapter.HometownAdapter;
import com.example.vista3d.adapter.MapSearchAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.MapSearchBean;
import com.example.vista3d.constants.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the hometown place for PublishHometownActivity (request 1000): the current location is
 * the first entry, a keyword searches places in the located city. The chosen entry goes back as
 * villagename, address, lon and lat with RESULT_OK.
 */
public class MapSearchActivity extends BaseActivity<BasePresenter> {
    private EditText mEtSearch;
    private TextView mTvOk;
    private RecyclerView mRecycler;
    private MapSearchAdapter mapSearchAdapter;
    private List<MapSearchBean> list;
    private LocationClient mLocationClient;
    private PoiSearch mPoiSearch;
    /**
     * This is the search city until a location fix replaces it; a search sent before the fix goes
     * to this city.
     */
    private String city = "北京";

    @Override
    protected int getLayout() {
        return R.layout.activity_map_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initToolbar("选择位置");
        mEtSearch = findViewById(R.id.et_search);
        mTvOk = findViewById(R.id.tv_ok);
        mRecycler = findViewById(R.id.recycler);
        // Passed to the adapter and afterwards changed only in place (clear, add, setSelect), each
        // time followed by notifyDataSetChanged.
        list = new ArrayList<>();
        mapSearchAdapter = new MapSearchAdapter(this, list);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mapSearchAdapter);

        // Created here and destroyed in onDestroy.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Each result replaces the previous contents, including the located entry at index
                // 0.
                list.clear();
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                // Both the null case and the empty case end with the toast and an empty list.
                if (allPoi != null && allPoi.size() > 0) {
                    for (int i = 0; i < allPoi.size(); i++) {
                        // Places without a location cannot be sent as lon/lat, so they are left out.
                        if (allPoi.get(i).getLocation() == null) {
                            continue;
                        }
                        MapSearchBean bean = new MapSearchBean();
                        bean.setName(allPoi.get(i).getName());
                        bean.setAddress(allPoi.get(i).getAddress());
                        // Coordinates are stored as strings, for example latitude 39.915 becomes
                        // "39.915", and they go back to the caller in that form.
                        bean.setLat("" + allPoi.get(i).getLocation().latitude);
                        bean.setLon("" + allPoi.get(i).getLocation().longitude);
                        list.add(bean);
                    }
                } else {
                    showToast("暂无搜索结果");
                }
                // Notified even when the list ended up empty, so old rows disappear.
                mapSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    @Override
    protected void initData() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's own coordinate system, so the lat and lon sent back are in it rather
        // than in WGS84.
        option.setCoorType("bd09ll");
        // Needed for getCity, getStreet and getAddrStr below to be filled.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Type 62 is "no fix": the search keeps the Beijing default and no entry is added.
                if (bdLocation == null || bdLocation.getLocType() == 62) {
                    return;
                }
                // Searches made after this point use the located city.
                city = bdLocation.getCity();
                MapSearchBean bean = new MapSearchBean();
                bean.setName(bdLocation.getStreet());
                bean.setAddress(bdLocation.getAddrStr());
                bean.setLat("" + bdLocation.getLatitude());
                bean.setLon("" + bdLocation.getLongitude());
                // The located place starts selected, so OK works without a tap. If a row was
                // already tapped before the fix arrived, two entries are selected, and OK sends
                // this one because it comes first.
                bean.setSelect(true);
                // Inserted at the front, so any search results shift down by one.
                list.add(0, bean);
                mapSearchAdapter.notifyDataSetChanged();
            }
        });
        mLocationClient.start();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Enter key-down counts. An editor action that comes without a KeyEvent
                // returns false and is left to the default handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String trim = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        // cityLimit(false) does not restrict results to city; the city only steers
                        // the search.
                        mPoiSearch.searchInCity((new PoiCitySearchOption())
                                .city(city)
                                .cityLimit(false)
                                .keyword(trim)
                                .pageNum(0)
                                .pageCapacity(Constants.PAGE_ONE));
                    } else {
                        showToast("请输入要搜索的地址");
                    }
                    return true;
                }
                return false;
            }
        });
        mapSearchAdapter.setItemOnclikListener(new HometownAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                // Single choice: every entry is cleared except the tapped one.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position);
                }
                mapSearchAdapter.notifyDataSetChanged();
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected entry wins. With none selected, the loop ends and the toast
                // asks for a choice.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        Intent intent = new Intent();
                        intent.putExtra("villagename", list.get(i).getName());
                        intent.putExtra("address", list.get(i).getAddress());
                        intent.putExtra("lon", list.get(i).getLon());
                        intent.putExtra("lat", list.get(i).getLat());
                        // The caller gets the coordinates as strings and has to parse them itself.
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
                showToast("请选择位置");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping location updates keeps the listener from changing the list after the screen is
        // gone.
        mLocationClient.stop();
        mPoiSearch.destroy();
    }
}
