/*
 * Model for the profile page, where each method passes its call straight to the shared HTTP
 * service and returns that Observable, so a presenter can apply threading and subscribe. No state
 * is held here, and the only values not taken from the caller are the two identifiers that login
 * reads from PreferenceUUID.
 */
package com.example.vista3d.mvp.model.mine;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import io.reactivex.Observable;

//我的页面的model层
public class MineFragmentModel implements MineFragmentContract.IMineFragmentModel {

    @Override
    public Observable<ResponseData<LogingBean>> login(String type, String phone, String code) {
        // The stored preid and openid are read from PreferenceUUID at call time and sent ahead of
        // the caller's arguments, so a preid saved earlier travels with the login request, for
        // example the one MainPresenter stores after getInfo or getUserInfo succeeds.
        return HttpAPI.getInstence().getServiceApi().login(PreferenceUUID.getInstence().getPreid(), PreferenceUUID.getInstence().getOpenid(), type, phone, code);
    }

    @Override
    public Observable<MCheckVersionEntity> getCheck() {
        return HttpAPI.getInstence().getServiceApi().getCheck();
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }

    @Override
    public Observable<ResponseData<UserInfoBean>> getUserInfo() {
        return HttpAPI.getInstence().getServiceApi().getUserInfo();
    }

    @Override
    public Observable<ResponseData> getLogOut() {
        return HttpAPI.getInstence().getServiceApi().getLogOut();
    }

    @Override
    public Observable<ResponseData> getExchangeVip(String cdk) {
        return HttpAPI.getInstence().getServiceApi().getExchangeVip(cdk);
    }

    @Override
    public Observable<ResponseData<ConfigBean>> getConfig() {
        return HttpAPI.getInstence().getServiceApi().getConfig();
    }

    @Override
    public Observable<ResponseData<HomeBean>> getBanner() {
        return HttpAPI.getInstence().getServiceApi().getBanner();
    }
}
