/*
 * Presenter for the discovery home page, loading the banner, the time data and the app
 * configuration through HomeModel and passing each reply to the view after the threading
 * transformer is applied. A reply counts as successful only when its code equals "200". The three
 * methods differ in what reaches the view on failure and in whether they check that the view is
 * attached first.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HomeContract;
import com.example.vista3d.mvp.model.HomeModel;

//发现片区的主页面的presenter层
public class HomePresenter extends BasePresenter<HomeContract.IHomeModel, HomeContract.IHomeView> {
    public HomePresenter(HomeContract.IHomeView view) {
        super(view, new HomeModel());
    }

    public void getBanner() {
        mModel.getBanner()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<HomeBean>>() {
                    @Override
                    public void onNext(ResponseData<HomeBean> homeBeanResponseData) {
                        // Banner data reaches the view only on success and only while isAttach
                        // holds, and any other code shows the server's message through the view's
                        // own toast.
                        if (TextUtils.equals(homeBeanResponseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetBanner(homeBeanResponseData);
                            }
                        } else {
                            weakReferenceView.get().showToast(homeBeanResponseData.getMsg());
                        }
                    }

                }));
    }

    public void getTime() {
        mModel.getTime()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<VRtimeBean>() {
                    @Override
                    public void onNext(VRtimeBean vRtimeBean) {
                        // The code is turned into a string before it is compared, as in the other
                        // getTime methods, and the view receives the bean on either branch.
                        if (TextUtils.equals(vRtimeBean.getCode() + "", "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetTime(vRtimeBean);
                            }
                        } else {
                            weakReferenceView.get().updategetTime(vRtimeBean);
                        }
                    }

                }));
    }

    public void getConfig() {
        mModel.getConfig()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<ConfigBean>>() {
                    @Override
                    public void onNext(ResponseData<ConfigBean> configResponseData) {
                        if (TextUtils.equals(configResponseData.getCode(), "200")) {
                            // Unlike getBanner, success is delivered without an isAttach check,
                            // and failure uses the presenter's showToast rather than the view's.
                            weakReferenceView.get().updategetConfig(configResponseData);
                        } else {
                            showToast(configResponseData.getMsg());
                        }
                    }
                }));
    }
}
