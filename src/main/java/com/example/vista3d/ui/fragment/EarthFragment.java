/*
 * Mirrors the domestic screen, but passes 2 as the first argument of getCity, seeds from the
 * preference read by getEarth or the foreign.json asset, and sends a nation rather than a
 * province. The list appears at once from the cache or asset, afterCreate requests page one, and
 * updategetCity replaces or appends rows and caches page one through putEarth. A hot-strip tap
 * records index and asks for a time, and updategetTime opens HtmlActivity with that item's URL.
 * onResume calls logins after the WeChat popup was tapped and user info is stored.
 */
package com.example.vista3d.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.HotListAdapter;
import com.example.vista3d.adapter.VistaAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.mvp.contract.DomesticFragmentContract;
import com.example.vista3d.mvp.presenter.DomesticFragmentPresenter;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.example.vista3d.ui.activity.ScenicAreaActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.FileUtils;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.part.youjiajob.corecommon.utils.toast.CustomToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EarthFragment extends BaseFragment<DomesticFragmentPresenter> implements DomesticFragmentContract.IDomesticFragmentView{
    private RecyclerView mRecycler,mRecyclerHotCity;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Page counter. It equals Constants.PAGE_INDEX after refresh, and updategetCity treats that
     * value as the signal to clear and re-cache.
     */
    private int page = Constants.PAGE_INDEX;
    /**
     * Sent unchanged as the last getCity argument.
     */
    private int pageone = Constants.PAGE_ONE;
    private LinearLayoutManager linearLayoutManager ,linearLayoutManager1;
    private VistaAdapter vistaAdapter;
    private TextView mTvSearch,tv_rmtj;
    private List<CityBean.DataBean.ListBean> list;
    private List<CityBean.DataBean.HeatListBean> heatListBeanList;
    private HotListAdapter hotListAdapter;
    /**
     * pagetotal stays 0 until a non-empty response, which blocks load-more until then. index
     * remembers the tapped hot item for updategetTime.
     */
    private int pagetotal ,index;
    private IWXAPI api;
    private BroadcastReceiver receiver;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Flag that onResume requires before logins; only the login popup sets it.
     */
    private boolean isclick=false;

    @Override
    protected DomesticFragmentPresenter createPresenter() {
        return new DomesticFragmentPresenter(this);
    }

    @Override
    protected void afterCreate() {
        // Loads page one; its reply replaces whatever initView preloaded.
        mPresenter.getCity(2,page,pageone);
    }


    @Override
    protected void initView(View view) {
        super.initView();
        setToolbarVisible(false);
        list = new ArrayList<>();
        heatListBeanList = new ArrayList<>();
        mRecycler = view.findViewById(R.id.recycler);
        mTvSearch = view.findViewById(R.id.tv_search);
        mSmartRefresh = view.findViewById(R.id.smartRefresh);
        tv_rmtj = view.findViewById(R.id.tv_rmtj);
        // A cached first page is preferred over the bundled foreign.json. Either source must parse
        // to a CityBean whose data holds a list, because that list is added without a null check.
        if (PreferenceUUID.getInstence().getEarth().length()>0) {
            Log.e(TAG, "getEarth==============" + PreferenceUUID.getInstence().getEarth());
            CityBean bean = new Gson().fromJson(PreferenceUUID.getInstence().getEarth(),
                    new TypeToken<CityBean>() {
                    }.getType());
            list.addAll(bean.getData().getList());
        }else {
            String stringFromAssets = FileUtils.getFromAssets(getActivity(),"foreign.json");
            Log.e(TAG, "putDomestic==============" + PreferenceUUID.getInstence().getDomestic());
            CityBean bean = new Gson().fromJson(stringFromAssets,
                    new TypeToken<CityBean>() {
                    }.getType());
            list.addAll(bean.getData().getList());
        }
        linearLayoutManager = new LinearLayoutManager(getActivity());
        vistaAdapter = new VistaAdapter(getActivity(),list);
        // The hot RecyclerView is looked up here, after the main adapter is built; it is not used
        // before setLayoutManager below.
        mRecyclerHotCity = view.findViewById(R.id.recycler_hot_city);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setAdapter(vistaAdapter);

        // This separate horizontal manager is required because a LinearLayoutManager can serve
        // only one RecyclerView.
        linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotListAdapter = new HotListAdapter(getActivity(),heatListBeanList);
        mRecyclerHotCity.setLayoutManager(linearLayoutManager1);
        mRecyclerHotCity.setAdapter(hotListAdapter);

        // The WeChat refresh receiver is registered on the host activity and unregistered when
        // this fragment's view is destroyed.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        };
        // A fresh receiver is registered on every initView, and onDestroyView removes it.
        getActivity().registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made for this view, using the same receiver field.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from isFastClick ignores the tap.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), HometownActivity.class);
                startActivity(intent);
            }
        });

        vistaAdapter.setItemOnclikListener(new VistaAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Records the tap through the presenter and analytics, then starts
                // ScenicAreaActivity with the row's nation taken from list at position.
                mPresenter.addMD("10");
                MobclickAgent.onEvent(getActivity(),"10013");
                Intent intent = new Intent(getActivity(), ScenicAreaActivity.class);
                intent.putExtra("nation",list.get(position).getNation());
                startActivity(intent);
            }
        });

        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Returning to the first page means the reply clears the list and rewrites the
                // getEarth cache.
                page = Constants.PAGE_INDEX;
                mPresenter.getCity(2,page,pageone);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the last page is reached, or no page total is known yet, both spinners stop
                // and the page stays put.
                if (page >= pagetotal){
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                    return;
                }
                // Example: with pagetotal 2, the first pull loads page 2, and the next pull only
                // stops the spinners.
                page ++;
                mPresenter.getCity(2,page,pageone);
            }
        });
        hotListAdapter.setItemOnclikListener(new HotListAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                // The event fires before the fast-click check, so dropped taps are counted too.
                MobclickAgent.onEvent(getActivity(),"10014");
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Stored before getTime so the asynchronous reply can find the tapped item in
                // heatListBeanList.
                index = position;
                mPresenter.getTime();
            }
        });
    }

    /**
     * 弹出登录框
     */
    private void login() {
        // Non-draggable popup. Its tap sets isclick, then either shows a toast when WeChat is
        // missing or sends a userinfo-scope SendAuth request; completion is checked later in
        // onResume.
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .asCustom(new LogPopup(getActivity(), new LogPopup.DialogOnclicListener() {
                    @Override
                    public void onClick(View view) {
                        isclick = true;
                        if (!api.isWXAppInstalled()) {
                            CustomToast.normalToast("您的设备未安装微信客户端");
                        } else {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            api.sendReq(req);
                        }
                    }
                })).show();

    }

    @Override
    public void updategetCity(CityBean bean){
        // Both spinners stop first, covering empty responses as well.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        // Page one clears the preloaded rows before new ones arrive; an empty first page leaves
        // the list empty.
        if (page == Constants.PAGE_INDEX){
            list.clear();
            vistaAdapter.notifyDataSetChanged();
        }
        if (bean.getData().getList()!=null&&bean.getData().getList().size()>0){
            if (page == Constants.PAGE_INDEX) {
                // Only the first page is saved, and initView reads it back with getEarth.
                PreferenceUUID.getInstence().putEarth(new Gson().toJson(bean));
                Log.e(TAG, "putDomestic==============" + PreferenceUUID.getInstence().getEarth());
            }
            pagetotal = bean.getData().getMap().getPagetotal();
            list.addAll(bean.getData().getList());
            vistaAdapter.notifyDataSetChanged();
            if (bean.getData().getHeat_list()!=null&&bean.getData().getHeat_list().size()>0){
                mRecyclerHotCity.setVisibility(View.VISIBLE);
                tv_rmtj.setVisibility(View.VISIBLE);
                // The first non-empty heat list sticks; later responses do not replace it, so
                // index stays aligned with the strip.
                if (heatListBeanList.size() == 0){
                    heatListBeanList.addAll(bean.getData().getHeat_list());
                    hotListAdapter.notifyDataSetChanged();
                }
            }else {
                // The strip and its title are hidden only by a non-empty response that lacks a
                // heat list.
                mRecyclerHotCity.setVisibility(View.GONE);
                tv_rmtj.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earth;
    }

    public static EarthFragment newInstance(String param1, String param2) {
        // Unlike DomesticFragment, the arguments Bundle is attached empty; both parameters are
        // ignored.
        EarthFragment fragment = new EarthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required by the contract; nothing happens on this screen.
     */
    @Override
    public void updategetScenicArea(ScenicAreaBean bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // logins runs only if the presenter exists, no user is logged in, the popup was tapped,
        // and stored user info is non-empty.
        if (mPresenter != null && !PreferenceUUID.getInstence().isUserLogin()&&isclick && !TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())){
            mPresenter.logins();
        }
        // Paired with onPageEnd in onPause to time this page.
        MobclickAgent.onPageStart("全球景点");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全球景点");
    }

    @Override
    public void updategetTime(VRtimeBean bean) {
        // Code 200 forwards the server's times value. Otherwise a fixed 20 is sent, so the hot
        // item opens either way.
        if (bean.getCode() == 200){
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("htmlUrl",heatListBeanList.get(index).getUrl());
            intent.putExtra("time",bean.getData().getTimes());
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("htmlUrl",heatListBeanList.get(index).getUrl());
            intent.putExtra("time",20);
            startActivity(intent);
        }
    }
}
