/*
 * Forwards a feedback submission, made of the message content and the user's contact method, to
 * the shared HTTP service and returns that service's Observable of the server response unchanged.
 */
package com.example.vista3d.mvp.model.mine;

import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.FeedbackContract;

import io.reactivex.Observable;

//反馈的model层
public class FeedbackModel implements FeedbackContract.IFeedbackModel {
    @Override
    public Observable<ResponseData> submitFeed(String content, String communication_method) {
        return HttpAPI.getInstence().getServiceApi().submitFeed(content,communication_method);
    }
}
