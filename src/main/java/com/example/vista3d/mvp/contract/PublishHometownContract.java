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

        Observable<ResponseData> addHome(String acareauuid, String catecode, String file, String file2, String file3, String if1, String if2, String videofile);

    }

    public interface IPublishHometownView extends IView {
        void updategetPictureUpload(UploadImageRequest homeBean);

        void updateaddHome(ResponseData userInfoBean);
    }
}
