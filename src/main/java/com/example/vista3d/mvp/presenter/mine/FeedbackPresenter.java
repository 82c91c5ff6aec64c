/*
 * Validates and submits user feedback through FeedbackModel. jobfeedback checks the content and
 * contact locally, returning early with a toast when a check fails, and only then sends the
 * request; the reply code then decides between a success toast plus updateSubmitFeed and a toast
 * of the server message.
 */
package com.example.vista3d.mvp.presenter.mine;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.FeedbackContract;
import com.example.vista3d.mvp.model.mine.FeedbackModel;
import com.part.youjiajob.corecommon.utils.RegularUtils;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.IFeedbackModel, FeedbackContract.IFeedbackView> {

    public FeedbackPresenter(FeedbackContract.IFeedbackView mView) {
        super(mView, new FeedbackModel());
    }

    public void jobfeedback(String content, String contact) {

        if (TextUtils.isEmpty(content) && isAttach()) {
            weakReferenceView.get().showToast("请填写反馈详情");

            return;
        }

        // The contact must be non-empty and accepted by RegularUtils.isEmail; this toast goes
        // through BasePresenter's showToast rather than the view directly.
        if (TextUtils.isEmpty(contact) || !RegularUtils.isEmail(contact)) {
            showToast("请填写正确的联系方式");
            return;
        }

        mModel.submitFeed(content, contact)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        // On "200" the view shows the fixed success toast before updateSubmitFeed
                        // receives the reply.
                        if (responseData.getCode().equals("200")) {
                            weakReferenceView.get().showToast("反馈成功");
                            weakReferenceView.get().updateSubmitFeed(responseData);
                        } else if (isAttach()) {
                            weakReferenceView.get().showToast(responseData.getMsg());
                        }
                    }
                }));
    }
}
