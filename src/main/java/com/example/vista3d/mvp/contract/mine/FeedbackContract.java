/*
 * Pairs a model interface that submits feedback content together with a contact value with a view
 * interface that receives the untyped ResponseData result.
 */
package com.example.vista3d.mvp.contract.mine;

import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface FeedbackContract {
    public interface IFeedbackModel extends IModel {
        Observable<ResponseData> submitFeed(String content, String contact);
    }

    public interface IFeedbackView extends IView {

        void updateSubmitFeed(ResponseData responseData);
    }
}
