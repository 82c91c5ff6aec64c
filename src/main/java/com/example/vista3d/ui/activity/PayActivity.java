/*
 * Runs the purchase screen: a typed place name opens a bottom payment dialog showing the
 * preselected price, and confirming it asks the presenter for an order that is then paid through
 * the WeChat app, a WeChat mini program or Alipay. afterCreate requests the price list, and
 * updategetMoney fills price_id, name, money and the channel code type that the dialog and the
 * order request read. updategetZfbPay stores order_num and dispatches on type. Alipay results come
 * back through mHandler on the main thread. Mini program orders are checked in onRestart when the
 * user comes back to this screen.
 */
package com.example.vista3d.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.customview.MyClickableSpan;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VipCentreContract;
import com.example.vista3d.mvp.presenter.VipCentrePresenter;
import com.example.vista3d.utils.zfb.AuthResult;
import com.example.vista3d.utils.zfb.PayResult;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.part.youjiajob.corecommon.utils.SoftKeyboardUtils;
import com.part.youjiajob.corecommon.utils.toast.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayActivity extends BaseActivity<VipCentrePresenter> implements VipCentreContract.IVipCentreView, View.OnClickListener {
    /**
     * Static handle to the live screen, set in initView; onDestroy clears it only if it still
     * points at this instance, so a newer instance is not wiped.
     */
    public static PayActivity payActivity;
    private IWXAPI api;
    private BroadcastReceiver receiver;
    /**
     * Message code that payV2's worker thread puts on the Alipay result it posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set from the server in updategetMoney; it decides whether picking WeChat means app pay (type
     * "1") or the mini program (type "3").
     */
    private int pay_type=1;  //1微信 2微信小程序     先以微信为准
    private ImageView mIvReturn;
    private EditText mEtSearch;
    private TextView mTvSee;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The reply arrives in updategetMoney, which fills the price fields the dialog needs.
        mPresenter.getMoney();

    }

    @Override
    protected void initView() {
        mIvReturn = findViewById(R.id.iv_return);
        mEtSearch = findViewById(R.id.et_search);
        mTvSee = findViewById(R.id.tv_see);

        payActivity = this;
        setToolBarVisible(false);
        setImmerseLayout(findViewById(R.id.rl_title));
        // The same handle is used for install checks and for sending app-pay requests.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registers the app id again whenever WeChat broadcasts its refresh action; onDestroy
        // unregisters it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        };
        registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

    }

    @Override
    protected void initData() {

        // initDialogPay rebuilds these if they are null, so the dialog also works if this step has
        // not run.
        builder = new AlertDialog.Builder(this);
        alertDialog = builder.create();
    }


    @Override
    protected void setListener() {
        super.setListener();
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down event is handled and consumed; any other action, or an
                // IME action that arrives with a null event, returns false and keeps the default
                // behaviour.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())){
                        initDialogPay();
                    }else{
                        showToast("请输入想要查看的地方");
                    }
                    return true;
                }
                return false;
            }
        });
        mTvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty. The text only gates opening the dialog
                // and is not passed to the order request.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())){
                    initDialogPay();
                }else{
                    showToast("请输入想要查看的地方");
                }
            }
        });
    }




    /**
     * Filled by updategetMoney from the list item whose is_heat is 1; they stay null until that
     * reply has arrived.
     */
    private String money;
    private String price_id;
    private String name;
    /**
     * Channel code sent to getZfbPay and dispatched on in updategetZfbPay: "1" WeChat app pay, "2"
     * Alipay, "3" WeChat mini program.
     */
    private String type = "1";

    private void initDialogPay() {
        // Hides the keyboard first so it does not cover the dialog at the bottom of the screen.
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        if (builder != null && alertDialog == null) {
            alertDialog = builder.create();
        }
        // A fresh view is inflated on every call and set on the same dialog, so each opening binds
        // its listeners to new widgets.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null, false);
        alertDialog.setView(view);
        TextView tv_price = view.findViewById(R.id.tv_price);
        CheckBox checkbox_wx = view.findViewById(R.id.checkbox_wx);
        LinearLayout ll_weixing = view.findViewById(R.id.ll_weixing);
        CheckBox checkbox_zfb = view.findViewById(R.id.checkbox_zfb);
        LinearLayout ll_zhifubao = view.findViewById(R.id.ll_zhifubao);
        CheckBox login_ck = view.findViewById(R.id.login_ck);
        TextView tv_privacy = view.findViewById(R.id.tv_privacy);
        TextView tv_pay = view.findViewById(R.id.tv_pay);

        String lianjie1 = name+"：";
        String lianjie2 = money+"元";

        String sumString = lianjie1 + lianjie2;
        SpannableString sumSpanableString = new SpannableString(sumString);
        // Colours only the amount. Example: name "A" and money "9.9" give "A：9.9元", and the red
        // span runs from index 2 (the length of "A：") to the end.
        sumSpanableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#F63737"))
                , lianjie1.length(), sumString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(sumSpanableString);

        String textbq = "购买前请阅读并同意《隐私政策》《用户协议》";
        SpannableString ss = new SpannableString(textbq);

        ClickableSpan mHind = new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PayActivity.this, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://api.example/api/agreement/privacy");
                startActivity(intent);

            }
        };

        ClickableSpan mMine = new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PayActivity.this, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://api.example/api/agreement/user");
                startActivity(intent);
            }
        };

        // Indices fit this exact text: the first 9 characters come before 《, 《隐私政策》 covers 9 to 14
        // and 《用户协议》 covers 15 to 20, with exclusive ends 15 and 21. Editing textbq means updating
        // these numbers.
        ss.setSpan(mHind, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(mMine, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        ss.setSpan(
                new ForegroundColorSpan(Color.parseColor("#4788FF"))
                , 9, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_privacy.setText(ss);


        // Transparent background, bottom gravity, zero decor padding and full width together make
        // the dialog sit at the screen bottom.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparency);

        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        alertDialog.show();

        // Tapping either row selects that channel, swaps the checkbox states and swaps the
        // highlighted background.
        ll_weixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pay_type==1){
                    type = "1";
                }else if(pay_type==2){
                    type ="3";
                }
                checkbox_wx.setChecked(true);
                checkbox_zfb.setChecked(false);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
            }
        });

        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                checkbox_wx.setChecked(false);
                checkbox_zfb.setChecked(true);
                ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
            }
        });

        // Reacts only to becoming checked. The setChecked(false) on the other box fires its
        // listener with false, which does nothing, and setChecked(true) on a box that is already
        // checked fires nothing, so the two listeners do not loop.
        checkbox_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(pay_type==1){
                        type ="1";
                    }else if(pay_type==2){
                        type ="3";
                    }
                    checkbox_wx.setChecked(true);
                    checkbox_zfb.setChecked(false);
                    ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
                    ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                }
            }
        });
        checkbox_zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "2";
                    checkbox_wx.setChecked(false);
                    checkbox_zfb.setChecked(true);
                    ll_weixing.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg1));
                    ll_zhifubao.setBackground(getResources().getDrawable(R.mipmap.icon_pay_bg));
                }
            }
        });

        // Checks run in this order: the repeat-click guard, then that a channel is ticked, then
        // that the agreement box is ticked, and only then the order request.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (!MyClickUtils.isFastClick()) {
                    return;
                }

                if (checkbox_wx.isChecked() || checkbox_zfb.isChecked()) {
                    if (!login_ck.isChecked()) {
                        showToast("请阅读并同意协议");
                        return;
                    }
                    // The server reply arrives in updategetZfbPay, which starts the payment.
                    mPresenter.getZfbPay(price_id, type);

                } else {
                    showToast("请选择一种支付方式");
                }
            }
        });


    }




    /**
     * Reads the signed WeChat fields from the server's pay_info JSON (appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign), copies them into a PayReq and hands it to WeChat. The
     * payment result is not handled in this class.
     */
    private void pay_weixin(String goods) {
        JSONObject object = JSON.parseObject(goods);
        String app_id = object.getString("appid");
        //商家的 id
        String pay_id = object.getString("partnerid");
        //预支付交易会话标志
        String pre_id = object.getString("prepayid");
        String packa = object.getString("package");
        //随机字符串
        String nonce = object.getString("noncestr");
        String time = object.getString("timestamp");
        String paySign = object.getString("sign");

        //下面就是调起支付了
        PayReq request = new PayReq();
        request.appId = app_id;
        request.partnerId = pay_id;
        request.prepayId = pre_id;
        request.packageValue = packa;
        request.nonceStr = nonce;
        request.timeStamp = time;
        request.sign = paySign;

        api.sendReq(request);

    }


    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until Alipay returns, so it runs on its own thread. The result map
        // is posted to mHandler so that toasts and finish() run on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created by a field initializer, so it is bound to the looper of the thread that builds the
     * activity, which is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PreferenceUUID.getInstence().VIPIn();
                        showToast("支付成功");
                        finish();
                    } else {
                        mPresenter.getPayState(resultStatus, order_num, "2");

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
     * Used only for the delayed finish in updategetOrderStatus; onDestroy clears its pending
     * callbacks.
     */
    private Handler handler = new Handler();





    @Override
    protected VipCentrePresenter createPresenter() {
        return new VipCentrePresenter(this);
    }

    @Override
    public void updategetMoney(ResponseData<MoneyBean> response) {


        // Server settings: the channel mode plus the app id and mini program id used by
        // initMiniProgram. type is reset so the WeChat default matches the mode.
        pay_type = response.getData().getPay_type();
        mAppid = response.getData().getApp_id();
        mMiniId = response.getData().getMini_id();
        if(pay_type==1){//微信
            type = "1";
        }else if(pay_type==2){//小程序
            type ="3";
        }


        // Every item with is_heat 1 is marked selected and copied into the fields, so if several
        // match, the last one wins. If none match, the fields keep their earlier values.
        if(response.getData().getList().size()>0){

            for (int i = 0; i < response.getData().getList().size() ; i++) {
                if(response.getData().getList().get(i).getIs_heat()==1){
                    response.getData().getList().get(i).setSelect(true);
                    price_id = response.getData().getList().get(i).getId();
                    name = response.getData().getList().get(i).getName();
                    money = response.getData().getList().get(i).getMoney();
                }
            }

        }




    }

    private String order_num;
    /**
     * Set in updategetZfbPay. Only the mini program path (1) makes onRestart query the order
     * status.
     */
    private int mtype = 0;//0支付宝微信  1小程序

    @Override
    public void updategetZfbPay(ResponseData<ZgbPayBean> response) {
        // Kept in the field and in preferences before any payment starts; the Alipay failure
        // report, the mini program path and onRestart all read it.
        order_num = response.getData().getOrder_num();
        PreferenceUUID.getInstence().putOrderNum(order_num);
        // Any type other than "1" or "3", in practice "2", takes the Alipay branch.
        if (type.equals("1")) {
            mtype = 0;

            pay_weixin(response.getData().getPay_info());
        } else if (type.equals("3")) {
            mtype = 1;
            //调起微信小程序支付
            initMiniProgram();
        } else {
            mtype = 0;

            //支付宝支付
            payV2(response.getData().getPay_info());
        }

    }
    private String mAppid;
    private String mMiniId;


    /**
     * The install check uses the shared handle, but the mini program is opened through a separate
     * handle built with the server-supplied mAppid. Example: order_num "A1" gives the path
     * "/pages/pay/pay?order_number=A1", and the release build is opened.
     */
    private void initMiniProgram(){
        if(!api.isWXAppInstalled()){
            CustomToast.normalToast("您的设备未安装微信客户端");
        }else{
            IWXAPI api = WXAPIFactory.createWXAPI(this, mAppid);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // 拉起哪个小程序
            req.userName = mMiniId;
            req.path = "/pages/pay/pay?order_number="+order_num;  ////拉起小程序页面的路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }


    /**
     * onRestart runs when the user returns after the activity was stopped, such as coming back
     * from the WeChat mini program. Only then is the order status fetched.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(mtype==1){
            if (mPresenter != null){
                mPresenter.getOrderStatus(order_num);
            }
        }

    }

    @Override
    public void updategetOrderStatus(ResponseData response){
        showToast(response.getMsg());
        if(response.getCode().equals("200")){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }


    @Override
    public void getPayState(ResponseData response) {


    }

    @Override
    public void updategetBarrage(ResponseData<BarrageBean> response) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Drops the pending delayed finish, unregisters the receiver registered in initView, and
     * clears the static handle only if it still points at this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(receiver);
        if (payActivity == this) {
            payActivity = null;
        }

    }

    @Override
    public void startIntent() {

    }
}
