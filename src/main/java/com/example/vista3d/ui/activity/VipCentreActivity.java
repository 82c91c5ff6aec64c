/*
 * Runs a membership purchase screen. The presenter loads price plans and barrage messages, and the
 * user picks one plan and one payment channel. The presenter then creates an order, and the order
 * goes to WeChat app pay, a WeChat mini program or Alipay. Shared fields carry the choice through
 * the flow: price_id holds the plan, type holds the channel code, order_num holds the created
 * order and mtype marks the mini program path. A confirmed order (code "200") marks the user as
 * VIP and closes the screen after a second; a failed payment or status check opens retry dialogs
 * instead. Leaving through the return button or the back key first shows a retention dialog.
 */
package com.example.vista3d.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.adapter.VipCenterAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.dialog.VipCenter1Dialog;
import com.example.vista3d.dialog.VipCenterDialog;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VipCentreContract;
import com.example.vista3d.mvp.presenter.VipCentrePresenter;
import com.example.vista3d.utils.TextureVideoView;
import com.example.vista3d.utils.zfb.AuthResult;
import com.example.vista3d.utils.zfb.PayResult;
import com.kd.easybarrage.Barrage;
import com.kd.easybarrage.BarrageView;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.part.youjiajob.corecommon.utils.toast.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员中心
 **/
public class VipCentreActivity extends BaseActivity<VipCentrePresenter> implements VipCentreContract.IVipCentreView, View.OnClickListener {
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "";

    /**
     * Message.what values that mHandler switches on; payV2 posts SDK_PAY_FLAG together with the
     * result map from the Alipay SDK.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Backing list shared with vipCenterAdapter; it is refilled in place with clear and addAll so
     * the adapter keeps the same instance.
     */
    private List<MoneyBean.ListBean> listBeans;
    private GridLayoutManager gridLayoutManager;
    private VipCenterAdapter vipCenterAdapter;
    private MoneyBean moneyBean;
    /**
     * Set by updategetZfbPay, then used for the order status query, the failure report and the
     * mini program path.
     */
    private String order_num;
    /**
     * Server-supplied mode from updategetMoney; 1 makes the WeChat choice mean type "1" and 2
     * makes it mean "3". It stays 1 until that response arrives.
     */
    private int pay_type = 1;
    public static VipCentreActivity vipCentreActivity;

    public CheckBox checkbox_wx;
    public CheckBox checkbox_zfb;
    public RecyclerView recycler_vip;
    public TextView tv_privacy;
    public TextView tv_agreement;
    public ImageView tv_pay;
    public BarrageView barrageView;
    public CheckBox login_ck;
    /**
     * Id of the selected plan, passed to every getZfbPay call; it stays null until updategetMoney
     * preselects a plan or the user taps one.
     */
    private String price_id;
    private TextureVideoView video;
    public LinearLayout ll_weixing;
    public LinearLayout ll_zhifubao;
    private IWXAPI api;
    private BroadcastReceiver receiver;
    public ImageView iv_return;
    /**
     * Mini program id and WeChat app id, both taken from the updategetMoney response and read only
     * by initMiniProgram.
     */
    private String mMiniId;
    private String mAppid;
    /**
     * Set to 1 only when an order goes to the mini program, so that onRestart knows to poll the
     * order status; the other channels set it to 0.
     */
    private int mtype = 0;
    public ImageView image_paying;

    /**
     * Used only to delay finish() after a confirmed order; onDestroy clears it.
     */
    private Handler handler = new Handler();

    /**
     * Tick limit and counter for runnable, which is posted every 500 ms.
     */
    private int time = 1;
    public int timeing = 0;
    public Handler handler1 = new Handler();
    /**
     * Counts ticks before showing the second offer dialog. With time = 1, the first run at 500 ms
     * raises timeing from 0 to 1 and reposts, and the second run at 1000 ms finds 1 < 1 false, so
     * image_paying is shown for about one second. Resetting timeing to 0 lets the next tap start
     * the count again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (timeing < time) {
                timeing++;
                handler1.postDelayed(runnable, 500);
            } else {
                handler1.removeCallbacks(runnable);
                image_paying.setVisibility(View.GONE);
                initDialogVip2();
                timeing = 0;
            }
        }
    };

    /**
     * Built as a field while the activity is constructed on the main thread, so messages sent from
     * payThread are handled on the UI thread, where dialogs and toasts may be touched.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than "9000" counts as a failure; the raw status and the
                    // order number are reported through getPayState.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /**
                         * 向服务端查询订单状态后开通会员
                         */
                        mPresenter.getOrderStatus(order_num);
                    } else {
                        /**
                         * 失败
                         */
                        mPresenter.getPayState(resultStatus, order_num, "2");
                        // Avoids attaching a dialog window to an activity that is already being
                        // torn down.
                        if (!isFinishing()) {
                            initDialogVip1();
                        }
                        showToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {

                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showToast("授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Channel code read by updategetZfbPay: "1" is WeChat app pay, "3" is the WeChat mini program
     * and "2" is Alipay. Clicks set it, and updategetMoney resets it.
     */
    private String type = "1";
    /**
     * The first tap on iv_return shows the retention dialog and sets this flag; any later tap
     * finishes the screen directly.
     */
    private boolean iscancle = false;
    public ImageView image_music;
    /**
     * Whether the background video has sound; it starts true, matching image_music's initial
     * selected state.
     */
    private boolean isMusic = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_centre;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Both requests are asynchronous; their results come back through updategetMoney and
        // updategetBarrage.
        mPresenter.getMoney();
        mPresenter.getBarrage(1);
    }

    @Override
    protected void initView() {
        checkbox_wx = findViewById(R.id.checkbox_wx);
        login_ck = findViewById(R.id.login_ck);
        barrageView = findViewById(R.id.barrageView);
        video = findViewById(R.id.video);
        ll_weixing = findViewById(R.id.ll_weixing);
        checkbox_zfb = findViewById(R.id.checkbox_zfb);
        ll_zhifubao = findViewById(R.id.ll_zhifubao);
        iv_return = findViewById(R.id.iv_return);
        image_paying = findViewById(R.id.image_paying);

        tv_pay = findViewById(R.id.tv_pay);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_agreement = findViewById(R.id.tv_agreement);
        recycler_vip = findViewById(R.id.recycler_vip);
        image_music = findViewById(R.id.image_music);
        image_music.setSelected(isMusic);
        ll_weixing.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);

        checkbox_wx.setOnClickListener(this);
        checkbox_zfb.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        Glide.with(this).load(R.mipmap.icon_popvip1).into(tv_pay);
        // Published as a static reference so code outside this class can reach the running
        // activity; it is set here and cleared in onDestroy.
        vipCentreActivity = this;
        setToolBarVisible(false);
        mPresenter.addMD("19");
        MobclickAgent.onEvent(this, "10032");
        listBeans = new ArrayList<>();
        // Lays out the plans in three columns.
        gridLayoutManager = new GridLayoutManager(this, 3);
        vipCenterAdapter = new VipCenterAdapter(this, listBeans);
        recycler_vip.setLayoutManager(gridLayoutManager);
        recycler_vip.setAdapter(vipCenterAdapter);
        // This handle serves WeChat app pay in pay_weixin and the installed-client check in
        // initMiniProgram.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        //将该app注册到微信
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // The receiver registers the app again each time this broadcast arrives; onDestroy
        // unregisters it.
        registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));


        // Builds an android.resource URI from the package name and the raw resource id so the
        // bundled clip can be played as a background.
        Uri uri = Uri.parse("android.resource://" +
                getPackageName() + "/" + R.raw.video2);
        video.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        video.setDataSource(this, uri);
        video.play();
        video.setListener(new TextureVideoView.MediaPlayerListener() {
            @Override
            public void onVideoPrepared() {

            }

            @Override
            public void onVideoEnd() {
                // Replays the clip on each end, which makes it loop. The null check matters
                // because onDestroy sets video to null.
                if (video != null) {
                    video.play();
                }
            }
        });


    }

    @Override
    protected VipCentrePresenter createPresenter() {
        return new VipCentrePresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vipCenterAdapter.setItemOnclikListener(new VipCenterAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                // Keeps at most one plan selected. After this loop every flag is false, so the
                // branch below always runs: it selects the tapped item and makes its id the new
                // price_id.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).setSelect(false);
                }
                if (!listBeans.get(position).isSelect()) {
                    listBeans.get(position).setSelect(true);
                    price_id = listBeans.get(position).getId();
                }
                // Redraws all rows, because the old and the new selection both changed.
                vipCenterAdapter.notifyDataSetChanged();
            }
        });
        image_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between mute (volume 0, 0) and full volume (1, 1), and keeps the icon's
                // selected state equal to isMusic.
                if (isMusic) {
                    video.setVolume(0, 0);
                    image_music.setSelected(false);
                    isMusic = false;
                } else {
                    video.setVolume(1, 1);
                    image_music.setSelected(true);
                    isMusic = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixing:
                // The WeChat row's channel code depends on the server mode; for example, pay_type
                // 2 gives type "3", so the order goes to the mini program. Unlike the checkbox
                // case, this case also calls video.play().
                if (pay_type == 1) {
                    type = "1";
                } else if (pay_type == 2) {
                    type = "3";
                }
                checkbox_wx.setChecked(true);
                checkbox_zfb.setChecked(false);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                video.play();
                break;
            case R.id.ll_zhifubao:
                // Any code other than "1" or "3" reaches payV2 in updategetZfbPay.
                type = "2";
                checkbox_wx.setChecked(false);
                checkbox_zfb.setChecked(true);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
                break;
            case R.id.iv_return:
                // Both dialogs are non-cancellable, so only their buttons close them. Closing the
                // first dialog opens VipCenter1Dialog, and closing that one finishes the screen.
                // tv_ok in either dialog starts an order with the current price_id and type.
                if (!iscancle) {
                    VipCenterDialog vipCenterDialog = new VipCenterDialog(this, new VipCenterDialog.DialogOnclicListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.image_close:
                                    MobclickAgent.onEvent(VipCentreActivity.this, "10028");
                                    VipCenter1Dialog vipCenterDialog = new VipCenter1Dialog(VipCentreActivity.this, new VipCenter1Dialog.DialogOnclicListener() {
                                        @Override
                                        public void onClick(View view) {
                                            switch (view.getId()) {
                                                case R.id.image_close:
                                                    MobclickAgent.onEvent(VipCentreActivity.this, "10028");
                                                    finish();
                                                    break;
                                                case R.id.tv_ok:
                                                    MobclickAgent.onEvent(VipCentreActivity.this, "10027");
                                                    mPresenter.getZfbPay(price_id, type);
                                                    break;
                                            }
                                        }
                                    });
                                    vipCenterDialog.setCanceledOnTouchOutside(false);
                                    vipCenterDialog.setCancelable(false);
                                    vipCenterDialog.show();
                                    break;
                                case R.id.tv_ok:
                                    MobclickAgent.onEvent(VipCentreActivity.this, "10027");
                                    mPresenter.getZfbPay(price_id, type);
                                    break;

                            }
                        }
                    });
                    vipCenterDialog.setCanceledOnTouchOutside(false);
                    vipCenterDialog.setCancelable(false);
                    vipCenterDialog.show();
                    iscancle = true;
                } else {
                    finish();
                }
                break;
            case R.id.checkbox_wx:
                // Same selection as the WeChat row, but the video is not restarted.
                if (pay_type == 1) {
                    type = "1";
                } else if (pay_type == 2) {
                    type = "3";
                }
                checkbox_wx.setChecked(true);
                checkbox_zfb.setChecked(false);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                break;
            case R.id.checkbox_zfb:
                type = "2";
                checkbox_wx.setChecked(false);
                checkbox_zfb.setChecked(true);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
                break;
            case R.id.tv_pay:
                // The analytics calls come before the fast-click guard, so throttled taps are
                // still counted. The order is requested only after the guard passes and the
                // agreement box is checked; the result arrives in updategetZfbPay.
                mPresenter.addMD("20");
                MobclickAgent.onEvent(this, "10026");
                if (!MyClickUtils.isFastClick()) return;
                if (!login_ck.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                } else {
                    mPresenter.getZfbPay(price_id, type);
                }
                break;
            case R.id.tv_privacy:
                // Both agreement pages open in Html1Activity, which receives the page address as
                // the "htmlUrl" extra.
                Intent intent = new Intent(this, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://api.agreement.example/api/agreement/privacy");
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                Intent intent1 = new Intent(this, Html1Activity.class);
                intent1.putExtra("htmlUrl", "http://api.agreement.example/api/agreement/user");
                startActivity(intent1);
                break;


        }
    }


    private void pay_weixin(String param) {
        // Reads the server's pay_info JSON string and copies each field into a WeChat PayReq.
        // sendReq then hands the request to the WeChat client; nothing in this class receives the
        // outcome.
        JSONObject json = JSON.parseObject(param);

        String appId = json.getString("appid");
        String partnerId = json.getString("partnerid");
        String prepayId = json.getString("prepayid");
        String pack = json.getString("package");
        String nonceStr = json.getString("noncestr");
        String timestamp = json.getString("timestamp");
        String sign = json.getString("sign");

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = pack;
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * 支付宝支付业务
     */
    public void payV2(View view, final String orderInfo) {   // 订单信息

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its
        // result map comes back to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipCentreActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void getPayState(ResponseData data) {

    }

    @Override
    public void updategetMoney(ResponseData<MoneyBean> responseData) {
        // Stores the channel config and maps pay_type to type. The plan list is replaced only when
        // the new one is non-empty, so an empty list leaves the current plans in place.
        moneyBean = responseData.getData();
        pay_type = responseData.getData().getPay_type();
        mAppid = responseData.getData().getApp_id();
        mMiniId = responseData.getData().getMini_id();
        if (pay_type == 1) {
            type = "1";
        } else if (pay_type == 2) {
            type = "3";
        }
        if (moneyBean.getList().size() > 0) {
            listBeans.clear();
            listBeans.addAll(responseData.getData().getList());
            // Preselects plans with is_heat == 1. If several match, all of them are flagged as
            // selected but price_id keeps the last one: is_heat values [0, 1, 1] select items 1
            // and 2, and price_id becomes item 2's id. If none match, price_id is left unchanged.
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getIs_heat() == 1) {
                    listBeans.get(i).setSelect(true);
                    price_id = listBeans.get(i).getId();
                }
            }
            vipCenterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updategetBarrage(ResponseData<BarrageBean> responseData) {
        // If the list has at least three entries, the first three use color_ff4e4e and the rest
        // use color_ffffff; a shorter list is all color_ffffff. With five entries, indices 0 to 2
        // get the first color and 3 and 4 the second.
        if (responseData.getData().getList().size() > 0) {
            for (int i = 0; i < responseData.getData().getList().size(); i++) {
                if (responseData.getData().getList().size() >= 3) {
                    if (i == 0 || i == 1 || i == 2) {
                        barrageView.addBarrage(new Barrage(responseData.getData().getList().get(i), R.color.color_ff4e4e));
                    } else {
                        barrageView.addBarrage(new Barrage(responseData.getData().getList().get(i), R.color.color_ffffff));
                    }
                } else {
                    barrageView.addBarrage(new Barrage(responseData.getData().getList().get(i), R.color.color_ffffff));
                }


            }
        }
    }


    @Override
    public void updategetZfbPay(ResponseData<ZgbPayBean> responseData) {
        // The order number is also saved to preferences as well as kept in order_num.
        order_num = responseData.getData().getOrder_num();
        PreferenceUUID.getInstence().putOrderNum(order_num);
        // Dispatches on type. Only the mini program path sets mtype to 1, and the else branch
        // covers "2" and any other code.
        if (type.equals("1")) {
            mtype = 0;
            pay_weixin(responseData.getData().getPay_info());
        } else if (type.equals("3")) {
            mtype = 1;
            initMiniProgram();
        } else {
            mtype = 0;
            payV2(tv_pay, responseData.getData().getPay_info());
        }
    }

    private void initMiniProgram() {
        // Checks for the WeChat client with the main handle, then launches the release mini
        // program through a handle built from the server's mAppid. The path carries the order
        // number; for example, order_num "A1" yields order_number=A1.
        if (!api.isWXAppInstalled()) {
            //提醒用户没有安装微信
            CustomToast.normalToast("您的设备未安装微信客户端");
        } else {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, mAppid);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = mMiniId; // 填小程序原始id
            req.path = "/pages/pay/pay?order_number=" + order_num;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            wxapi.sendReq(req);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from WeChat after the mini program leads here, and the order status is
        // queried. mtype stays 1 until another order resets it, so every later restart queries
        // again.
        if (mtype == 1) {
            if (mPresenter != null) {
                mPresenter.getOrderStatus(order_num);
            }
        }
    }

    private void initDialogVip1() {
        // Retry dialog shown after a failed payment or status check. tv_ok shows image_paying and
        // starts runnable, which opens the second dialog after about a second; tv_jxpay retries
        // the payment; tv_fqpay opens the second dialog at once.
        AlertDialog dialog1 = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip1, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_fqpay = view.findViewById(R.id.tv_fqpay);
        TextView tv_jxpay = view.findViewById(R.id.tv_jxpay);

        // Transparent window background so only the custom layout's own shape shows.
        dialog1.getWindow().setBackgroundDrawableResource(R.color.transparency);

        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        dialog1.setView(view);
        dialog1.show();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_paying.setVisibility(View.VISIBLE);
                handler1.postDelayed(runnable, 500);
                dialog1.dismiss();
            }
        });
        tv_jxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When either guard fails, the handler returns before dismiss, so the dialog stays
                // open for another try.
                if (!MyClickUtils.isFastClick()) return;
                if (!login_ck.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                } else {
                    mPresenter.getZfbPay(price_id, type);
                }
                dialog1.dismiss();
            }
        });
        tv_fqpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialogVip2();
                dialog1.dismiss();
            }
        });
    }

    /**
     * Second offer dialog. tv_ok retries the payment under the same fast-click and agreement
     * guards as the pay button, and tv_fqpay only closes the dialog.
     */
    private void initDialogVip2() {
        AlertDialog dialog1 = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_fqpay = view.findViewById(R.id.tv_fqpay);

        dialog1.getWindow().setBackgroundDrawableResource(R.color.transparency);

        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        dialog1.setView(view);
        dialog1.show();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!MyClickUtils.isFastClick()) return;
                if (!login_ck.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                } else {
                    mPresenter.getZfbPay(price_id, type);
                }
                dialog1.dismiss();
            }
        });
        tv_fqpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    @Override
    public void updategetOrderStatus(ResponseData responseData) {
        // Called after Alipay reports success and from onRestart. Code "200" records VIP status
        // and finishes after 1000 ms through handler, which onDestroy clears; any other code
        // reopens the retry dialog.
        showToast(responseData.getMsg());
        if (responseData.getCode().equals("200")) {
            PreferenceUUID.getInstence().VIPIn();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);

        } else {
            initDialogVip1();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first down event of the back key and consumes it. Unlike iv_return,
        // the retention dialog appears on every press while the activity is not finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (!isFinishing()) {
                VipCenterDialog vipCenterDialog = new VipCenterDialog(this, new VipCenterDialog.DialogOnclicListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.image_close:
                                MobclickAgent.onEvent(VipCentreActivity.this, "10028");
                                VipCenter1Dialog vipCenterDialog = new VipCenter1Dialog(VipCentreActivity.this, new VipCenter1Dialog.DialogOnclicListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_close:
                                                MobclickAgent.onEvent(VipCentreActivity.this, "10028");

                                                finish();
                                                break;
                                            case R.id.tv_ok:
                                                MobclickAgent.onEvent(VipCentreActivity.this, "10027");
                                                mPresenter.getZfbPay(price_id, type);
                                                break;
                                        }
                                    }
                                });
                                vipCenterDialog.setCanceledOnTouchOutside(false);
                                vipCenterDialog.setCancelable(false);
                                vipCenterDialog.show();
                                break;
                            case R.id.tv_ok:
                                MobclickAgent.onEvent(VipCentreActivity.this, "10027");
                                mPresenter.getZfbPay(price_id, type);
                                break;

                        }
                    }
                });
                vipCenterDialog.setCanceledOnTouchOutside(false);
                vipCenterDialog.setCancelable(false);
                vipCenterDialog.show();
                return true;
            } else {
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("会员中心");
        MobclickAgent.onResume(this);          //统计时长
        // First-time prompt: unless Alipay is the current channel, the retry dialog is shown once
        // and the preference flag is saved, so later resumes and launches skip it.
        if (!PreferenceUUID.getInstence().isPay()) {
            if (!type.equals("2")) {
                initDialogVip1();
                PreferenceUUID.getInstence().putPay(true);
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("会员中心"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts, such as the delayed finish and the runnable ticks, so they never
        // run against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
        video.stop();
        // Nulling video makes onVideoEnd skip its replay after teardown.
        video = null;
        barrageView.destroy();
        unregisterReceiver(receiver);
        // Clears the static reference only if it still points to this instance, so a newer
        // instance's reference survives.
        if (vipCentreActivity == this) {
            vipCentreActivity = null;
        }
    }
}
