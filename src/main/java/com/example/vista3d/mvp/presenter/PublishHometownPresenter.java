/*
 * Presenter for publishing a new hometown. It uploads a picture as a request body and submits the
 * hometown's details, each through PublishHometownModel. Both calls use schedulersTransformer(0)
 * rather than the -1 used by the other presenters. Both deliver success straight to the view and
 * show the server message only when the view is attached.
 */
package com.example.vista3d.mvp.presenter;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.UploadImageRequest;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.PublishHometownContract;
import com.example.vista3d.mvp.model.PublishHometownModel;

import okhttp3.RequestBody;

//    新家乡的presenter层
public class PublishHometownPresenter extends BasePresenter<PublishHometownContract.IPublishHometownModel, PublishHometownContract.IPublishHometownView> {
    public PublishHometownPresenter(PublishHometownContract.IPublishHometownView view) {
        super(view, new PublishHometownModel());
    }

    public void getPictureUpload(RequestBody file) {
        mModel.getPictureUpload(file)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<UploadImageRequest>() {
                    @Override
                    public void onNext(UploadImageRequest uploadImageRequest) {
                        // The code is compared with equals on the string itself, so the response
                        // must carry a non-null code. Success calls the view without an isAttach
                        // check.
                        if (uploadImageRequest.getCode().equals("200")) {
                            weakReferenceView.get().updategetPictureUpload(uploadImageRequest);
                        } else {
                            if (isAttach()) {
                                weakReferenceView.get().showToast(uploadImageRequest.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * All eight fields are sent as strings; img is sent as a single string too.
     */
    public void addHome(String name, String lon, String lat, String address, String villagename, String img, String desc, String avatar) {
        mModel.addHome(name, lon, lat, address, villagename, img, desc, avatar)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        // The same rule as the upload applies here: "200" passes the response to
                        // updateaddHome, and any other code becomes a toast if the view is still
                        // attached.
                        if (responseData.getCode().equals("200")) {
                            weakReferenceView.get().updateaddHome(responseData);
                        } else {
                            if (isAttach()) {
                                weakReferenceView.get().showToast(responseData.getMsg());
                            }
                        }
                    }
                }));
    }
}
