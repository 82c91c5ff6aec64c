/*
 * Presenter for the login screen, covering login, loading user details, requesting an SMS code and
 * binding a phone number, each sent through LoginModel and answered on the view. Login responses
 * go to the view unfiltered. User info and phone binding pass on only "200" results and show other
 * messages as a toast, while SMS replies reach the view either way.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.LoginContract;
import com.example.vista3d.mvp.model.LoginModel;

//登录的页面的presenter层
public class LoginPresenter extends BasePresenter<LoginContract.ILoginModel, LoginContract.ILoginView> {


    public LoginPresenter(LoginContract.ILoginView view) {
        super(view, new LoginModel());
    }
    //    登录
    public void login(String type, String phone, String code) {
        mModel.login(type, phone, code)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<LogingBean>>() {
                    @Override
                    public void onNext(ResponseData<LogingBean> logingBeanResponseData) {
                        // There is no code check here, so the view gets every login response and
                        // decides success itself.
                        weakReferenceView.get().updateLogin(logingBeanResponseData);
                    }
                }));
    }

    public void getUserInfo() {
        mModel.getUserInfo()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<UserInfoBean>>() {
                    @Override
                    public void onNext(ResponseData<UserInfoBean> userInfoResponseData) {
                        if (TextUtils.equals(userInfoResponseData.getCode(), "200")) {
                            weakReferenceView.get().updategetUserInfo(userInfoResponseData);
                        } else {
                            showToast(userInfoResponseData.getMsg());
                        }
                    }
                }));
    }



    //获取验证码
    public boolean sendSmsCode(String phone) {
        // The request is only started here, and its reply arrives later through updatesendSms.
        mModel.sendSms(phone).compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        // A null response is ignored. getCode().equals is called directly, so a
                        // non-null response is expected to carry a non-null code.
                        if (responseData != null) {
                            if (responseData.getCode().equals("200") ){  //成功
                                if (isAttach()) {
                                    weakReferenceView.get().updatesendSms(responseData);
                                }
                            }   else {  //失败
                                // A failed request is also reported to the view, which tells the
                                // two outcomes apart by the code.
                                weakReferenceView.get().updatesendSms(responseData);
                            }
                        }
                    }

                }));
        // True is returned as soon as the request is subscribed and before any reply arrives, so
        // it says nothing about whether the SMS was sent.
        return true;
    }
    //绑定手机号
    public boolean bindingPhone(String phone, String code) {
        mModel.bindingPhone(phone, code).compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if (responseData != null) {
                            if (responseData.getCode().equals("200") ){  //成功
                                if (isAttach()) {
                                    weakReferenceView.get().updatebindingPhone(responseData);
                                }
                            }   else {  //失败
                                // Unlike in sendSmsCode, a failed binding never reaches the view,
                                // and only the server message is shown as a toast.
                                showToast(responseData.getMsg());
                            }
                        }
                    }

                }));
        return true;
    }
}
