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

        Observable<ResponseData<ZgbPayBean>> getZfbPay(String accessToken, String totalAmount);

        Observable<ResponseData> getPayState(String orderId, String orderValue, String goodsCode);

        Observable<ResponseData> getOrderStatus(String orderCode);

    }

    public interface IVipCentreView extends IView {
        void updategetMoney(ResponseData<MoneyBean> moneyBean);

        void updategetBarrage(ResponseData<BarrageBean> moneyBean);

        void updategetZfbPay(ResponseData<ZgbPayBean> zfbPayBean);

        void getPayState(ResponseData moneyBean);

        void updategetOrderStatus(ResponseData moneyBean);
    }
}
