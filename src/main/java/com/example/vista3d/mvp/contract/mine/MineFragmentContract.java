/*
 * Pairs a model interface of eight requests, covering login, user info, banner, time, config,
 * version check, VIP code exchange and logout, with a view interface of ten callbacks. Eight
 * callbacks take the result types of the model methods; the other two have no model counterpart
 * here.
 */
package com.example.vista3d.mvp.contract.mine;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface MineFragmentContract {
    public interface IMineFragmentModel extends IModel {
        Observable<ResponseData<LogingBean>> login(String type, String phone, String code);


        Observable<ResponseData<UserInfoBean>> getUserInfo();

        Observable<ResponseData<HomeBean>> getBanner();

        Observable<VRtimeBean> getTime();

        Observable<ResponseData<ConfigBean>> getConfig();

        Observable<MCheckVersionEntity> getCheck();

        Observable<ResponseData> getExchangeVip(String exChangeCode);

        Observable<ResponseData> getLogOut();

    }

    public interface IMineFragmentView extends IView {
        void updateLogin(ResponseData<LogingBean> logingBean);

        /**
         * No method in IMineFragmentModel returns ResponseData of InfoBean, so this callback is
         * not fed by the model interface in this contract.
         */
        void updategetInfo(ResponseData<InfoBean> infoBean);

        void updategetUserInfo(ResponseData<UserInfoBean> userInfoBean);

        void updategetBanner(ResponseData<HomeBean> homeBean);

        void updategetTime(VRtimeBean vrtimeBean);

        void updategetConfig(ResponseData<ConfigBean> configBean);

        /**
         * Takes no argument, unlike every other callback here, so it carries no error detail to
         * the view.
         */
        void updategetConfigError();

        void updategetCheck(MCheckVersionEntity checkVersionEntity);

        void updategetExchangeVip(ResponseData responseData);

        void updategetLogOut(ResponseData responseData);


    }
}
