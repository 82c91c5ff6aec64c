/*
 * Shows a fixed set of places in a two-column grid and opens a map for the tapped place, gated on
 * the VIP flag in PreferenceUUID. The items come only from the bundled earth.json asset, which
 * initView parses field by field with fastjson. Nothing is fetched, so afterCreate and every
 * MainContract callback are empty. Non-VIP taps go to one of two VIP screens, chosen by the stored
 * pay-show setting. An ACTION_REFRESH_WXAPP receiver is registered on the host activity in
 * initView and removed in onDestroyView.
 */
package com.example.vista3d.ui.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.vista3d.R;
import com.example.vista3d.adapter.GlobalAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.earthBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.MainContract;
import com.example.vista3d.mvp.presenter.MainPresenter;
import com.example.vista3d.ui.activity.GoogleMapActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.FileUtils;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GlobalFragment extends BaseFragment<MainPresenter> implements MainContract.IMainView {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private GlobalAdapter globalAdapter;
    private boolean isclick=false;
    /**
     * Filled once in initView and shared with GlobalAdapter; a tap position indexes straight into
     * it.
     */
    private ArrayList<earthBean> list;
    /**
     * Read fresh from preferences on each non-VIP tap, so a changed setting applies to the next
     * tap without recreating the view.
     */
    private String pay_show_type;

    public static GlobalFragment newInstance(String title, String link) {
        GlobalFragment fragment = new GlobalFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setToolbarVisible(false);
        /**地球点击*/
        mPresenter.addMD("18");
        MobclickAgent.onEvent(getActivity(),"10025");
        recyclerView = rootView.findViewById(R.id.recycler);
        list=new ArrayList<>();
        String json = FileUtils.getFromAssets(getActivity(), "earth.json");
        JSONObject jsonObject = JSON.parseObject(json);  //把String转换为json
        // Each element of the top-level data array becomes one earthBean, in file order, so
        // adapter positions match array indices. Latitude and longitude are kept as the strings
        // read from the file.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int i = 0; i < jsonArray.size(); i++) {
            earthBean data=new earthBean();
            JSONObject object = jsonArray.getJSONObject(i);
            data.setTitle(object.getString("title"));
            data.setId(object.getInteger("id"));
            data.setIntro(object.getString("intro"));
            data.setPoster(object.getString("poster"));
            data.setLatitude(object.getString("latitude"));
            data.setLongitude(object.getString("longitude"));
            list.add(data);
        }

        gridLayoutManager=new GridLayoutManager(getActivity(),2);
        globalAdapter=new GlobalAdapter(getActivity(),list);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(globalAdapter);

        // The receiver below re-registers APP_ID with this api whenever an ACTION_REFRESH_WXAPP
        // broadcast arrives.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID,true);
        receiver=new BroadcastReceiver(){
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_global;
    }

    @Override
    protected void setListener() {
        super.setListener();
        globalAdapter.setItemOnclikListener(new GlobalAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int pos) {

                // The tap is handled only when isFastClick returns true; any other result drops
                // it.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // VIP users get the map, with the item's latitude and longitude strings passed as
                // lat and lon.
                if(PreferenceUUID.getInstence().isVIP()){
                    Intent intent=new Intent(getActivity(), GoogleMapActivity.class);
                    intent.putExtra("lat",list.get(pos).getLatitude());
                    intent.putExtra("lon",list.get(pos).getLongitude());
                    startActivity(intent);
                }else{
                    pay_show_type=PreferenceUUID.getInstence().getPayshow();
                    // Only the exact string "1" selects VipCentreActivity; every other value opens
                    // VipCentre1Activity.
                    if(pay_show_type.equals("1")){
                        startActivity(new Intent(getActivity(), VipCentreActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("全球街景推荐");
        // Besides page timing, the session calls MobclickAgent.onResume and onPause are made here
        // with the host activity, paired in onPause.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全球街景推荐");
        MobclickAgent.onPause(getActivity());
    }

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    private BroadcastReceiver receiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView. The receiver is held by the activity, so it would
        // stay attached after this view is destroyed.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * This callback and the ones below are required by MainContract.IMainView, but this screen
     * sends no requests that answer through them, so they do nothing.
     */
    @Override
    public void updategetInfo(ResponseData<InfoBean> infoBeanResponseData) {

    }

    @Override
    public void updateLogin(ResponseData<LogingBean> logingBeanResponseData) {

    }

    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {

    }

    @Override
    public void updategetBarrage(ResponseData<BarrageBean> barrageBeanResponseData) {

    }

    @Override
    public void updategetCheck(MCheckVersionEntity mCheckVersionEntity) {

    }

    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> userInfoBeanResponseData) {

    }
}
