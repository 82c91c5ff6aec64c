/*
 * Shows a satellite map centred on the device's position and routes taps from it to hometown,
 * publishing, street-view and VIP screens. The LocationClient started in initView feeds fixes to
 * MyLocationListener, which moves the camera and stores lat/lon for the hometown and street-view
 * launches. A zoom above 18 by a non-VIP user snaps back to 17 and opens an upgrade popup. The
 * stored pay_show_type, refreshed through updategetConfig after each onResume, chooses which VIP
 * screen opens. setListener dereferences headHomeAdapter and mBaiduMap, so it needs initView to
 * have run first, and the MapView is driven from onResume, onPause and onDestroy.
 */
package com.example.vista3d.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.adapter.HeadHomeAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HomeContract;
import com.example.vista3d.mvp.presenter.HomePresenter;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.popup.MagnifyPopup;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.PublishHometownActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.google.android.gms.maps.LocationSource;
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
 * Serves as the view for HomePresenter, which feeds config back through updategetConfig, and as
 * the one click listener for the buttons wired in initView; onClick dispatches on the view id.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.IHomeView, View.OnClickListener {


    /**
     * Taken from the map in initView to turn off the compass, rotation and double-tap zoom.
     */
    private UiSettings mUiSettings;
    protected UiSettings mapUiSettings;
    public ImageView image, image_look_home, mImageVista;
    public RecyclerView mRecyclerHead;
    private LinearLayoutManager linearLayoutManager;
    public ImageView mImageJian,mImage;
    public ImageView mImageJia;
    public ImageView mImageDingwei;
    public ImageView mImageIssue;
    public TextView mTvSearch;
    public TextView mTvMyHometown,tv_issue;
    private BaiduMap mBaiduMap;
    private HeadHomeAdapter headHomeAdapter;
    /**
     * Starts false, so the first tap on image_vista turns the traffic layer on.
     */
    private boolean trafficEnabled = false;
    private boolean isShow = false;
    private LocationClient mLocationClient;
    private LinearLayout ll_hometown, lin_street;
    /**
     * Last position from a fix of a type other than 62, so it stays 0.0 until such a fix arrives;
     * passed to HometownActivity and used for the street-view lookup.
     */
    private double lat, lon;
    /**
     * Set once a WeChat auth request is sent; onResume then calls logins if the user is still not
     * logged in and user info has been stored.
     */
    private boolean isclick = false;
    /**
     * Re-read from preferences before each VIP redirect: "1" opens VipCentreActivity and any other
     * value opens VipCentre1Activity.
     */
    private String pay_show_type;

    /**
     * Neither parameter is used; the arguments bundle is attached empty.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView();
        setToolbarVisible(false);
        mMapView = rootView.findViewById(R.id.bmapView);
        image = rootView.findViewById(R.id.image);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        mImageJian = rootView.findViewById(R.id.image_jian);
        ll_hometown = rootView.findViewById(R.id.ll_hometown);
        lin_street = rootView.findViewById(R.id.lin_street);
        mImageJia = rootView.findViewById(R.id.image_jia);
        mImageDingwei = rootView.findViewById(R.id.image_dingwei);
         image_look_home = rootView.findViewById(R.id.image_look_home);
        mImageVista = rootView.findViewById(R.id.image_vista);
        mRecyclerHead = rootView.findViewById(R.id.recycler_head);
        mTvMyHometown = rootView.findViewById(R.id.tv_my_hometown);
        mImageIssue = rootView.findViewById(R.id.image_issue);
        tv_issue = rootView.findViewById(R.id.tv_issue);
        mImage = rootView.findViewById(R.id.image);
        // Scales from zero to full size around the view's top-left corner (the default pivot) over
        // 1500 ms; a repeat count of 3 plays it four times, and fillAfter keeps the final
        // full-size frame.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        animation.setDuration(1500);// 设置动画持续时间
        animation.setRepeatCount(3);
        animation.setFillAfter(true);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();

        mUiSettings.setCompassEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setEnlargeCenterWithDoubleClickEnable(false);
        // Satellite tiles, the location layer and zoom 17 are set up before any fix arrives; 17 is
        // also the level the zoom limit falls back to.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        mBaiduMap.setMyLocationEnabled(true);//开启定位图层
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
        mTvMyHometown.startAnimation(animation);
        // Starts on the second drawable; onMapStatusChangeFinish swaps in a random one each time
        // the camera settles.
        Glide.with(getActivity()).load(imagemap[1]).into(image);
        Glide.with(getActivity()).load(R.mipmap.icon_look_home).into(image_look_home);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽（像素，如：480px）
        int height = dm.heightPixels;       // 屏幕高（像素，如：800px）

        mTvSearch.setOnClickListener(this);
        mImageJian.setOnClickListener(this);
        mImageJia.setOnClickListener(this);
        mImageDingwei.setOnClickListener(this);
        mImageVista.setOnClickListener(this);
        mTvMyHometown.setOnClickListener(this);
        mImageIssue.setOnClickListener(this);
        ll_hometown.setOnClickListener(this);
        mImage.setOnClickListener(this);
        // Four empty strings make the adapter draw four head items; the decoration below uses this
        // list's size to find the last one.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add("");
        }
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headHomeAdapter = new HeadHomeAdapter(getActivity(), list);
        mRecyclerHead.setLayoutManager(linearLayoutManager);
        mRecyclerHead.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item but the last gets a right offset of -20 px, so each head overlaps the
                // next; with four items, positions 0 to 2 overlap and position 3 keeps its full
                // width.
                int itemPosition = parent.getChildPosition(view);
                // 除最后一项外，相邻头像互相重叠
                if (itemPosition != list.size() - 1) {
                    outRect.right = -20;
                }
            }
        });
        mRecyclerHead.setAdapter(headHomeAdapter);
        // Location must start here because the listener it registers is what first centres the map
        // on the user.
        initLocation();
        // The WeChat API object is needed by login; the receiver registers APP_ID again whenever
        // the refresh broadcast arrives and is unregistered in onDestroyView.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);

        // 将该app注册到微信
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    /**
     * Opens the login popup; its button checks that WeChat is installed, sets isclick and sends an
     * auth request with the userinfo scope, and onResume later picks up the result through the
     * login check.
     */
    private void login() {
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .asCustom(new LogPopup(getActivity(), new LogPopup.DialogOnclicListener() {
                    @Override
                    public void onClick(View view) {
                        if (!api.isWXAppInstalled()) {
                            CustomToast.normalToast("您的设备未安装微信客户端");
                        } else {
                            isclick = true;
                            final SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            api.sendReq(req);
                        }
                    }
                })).show();
    }

    /**
     * Builds a new client on each call, so the recentre button stops the old one first. bd09ll
     * matches the map's coordinates, 3600000 ms means a periodic fix only once an hour, and the
     * address flag is what lets getCity return a value.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(3600000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }


    /**
     * No work after creation; setup happens in initView and setListener.
     */
    @Override
    protected void afterCreate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    private MapView mMapView = null;
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * The banner result is ignored on this screen.
     */
    @Override
    public void updategetBanner(ResponseData<HomeBean> data) {

    }

    /**
     * The time result is ignored on this screen.
     */
    @Override
    public void updategetTime(VRtimeBean bean) {

    }

    @Override
    public void onClick(View view) {
        // Taps that MyClickUtils treats as too fast are dropped before any dispatch, so no screen
        // opens twice.
        if (!MyClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), HometownActivity.class));
                break;
            case R.id.image_vista:
                // This toggles the traffic layer, and trafficEnabled tracks the current state.
                if (!trafficEnabled) {
                    mBaiduMap.setTrafficEnabled(true);
                    trafficEnabled = true;
                } else {
                    mBaiduMap.setTrafficEnabled(false);
                    trafficEnabled = false;
                }
                break;
            case R.id.image_jia:
                // The zoom is applied first and then checked: from 17 one step gives 18, which
                // passes; from 18 one step gives 19, which is above 18, so a non-VIP user is sent
                // back to 17.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());

                // The same check runs in onMapStatusChangeFinish, which also catches pinch zooms
                // that never pass through this button.
                if (mBaiduMap.getMapStatus().zoom > 18 && !PreferenceUUID.getInstence().isVIP()) {
                    mPresenter.addMD("15");
                    MobclickAgent.onEvent(getActivity(),"10020");
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
                    // The popup is skipped when the activity is finishing, because a dialog cannot
                    // attach to a window that is going away.
                    if (!getActivity().isFinishing()) {
                        new XPopup.Builder(getActivity())
                                .enableDrag(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new MagnifyPopup(getActivity(), new MagnifyPopup.DialogOnclicListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The close button only records an event; the ok button
                                        // records events and opens the VIP screen chosen by
                                        // pay_show_type.
                                        switch (view.getId()) {
                                            case R.id.image_close:
                                                MobclickAgent.onEvent(getActivity(),"10022");
                                                break;
                                            case R.id.tv_ok:
                                                mPresenter.addMD("16");
                                                MobclickAgent.onEvent(getActivity(),"10021");
                                                pay_show_type = PreferenceUUID.getInstence().getPayshow();
                                                if (pay_show_type.equals("1")) {
                                                    startActivity(new Intent(getActivity(), VipCentreActivity.class));
                                                } else {
                                                    startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                                                }
                                                break;
                                        }
                                    }
                                })).show();
                    }
                }

                break;
            case R.id.image_jian:
                // Zooming out needs no check because only zoom levels above 18 are limited.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.image_dingwei:
                // Recentring resets the zoom to 17, stops the current location client and starts a
                // new one, whose first fix moves the map.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
                mLocationClient.stop();
                initLocation();
                break;
            case R.id.image_issue:
                // Three outcomes: non-VIP users go to a VIP screen, VIP users who are not logged
                // in go to LoginActivity, and only logged-in VIP users reach the publish screen.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    pay_show_type = PreferenceUUID.getInstence().getPayshow();
                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(getActivity(), VipCentreActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                    }
                } else {

                    if (!PreferenceUUID.getInstence().isUserLogin()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), PublishHometownActivity.class));

                    }
                }

                break;
            case R.id.ll_hometown:
                // Opens the hometown list at the last fix with type "1"; before any fix both
                // coordinates are 0.0.
                Intent intent = new Intent(getActivity(), HometownActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;

        }

    }

    /**
     * Runs the street-view check at the stored device position; the map click handler does the
     * same work for the tapped point.
     */
    private void startStree() {
        if (!PreferenceUUID.getInstence().isVIP()) {
            pay_show_type = PreferenceUUID.getInstence().getPayshow();
            if (pay_show_type.equals("1")) {
                startActivity(new Intent(getActivity(), VipCentreActivity.class));
            } else {
                startActivity(new Intent(getActivity(), VipCentre1Activity.class));
            }
        } else {
            // getPanoramaInfoByLatLon returns its result directly, so it runs on a new thread to
            // keep the main thread free; the call takes longitude first and latitude second.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean hasStreetPano = PanoramaRequest.getInstance(getActivity()).getPanoramaInfoByLatLon(lon, lat).hasStreetPano();
                    if (hasStreetPano) {
                        //有街景数据时打开街景网页
                        Intent intent = new Intent(getActivity(), HometownHtmlActivity.class);
                        // The web page receives latitude and longitude as query parameters, in the
                        // opposite order to the lookup call.
                        intent.putExtra("htmlUrl", "http://streetapi.example/api/street/map?lat=" + lat + "&lng=" + lon);
                        startActivity(intent);
                    } else {
                        // The toast is shown on the main thread, which has a Looper.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                showToast("当前街道暂无街景");
                            }
                        });
                    }
                }
            }).start();

        }

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> configResponseData) {
        // add_home_show equal to 1 shows the publish button and its label; any other value hides
        // both.
        if (configResponseData.getData().getAdd_home_show() == 1) {
            mImageIssue.setVisibility(View.VISIBLE);
            tv_issue.setVisibility(View.VISIBLE);

        } else {
            mImageIssue.setVisibility(View.GONE);
            tv_issue.setVisibility(View.GONE);

        }
        // Saved so every later VIP redirect reads the latest server value.
        PreferenceUUID.getInstence().putpayShow(configResponseData.getData().getPay_show_type());

    }

    /**
     * Upper bound for the zoom steps taken by runnable.
     */
    private int time = 11;
    /**
     * Ten drawables; onMapStatusChangeFinish picks an index from 0 to 9.
     */
    private int[] imagemap = new int[]{R.mipmap.icon_home_1, R.mipmap.icon_home_2, R.mipmap.icon_home_3, R.mipmap.icon_home_4, R.mipmap.icon_home_5,
            R.mipmap.icon_home_6, R.mipmap.icon_home_7, R.mipmap.icon_home_8, R.mipmap.icon_home_9,
            R.mipmap.icon_home_10};

    public int timeing;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the fragment.
     */
    public Handler handler = new Handler();//得到主线程对象

    // 每300毫秒放大一级，共放大 time 次后停止
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run with timeing below 11 counts up, schedules itself again after 300 ms and
            // zooms in one level, giving 11 steps over about 3.3 s.
            if (timeing < time) {
                timeing++;
                handler.postDelayed(this, 300);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
            } else {
                // Resetting timeing to 0 lets a later post start a new run, and
                // removeCallbacksAndMessages(null) clears every pending post on this handler.
                handler.removeCallbacks(this);
                timeing = 0;
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    @Override
    protected void setListener() {
        super.setListener();
        // The street row and the image both lead to the same street-view check at the device
        // position.
        lin_street.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startStree();

            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startStree();

            }
        });
        // Every head item opens the same hometown list at the last fix; the position is not used.
        headHomeAdapter.setItemOnclikListener(new HeadHomeAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                Intent intent = new Intent(getActivity(), HometownActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int resonCode) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Catches any zoom above 18 once the camera settles, whether from a gesture or a
                // button, and applies the same reset and popup as image_jia.
                if (mBaiduMap.getMapStatus().zoom > 18 && !PreferenceUUID.getInstence().isVIP()) {
                    mPresenter.addMD("15");
                    MobclickAgent.onEvent(getActivity(),"10020");
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
                    if (!getActivity().isFinishing()) {
                        new XPopup.Builder(getActivity())
                                .enableDrag(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new MagnifyPopup(getActivity(), new MagnifyPopup.DialogOnclicListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_close:
                                                MobclickAgent.onEvent(getActivity(),"10022");

                                                break;
                                            case R.id.tv_ok:
                                                mPresenter.addMD("16");
                                                MobclickAgent.onEvent(getActivity(),"10021");

                                                pay_show_type = PreferenceUUID.getInstence().getPayshow();
                                                if (pay_show_type.equals("1")) {
                                                    startActivity(new Intent(getActivity(), VipCentreActivity.class));
                                                } else {
                                                    startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                                                }
                                                break;
                                        }
                                    }
                                })).show();

                    }

                }
                // Math.random() is in [0, 1), so multiplying by 10 and truncating gives 0 to 9;
                // for example 0.73 gives 7, which is icon_home_8.
                int random = (int) (Math.random() * imagemap.length);
                Glide.with(getActivity()).load(imagemap[random]).into(image);
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Non-VIP users tapping the map are sent to a VIP screen; VIP users get a
                // street-view lookup at the tapped point.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    pay_show_type = PreferenceUUID.getInstence().getPayshow();
                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(getActivity(), VipCentreActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                    }

                } else {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the tapped coordinates rather than the stored lat/lon, again
                            // passing longitude first.
                            boolean hasStreetPano = PanoramaRequest.getInstance(getActivity()).getPanoramaInfoByLatLon(latLng.longitude, latLng.latitude).hasStreetPano();
                            if (hasStreetPano) {
                                //有街景数据时打开街景网页
                                Intent intent = new Intent(getActivity(), HometownHtmlActivity.class);
                                intent.putExtra("htmlUrl", "http://streetapi.example/api/street/map?lat=" + latLng.latitude + "&lng=" + latLng.longitude);
                                startActivity(intent);
                            } else {
                                // The toast is shown on the main thread, which has a Looper.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        showToast("当前街道暂无街景");
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    /**
     * Receives each fix from the client built in initLocation: it either falls back to a fixed
     * place or updates the marker, the stored position and the city.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // For type 62 a fixed city and coordinate are used: only the camera moves, while
            // lat/lon and the location marker stay unchanged.
            if (location.getLocType() == 62) {
                PreferenceUUID.getInstence().putCity("北京");
                LatLng ll = new LatLng(39.91297675043002, 116.4030804448043);
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).build());
                mBaiduMap.setMapStatus(msu);
            } else {
                // The marker uses the fix's radius as accuracy, so the drawn circle matches the
                // reported error.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Stored for the hometown and street-view launches.
                lat = location.getLatitude();
                lon = location.getLongitude();
                String city = location.getCity();
                PreferenceUUID.getInstence().putCity(city);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // Only the target is set, so the camera recentres and keeps the current zoom.
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).build());
                mBaiduMap.setMapStatus(msu);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mMapView. onResume (), 实现地图生命周期管理
        mMapView.onResume();
        MobclickAgent.onPageStart("首页");
        // getConfig runs on every resume, so show flags and the pay type are refreshed each time
        // the screen returns.
        if (mPresenter != null) {
            mPresenter.getConfig();
            // After a WeChat auth attempt, the return to this screen is used to finish login, but
            // only when stored user info exists.
            if (!PreferenceUUID.getInstence().isUserLogin() && isclick) {
                if (!TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())) {
                    mPresenter.logins();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mMapView. onPause (), 实现地图生命周期管理
        mMapView.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在fragment执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Clearing the reference is what the listener's null check relies on.
        mMapView = null;
    }

    //点击时的接口监听
    public interface OnButtonClick {
        void onClick(View v);
    }

    /**
     * Used both to create the WeChat API object and to register it again on refresh broadcasts.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private BroadcastReceiver receiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in initView, using the receiver stored there.
        getActivity().unregisterReceiver(receiver);
    }


}
