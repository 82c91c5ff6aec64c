/*
 * Implements the main model by forwarding each call to the service API from HttpAPI.getInstence()
 * and returning its Observable unchanged. login fills its identity from PreferenceUUID instead of
 * parameters, and getInfo goes to the service's androidInfo method rather than one of the same
 * name.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.MainContract;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import io.reactivex.Observable;

public class MainModel implements MainContract.IMainModel {
    @Override
    public Observable<ResponseData<LogingBean>> login() {
        // Uses the same five-argument service login as LoginModel, but type, phone and code go out
        // as empty strings while preid and openid come from preferences.
        return HttpAPI.getInstence().getServiceApi().login(PreferenceUUID.getInstence().getPreid(), PreferenceUUID.getInstence().getOpenid(), "", "", "");
    }

    @Override
    public Observable<ResponseData<InfoBean>> getInfo(String type, String preId, String appId, String chanId, String imei, String osVersion, String manufacturer, String phoneType, String deviceId, String ip, String ua, String ua2, String oaid) {
        // Passes all thirteen strings in the order received; the service method's parameter order
        // must match, since every argument is a String.
        return HttpAPI.getInstence().getServiceApi().androidInfo(type, preId, appId, chanId, imei, osVersion, manufacturer, phoneType, deviceId, ip, ua, ua2, oaid);
    }

    @Override
    public Observable<ResponseData<UserInfoBean>> getUserInfo() {
        return HttpAPI.getInstence().getServiceApi().getUserInfo();
    }

    @Override
    public Observable<MCheckVersionEntity> getCheck() {
        return HttpAPI.getInstence().getServiceApi().getCheck();
    }

    @Override
    public Observable<ResponseData<BarrageBean>> getBarrage(int pageNum) {
        return HttpAPI.getInstence().getServiceApi().getBarrage(pageNum);
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
