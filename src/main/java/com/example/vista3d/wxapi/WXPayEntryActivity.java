/*
 * Receives the WeChat SDK's pay result. A successful payment does not grant VIP by itself: the
 * order number saved in PreferenceUUID goes to the server through VipCentrePresenter, and the
 * answer comes back in updategetOrderStatus, which on code "200" sets the VIP flag and closes any
 * open VIP and pay pages through their static references. api is created in initView and used in
 * afterCreate and onNewIntent, so initView must run first.
 */
package com.example.vista3d.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VipCentreContract;
import com.example.vista3d.mvp.presenter.VipCentrePresenter;
import com.example.vista3d.ui.activity.PayActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：支付成功后向服务端查询保存的订单状态，200 开通会员并关闭发起支付的会员页面。
 */
public class WXPayEntryActivity extends BaseActivity<VipCentrePresenter> implements VipCentreContract.IVipCentreView, IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected int getLayout() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    protected VipCentrePresenter createPresenter() {
        return new VipCentrePresenter(this);
    }

    @Override
    protected void initView() {
        setToolBarVisible(false);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handles a callback delivered to an already running instance.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses other than a pay result close the page without a message.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 向服务端查询订单状态后开通会员
                mPresenter.getOrderStatus(PreferenceUUID.getInstence().getOrderNum());
            } else {
                showToast("支付失败");
                // Any error code, cancel included, counts as failure here and no order query is
                // made.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void updategetOrderStatus(ResponseData responseData) {
        // The server's message is shown whatever the code.
        showToast(responseData.getMsg());
        if (responseData.getCode().equals("200")) {
            // Only code "200" marks the user as VIP; anything else just shows the message and
            // closes.
            PreferenceUUID.getInstence().VIPIn();
            // 会员页面自己查到 200 时也会关闭
            if (VipCentreActivity.vipCentreActivity != null) {
                VipCentreActivity.vipCentreActivity.finish();
            }
            if (VipCentre1Activity.vipCentre1Activity != null) {
                VipCentre1Activity.vipCentre1Activity.finish();
            }
            if (PayActivity.payActivity != null) {
                PayActivity.payActivity.finish();
            }
        }
        // Finishes on every reply, success or not.
        finish();
    }

    /**
     * The other VipCentreContract callbacks are not used by this page and stay empty.
     */
    @Override
    public void updategetMoney(ResponseData<MoneyBean> moneyBean) {

    }

    @Override
    public void updategetBarrage(ResponseData<BarrageBean> barrageBean) {

    }

    @Override
    public void updategetZfbPay(ResponseData<ZgbPayBean> zfbPayBean) {

    }

    @Override
    public void getPayState(ResponseData responseData) {

    }
}
