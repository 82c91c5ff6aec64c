/*
 * Implements the VR model by returning the service API's time and VR list Observables from
 * HttpAPI.getInstence() without change.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.mvp.contract.VRContract;

import io.reactivex.Observable;

public class VRMoldel implements VRContract.IVRModel {


    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }

    @Override
    public Observable<VRBean> getVRList() {
        return HttpAPI.getInstence().getServiceApi().getVRList();
    }
}
