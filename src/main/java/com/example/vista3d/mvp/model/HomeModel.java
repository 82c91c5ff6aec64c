/*
 * Implements the home model by returning, for banner, time and config, the Observable from the
 * matching service API method reached through HttpAPI.getInstence(), with no transformation;
 * banner and config keep their ResponseData wrapper.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HomeContract;

import io.reactivex.Observable;

public class HomeModel implements HomeContract.IHomeModel {
    @Override
    public Observable<ResponseData<HomeBean>> getBanner() {
        return HttpAPI.getInstence().getServiceApi().getBanner();
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }

    @Override
    public Observable<ResponseData<ConfigBean>> getConfig() {
        return HttpAPI.getInstence().getServiceApi().getConfig();
    }

}
