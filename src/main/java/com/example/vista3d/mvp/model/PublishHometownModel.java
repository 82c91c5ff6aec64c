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
    public Observable<ResponseData> addHome(String acareauuid, String catecode, String file, String file1, String file2, String if1, String if2, String videofile) {
        return HttpAPI.getInstence().getServiceApi().addHome(acareauuid, catecode, file, file1, file2, if1, if2, videofile);
    }
}
