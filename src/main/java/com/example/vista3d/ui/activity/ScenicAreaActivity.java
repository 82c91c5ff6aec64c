/*
 * Paged two-column grid of scenic areas for a province or, when no province is given, a nation,
 * both taken from the launching intent. afterCreate requests the first page; pull-to-refresh goes
 * back to the first page, and load-more moves page forward until pagetotal. updategetScenicArea
 * clears or appends the list to match. Tapping an item logs an analytics event, stores its
 * position in index and asks the presenter for a time value. updategetTime then opens that item's
 * URL in HtmlActivity with the time. A broadcast receiver registers the WeChat API again while the
 * screen exists.
 */
package com.example.vista3d.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.ScenicAreaAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.mvp.contract.DomesticFragmentContract;
import com.example.vista3d.mvp.presenter.DomesticFragmentPresenter;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ScenicAreaActivity extends BaseActivity<DomesticFragmentPresenter> implements DomesticFragmentContract.IDomesticFragmentView {
    private RecyclerView mRecycler;
    /**
     * Gate for the re-login check in onResume.
     */
    private boolean isclick = false;
    private String province, nation;
    private GridLayoutManager gridLayoutManager;
    private List<ScenicAreaBean.DataBean.ListBean> list;
    private ScenicAreaAdapter scenicAreaAdapter;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * page is the page last asked for, and pageone is passed unchanged with each request.
     * pagetotal comes from the latest non-empty reply and is 0 until then; index is the item whose
     * time request is in flight.
     */
    private int page = Constants.PAGE_INDEX, pageone = Constants.PAGE_ONE, pagetotal, index = 0;
    private TextView mTvSearch;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private BroadcastReceiver receiver;

    @Override
    protected int getLayout() {
        return R.layout.activity_scenic_area;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        mRecycler = findViewById(R.id.recycler);
        mTvSearch = findViewById(R.id.tv_search);
        mSmartRefresh = findViewById(R.id.smartRefresh);
        gridLayoutManager = new GridLayoutManager(this, 2);
        scenicAreaAdapter = new ScenicAreaAdapter(this, list);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(scenicAreaAdapter);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // The receiver registers the app again each time this broadcast arrives. It is
        // unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        province = getIntent().getStringExtra("province");
        nation = getIntent().getStringExtra("nation");

        // The title uses the province when one is given, otherwise the nation.
        if (!TextUtils.isEmpty(province)) {
            initToolbar(province + "景区");
        } else {
            initToolbar(nation + "景区");
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The first page is requested here, after the views and listeners are set up.
        mPresenter.getScenicArea(province, nation, page, pageone);
    }

    @Override
    protected DomesticFragmentPresenter createPresenter() {
        return new DomesticFragmentPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(ScenicAreaActivity.this, HometownActivity.class));
            }
        });
        scenicAreaAdapter.setItemOnclikListener(new ScenicAreaAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int pos) {
                // The event id depends on whether a province was given. It is sent before the
                // fast-click check, so blocked taps are still counted.
                if (!TextUtils.isEmpty(province)) {
                    MobclickAgent.onEvent(ScenicAreaActivity.this, "10012");
                } else {
                    MobclickAgent.onEvent(ScenicAreaActivity.this, "10014");
                }
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Remembered because updategetTime reads list.get(index) when the time reply
                // arrives.
                index = pos;
                mPresenter.getTime();
            }
        });

        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to the first page makes updategetScenicArea clear the list before
                // adding the reply.
                page = Constants.PAGE_INDEX;
                mPresenter.getScenicArea(province, nation, page, pageone);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops loading at the last page, and while pagetotal is still 0 (no page known).
                if (page >= pagetotal) {
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                } else {
                    // Example: with page 2 and pagetotal 3, this asks for page 3. A later
                    // load-more then hits the branch above and only ends the indicators.
                    page++;
                    mPresenter.getScenicArea(province, nation, page, pageone);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs in again only when the user is logged out, isclick is set and stored user info is
        // not empty.
        if (mPresenter != null && !PreferenceUUID.getInstence().isUserLogin() && isclick) {
            if (!TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())) {
                mPresenter.logins();
            }
        }
        // Paired with the page-end and pause calls in onPause.
        MobclickAgent.onPageStart("景区二级");
        MobclickAgent.onResume(ScenicAreaActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("景区二级");
        MobclickAgent.onPause(ScenicAreaActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView.
        unregisterReceiver(receiver);
    }

    @Override
    public void updategetCity(CityBean cityBean) {

    }

    @Override
    public void updategetScenicArea(ScenicAreaBean scenicAreaBean) {
        // Both indicators are ended, because the reply may answer either a refresh or a load-more.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        // The first page replaces the list, and later pages append to it.
        if (page == Constants.PAGE_INDEX) {
            list.clear();
            scenicAreaAdapter.notifyDataSetChanged();
        }
        // An empty or null page leaves pagetotal and the list as they were, except for the
        // clearing done on the first page.
        if (scenicAreaBean.getData().getList() != null && scenicAreaBean.getData().getList().size() > 0) {
            pagetotal = scenicAreaBean.getData().getMap().getPagetotal();
            list.addAll(scenicAreaBean.getData().getList());
            scenicAreaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {
        // Code 200 uses the server's times; any other code opens the page with a fixed time of 20.
        if (vrtimeBean.getCode() == 200) {
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("htmlUrl", list.get(index).getUrl());
            intent.putExtra("time", vrtimeBean.getData().getTimes());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("htmlUrl", list.get(index).getUrl());
            intent.putExtra("time", 20);
            startActivity(intent);
        }
    }

    @Override
    public void startIntent() {

    }
}
