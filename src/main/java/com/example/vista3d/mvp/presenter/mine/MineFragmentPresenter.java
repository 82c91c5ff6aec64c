/*
 * Gathers account and app-level requests through MineFragmentModel: login, version check, VR time,
 * user info, logout, activation-code VIP exchange, configuration and banner data. Every method
 * sends one request, composes it with schedulersTransformer(-1L), subscribes through getResult,
 * and routes the reply in onNext to a matching view method. The methods differ in how a non-200
 * code is handled: some pass it to the view unchanged, some show the server message through the
 * view's showToast, and some through BasePresenter's own showToast. Only getConfig also overrides
 * onError.
 */
package com.example.vista3d.mvp.presenter.mine;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;
import com.example.vista3d.mvp.model.mine.MineFragmentModel;

public class MineFragmentPresenter extends BasePresenter<MineFragmentContract.IMineFragmentModel,MineFragmentContract.IMineFragmentView> {

    public MineFragmentPresenter(MineFragmentContract.IMineFragmentView mView) {
        // The presenter creates its own MineFragmentModel; the view is reached later through
        // weakReferenceView.
        super(mView,new MineFragmentModel());
    }

    public void login(String type,String phone,String code) {

        // type, phone and code are passed to the model unchanged; no validation happens here.
        mModel.login(type,phone,code)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData<LogingBean>>() {

                    @Override
                    public void onNext(ResponseData<LogingBean> responseData) {

                        // Every login reply reaches updateLogin whatever its code, so the view
                        // decides between success and failure.
                        weakReferenceView.get().updateLogin(responseData);

                    }
                }));

    }

    public void getCheck() {

        mModel.getCheck()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<MCheckVersionEntity>() {
                    @Override
                    public void onNext(MCheckVersionEntity responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetCheck(responseData);
                            }
                        } else {
                            // A non-200 version check shows the server message as a toast through
                            // the view.
                            weakReferenceView.get().showToast(responseData.getMsg());
                        }
                    }
                }));

    }

    public void getTime() {

        mModel.getTime()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<VRtimeBean>() {

                    @Override
                    public void onNext(VRtimeBean responseData) {
                        // Appending "" turns the code into text so a numeric 200 matches "200";
                        // non-200 codes still reach updategetTime.
                        if (TextUtils.equals(responseData.getCode() + "", "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetTime(responseData);
                            }
                        } else {
                            weakReferenceView.get().updategetTime(responseData);
                        }
                    }
                }));

    }

    /**
     * 用户身份信息 userinfo
     */
    public void getUserInfo() {

        mModel.getUserInfo()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData<UserInfoBean>>() {
                    @Override
                    public void onNext(ResponseData<UserInfoBean> responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            weakReferenceView.get().updategetUserInfo(responseData);

                        } else {
                            // Failures go through BasePresenter's showToast rather than the
                            // view's, as in getLogOut and getExchangeVip.
                            showToast(responseData.getMsg());
                        }
                    }
                }));


    }




    /**
     * 注销
     */
    public void getLogOut() {

        // The untyped ResponseData reaches updategetLogOut only for code "200"; this presenter
        // itself keeps no login state.
        mModel.getLogOut()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            weakReferenceView.get().updategetLogOut(responseData);

                        } else {
                            showToast(responseData.getMsg());
                        }
                    }
                }));

    }


    /**
     * 激活码兑换VIP
     */
    public void getExchangeVip(String code) {

        // The activation code is forwarded unchanged; success calls updategetExchangeVip, and a
        // rejected code shows the server message.
        mModel.getExchangeVip(code)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            weakReferenceView.get().updategetExchangeVip(responseData);

                        } else {
                            showToast(responseData.getMsg());
                        }
                    }
                }));

    }

    /**
     * 配置参数
     */
    public void getConfig() {

        mModel.getConfig()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData<ConfigBean>>() {
                    @Override
                    public void onNext(ResponseData<ConfigBean> responseData) {
                        // Both branches call updategetConfig when isAttach() returns true, so the
                        // view gets every config reply and must check the code itself.
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetConfig(responseData);
                            }

                        } else {
                            if (isAttach()) {
                                weakReferenceView.get().updategetConfig(responseData);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs ResultObserver's own error handling first; the view
                        // is then told through updategetConfigError, so it hears of a failed
                        // request as well as of any reply.
                        super.onError(e);
                        weakReferenceView.get().updategetConfigError();
                    }
                }));

    }

    public void getBanner() {

        mModel.getBanner()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData<HomeBean>>() {
                    @Override
                    public void onNext(ResponseData<HomeBean> responseData) {
                        // A successful banner reply reaches updategetBanner only when isAttach()
                        // returns true; for a non-200 code the view shows the server message
                        // instead.
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetBanner(responseData);
                            }

                        } else {
                            weakReferenceView.get().showToast(responseData.getMsg());
                        }
                    }
                }));

    }


}
