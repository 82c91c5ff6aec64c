/*
 * Implements the domestic model by passing each call, with its arguments unchanged and in the same
 * order, to the service API obtained from HttpAPI.getInstence(). It returns that Observable as is,
 * adding no threading, mapping, caching or error handling, so subscribers handle all of those.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.mvp.contract.DomesticFragmentContract;

import io.reactivex.Observable;

public class DomesticFragmentModel implements DomesticFragmentContract.IDomesticFragmentModel {
    @Override
    public Observable<CityBean> getCity(int type, int page, int size) {
        return HttpAPI.getInstence().getServiceApi().getCity(type,page,size);
    }

    @Override
    public Observable<ScenicAreaBean> getScenicArea(String province, String nation, int page, int size) {
        return HttpAPI.getInstence().getServiceApi().getScenicArea(province,nation,page,size);
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
