/*
 * Checks the sign-in screens against the test server: SMS login, WeChat sign-in through phone
 * binding, the phone login screen, and the WeChat auth and pay callbacks. SMS codes are read back
 * from the server after the send tap, so each login uses the code that was actually issued. WeChat
 * answers are simulated by calling onResp on freshly built callback activities. Results are read
 * from PreferenceUUID and the latest toast.
 */
package com.example.vista3d;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.PhoneLoginActivity;
import com.example.vista3d.wxapi.WXEntryActivity;
import com.example.vista3d.wxapi.WXPayEntryActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks the backend for a code through the screen's send button; returns the code the SMS carried. */
    private static String sendCode(Activity screen, String phone) {
        // The old code is remembered so the wait ends only when a new one is issued, even if this
        // phone already had a code.
        String before = server.smsCode(phone);
        type(screen, R.id.et_phone, phone);
        tap(screen.findViewById(R.id.tv_send_code));
        waitFor(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(before));
        return server.smsCode(phone);
    }

    @Test
    public void smsLoginChecksAgreementPhoneAndCode() {
        startMain();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A 10-digit number is refused with the wrong-number toast.
        type(login, R.id.et_phone, "1380013800");
        tap(login.findViewById(R.id.tv_send_code));
        assertToast("请填写正确的手机号");
        String code = sendCode(login, "13800138000");
        // Right after a code is sent, the send button is disabled.
        assertFalse(login.findViewById(R.id.tv_send_code).isEnabled());

        // The agreement is checked before the code. Unchecked gives the agreement toast; checked
        // but with no code gives the wrong-code toast.
        tap(login.findViewById(R.id.tv_login_phone));
        assertToast("请阅读并同意协议");
        ((CheckBox) login.findViewById(R.id.login_ck)).setChecked(true);
        tap(login.findViewById(R.id.tv_login_phone));
        assertToast("请填写正确的验证码");
        type(login, R.id.et_code, code);
        // The guest token from device registration is kept to show that login replaces it.
        String guestToken = PreferenceUUID.getInstence().getToken();
        tap(login.findViewById(R.id.tv_login_phone));
        // Login answers on another thread; the screen finishing marks the end.
        waitFor(login::isFinishing);
        assertTrue(PreferenceUUID.getInstence().isUserLogin());
        assertFalse(guestToken.equals(PreferenceUUID.getInstence().getToken()));
        assertEquals("13800138000", PreferenceUUID.getInstence().getUserPhone());
        assertToast("登陆成功");
        // Uses a fresh LoginActivity to check that closing it unregisters the receivers it
        // registered.
        closingReleasesReceivers(LoginActivity.class, null);
    }

    /** No WeChat client: its toast. WeChat's answer reaches WXEntryActivity; the first sign-in (202) goes to phone binding. */
    @Test
    public void wechatSignInGoesToPhoneBinding() throws Exception {
        startMain();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        tap(login.findViewById(R.id.tv_login_wx));
        assertToast("请阅读并同意协议");
        ((CheckBox) login.findViewById(R.id.login_ck)).setChecked(true);
        // With the agreement given, the missing WeChat client is reported instead.
        tap(login.findViewById(R.id.tv_login_wx));
        assertToast("您的设备未安装微信客户端");

        // With a client the button would have sent the request (isSelect) and WeChat would answer the callback activity.
        server.registerWechatCode("AUTH-1", "oWX0001", "小李");
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "AUTH-1";
        // An ERR_OK answer has its code exchanged on the server; the callback finishes once it has
        // stored the results.
        wx.onResp(resp);
        waitFor(wx::isFinishing);
        assertEquals("oWX0001", PreferenceUUID.getInstence().getOpenid());
        assertTrue(PreferenceUUID.getInstence().getUserInfo().contains("小李"));
        // isSelect is set by reflection in place of the request the button would have sent.
        // Pausing and resuming re-runs onResume, where the screen acts on the stored WeChat
        // sign-in.
        java.lang.reflect.Field isSelect = LoginActivity.class.getDeclaredField("isSelect");
        isSelect.setAccessible(true);
        isSelect.set(login, true);
        controller.pause().resume();
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // Type "2" opens the phone screen in binding mode, which is why its button reads as
        // binding.
        assertEquals("2", next.getStringExtra("type"));

        PhoneLoginActivity bind = Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_login_phone)).getText().toString());
        String code = sendCode(bind, "13900139000");
        // An empty code is refused even on the binding screen.
        tap(bind.findViewById(R.id.tv_login_phone));
        assertToast("请填写正确的验证码");
        type(bind, R.id.et_code, code);
        tap(bind.findViewById(R.id.tv_login_phone));
        waitFor(bind::isFinishing);
        assertTrue(PreferenceUUID.getInstence().isUserLogin());
        assertEquals("13900139000", PreferenceUUID.getInstence().getUserPhone());
    }

    @Test
    public void phoneLoginScreenLogsIn() {
        startMain();
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // This 11-digit number is refused only because it does not start with 1.
        type(phone, R.id.et_phone, "23800138000");
        tap(phone.findViewById(R.id.tv_login_phone));
        assertToast("请填写正确的手机号");
        type(phone, R.id.et_code, sendCode(phone, "13700137000"));
        tap(phone.findViewById(R.id.tv_login_phone));
        waitFor(phone::isFinishing);
        assertTrue(PreferenceUUID.getInstence().isUserLogin());
        assertEquals("13700137000", PreferenceUUID.getInstence().getUserPhone());
    }

    /** Refused or unknown WeChat sign-ins store nothing; a WeChat Pay answer only counts once the backend says paid. */
    @Test
    public void wechatCallbacksTrustOnlyTheBackend() {
        startMain();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(denied);
        // A denied answer finishes synchronously, so no wait is needed.
        assertTrue(wx.isFinishing());
        SendAuth.Resp unknown = new SendAuth.Resp();
        unknown.code = "NOT-REGISTERED";
        WXEntryActivity wx2 = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx2.onResp(unknown);
        waitFor(wx2::isFinishing);
        // A code the server never registered leaves the openid unset.
        assertEquals("", PreferenceUUID.getInstence().getOpenid());

        // An order is created through the pay API and its number stored, so the pay callback has
        // an order to check with the server.
        String order = HttpAPI.getInstence().getServiceApi().getZfbPay("", "", "2", "1").blockingFirst().getData().getOrder_num();
        PreferenceUUID.getInstence().putOrderNum(order);
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A cancelled payment shows the failure toast and finishes at once.
        pay.onResp(failed);
        assertToast("支付失败");
        assertTrue(pay.isFinishing());

        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity unpaid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // ERR_OK alone is not enough: the server still has the order unpaid, so the not-paid toast
        // shows and VIP stays off.
        unpaid.onResp(ok);
        waitFor(unpaid::isFinishing);
        assertToast("订单未支付");
        assertFalse(PreferenceUUID.getInstence().isVIP());

        // Once the server marks the order paid, the same ERR_OK answer grants VIP.
        assertTrue(server.markPaid(order));
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        paid.onResp(ok);
        waitFor(paid::isFinishing);
        assertToast("支付成功");
        assertTrue(PreferenceUUID.getInstence().isVIP());
    }
}
