/*
 * Pairs a model interface of five requests with a view interface of five callbacks, one per
 * request, matched by result type. getMoney, getBarrage and getZfbPay return typed ResponseData,
 * while getPayState and getOrderStatus return raw ResponseData.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface VipCentreContract {
    public interface IVipCentreModel extends IModel {
        Observable<ResponseData<MoneyBean>> getMoney();

        Observable<ResponseData<BarrageBean>> getBarrage(int pageNum);

        Observable<ResponseData<ZgbPayBean>> getZfbPay(String priceId, String type);

        Observable<ResponseData> getPayState(String resultStatus, String orderNum, String payType);

        Observable<ResponseData> getOrderStatus(String orderCode);

    }

    public interface IVipCentreView extends IView {
        void updategetMoney(ResponseData<MoneyBean> moneyBean);

        void updategetBarrage(ResponseData<BarrageBean> barrageBean);

        void updategetZfbPay(ResponseData<ZgbPayBean> zfbPayBean);

        /**
         * This view callback for the model's getPayState result has the same name as that model
         * method and lacks the update prefix the other callbacks use.
         */
        void getPayState(ResponseData responseData);

        void updategetOrderStatus(ResponseData responseData);
    }
}
