/*
 * Shows a vertical list of CityBean entries above a horizontal hot strip, paging the entries
 * through DomesticFragmentPresenter with 1 as the first argument of getCity. initView fills the
 * list at once, from JSON cached in preferences or, when nothing is cached, from the bundled
 * countries.json asset. afterCreate then asks the presenter for the first page, and updategetCity
 * replaces or extends the list and re-caches page one. Tapping a hot item stores its position in
 * index and requests a viewing time; updategetTime pairs that time with the item's URL to open
 * HtmlActivity. Tapping the WeChat login popup sets isclick, which onResume checks before
 * finishing login.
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

public class DomesticFragment extends BaseFragment<DomesticFragmentPresenter> implements DomesticFragmentContract.IDomesticFragmentView {

    private RecyclerView mRecycler,mRecyclerHotCity;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Current page. Refresh resets it to Constants.PAGE_INDEX, and updategetCity compares it with
     * that value to decide whether a response replaces the list or is appended to it.
     */
    private int page = Constants.PAGE_INDEX;
    /**
     * Passed unchanged as the third argument of every getCity call.
     */
    private int pageone = Constants.PAGE_ONE;
    private LinearLayoutManager linearLayoutManager ,linearLayoutManager1;
    private VistaAdapter vistaAdapter;
    private TextView mTvSearch,tv_rmtj;
    private List<CityBean.DataBean.ListBean> list;
    private List<CityBean.DataBean.HeatListBean> heatListBeanList;
    private HotListAdapter hotListAdapter;
    /**
     * pagetotal starts at 0 and is set only from a non-empty response, so load-more does nothing
     * until such a response arrives. index is the last tapped hot-strip position, which
     * updategetTime reads back.
     */
    private int pagetotal,index;
    private IWXAPI api;
    private BroadcastReceiver receiver;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set by a tap in the login popup; onResume needs it true before calling logins.
     */
    private boolean isclick=false;

    @Override
    protected DomesticFragmentPresenter createPresenter() {
        return new DomesticFragmentPresenter(this);
    }

    @Override
    protected void afterCreate() {
        // Requests the first page while page still equals Constants.PAGE_INDEX, so the reply
        // clears the cached or bundled rows from initView and refills the list.
        mPresenter.getCity(1,page,pageone);
    }

    @Override
    protected void initView(View view) {
        super.initView();
        setToolbarVisible(false);
        list = new ArrayList<>();
        heatListBeanList = new ArrayList<>();
        mRecycler = view.findViewById(R.id.recycler);
        mRecyclerHotCity = view.findViewById(R.id.recycler_hot_city);
        mTvSearch = view.findViewById(R.id.tv_search);
        tv_rmtj = view.findViewById(R.id.tv_rmtj);
        mSmartRefresh = view.findViewById(R.id.smartRefresh);

        // The cached first page takes precedence over the asset, and only updategetCity writes
        // that cache. Both branches parse into CityBean and add getData().getList() directly, so
        // the JSON must contain that list.
        if (PreferenceUUID.getInstence().getDomestic().length()>0) {
            Log.e(TAG, "putDomestic==============" + PreferenceUUID.getInstence().getDomestic());
            CityBean bean = new Gson().fromJson(PreferenceUUID.getInstence().getDomestic(),
                    new TypeToken<CityBean>() {
                    }.getType());
            list.addAll(bean.getData().getList());
        }else {
            String stringFromAssets = FileUtils.getFromAssets(getActivity(),"countries.json");
            Log.e(TAG, "putDomestic==============" + PreferenceUUID.getInstence().getDomestic());
            CityBean bean = new Gson().fromJson(stringFromAssets,
                    new TypeToken<CityBean>() {
                    }.getType());
            list.addAll(bean.getData().getList());
        }
        linearLayoutManager = new LinearLayoutManager(getActivity());
        vistaAdapter = new VistaAdapter(getActivity(),list);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setAdapter(vistaAdapter);

        // The hot strip needs its own manager because a LinearLayoutManager can be attached to
        // only one RecyclerView at a time.
        linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotListAdapter = new HotListAdapter(getActivity(),heatListBeanList);
        mRecyclerHotCity.setLayoutManager(linearLayoutManager1);
        mRecyclerHotCity.setAdapter(hotListAdapter);

        // The receiver below re-registers the app with WeChat each time the refresh broadcast
        // arrives. It is registered on the activity and unregistered when this fragment's view
        // is destroyed.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        };
        // Each initView registers a new receiver on the activity, so onDestroyView must unregister
        // it to keep registrations paired.
        getActivity().registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which isFastClick returns false are dropped, here and in the other
                // click handlers.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), HometownActivity.class));
            }
        });

        vistaAdapter.setItemOnclikListener(new VistaAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Reports the tap to the presenter and analytics, then opens ScenicAreaActivity
                // with the tapped row's province. position indexes list, which is the same list
                // the adapter displays.
                mPresenter.addMD("8");
                MobclickAgent.onEvent(getActivity(),"10011");
                Intent intent = new Intent(getActivity(), ScenicAreaActivity.class);
                intent.putExtra("province",list.get(position).getProvince());
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rewinding to the first page makes updategetCity clear the list and rewrite the
                // cache.
                page = Constants.PAGE_INDEX;
                mPresenter.getCity(1,page,pageone);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the last page is reached, or no page total is known yet, both spinners are
                // stopped so load-more does not hang. The page is not advanced.
                if (page >= pagetotal){
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                    return;
                }
                // Example: with pagetotal 3, pulls move page from 1 to 2 and then to 3; a further
                // pull hits the guard above and only stops the spinners.
                page ++;
                mPresenter.getCity(1,page,pageone);
            }
        });

        hotListAdapter.setItemOnclikListener(new HotListAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                // This analytics event is sent before the fast-click check, so it also counts
                // dropped taps, unlike the list handler above.
                MobclickAgent.onEvent(getActivity(),"10012");
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // index must be saved before getTime, because updategetTime looks up
                // heatListBeanList at that position when the reply comes.
                index = position;
                mPresenter.getTime();
            }
        });
    }
    /**
     * 弹出登录框
     */
    private void login() {
        // Dragging is disabled. A tap marks isclick, then shows a toast if WeChat is not
        // installed, or otherwise sends a SendAuth request with the userinfo scope. This fragment
        // does not receive the auth reply itself; onResume later checks for stored user info.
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
        // The spinners stop before any check, so they end even when the response carries no items.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        // A first-page response, whether initial or from refresh, drops the cached rows first; if
        // its list is then empty, the screen stays empty.
        if (page == Constants.PAGE_INDEX){
            list.clear();
            vistaAdapter.notifyDataSetChanged();
        }
        if (bean.getData().getList()!=null&&bean.getData().getList().size()>0){
            if (page == Constants.PAGE_INDEX) {
                // Only page one is cached, which matches what initView reads back on the next
                // launch.
                PreferenceUUID.getInstence().putDomestic(new Gson().toJson(bean));
                Log.e(TAG, "putDomestic==============" + PreferenceUUID.getInstence().getDomestic());
            }
            pagetotal = bean.getData().getMap().getPagetotal();
            list.addAll(bean.getData().getList());
            vistaAdapter.notifyDataSetChanged();
            if (bean.getData().getHeat_list()!=null&&bean.getData().getHeat_list().size()>0){
                mRecyclerHotCity.setVisibility(View.VISIBLE);
                tv_rmtj.setVisibility(View.VISIBLE);
                // The hot strip is filled only while empty, so later pages and refreshes keep the
                // first hot list, and stored index positions stay valid.
                if (heatListBeanList.size() == 0){
                    heatListBeanList.addAll(bean.getData().getHeat_list());
                    hotListAdapter.notifyDataSetChanged();
                }
            }else {
                // A non-empty response without a heat list hides the strip and its title; an empty
                // response leaves visibility unchanged.
                mRecyclerHotCity.setVisibility(View.GONE);
                tv_rmtj.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_domestic;
    }

    /**
     * Puts both parameters into the arguments Bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static DomesticFragment newInstance(String param1, String param2) {
        DomesticFragment fragment = new DomesticFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PARAM1", param1);
        args.putString("ARG_PARAM2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required by the shared contract; this screen takes no action on scenic-area results.
     */
    @Override
    public void updategetScenicArea(ScenicAreaBean bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls logins only when all four hold: a presenter exists, the user is not logged in, the
        // popup was tapped, and non-empty user info is stored.
        if (mPresenter !=null && !PreferenceUUID.getInstence().isUserLogin()&&isclick && !TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())){
            mPresenter.logins();
        }
        // onPageStart here and onPageEnd in onPause bracket each visible period under the same
        // page name.
        MobclickAgent.onPageStart("国内景点");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("国内景点");
    }

    @Override
    public void updategetTime(VRtimeBean bean) {
        // A 200 code passes the server's time. Any other code uses a fixed 20, so the page still
        // opens; for example, code 500 sends time 20.
        if (bean.getCode()==200){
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
