/*
 * Drives the VIP centre screen through VipCentreModel: it loads balance data, starts a payment
 * request, pages through barrage entries, reports payment results and queries order status. Every
 * method builds one request chain: the model's observable is composed with
 * schedulersTransformer(-1L), subscribed through getResult, and onNext checks the reply code
 * against "200". Successful replies go to a per-request view method only when isAttach() returns
 * true; failures surface as a toast of the server message, except order status, where the view
 * receives every reply.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VipCentreContract;
import com.example.vista3d.mvp.model.VipCentreModel;

public class VipCentrePresenter extends BasePresenter<VipCentreContract.IVipCentreModel,VipCentreContract.IVipCentreView> {

    public VipCentrePresenter(VipCentreContract.IVipCentreView mView) {
        // Each presenter creates its own VipCentreModel and passes it with the view to
        // BasePresenter; the methods below reach them as mModel and weakReferenceView.
        super(mView,new VipCentreModel());
    }

    public void getMoney() {

        mModel.getMoney()
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData<MoneyBean>>() {
                    @Override
                    public void onNext(ResponseData<MoneyBean> responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetMoney(responseData);
                            }
                        } else {
                            // A non-200 reply, including one with a null code since
                            // TextUtils.equals treats null as unequal, shows responseData.getMsg()
                            // as a toast instead of updating the view.
                            weakReferenceView.get().showToast(responseData.getMsg());
                        }
                    }
                }));

    }

    /**
     * priceId and type are passed unchanged to the model; the resulting ZgbPayBean reply reaches
     * updategetZfbPay on success.
     */
    public void getZfbPay(String priceId,String type) {

        mModel.getZfbPay(priceId,type)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData<ZgbPayBean>>() {
                    @Override
                    public void onNext(ResponseData<ZgbPayBean> responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetZfbPay(responseData);
                            }
                        } else {
                            weakReferenceView.get().showToast(responseData.getMsg());
                        }
                    }
                }));

    }

    /**
     * page is forwarded as given; the presenter keeps no paging state, so the caller tracks which
     * page to request next.
     */
    public void getBarrage(int page) {

        mModel.getBarrage(page)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData<BarrageBean>>() {
                    @Override
                    public void onNext(ResponseData<BarrageBean> responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetBarrage(responseData);
                            }
                        } else {
                            weakReferenceView.get().showToast(responseData.getMsg());
                        }
                    }
                }));

    }

    /**
     * Sends a payment outcome (resultStatus, orderNum, payType) to the server; on success the
     * untyped ResponseData goes to the view's getPayState method.
     */
    public void getPayState(String resultStatus,String orderNum,String payType) {

        mModel.getPayState(resultStatus,orderNum,payType)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().getPayState(responseData);
                            }
                        } else {
                            weakReferenceView.get().showToast(responseData.getMsg());
                        }
                    }
                }));

    }



    /**
     * 查询订单状态
     */
    public void getOrderStatus(String ordersn) {

        mModel.getOrderStatus(ordersn)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if (TextUtils.equals(responseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetOrderStatus(responseData);
                            }
                        } else {
                            // Unlike the other methods here, a non-200 order status is passed to
                            // updategetOrderStatus rather than toasted, so the view must inspect
                            // the code itself.
                            weakReferenceView.get().updategetOrderStatus(responseData);
                        }
                    }
                }));

    }



}
