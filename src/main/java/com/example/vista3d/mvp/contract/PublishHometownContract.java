/*
 * Pairs a model interface that uploads a picture from an OkHttp RequestBody and adds a home record
 * from eight strings with a view interface for both results.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.UploadImageRequest;
import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface PublishHometownContract {
    public interface IPublishHometownModel extends IModel {


        Observable<UploadImageRequest> getPictureUpload(RequestBody requestBody);

        /**
         * All eight parameters are Strings, so swapped arguments still compile; img is a String
         * here, unlike the RequestBody that getPictureUpload takes.
         */
        Observable<ResponseData> addHome(String name, String lon, String lat, String address, String villagename, String img, String desc, String avatar);

    }

    public interface IPublishHometownView extends IView {
        void updategetPictureUpload(UploadImageRequest uploadImageRequest);

        void updateaddHome(ResponseData responseData);
    }
}
