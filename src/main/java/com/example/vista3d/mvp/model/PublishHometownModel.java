/*
 * Implements the publish model by sending a picture upload body and an eight-field home record to
 * the service API from HttpAPI.getInstence(), returning each Observable unchanged.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.UploadImageRequest;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.PublishHometownContract;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class PublishHometownModel implements PublishHometownContract.IPublishHometownModel {

    @Override
    public Observable<UploadImageRequest> getPictureUpload(RequestBody image) {
        return HttpAPI.getInstence().getServiceApi().getPictureUpload(image);
    }

    @Override
    public Observable<ResponseData> addHome(String name, String lon, String lat, String address, String villagename, String img, String desc, String avatar) {
        // Keeps the contract's argument order, which matters because all eight arguments are
        // Strings.
        return HttpAPI.getInstence().getServiceApi().addHome(name, lon, lat, address, villagename, img, desc, avatar);
    }
}
