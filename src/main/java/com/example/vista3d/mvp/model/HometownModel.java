/*
 * Implements the hometown model by forwarding search, home list, config and time calls to the
 * same-named service API methods from HttpAPI.getInstence(), passing keyword, page and size
 * through in order. Each Observable is returned untouched, adding no threading, mapping or error
 * handling.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;

import io.reactivex.Observable;

public class HometownModel implements HometownContract.IHometownModel {
    @Override
    public Observable<ScenicAreaBean> getSearch(String keyword, int page, int size) {
        // getSearch and getHomeList both take keyword, page and size, but map to different service
        // methods with different result shapes.
        return HttpAPI.getInstence().getServiceApi().getSearch(keyword,page,size);
    }

    @Override
    public Observable<ResponseData<HometownBean>> getHomeList(String keyword, int page, int size) {
        return HttpAPI.getInstence().getServiceApi().getHomeList(keyword,page,size);
    }

    @Override
    public Observable<ResponseData<ConfigBean>> getConfig() {
        return HttpAPI.getInstence().getServiceApi().getConfig();
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
