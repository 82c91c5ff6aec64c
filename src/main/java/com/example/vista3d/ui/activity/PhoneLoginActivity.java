/*
 * Handles SMS-code sign-in or phone binding, chosen by the "type" intent extra. Sending a code
 * validates the phone, starts the view's countdown and asks the presenter to send the SMS.
 * Submitting validates the phone and code, then calls login or bindingPhone. Both success paths
 * end in getUserInfo, whose callback stores the user id, phone and VIP flag and closes the screen.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.LoginContract;
import com.example.vista3d.mvp.presenter.LoginPresenter;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.ui.SendCodeView;
import com.part.youjiajob.corecommon.utils.RegularUtils;

//验证码登陆
public class PhoneLoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.ILoginView{

    private SendCodeView mTvVerificationCode;
    private TextView mTvContent;
    private ImageView image_return;
    private TextView mTvLoginPhone;
    /**
     * Any non-null "type" extra replaces this default. Every value other than "1" takes the
     * binding path on submit, and the button text changes only for "2".
     */
    private String type="1";//1登陆页面  2绑定手机号页面

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setToolBarVisible(false);
        mTvVerificationCode = findViewById(R.id.tv_verification_code);
        mTvContent = findViewById(R.id.tv_content);
        image_return = findViewById(R.id.image_return);
        mTvLoginPhone = findViewById(R.id.tv_login_phone);
    }

    @Override
    protected void initData() {
        String typefrom = getIntent().getStringExtra("type");
        if (typefrom != null) {
            type = typefrom;
        }
        if(typefrom!=null&&typefrom.equals("2")){
            mTvLoginPhone.setText("绑定手机号");
        }

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mTvVerificationCode.setOnSendCodeClickListener(new SendCodeView.OnSendCodeClickListener() {
            @Override
            public void onSendCodeClick() {
                // The phone must be non-empty and pass RegularUtils.isMobileNumber before the
                // countdown starts and the request is sent.
                if (TextUtils.isEmpty(mTvVerificationCode.getPhone()) ||
                        !RegularUtils.isMobileNumber(mTvVerificationCode.getPhone())) {
                    showToast("请填写正确的手机号");
                } else {
                    mTvVerificationCode.startTimer();
                    mPresenter.sendSmsCode(mTvVerificationCode.getPhone());
                }
            }
        });

        mTvLoginPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mTvVerificationCode.getPhone()) ||
                        !RegularUtils.isMobileNumber(mTvVerificationCode.getPhone())) {
                    showToast("请填写正确的手机号");
                } else {
                    // Only emptiness is checked here; whether the code is correct is left to the
                    // server.
                    if (TextUtils.isEmpty(mTvVerificationCode.getSmsCode())) {
                        showToast("请填写正确的验证码");
                    } else {
                        if(type.equals("1")){
                            mPresenter.login("1",mTvVerificationCode.getPhone(), mTvVerificationCode.getSmsCode());
                        }else{
                            mPresenter.bindingPhone(mTvVerificationCode.getPhone(), mTvVerificationCode.getSmsCode());

                        }


                    }
                }
            }
        });

        image_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void startIntent() {

    }

    @Override
    public void updateLogin(ResponseData<LogingBean> response) {
        // Only code "200" is acted on; any other reply leaves the screen unchanged with no
        // message. The typed phone stored here is later replaced by the server's value in
        // updategetUserInfo.
        if (TextUtils.equals(response.getCode(), "200")) {

            mPresenter.getUserInfo();
            showToast("登陆成功");
            PreferenceUUID.getInstence().loginIn();
            PreferenceUUID.getInstence().putToken(response.getData().getToken());
            PreferenceUUID.getInstence().putUserPhone(mTvVerificationCode.getPhone());
        }
    }

    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> response) {
        // Stores the server's id and phone, and sets the VIP flag on only when is_vip is exactly
        // 1. Both the login and binding paths end here by closing the screen.
        PreferenceUUID.getInstence().putPreid(response.getData().getId());
        PreferenceUUID.getInstence().putUserPhone(response.getData().getPhone());
        if (response.getData().getIs_vip() == 1) PreferenceUUID.getInstence().VIPIn();//会员
        else PreferenceUUID.getInstence().VIPOut();//不是会员
        finish();
    }

    @Override
    public void updatesendSms(ResponseData response) {
        showToast(response.getMsg());
    }


    @Override
    public void updatebindingPhone(ResponseData response) {
        // Unlike updateLogin, this checks no response code: it always marks the user logged in,
        // fetches the user info and shows the server message.
        mPresenter.getUserInfo();
        PreferenceUUID.getInstence().loginIn();
        showToast(response.getMsg());
    }

}
