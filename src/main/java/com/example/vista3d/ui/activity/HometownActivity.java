/*
 * Search entry screen that lets the user type an address, pick a city, switch between two tabbed
 * street-view pages, open search results on a street-view page and go to a publish screen.
 * afterCreate asks the presenter for config, and updategetConfig shows or hides ll_all and stores
 * the pay-show type in preferences, where the publish click later reads it. initView binds views
 * and registers a WeChat refresh receiver, initData builds the tabs, and setListener wires the
 * clicks. login sends a WeChat auth request and sets isclick, and onResume then runs the presenter
 * login once user info is stored and the user is still logged out.
 */
package com.example.vista3d.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.example.vista3d.R;
import com.example.vista3d.adapter.SearchAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.SearchBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.presenter.HometownPresenter;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.ui.fragment.home.GlobalFragment;
import com.example.vista3d.ui.fragment.home.HometownFragment;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.part.youjiajob.corecommon.utils.toast.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for hometown street views. It holds two tabs (hometown posts, world places), a result list, a city picker and a
 * publish button whose area is shown or hidden by the server config.
 */
public class HometownActivity extends BaseActivity<HometownPresenter> implements HometownContract.IHometownView, View.OnClickListener {

    public ImageView mIvLeftReturn;
    public TabLayout mTabLayout;
    public ViewPager  mViewPager;
    public EditText mTvSearch;
    private TextView  mTvCity;
    public LinearLayout ll_all;
    public ImageView iv_return;
    private  RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private LinearLayoutManager  linearLayoutManager;
    /**
     * Filled by updategetConfig and read again from preferences on each publish click, where "1"
     * selects VipCentreActivity and any other value selects VipCentre1Activity.
     */
    private  String pay_show_type;
    private HometownFragment hometownFragment;
    private GlobalFragment globalFragment;
    /**
     * Backing list shared with searchAdapter; item clicks read the entry at the clicked position
     * from this same list.
     */
    private List<SearchBean.ListBean> listBeans;
    public ImageView  image_publish;
    private List<SearchBean.ListBean> list;
    private String[] tabs = new String[]{"网友老家街景", "全球街景"};
    private  List<Fragment> tabFragmentList = new ArrayList<>();
    /**
     * initView replaces this with the intent's "type" extra. Any value other than "1" opens the
     * keyboard, and "home" opens the second tab.
     */
    private  String  type="1";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set to true only after a WeChat auth request has been sent, so onResume logs in only after
     * the user started a WeChat login.
     */
    private boolean   isclick = false; //是否是点击
    private  IWXAPI api;
    private BroadcastReceiver receiver;
    /**
     * Read from preferences when the instance is built; initView replaces an empty value with
     * "北京", and a CityActivity result replaces it later.
     */
    private   String  city = PreferenceUUID.getInstence().getCity();
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

         // The response comes back through updategetConfig.
         mPresenter.getConfig();
    }

    @Override
    protected void initView() {
        setToolBarVisible(false);
        mIvLeftReturn = findViewById(R.id.iv_left_return);
        iv_return = findViewById(R.id.iv_return);
        image_publish = findViewById(R.id.image_publish);
        mTvSearch = findViewById(R.id.tv_search);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        ll_all = findViewById(R.id.ll_all);
        mTvCity = findViewById(R.id.tv_city);
        type = getIntent().getStringExtra("type");
        // A missing extra becomes "0", so the later type.equals calls never run on null.
        if (type==null){
            type="0";
        }
        // An empty or null stored city falls back to "北京" before it is shown.
        if (TextUtils.isEmpty(city)){
            city ="北京";
        }
        mTvCity.setText(city);
        hometownFragment = new HometownFragment();
        globalFragment = new GlobalFragment();
        listBeans = new ArrayList<>();
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);


        // When this broadcast arrives, the app registers itself again with the WeChat API under
        // APP_ID. The receiver is unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        };
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        recyclerView = findViewById(R.id.recycler);
        linearLayoutManager  = new LinearLayoutManager(this);
        // The adapter gets the same list object as listBeans, so clicks and rows refer to the same
        // entries.
        searchAdapter = new SearchAdapter(this,listBeans);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchAdapter);

         mIvLeftReturn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With type "0" (no extra), the field gets focus and the keyboard is shown. With type "1",
        // the keyboard stays closed.
        if (!type.equals("1")){
            mTvSearch.setFocusable(true);
            mTvSearch.setFocusableInTouchMode(true);
            mTvSearch.requestFocus();
            // The 200 ms delay gives the view time to attach before the keyboard is requested. The
            // task runs on the main thread.
            mTvSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mTvSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mTvSearch, 0);
                }
            }, 200);
        }
        // Position 0 is a HometownFragment built from the intent's "lat" and "lon" extras, each 0
        // when absent; position 1 is the global page.
        tabFragmentList.add(HometownFragment.newInstance(getIntent().getDoubleExtra("lat",0), getIntent().getDoubleExtra("lon",0)));
        tabFragmentList.add(globalFragment);
        for (int i = 0; i < tabs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]));
        }


        // With this behavior only the visible page reaches the resumed state, and the other page
        // stays at most started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The same fragment instances are returned for each position, so the pages keep
                // their state while the activity lives.
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }

            //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        //TabLayout与ViewPager绑定
        mTabLayout.setupWithViewPager(mViewPager, false);
        if (type!=null) {
        // "home" starts on index 1, the global street-view page; every other type starts on index
        // 0.
        if (type.equals("home")){
                     mViewPager.setCurrentItem(1);
             }
        }
    }

    @Override
    protected HometownPresenter createPresenter() {

        return new HometownPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent intent= new Intent(HometownActivity.this, CityActivity.class);
                 // onActivityResult does not check this request code or the result code, so any
                 // returned data updates the city.
                 startActivityForResult(intent,1000);
            }
        });

        image_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 pay_show_type = PreferenceUUID.getInstence().getPayshow();
                // A non-VIP user is sent to a VIP page chosen by pay_show_type, and the method
                // returns before the login check.
                if (!PreferenceUUID.getInstence().isVIP()) {
                         if (pay_show_type.equals("1")) {
                             startActivity(new Intent(HometownActivity.this, VipCentreActivity.class));
                         } else {
                             startActivity(new Intent(HometownActivity.this, VipCentre1Activity.class));
                         }

                         return;
                }
                // A VIP who is logged out gets the same VIP page. Only a logged-in VIP reaches
                // PublishHometownActivity.
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(HometownActivity.this, VipCentreActivity.class));
                    } else {
                        startActivity(new Intent(HometownActivity.this, VipCentre1Activity.class));
                    }
                    return;
                }

            startActivity(new Intent(HometownActivity.this, PublishHometownActivity.class));

            }

        });
        searchAdapter.setItemOnclikListener(new SearchAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int postion) {
                // The click is ignored when MyClickUtils.isFastClick returns false.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                if (!PreferenceUUID.getInstence().isVIP()) {
                    startActivity(new Intent(HometownActivity.this, VipCentreActivity.class));
                    return;
                }
                // The panorama lookup runs on a new thread instead of the main thread. Only the
                // toast is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Street-view pages open only when the lookup reports a street panorama
                        // for the item's coordinates; otherwise the user gets a toast.
                        if (PanoramaRequest.getInstance(HometownActivity.this).getPanoramaInfoByLatLon(Double.valueOf(listBeans.get(postion).getLng()),
                                Double.valueOf(listBeans.get(postion).getLat())).hasStreetPano()) {
                            Intent intent = new Intent(HometownActivity.this, HometownHtmlActivity.class);
                            intent.putExtra("htmlUrl", "http://streetapi.example/api/street/map?lat=" + Double.valueOf(listBeans.get(postion).getLat())+ "&lng=" +Double.valueOf(listBeans.get(postion).getLng()));
                            startActivity(intent);

                        } else {
                            // 提示在主线程弹出
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showToast("当前街道暂无街景");
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        // This replaces the listener set on the same view in initView; both versions close the
        // activity.
        mIvLeftReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        mTvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME action buttons can deliver a null event, which returns false so the editor's
                // default handling runs.
                if (keyEvent != null) {//当有键盘事件产生的时候，会执行两次。一次是键盘被按下，一次是键盘被松开。
                    if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                        // Only the key-down half of an Enter press is handled and consumed, so one
                        // press starts at most one search; key-up returns false.
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {  //如果是键盘被按下的时候 keyEvent.getAction() == KeyEvent.ACTION_DOWN
                            // Trimmed text decides the outcome. For example, "  成都 " sends "成都" to
                            // SearchActivity as the "search" extra, while blank text shows a toast
                            // instead.
                            if (!TextUtils.isEmpty(mTvSearch.getText().toString().trim())) {
                                Intent intent = new Intent(HometownActivity.this, SearchActivity.class);
                                intent.putExtra("search",mTvSearch.getText().toString().trim());
                              startActivity(intent);

                            }else {
                                showToast("请输入要搜索的地址");
                            }
                            return true;
                        }
                    }

                }
                return false;
            }
        });

    }
    /**
     * Shows a LogPopup with dragging turned off. Its button checks that WeChat is installed, marks
     * isclick and sends a SendAuth request for the snsapi_userinfo scope.
     */
    private void login() {
        new XPopup.Builder(this).enableDrag(false)
                .asCustom(new LogPopup(this, new LogPopup.DialogOnclicListener() {
                    @Override
                    public void onClick(View v) {
                        if (!api.isWXAppInstalled()) {
                            CustomToast.normalToast("您的设备未安装微信客户端");
                            return;
                        }
                        isclick = true;
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        api.sendReq(req);

                    }
                }))
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Any non-null result data replaces city with its "city" extra and shows it.
         if(data!= null){
              city = data.getStringExtra("city");
             mTvCity.setText(city);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter login runs only when the user is still logged out, a WeChat login was
        // started here, and stored user info is not empty.
        if (mPresenter!=null&&!PreferenceUUID.getInstence().isUserLogin()){//没有登录，点击了微信登录并拿到用户信息后登录
            if (isclick==true&&!TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())) {
                mPresenter.logins();
            }
        }
        // Starts the "搜索" page statistics; onPause ends the same page name, so the two stay
        // paired.
        MobclickAgent.onPageStart("搜索"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView.
        unregisterReceiver(receiver);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hometown;
    }

    /**
     * This and the next three contract callbacks are empty, so their results change nothing on
     * this screen.
     */
    @Override
    public void startIntent() {

    }

    @Override
    public void updategetHomeList(ResponseData<HometownBean> responseData) {

    }

    @Override
    public void updategetSearch(ScenicAreaBean scenicAreaBean) {

    }

    @Override
    public void updategetTime(VRtimeBean vRtimeBean) {

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> responseData) {
        // An Add_home_show value of 1 shows ll_all, and any other value hides it.
        if (responseData.getData().getAdd_home_show() == 1){
            ll_all.setVisibility(View.VISIBLE);
        }else{
            ll_all.setVisibility(View.GONE);
        }
        pay_show_type = responseData.getData().getPay_show_type();
        // Saving the value lets the publish click read it through getPayshow without a new
        // request.
        PreferenceUUID.getInstence().putpayShow(pay_show_type);


    }

    @Override
    public void onClick(View v) {
        // Both return icons close the activity.
        switch (v.getId()){
            case R.id.iv_left_return:
                finish();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }
}
