/*
 * Presenter for the hometown section. It searches scenic areas, pages through the user's hometown
 * list, and fetches configuration and time data, each through HometownModel with the same
 * scheduler transformer and getResult wrapper. Every reply is checked against the code "200".
 * Search and time results go to the view on both outcomes, while the list and config calls pass on
 * only successes and otherwise show the server message as a toast. Only getTime checks isAttach
 * before it updates the view.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.model.HometownModel;

//家乡的presenter层
public class HometownPresenter extends BasePresenter<HometownContract.IHometownModel, HometownContract.IHometownView> {


    public HometownPresenter(HometownContract.IHometownView view) {
        super(view, new HometownModel());
    }

    /**
     * Query, page and size are passed to the model without any checks.
     */
    public void getSearch(String query, int page, int size) {
        mModel.getSearch(query, page, size)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ScenicAreaBean>() {
                    @Override
                    public void onNext(ScenicAreaBean scenicAreaBean) {
                        // Both branches call updategetSearch, so a failed search still reaches the
                        // view, and the view must check the code to tell the outcomes apart.
                        if (TextUtils.equals(scenicAreaBean.getCode(), "200")) {
                            weakReferenceView.get().updategetSearch(scenicAreaBean);
                        } else {
                            weakReferenceView.get().updategetSearch(scenicAreaBean);
                        }
                    }
                }));
    }

    //    获取我的家乡列表
    public void getHomeList(String keyword, int page, int size) {
        // keyword is passed through as a string; only a "200" code reaches the view,
        // anything else becomes a toast.
        mModel.getHomeList(keyword, page, size)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<HometownBean>>() {
                    @Override
                    public void onNext(ResponseData<HometownBean> homeTownResponseData) {
                        if (TextUtils.equals(homeTownResponseData.getCode(), "200")) {
                            weakReferenceView.get().updategetHomeList(homeTownResponseData);
                        } else {
                            showToast(homeTownResponseData.getMsg());
                        }
                    }
                }));
    }

    public void getConfig() {
        mModel.getConfig()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<ConfigBean>>() {
                    @Override
                    public void onNext(ResponseData<ConfigBean> configBeanBaseResponseData) {
                        // Configuration is handed to the view only on "200"; otherwise the
                        // presenter's own showToast shows the server message and the view gets
                        // nothing.
                        if (TextUtils.equals(configBeanBaseResponseData.getCode(), "200")) {
                            weakReferenceView.get().updategetConfig(configBeanBaseResponseData);
                        } else {
                            showToast(configBeanBaseResponseData.getMsg());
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
                        // The code is turned into a string before it is compared. The success
                        // branch requires isAttach, but the else branch passes the bean on
                        // regardless.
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
}
