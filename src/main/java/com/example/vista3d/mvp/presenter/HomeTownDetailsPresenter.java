/*
 * Presenter for the new hometown details screen, with a single call that fetches the time data
 * through HomeTownDetailsModel and forwards the bean to the view.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.mvp.contract.HomeTownDetailsContract;
import com.example.vista3d.mvp.model.HomeTownDetailsModel;

//新家乡详情的presenter层
public class HomeTownDetailsPresenter extends BasePresenter<HomeTownDetailsContract.IHomeTownDetailsModel, HomeTownDetailsContract.IHomeTownDetailsView> {
    public HomeTownDetailsPresenter(HomeTownDetailsContract.IHomeTownDetailsView view) {
        super(view, new HomeTownDetailsModel());
    }

    public void getTime() {
        mModel.getTime()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<VRtimeBean>() {
                    @Override
                    public void onNext(VRtimeBean vRtimeBean) {
                        // The code is turned into a string before it is matched against "200". On
                        // a match the view is updated only while attached, and on any other code
                        // it still receives the bean, so it must inspect the code itself.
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
