/*
 * Runs a login screen with two routes, phone number plus SMS code and WeChat authorization, both
 * allowed only after the agreement checkbox is ticked. Listeners set up in setListener check the
 * input and call the presenter, which answers through updateLogin and then updategetUserInfo. A
 * WeChat tap sets isSelect and hands off to the WeChat app. When this screen resumes with no user
 * logged in, onResume sends the type "2" login. A successful login stores the login state and
 * token, then fetches user info, whose callback stores the id, phone and VIP flag and closes the
 * screen.
 */
package com.example.vista3d.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.LoginContract;
import com.example.vista3d.mvp.presenter.LoginPresenter;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.ui.SendCodeView1;
import com.part.youjiajob.corecommon.utils.RegularUtils;
import com.part.youjiajob.corecommon.utils.toast.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.ILoginView {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public CheckBox mLoginCk;  // 登陆勾选框
    public LinearLayout mLlPrivacy;
    public TextView mTvAgreement;  //用户协议
    public TextView mTvPrivacy;  //隐私
    public ImageView mImageReturn; // 返回图标
    public TextView mTvLoginPhone; // 手机登陆
    public TextView mTvLoginWx; // 微信登陆
    private SendCodeView1 mTvVerificationCode; // 下发验证码
    private IWXAPI api;
    /**
     * Set only after a WeChat authorization request is sent, so onResume can tell a return from
     * WeChat apart from an ordinary resume.
     */
    private boolean isSelect = false;
    private BroadcastReceiver receiver;

    @Override
    protected void initView() {
        setToolBarVisible(false);

        mLoginCk = findViewById(R.id.login_ck);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvPrivacy = findViewById(R.id.tv_privacy);
        mLlPrivacy = findViewById(R.id.ll_privacy);
        mImageReturn = findViewById(R.id.image_return);
        mTvLoginPhone = findViewById(R.id.tv_login_phone);
        mTvLoginWx = findViewById(R.id.tv_login_wx);
        mTvVerificationCode = findViewById(R.id.tv_verification_code);

        //======================== 微信登陆--------------
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registers the app id again whenever WeChat broadcasts a refresh, so later requests still
        // reach WeChat. The receiver is unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        // The receiver uses api, so api must be created before the receiver can fire.
        registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

    }


    @Override
    protected void setListener() {
        super.setListener();

        mTvVerificationCode.setOnSendCodeClickListener(new SendCodeView1.OnSendCodeClickListener() {
            @Override
            public void onSendCodeClick() {

                // An invalid or empty number returns before startTimer, so the countdown starts
                // only for a number that passes the check.
                if (TextUtils.isEmpty(mTvVerificationCode.getPhone())
                        || !RegularUtils.isMobileNumber(mTvVerificationCode.getPhone())) {
                    showToast("请填写正确的手机号");
                    return;
                }
                mTvVerificationCode.startTimer();
                mPresenter.sendSmsCode(mTvVerificationCode.getPhone());
            }
        });


        // Opens the user agreement in Html1Activity, passing the page address under the "htmlUrl"
        // extra.
        mTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://agreement-host.example/api/agreement/user");
                startActivity(intent);
            }
        });

        // Same as the agreement link, but loads the privacy page.
        mTvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, Html1Activity.class);
                intent.putExtra("htmlUrl", "http://agreement-host.example/api/agreement/privacy");
                startActivity(intent);
            }
        });

        mImageReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 手机登陆
        mTvLoginPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: agreement, phone format, then a non-empty code. The first
                // failure shows its toast and stops, so no request is sent.
                if (!mLoginCk.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                }
                if (TextUtils.isEmpty(mTvVerificationCode.getPhone())
                        || !RegularUtils.isMobileNumber(mTvVerificationCode.getPhone())) {
                    showToast("请填写正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(mTvVerificationCode.getSmsCode())) {
                    showToast("请填写正确的验证码");
                    return;
                }
                // Type "1" marks the phone login. The result arrives in updateLogin.
                mPresenter.login("1", mTvVerificationCode.getPhone(), mTvVerificationCode.getSmsCode());

            }
        });

        mTvLoginWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLoginCk.isChecked()) {
                    showToast("请阅读并同意协议");
                    return;
                }
                // Without the WeChat app nothing is sent and isSelect stays false, so onResume
                // will not send a WeChat login.
                if (!api.isWXAppInstalled()) {
                    CustomToast.normalToast("您的设备未安装微信客户端");
                } else {
                    isSelect = true;
                    SendAuth.Req req = new SendAuth.Req();
                    // The "snsapi_userinfo" scope asks WeChat for permission to read the user's
                    // profile, not just a silent login.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPresenter != null) {
            // The WeChat login is sent only while no user is stored as logged in, so resuming
            // after a completed login sends nothing.
            if (!PreferenceUUID.getInstence().isUserLogin()) {  //登录检测
                // isSelect is reset once the login is sent, so it is sent once for each WeChat tap.
                if (isSelect) {
                    isSelect = false;
                    mPresenter.login("2", "", "");
                }
            }
        }


    }

    @Override
    public void updateLogin(ResponseData<LogingBean> logingBean) {
        // Code "200" means success. User info is requested first, then the login flag, token and
        // the phone typed in this screen are stored. updategetUserInfo later overwrites that phone
        // with the one from the server.
        if (TextUtils.equals(logingBean.getCode(), "200")) {
            mPresenter.getUserInfo();
            showToast("登陆成功");
            PreferenceUUID.getInstence().loginIn();
            PreferenceUUID.getInstence().putToken(logingBean.getData().getToken());
            PreferenceUUID.getInstence().putUserPhone(mTvVerificationCode.getPhone());
        } else if (TextUtils.equals(logingBean.getCode(), "202")) {  // 跳入绑定手机号界面
            Intent intent = new Intent(this, PhoneLoginActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    @Override
    public void updatebindingPhone(ResponseData responseData) {

    }

    @Override
    public void updatesendSms(ResponseData responseData) {

    }

    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> userInfoBean) {
        // Stores the server's id and phone. An is_vip of exactly 1 sets the VIP flag, and any
        // other value clears it.
        PreferenceUUID.getInstence().putPreid(userInfoBean.getData().getId());
        PreferenceUUID.getInstence().putUserPhone(userInfoBean.getData().getPhone());
        if (userInfoBean.getData().getIs_vip() == 1) {
            PreferenceUUID.getInstence().VIPIn();
        }else {
            PreferenceUUID.getInstence().VIPOut();
        }
        // Closing here ends both login routes, but only once user info has arrived after a
        // successful login.
        finish();

    }
}
