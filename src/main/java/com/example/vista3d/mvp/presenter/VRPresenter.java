/*
 * Requests time data (VRtimeBean) and VR list data (VRBean) through VRMoldel and forwards each
 * reply to the view held in weakReferenceView. Both methods build one chain: the model's
 * observable is composed with schedulersTransformer(-1L), subscribed through getResult, and an
 * anonymous ResultObserver routes onNext by the reply code, reaching the view on "200" only when
 * isAttach() returns true.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.mvp.contract.VRContract;
import com.example.vista3d.mvp.model.VRMoldel;

public class VRPresenter extends BasePresenter<VRContract.IVRModel, VRContract.IVRView> {


    public VRPresenter(VRContract.IVRView mView) {
        super(mView, new VRMoldel());
    }


    public void getTime() {

        mModel.getTime()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<VRtimeBean>() {

                    @Override
                    public void onNext(VRtimeBean responseData) {
                        // Appending "" turns the code into text, so a numeric 200 matches "200".
                        if (TextUtils.equals(responseData.getCode() + "", "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetTime(responseData);
                            }
                        } else {
                            // Any other code still reaches updategetTime, so the view must read
                            // the code itself.
                            weakReferenceView.get().updategetTime(responseData);
                        }
                    }
                }));

    }

    public void getVRList() {

        mModel.getVRList()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<VRBean>() {

                    @Override
                    public void onNext(VRBean responseData) {
                        // Here getCode() is compared directly as a string; TextUtils.equals treats
                        // a null code as a mismatch, so it lands in the else branch.
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategegetVRList(responseData);
                            }
                        } else {
                            weakReferenceView.get().updategegetVRList(responseData);
                        }
                    }
                }));

    }
}
