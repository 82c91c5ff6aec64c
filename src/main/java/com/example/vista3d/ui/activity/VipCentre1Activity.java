/*
 * Shows the membership purchase screen, with a server-supplied price grid, a scrolling banner
 * strip, a choice of WeChat or Alipay, and a run of retention dialogs. On start the presenter
 * loads prices, and updategetMoney fills the grid, picks a default price and maps the server's
 * pay_type to the order type string. The pay button asks the presenter for an order, and
 * updategetZfbPay sends it to the WeChat app SDK, a WeChat mini program or a background Alipay
 * task, depending on that type string. Alipay results come back through mHandler, and mini-program
 * results are checked in onRestart; a failure opens the retention dialog chain.
 */
package com.example.vista3d.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.adapter.VipCenterAdapter;
import com.example.vista3d.adapter.VipCenterHeadAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.customview.AutoPollRecyclerView;
import com.example.vista3d.dialog.VipCenter1Dialog;
import com.example.vista3d.dialog.VipCenterDialog;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VipCentreContract;
import com.example.vista3d.mvp.presenter.VipCentrePresenter;
import com.example.vista3d.utils.zfb.AuthResult;
import com.example.vista3d.utils.zfb.PayResult;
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
 * Acts as the view for VipCentrePresenter, which calls back through the updateget* methods after
 * each request, and as the one click listener for every tappable view bound in initView.
 */
public class VipCentre1Activity extends BaseActivity<VipCentrePresenter> implements VipCentreContract.IVipCentreView, View.OnClickListener {
    public LinearLayout ll_weixing;
    public CheckBox checkbox_wx;
    public CheckBox login_ck;
    public LinearLayout ll_zhifubao;
    public CheckBox checkbox_zfb;
    public ImageView iv_return;
    public ImageView image_paying;
    public ImageView tv_pay;
    public TextView tv_privacy;
    public TextView tv_agreement;
    public RecyclerView recycler_vip;
    public AutoPollRecyclerView recycler;
    /**
     * Set in initView and cleared in onDestroy only while it still refers to this instance, so a
     * newer instance's reference is never wiped by an older one being destroyed.
     */
    public static VipCentre1Activity vipCentre1Activity;

    /**
     * Replaced by the value from updategetMoney; it only picks which WeChat route the type string
     * takes (1 gives "1", 2 gives "3").
     */
    private int pay_type = 1;//服务端支付方式 1微信app 2微信小程序

    private MoneyBean moneyBean;
    private List<MoneyBean.ListBean> listBeans;
    private VipCenterAdapter vipCenterAdapter;
    private VipCenterHeadAdapter vipCenterHeadAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Id of the selected price item; set by the default is_heat item in updategetMoney or by a
     * grid tap, and sent with every order request.
     */
    private String price_id;

    /**
     * 支付宝支付业务：入参app_id
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    /**
     * 商户私钥，pkcs8格式
     */
    public static final String RSA_PRIVATE = "";
    /**
     * 商户私钥，pkcs8格式
     */
    public static final String RSA2_PRIVATE = "";

    /**
     * Values for Message.what, so mHandler can tell an Alipay pay result from an auth result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int INDEX = 3;

    private IWXAPI api;
    private BroadcastReceiver receiver;
    /**
     * Order type sent to the server and used to dispatch in updategetZfbPay: "1" WeChat app, "3"
     * WeChat mini program, "2" Alipay.
     */
    private String type = "1";
    /**
     * Becomes true once the back arrow has shown the retention dialog, so a second tap on the
     * arrow closes the screen.
     */
    private boolean iscancle = false;
    private boolean isMusic = true;
    /**
     * Order number from the last order response; kept for the status query in onRestart and the
     * failure report in mHandler.
     */
    private String order_num;
    private String mAppid;
    private String mMiniId;
    /**
     * onRestart reads this value, so only a mini-program payment triggers an order status check
     * when the user comes back.
     */
    private int mtype = 0;//0 默认 1微信小程序

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_centre1;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Both requests run async; the price grid fills only when updategetMoney is called back,
        // and until then price_id stays null.
        mPresenter.getMoney();
        mPresenter.getBarrage(1);
    }

    @Override
    protected void initView() {
        checkbox_wx = findViewById(R.id.checkbox_wx);
        login_ck = findViewById(R.id.login_ck);
        ll_weixing = findViewById(R.id.ll_weixing);
        checkbox_zfb = findViewById(R.id.checkbox_zfb);
        ll_zhifubao = findViewById(R.id.ll_zhifubao);
        iv_return = findViewById(R.id.iv_return);
        image_paying = findViewById(R.id.image_paying);
        tv_pay = findViewById(R.id.tv_pay);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_agreement = findViewById(R.id.tv_agreement);
        recycler_vip = findViewById(R.id.recycler_vip);
        recycler = findViewById(R.id.recycler);

        ll_weixing.setOnClickListener(this);
        ll_zhifubao.setOnClickListener(this);
        checkbox_wx.setOnClickListener(this);
        checkbox_zfb.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

        Glide.with(this)
                .load(R.mipmap.icon_payvip)
                .into(tv_pay);

        // Stores the instance for static access before any other setup here runs.
        vipCentre1Activity = this;
        setToolBarVisible(false);
        // Screen-view event logged with the presenter and with analytics each time the view is
        // built.
        mPresenter.addMD("19");
        MobclickAgent.onEvent(this, "10032");

        listBeans = new ArrayList<>();
        // Three price cards per row; the adapter keeps a reference to listBeans, so updategetMoney
        // changes that same list in place and then notifies.
        gridLayoutManager = new GridLayoutManager(this, 3);
        vipCenterAdapter = new VipCenterAdapter(this, listBeans);
        recycler_vip.setLayoutManager(gridLayoutManager);
        recycler_vip.setAdapter(vipCenterAdapter);

        List<String> list = new ArrayList<>();
        // strings is an instance field, so its initializer runs during construction and the array
        // is filled before initView reads it, even though it is declared lower in the class.
        for (int i = 0; i < strings.length; i++) {

            list.add(strings[i]);
        }

        vipCenterHeadAdapter = new VipCenterHeadAdapter(this, list);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));//设置为水平滑动的布局
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));//设置item分割线
        recycler.setAdapter(vipCenterHeadAdapter);
        // Starts the banner's auto scroll; onDestroy calls recycler.stop() to end it.
        recycler.start();

        // The WeChat API object used for app payments and the install check; the final true turns
        // on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //广播监听
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // Registers the app with WeChat again whenever the WeChat refresh broadcast arrives;
        // onDestroy unregisters this receiver.
        registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));


    }

    @Override
    protected void initData() {
    }

    @Override
    protected VipCentrePresenter createPresenter() {
        return new VipCentrePresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Single choice in the price grid: every item is cleared, the tapped one is marked and its
        // id becomes price_id, then the whole grid is redrawn.
        vipCenterAdapter.setItemOnclikListener(new VipCenterAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                // Runs before the check below, so that check always finds the tapped item
                // unselected and selects it.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).setSelect(false);
                }

                if (!listBeans.get(position).isSelect()) {
                    listBeans.get(position).setSelect(true);
                    price_id = listBeans.get(position).getId();
                }
                vipCenterAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return://返回

                // The first back tap shows the retention dialog and the next one finishes; both
                // dialogs can only be closed through their own buttons, since cancel and outside
                // touch are turned off.
                if (!iscancle) {
                    VipCenterDialog vipCenterDialog = new VipCenterDialog(this, new VipCenterDialog.DialogOnclicListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.image_close://关闭弹窗

                                    MobclickAgent.onEvent(VipCentre1Activity.this, "10028");
                                    VipCenter1Dialog vipCenter1Dialog = new VipCenter1Dialog(VipCentre1Activity.this, new VipCenter1Dialog.DialogOnclicListener() {
                                        @Override
                                        public void onClick(View view) {
                                            switch (view.getId()) {
                                                case R.id.image_close://关闭弹窗

                                                    MobclickAgent.onEvent(VipCentre1Activity.this, "10028");
                                                    finish();
                                                    break;
                                                case R.id.tv_ok://继续充值

                                                    MobclickAgent.onEvent(VipCentre1Activity.this, "10027");
                                                    mPresenter.getZfbPay(price_id, type);

                                                    break;
                                            }
                                        }
                                    });
                                    vipCenter1Dialog.setCanceledOnTouchOutside(false);
                                    vipCenter1Dialog.setCancelable(false);
                                    vipCenter1Dialog.show();

                                    break;
                                case R.id.tv_ok://继续充值

                                    MobclickAgent.onEvent(VipCentre1Activity.this, "10027");
                                    mPresenter.getZfbPay(price_id, type);
                                    break;
                            }
                        }
                    });
                    vipCenterDialog.setCanceledOnTouchOutside(false);
                    vipCenterDialog.setCancelable(false);
                    vipCenterDialog.show();

                    // Set right after show(), so the flag is on whatever the user then picks in
                    // the dialog.
                    iscancle = true;
                } else {
                    finish();
                }

                break;

            case R.id.ll_weixing://微信支付

                // Keeps the route the server chose: with pay_type 2 a WeChat tap yields "3", for
                // the mini program, not "1".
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
            case R.id.checkbox_wx://微信支付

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
            case R.id.ll_zhifubao://支付宝支付

                // Alipay always uses type "2", whatever pay_type is; the same UI change is
                // repeated for a tap on the row or on its checkbox.
                type = "2";
                checkbox_wx.setChecked(false);
                checkbox_zfb.setChecked(true);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));

                break;
            case R.id.checkbox_zfb://支付宝支付

                type = "2";
                checkbox_wx.setChecked(false);
                checkbox_zfb.setChecked(true);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));

                break;
            case R.id.tv_pay://支付

                //充值下单
                mPresenter.addMD("20");
                MobclickAgent.onEvent(this, "10026");
                // The tracking event and counter above run before these guards, so blocked taps
                // are counted as well. The order is placed only when MyClickUtils.isFastClick()
                // returns true and the agreement box is checked.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                if (!login_ck.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                }
                // The response arrives in updategetZfbPay, which picks the payment route from
                // type.
                mPresenter.getZfbPay(price_id, type);
                break;
            case R.id.tv_privacy://隐私服务协议
                // Both agreement links open the same in-app web page activity, told apart only by
                // the htmlUrl extra.
                Intent intent = new Intent(this, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://api.example/api/agreement/privacy");
                startActivity(intent);
                break;
            case R.id.tv_agreement://用户服务协议
                Intent intent2 = new Intent(this, Html1Activity.class);
                intent2.putExtra("htmlUrl", "http://api.example/api/agreement/user");
                startActivity(intent2);
                break;
        }
    }

    /**
     * 微信android端支付
     *
     * @param data
     */

    private void pay_weixin(String data) {
        // Copies the seven signed fields from the server's pay_info JSON into a WeChat PayReq,
        // without changing them.
        JSONObject jsonObject = JSON.parseObject(data);

        String appid = jsonObject.getString("appid");
        String partnerid = jsonObject.getString("partnerid");
        String prepayid = jsonObject.getString("prepayid");
        String package1 = jsonObject.getString("package");
        String noncestr = jsonObject.getString("noncestr");
        String timestamp = jsonObject.getString("timestamp");
        String sign = jsonObject.getString("sign");

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = package1;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;

        // Sends the request to the WeChat client; this class has no callback for the WeChat app
        // route's outcome.
        api.sendReq(req);
    }


    /**
     * 调用支付宝SDK支付
     */
    public void payV2(View v, final String orderInfo) {

        // Alipay's PayTask.payV2 blocks until the user finishes, so it runs on a new thread, and
        // the result map is posted to mHandler on the main thread with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipCentre1Activity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A new thread is started for each payment attempt, with no check for one already running.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void updategetMoney(ResponseData<MoneyBean> data) {
        // Applies the server's pay settings, then maps pay_type to the type string as the WeChat
        // tap handlers do, so WeChat is the default choice.
        moneyBean = data.getData();
        pay_type = data.getData().getPay_type();
        mAppid = data.getData().getApp_id();
        mMiniId = data.getData().getMini_id();
        if (pay_type == 1) {
            type = "1";
        } else if (pay_type == 2) {
            type = "3";
        }

        // An empty list leaves the grid and price_id as they were.
        if (moneyBean.getList().size() > 0) {
            listBeans.clear();
            listBeans.addAll(data.getData().getList());
            // Each item with is_heat 1 is marked selected, and price_id ends as the id of the last
            // one; with none, nothing is preselected and price_id keeps its earlier value.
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
    public void updategetBarrage(ResponseData<BarrageBean> data) {
    }

    @Override
    public void updategetZfbPay(ResponseData<ZgbPayBean> data) {
        // The order number is stored in preferences as well as in the field, before payment
        // starts.
        order_num = data.getData().getOrder_num();
        PreferenceUUID.getInstence().putOrderNum(order_num);
        // mtype is set before dispatch; only the mini-program branch sets it to 1, so onRestart
        // checks status only for that route.
        if (type.equals("1")) {//微信app
            mtype = 0;
            pay_weixin(data.getData().getPay_info());
        } else if (type.equals("3")) {//微信小程序
            mtype = 1;
            initMiniProgram();
        } else {//支付宝
            mtype = 0;
            payV2(tv_pay, data.getData().getPay_info());
        }

    }

    /**
     * 调起微信小程序
     */
    private void initMiniProgram() {
        // The install check uses the app-level api, while the launch itself uses a second API
        // object built with the app id from the server.
        if (!api.isWXAppInstalled()) {//判断是否安装了微信客户端
            CustomToast.normalToast("您的设备未安装微信客户端");
        } else {
            // mAppid comes from updategetMoney, so this route needs the price response to have
            // arrived first.
            IWXAPI api2 = WXAPIFactory.createWXAPI(this, mAppid);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = mMiniId; // 填小程序原始id
            // The order number goes to the mini program's pay page as a query parameter, so the
            // order must already exist.
            req.path = "/pages/pay/pay?order_number=" + order_num;                      ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api2.sendReq(req);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A mini-program payment gives no direct callback, so returning to this screen starts a
        // server query, and its answer comes to updategetOrderStatus.
        if (mtype == 1) {
            if (null != mPresenter) {
                mPresenter.getOrderStatus(order_num);
            }
        }
    }

    @Override
    public void getPayState(ResponseData data) {

    }

    @Override
    public void startIntent() {
    }

    private Handler handler = new Handler();

    /**
     * Banner image URLs shown in the auto-scrolling strip at the top, in array order.
     */
    String[] strings = {
            "https://images.example/port_img/icon_home_image1_1.png",
            "https://images.example/port_img/icon_home_image2_1.png",
            "https://images.example/port_img/icon_home_image3_1.png",
            "https://images.example/port_img/icon_home_image4_1.png",
            "https://images.example/port_img/icon_home_image5_1.png",
            "https://images.example/port_img/icon_home_image6_1.png",
            "https://images.example/port_img/icon_home_image7_1.png",
            "https://images.example/port_img/icon_home_image8_1.png",
            "https://images.example/port_img/icon_home_image9_1.png",
            "https://images.example/port_img/icon_home_image10_1.png",
    };

    private void initDialogVip1() {

        // Retention dialog with three choices: show a short paying animation and then the second
        // dialog, pay again, or go straight to the second dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_vip1,
                null, false);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView tv_ok = contentView.findViewById(R.id.tv_ok);
        TextView tv_fqpay = contentView.findViewById(R.id.tv_fqpay);
        TextView tv_jxpay = contentView.findViewById(R.id.tv_jxpay);

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setView(contentView);
        alertDialog.show();

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the paying image and starts runnable, which hides the image and opens
                // initDialogVip2 after about a second.
                image_paying.setVisibility(View.VISIBLE);
                handler1.postDelayed(runnable, 500);
                alertDialog.dismiss();
            }
        });

        // Runs the same guards as the main pay button before placing a new order with the current
        // price_id and type.
        tv_jxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                if (!login_ck.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                }
                mPresenter.getZfbPay(price_id, type);
                alertDialog.dismiss();
            }
        });
        // The second dialog is shown before this one is dismissed, so the user always sees one of
        // the two.
        tv_fqpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialogVip2();
                alertDialog.dismiss();
            }
        });

    }

    private void initDialogVip2() {

        // Final retention dialog: one button places a new order after the same guards as the pay
        // button, the other closes the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_vip,
                null, false);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView tv_ok = contentView.findViewById(R.id.tv_ok);
        TextView tv_fqpay = contentView.findViewById(R.id.tv_fqpay);

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setView(contentView);
        alertDialog.show();

        // The dialog stays open when a guard returns early, so the user can tick the agreement box
        // and try again.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!MyClickUtils.isFastClick()) {
                    return;
                }

                if (!login_ck.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                }
                mPresenter.getZfbPay(price_id, type);
                alertDialog.dismiss();
            }
        });
        tv_fqpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Tick counter for runnable, and the number of extra 500 ms ticks to wait before it ends.
     */
    public int timeing = 0;
    private int time = 1;
    public Handler handler1 = new Handler();
    // 显示支付中图片，计时结束后隐藏并弹出挽留弹窗
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace with time 1: the first run at 500 ms sees 0 less than 1, raises timeing to 1
            // and reposts; the second run at 1000 ms sees 1 not less than 1, hides the image,
            // opens the dialog and resets timeing to 0 for the next use.
            if (timeing < time) {
                timeing++;
                handler1.postDelayed(this, 500);
            } else {
                handler1.removeCallbacks(runnable);
                image_paying.setVisibility(View.GONE);
                initDialogVip2();
                timeing = 0;
            }
        }
    };

    /**
     * Made with the no-argument Handler constructor during construction on the main thread, so its
     * messages are handled on the UI thread and views can be changed here.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success marks the user as VIP in preferences and closes the screen.
                        PreferenceUUID.getInstence().VIPIn();
                        showToast("支付成功");
                        finish();
                    } else {
                        // Any other status is sent to the server with the order number and "2",
                        // the Alipay type, and the retention dialog opens only if the activity is
                        // not already closing.
                        mPresenter.getPayState(resultStatus, order_num, "2");
                        if (!isFinishing()) {
                            initDialogVip1();
                        }
                        showToast("支付失败");
                    }
                    break;
                }
                // Nothing in this class posts SDK_AUTH_FLAG.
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

    @Override
    public void updategetOrderStatus(ResponseData data) {
        showToast(data.getMsg());
        // The code is compared as the string "200"; on success the screen closes after one second
        // through handler, and onDestroy removes that post.
        if (data.getCode().equals("200")) {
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
        // Only the first down event of a back press is handled; repeats and the up event go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Unlike the back arrow, this path never sets iscancle, so every back press that
            // reaches here shows the retention dialog again while the activity is not finishing.
            if (!isFinishing()) {
                VipCenterDialog vipCenterDialog = new VipCenterDialog(this, new VipCenterDialog.DialogOnclicListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.image_close://关闭弹窗

                                MobclickAgent.onEvent(VipCentre1Activity.this, "10028");
                                VipCenter1Dialog vipCenter1Dialog = new VipCenter1Dialog(VipCentre1Activity.this, new VipCenter1Dialog.DialogOnclicListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_close://关闭弹窗

                                                MobclickAgent.onEvent(VipCentre1Activity.this, "10028");
                                                finish();
                                                break;
                                            case R.id.tv_ok://继续充值

                                                MobclickAgent.onEvent(VipCentre1Activity.this, "10027");
                                                mPresenter.getZfbPay(price_id, type);

                                                break;
                                        }
                                    }
                                });
                                vipCenter1Dialog.setCanceledOnTouchOutside(false);
                                vipCenter1Dialog.setCancelable(false);
                                vipCenter1Dialog.show();

                                break;
                            case R.id.tv_ok://继续充值

                                MobclickAgent.onEvent(VipCentre1Activity.this, "10027");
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
        MobclickAgent.onResume(this);
        // The preference flag is set right after the first showing, so this dialog opens on resume
        // only once until that flag is cleared.
        if (!PreferenceUUID.getInstence().isPay()) {
            initDialogVip1();
            PreferenceUUID.getInstence().putPay(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("会员中心");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed finish and the paying-image ticks, so neither runs against views
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
        recycler.stop();
        // Pairs with the registerReceiver call in initView; that call runs every time the view is
        // built.
        unregisterReceiver(receiver);
        if (vipCentre1Activity == this) {
            vipCentre1Activity = null;
        }
    }
}
