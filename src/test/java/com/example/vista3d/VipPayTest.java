/*
 * Tests buying VIP on the two VIP centre pages, their dialogs and PayActivity. Each centre loads
 * three plans from the backend, requires the agreement box before ordering, and places an order
 * per pay tap, which the test sees as a new last order number on the server. A placed order's
 * number is stored in PreferenceUUID; Alipay cannot pay under Robolectric, so those pages report a
 * failure. Orders stay unpaid until the test marks one paid, after which the Mine tab shows the
 * membership.
 */
package com.example.vista3d;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.dialog.VipCenter1Dialog;
import com.example.vista3d.dialog.VipCenterDialog;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.PayActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipPayTest extends AppTest {

    /** Waits for the three plans; returns the row views after a layout pass. */
    private static RecyclerView plans(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_vip);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The short idle lets the RecyclerView lay out its rows; without it findViewByPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static String newOrder(String before) {
        // before may be null when no order exists yet; any order number then counts as new.
        waitFor(() -> server.lastOrderNum() != null && !server.lastOrderNum().equals(before));
        return server.lastOrderNum();
    }

    @Test
    public void vipCentreFromMineShowsPlansAndPlacesUnpaidOrders() {
        MainActivity main = startMain();
        View mine = MineTest.openMine(main);
        VipCentreActivity vip = Robolectric.buildActivity(VipCentreActivity.class,
                MineTest.tapAndGetStarted(main, mine, R.id.ll_vipcentre)).setup().get();
        RecyclerView list = plans(vip);
        String[] money = {"19.9", "68", "128"};
        for (int i = 0; i < 3; i++) {
            // Rows 0 to 2 cost 19.9, 68 and 128, and only the middle one, the 68 plan, starts
            // selected.
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(money[i], ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
            assertEquals(i == 1, row.findViewById(R.id.lin_vip1).isSelected());
        }
        // barrage lines from the server scroll over the video
        android.view.ViewGroup barrage = vip.findViewById(R.id.barrageView);
        // Idling inside the condition moves the barrage's clock on in 100 ms steps until a line
        // has been added.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return barrage.getChildCount() > 0;
        });
        assertTrue(((TextView) barrage.getChildAt(0)).getText().toString().startsWith("用户"));
        // first visit: the "have you paid" dialog; leave it
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Leaving the first dialog brings up a second one, left the same way.
        tap(first.findViewById(R.id.tv_fqpay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_fqpay));

        // Paying before the agreement box is ticked gives only a toast.
        tap(vip.tv_pay);
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        tap(vip.ll_zhifubao);
        // Alipay, then WeChat, leaves only WeChat checked: the two methods exclude each other.
        tap(vip.ll_weixing);
        assertTrue(vip.checkbox_wx.isChecked() && !vip.checkbox_zfb.isChecked());
        String before = server.lastOrderNum();
        tap(vip.login_ck);
        tap(vip.tv_pay);
        String wechat = newOrder(before);
        waitFor(() -> wechat.equals(PreferenceUUID.getInstence().getOrderNum()));

        // Alipay, month plan: the Alipay SDK cannot pay here, the page reports the failure and asks again
        tap(vip.ll_zhifubao);
        // Row 0 is the month plan at 19.9.
        tap(list.getLayoutManager().findViewByPosition(0));
        assertTrue(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.lin_vip1).isSelected());
        tap(vip.tv_pay);
        String alipay = newOrder(wechat);
        // The failure toast is followed by a dialog whose tv_jxpay offers to pay again.
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_jxpay) != null);

        // orders stay unpaid: back on the Mine tab the user is no member
        vip.finish();
        View back = MineTest.openMine(main);
        assertEquals("立即解锁", MineTest.text(back, R.id.tv_vip_open));
        assertFalse(PreferenceUUID.getInstence().isVIP());
        // until the payment is confirmed: the month plan's 31 days show
        assertTrue(server.markPaid(alipay));
        View paid = MineTest.openMine(main);
        assertEquals("立即续费", MineTest.text(paid, R.id.tv_vip_open));
        // A paid month plan runs 31 days from today, shown as the expiry date in brackets.
        assertEquals("(" + LocalDate.now().plusDays(31) + "到期)", MineTest.text(paid, R.id.text_time));
        assertTrue(PreferenceUUID.getInstence().isVIP());
    }

    @Test
    public void leavePageDialogsOfferPaymentOrClose() {
        startMain();
        VipCentreActivity vip = Robolectric.buildActivity(VipCentreActivity.class).setup().get();
        plans(vip);
        // first visit dialog: "paid" shows the paying image, then the keep-it dialog, whose pay needs the agreement
        Dialog first = ShadowDialog.getLatestDialog();
        // tv_ok, the paid answer, shows image_paying for one second, then the keep-it dialog.
        tap(first.findViewById(R.id.tv_ok));
        assertFalse(first.isShowing());
        assertEquals(View.VISIBLE, vip.image_paying.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, vip.image_paying.getVisibility());
        Dialog keep = ShadowDialog.getLatestDialog();
        assertNotEquals(first, keep);
        // Its pay button also needs the agreement, and tv_fqpay closes it.
        tap(keep.findViewById(R.id.tv_ok));
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        tap(keep.findViewById(R.id.tv_fqpay));
        assertFalse(keep.isShowing());

        // return button: the offer dialog, its pay button orders; a second return closes the page
        String before = server.lastOrderNum();
        // The first return opens VipCenterDialog, whose tv_ok places an order; the second return
        // finishes the page.
        tap(vip.iv_return);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipCenterDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        newOrder(before);
        tap(vip.iv_return);
        assertTrue(vip.isFinishing());

        // the first visit dialog shows once; back key: offer, close, second offer, close leaves the page
        VipCentreActivity again = Robolectric.buildActivity(VipCentreActivity.class).setup().get();
        plans(again);
        // The latest dialog is still an old, closed one, so no first-visit dialog opened on this
        // second visit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // onKeyDown returns true: the back key is consumed and opens the offer instead of leaving.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.image_close));
        // Closing the first offer brings up VipCenter1Dialog; closing that one finishes the page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipCenter1Dialog);
        assertFalse(again.isFinishing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.image_close));
        assertTrue(again.isFinishing());
    }

    @Test
    public void vipCentre1ShowsPicturesAndPlansAndOrders() {
        startMain();
        VipCentre1Activity vip = Robolectric.buildActivity(VipCentre1Activity.class).setup().get();
        RecyclerView list = plans(vip);
        // Plan 1 starts selected here too, and the picture list has items.
        assertTrue(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.lin_vip1).isSelected());
        assertTrue(((RecyclerView) vip.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_jxpay));
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        // The agreement is ticked on the checkbox directly rather than by a tap.
        vip.login_ck.setChecked(true);
        String before = server.lastOrderNum();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_jxpay));
        String order = newOrder(before);
        waitFor(() -> order.equals(PreferenceUUID.getInstence().getOrderNum()));
        // A return and two closes leave the page, as the back key did on VipCentreActivity.
        tap(vip.iv_return);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.image_close));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.image_close));
        assertTrue(vip.isFinishing());
    }

    @Test
    public void payPageAsksForPlaceMethodAndAgreementThenOrders() {
        startMain();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        EditText place = pay.findViewById(R.id.et_search);
        // An empty place field blocks the pay dialog with a prompt toast.
        tap(pay.findViewById(R.id.tv_see));
        assertEquals("请输入想要查看的地方", ShadowToast.getTextOfLatestToast());
        place.setText("故宫");
        // Enter is pressed only once PayActivity's price_id field, read by reflection, has been
        // set.
        waitFor(() -> ReflectionHelpers.getField(pay, "price_id") != null);
        place.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog offers the yearly plan at 68, the same price as the second plan row on the
        // VIP centre.
        assertEquals("年度会员：68元", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        tap(dialog.findViewById(R.id.tv_pay));
        // Checks run in order: a payment method, then the agreement, then the order.
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.checkbox_wx));
        tap(dialog.findViewById(R.id.tv_pay));
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.login_ck));
        String before = server.lastOrderNum();
        tap(dialog.findViewById(R.id.tv_pay));
        String wechat = newOrder(before);
        // Switching to Alipay unchecks WeChat; that order fails as on the VIP centre, and the page
        // stays open with the user still not VIP.
        tap(dialog.findViewById(R.id.ll_zhifubao));
        assertFalse(((CheckBox) dialog.findViewById(R.id.checkbox_wx)).isChecked());
        tap(dialog.findViewById(R.id.tv_pay));
        newOrder(wechat);
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        assertFalse(pay.isFinishing());
        assertFalse(PreferenceUUID.getInstence().isVIP());
    }
}
