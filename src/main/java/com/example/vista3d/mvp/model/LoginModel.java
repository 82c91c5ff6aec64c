/*
 * Implements the login model over the service API from HttpAPI.getInstence(); login adds the
 * stored preid and openid, sendSms adds an MD5 signature and a timestamp, and the other two calls
 * pass their arguments straight through.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.LoginContract;
import com.example.vista3d.utils.Tools;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import io.reactivex.Observable;

public class LoginModel implements LoginContract.ILoginModel {
    @Override
    public Observable<ResponseData<LogingBean>> login(String type, String phone, String code) {
        // Reads preid and openid from PreferenceUUID on every call rather than once at
        // construction.
        return HttpAPI.getInstence().getServiceApi().login(PreferenceUUID.getInstence().getPreid(), PreferenceUUID.getInstence().getOpenid(), type, phone, code);
    }

    @Override
    public Observable<ResponseData<UserInfoBean>> getUserInfo() {
        return HttpAPI.getInstence().getServiceApi().getUserInfo();
    }

    @Override
    public Observable<ResponseData> sendSms(String mobile) {
        // Read once so the hashed text and the sent time agree; mobile needs at least six
        // characters or substring throws, so 12345678901 at time 1000 hashes 123456, then the
        // salt, then 1000.
        long time = System.currentTimeMillis();
        // request signature: md5 of the mobile prefix, a shared salt and the timestamp
        String sign = mobile.substring(0, 6) + "SMS_SIGN_SALT" + time;
        return HttpAPI.getInstence().getServiceApi().sendSms(mobile, Tools.md5(sign), String.valueOf(time));
    }

    @Override
    public Observable<ResponseData> bindingPhone(String mobile, String verifyCode) {
        return HttpAPI.getInstence().getServiceApi().bindingPhone(mobile, verifyCode);
    }
}
