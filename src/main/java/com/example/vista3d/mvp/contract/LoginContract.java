/*
 * Pairs a model interface for phone login, user info lookup, SMS sending and phone binding with a
 * view interface holding one update method per result.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface LoginContract {
    public interface ILoginModel extends IModel {
        Observable<ResponseData<LogingBean>> login(String type, String phone, String code);

        Observable<ResponseData<UserInfoBean>> getUserInfo();

        /**
         * Returns a raw ResponseData with no type argument, as bindingPhone does, so the compiler
         * gives callers no typed payload for these two results.
         */
        Observable<ResponseData> sendSms(String mobile);

        Observable<ResponseData> bindingPhone(String mobile, String verifyCode);
    }

    public interface ILoginView extends IView {
        void updateLogin(ResponseData<LogingBean> logingBean);

        void updategetUserInfo(ResponseData<UserInfoBean> userInfoBean);

        void updatesendSms(ResponseData sms);

        void updatebindingPhone(ResponseData responseData);

    }
}
