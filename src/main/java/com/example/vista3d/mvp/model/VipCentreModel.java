/*
 * Implements the VIP centre model over the service API from HttpAPI.getInstence(). getMoney and
 * getZfbPay add identifiers read from PreferenceUUID at call time, while getBarrage, getPayState
 * and getOrderStatus pass their arguments straight through; every Observable is returned
 * unchanged.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VipCentreContract;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import io.reactivex.Observable;

public class VipCentreModel implements VipCentreContract.IVipCentreModel {
    @Override
    public Observable<ResponseData<MoneyBean>> getMoney() {
        // The caller supplies nothing; APPID is the only argument sent.
        return HttpAPI.getInstence().getServiceApi().getMoney(PreferenceUUID.getInstence().getAPPID());
    }

    @Override
    public Observable<ResponseData<BarrageBean>> getBarrage(int pageNum) {
        return HttpAPI.getInstence().getServiceApi().getBarrage(pageNum);
    }

    @Override
    public Observable<ResponseData<ZgbPayBean>> getZfbPay(String priceId, String type) {
        // Sends APPID and CHANID ahead of the caller's priceId and type, so the service receives
        // four strings in that order.
        return HttpAPI.getInstence().getServiceApi().getZfbPay(PreferenceUUID.getInstence().getAPPID(), PreferenceUUID.getInstence().getCHANID(), priceId, type);
    }

    @Override
    public Observable<ResponseData> getPayState(String resultStatus, String orderNum, String payType) {
        return HttpAPI.getInstence().getServiceApi().getPayState(resultStatus, orderNum, payType);
    }

    @Override
    public Observable<ResponseData> getOrderStatus(String orderCode) {
        return HttpAPI.getInstence().getServiceApi().getOrderStatus(orderCode);
    }

}
