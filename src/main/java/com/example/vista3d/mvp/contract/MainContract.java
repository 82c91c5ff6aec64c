/*
 * Pairs the model interface for login, device info reporting, user info, version check, paged
 * barrage and time requests with a view interface holding one update method per request. Each
 * model method's return type is exactly the argument type of the matching view method.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface MainContract {
    public interface IMainModel extends IModel {
        /**
         * Takes no arguments, unlike the three-argument login in LoginContract.
         */
        Observable<ResponseData<LogingBean>> login();

        /**
         * All thirteen parameters are Strings, so arguments passed in the wrong order still
         * compile; callers and implementations must keep this exact order.
         */
        Observable<ResponseData<InfoBean>> getInfo(String type, String preId, String appId, String chanId, String imei, String osVersion, String manufacturer, String phoneType, String deviceId, String ip, String ua, String ua2, String oaid);

        Observable<ResponseData<UserInfoBean>> getUserInfo();

        Observable<MCheckVersionEntity> getCheck();

        Observable<ResponseData<BarrageBean>> getBarrage(int pageNum);

        Observable<VRtimeBean> getTime();

    }

    public interface IMainView extends IView {
        void updateLogin(ResponseData<LogingBean> logingBean);

        void updategetInfo(ResponseData<InfoBean> infoBean);

        void updategetUserInfo(ResponseData<UserInfoBean> userInfoBean);

        void updategetCheck(MCheckVersionEntity checkVersionEntity);

        void updategetBarrage(ResponseData<BarrageBean> barrageBean);

        void updategetTime(VRtimeBean vrtimeBean);


    }
}
