/*
 * Implements the details model's only method by returning the service API's time Observable from
 * HttpAPI.getInstence() unchanged.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.mvp.contract.HomeTownDetailsContract;

import io.reactivex.Observable;

public class HomeTownDetailsModel implements HomeTownDetailsContract.IHomeTownDetailsModel {
    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
