/*
 * Lists hometown entries page by page in a vertical list and opens a detail screen for the tapped
 * one. newInstance puts a latitude and longitude in the arguments, which initView reads back.
 * Paging state lives in page and pagetotal. afterCreate and pull-to-refresh request the first
 * page, and load-more advances page until it reaches pagetotal. updategetHomeList clears the list
 * for a first-page response, appends the new items, and closes both refresh indicators.
 */
package com.example.vista3d.ui.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.HometownAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.presenter.HometownPresenter;
import com.example.vista3d.ui.activity.HomeTownDetailsActivity;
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

public class HometownFragment extends BaseFragment<HometownPresenter> implements HometownContract.IHometownView {

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private HometownAdapter hometownAdapter;
    /**
     * Backing list shared with HometownAdapter. It is cleared and appended to in place, and tap
     * positions index straight into it.
     */
    private List<HometownBean.ListBean> list;
    /**
     * Current page. Load-more advances it before sending the request, and refresh resets it to
     * PAGE_INDEX, which makes the next response replace the items instead of appending to them.
     */
    private int page= Constants.PAGE_INDEX;
    /**
     * Passed unchanged as the third argument of every list request.
     */
    private int pageone=Constants.PAGE_ONE;
    /**
     * Page count taken from the last non-empty response; an empty response leaves it as it was.
     */
    private int pagetotal;
    private double lat;
    private double lon;


    public static HometownFragment newInstance(Double latitude, Double longitude) {
        HometownFragment fragment = new HometownFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so initView can read them back, also after the system recreates
        // the fragment from its saved arguments.
        args.putDouble("lat",latitude);
        args.putDouble("lon",longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HometownPresenter createPresenter() {
        return new HometownPresenter(this);
    }

    @Override
    protected void afterCreate() {
        // The first request uses page as initialised, the same value refresh resets to, so its
        // response takes the clear-then-fill path.
        mPresenter.getHomeList("",page,pageone);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setToolbarVisible(false);
        /**网友老家街景*/
        mPresenter.addMD("17");
        MobclickAgent.onEvent(getActivity(),"10024");

        lat=getArguments().getDouble("lat");
        lon=getArguments().getDouble("lon");

        recyclerView = rootView.findViewById(R.id.recycler);
        mSmartRefresh = rootView.findViewById(R.id.smartRefresh);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, handed to HometownAdapter together with the list.
        int width = wm.getDefaultDisplay().getWidth();
        list=new ArrayList<>();
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID,true);
        // Each ACTION_REFRESH_WXAPP broadcast makes the api register APP_ID again; the receiver
        // lives on the activity until onDestroyView.
        receiver=new BroadcastReceiver(){
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        linearLayoutManager=new LinearLayoutManager(getActivity());
        hometownAdapter=new HometownAdapter(getActivity(),list,width);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(hometownAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hometown;
    }

    @Override
    protected void setListener() {
        super.setListener();
        /**下拉刷新*/
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Resetting page first means updategetHomeList sees the first page and clears the
                // old items before adding the new ones.
                page=Constants.PAGE_INDEX;
                mPresenter.getHomeList("", page,pageone);
            }
        });
        /**上拉加载*/
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pagetotal is 0 until a non-empty response arrives, so before that load-more
                // asks for no page.
                if(page>=pagetotal){
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                }else {
                    // Example: with pagetotal 3 and page 2, this requests page 3. The next
                    // load-more then finds 3 >= 3 and only closes the indicators.
                    page++;
                    mPresenter.getHomeList("", page,pageone);
                }
            }
        });
        hometownAdapter.setItemOnclikListener(new HometownAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int pos) {
                // The tap is handled only when isFastClick returns true; any other result drops
                // it.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                Intent intent=new Intent(getActivity(), HomeTownDetailsActivity.class);
                intent.putExtra("htmlUrl",list.get(pos).getUrl());
                intent.putExtra("Latitude",list.get(pos).getLat());
                intent.putExtra("Longitude",list.get(pos).getLon());
                intent.putExtra("title",list.get(pos).getName());
                intent.putExtra("Desc",list.get(pos).getDesc());
                // The item is also sent whole, as a Parcelable, so the detail screen gets it
                // beside the separate fields.
                intent.putExtra("listbean", list.get(pos));
                startActivity(intent);
            }
        });

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> configBeanResponseData) {

    }

    @Override
    public void updategetSearch(ScenicAreaBean data) {

    }

    @Override
    public void updategetHomeList(ResponseData<HometownBean> hometownBeanResponseData) {
        // Both indicators are closed whichever gesture started the request, since one handler
        // serves refresh and load-more alike.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        // Compared with PAGE_INDEX rather than a fixed number, so it matches whatever refresh
        // resets page to.
        if(page==Constants.PAGE_INDEX){
            list.clear();
            hometownAdapter.notifyDataSetChanged();
        }
        // A null or empty list adds nothing and keeps the previous pagetotal, so after an empty
        // first page load-more still compares against the older or initial count.
        if(hometownBeanResponseData.getData().getList()!=null&&hometownBeanResponseData.getData().getList().size()>0){
            pagetotal=hometownBeanResponseData.getData().getMap().getPagetotal();
            list.addAll(hometownBeanResponseData.getData().getList());
            hometownAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("网友老家街景");
        // Besides page timing, the session calls MobclickAgent.onResume and onPause are made with
        // the host activity, paired in onPause.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("网友老家街景");
        MobclickAgent.onPause(getActivity());
    }
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    private BroadcastReceiver receiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView, so the receiver is not left attached to the
        // activity after this view is gone.
        getActivity().unregisterReceiver(receiver);
    }
}
