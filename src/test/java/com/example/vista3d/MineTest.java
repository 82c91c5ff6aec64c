/*
 * Drives the launcher's Mine tab under Robolectric. It checks the user header and menu rows, opens
 * each row's screen, redeems exchange codes through the tab's dialog, and follows the feedback,
 * settings and web pages. openMine has to run before the tab's views are read, because it waits
 * until the tab has applied its loaded state. tapAndGetStarted takes the next intent off the
 * activity's started queue, so each tap is checked before the next one. An exchange code must be
 * registered with the inherited server before redeem enters it, or the server answers that it is
 * invalid.
 */
package com.example.vista3d;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.ui.activity.CourseActivity;
import com.example.vista3d.ui.activity.FeedbackActivity;
import com.example.vista3d.ui.activity.Html1Activity;
import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.SettingActivity;
import com.example.vista3d.ui.activity.TeamworkActivity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.example.vista3d.ui.fragment.MineFragment;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /** Opens the launcher's Mine tab (tab 4) and waits for its config and user info answers. */
    static View openMine(MainActivity main) {
        // The pager steps through page 3 so that moving to page 4 is a real page change even when
        // the Mine tab is already current, and the tab's page-selection code runs again.
        main.mViewPager.setCurrentItem(3);
        main.mViewPager.setCurrentItem(4);
        MineFragment mine = null;
        // If several MineFragment instances are attached, the last one listed wins; if none is
        // found, mine stays null and the getView call below throws.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        // mine is reassigned in the loop, so the lambda below needs this effectively final copy.
        MineFragment m = mine;
        View open = m.getView().findViewById(R.id.tv_vip_open);
        // The button is reset to INVISIBLE so the wait below cannot pass on stale state: it ends
        // only after the tab sets the button to VISIBLE or GONE and has filled its pay_show_type
        // field.
        open.setVisibility(View.INVISIBLE);
        // The field is private, so it is read through reflection; null means the tab's config
        // answer has not arrived yet.
        waitFor(() -> open.getVisibility() != View.INVISIBLE && ReflectionHelpers.getField(m, "pay_show_type") != null);
        return m.getView();
    }

    static String text(View root, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the tap started nothing. Each call consumes one intent from the shadow's
     * queue, so an unchecked earlier start would be returned here instead.
     */
    static Intent tapAndGetStarted(MainActivity main, View root, int id) {
        tap(root.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Enters an exchange code in the Mine tab's dialog; returns the dialog. */
    static Dialog redeem(View mine, String code) {
        tap(mine.findViewById(R.id.ll_exchange));
        // The dialog opened by the exchange row is the latest one shown; it is returned so that
        // callers can check whether the code kept it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.codeview)).setText(code);
        tap(dialog.findViewById(R.id.tv_exchange));
        return dialog;
    }

    @Test
    public void mineTabShowsStateMenuAndOpensItsPages() {
        // Login state and stored user info are set before the activity starts, so the header reads
        // them on its first load.
        PreferenceUUID.getInstence().loginIn();
        PreferenceUUID.getInstence().putUserInfo("{\"nickname\":\"小林\",\"headimgurl\":\"\"}");
        MainActivity main = startMain();
        // the VIP entry tapped before the tab's own config answer: the pay-show type stored from the home tab's decides
        waitFor(() -> "1".equals(PreferenceUUID.getInstence().getPayshow()));
        main.mViewPager.setCurrentItem(4);
        main.findViewById(R.id.rela_vip).performClick();
        assertEquals(VipCentreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View mine = openMine(main);
        assertEquals("小林", text(mine, R.id.tv_name));
        assertEquals("用户ID:" + PreferenceUUID.getInstence().getPreid(), text(mine, R.id.tv_content));
        assertEquals("立即解锁", text(mine, R.id.tv_vip_open));
        // rows and labels are parallel arrays: labels[i] is the text expected in the first child
        // of rows[i].
        int[] rows = {R.id.ll_vipcentre, R.id.ll_course, R.id.ll_business, R.id.ll_service, R.id.ll_idea, R.id.ll_exchange, R.id.ll_moresetting};
        String[] labels = {"会员中心", "使用教程", "商务合作", "在线客服", "意见反馈", "兑换会员", "更多设置"};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = mine.findViewById(rows[i]);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(labels[i], ((TextView) row.getChildAt(0)).getText().toString());
        }
        com.youth.banner.Banner banner = mine.findViewById(R.id.banner);
        // The banner is filled asynchronously, so its real page count is polled until both entries
        // have arrived.
        waitFor(() -> banner.getRealCount() == 2);

        assertEquals(VipCentreActivity.class.getName(), tapAndGetStarted(main, mine, R.id.rela_vip).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tapAndGetStarted(main, mine, R.id.ll_idea).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tapAndGetStarted(main, mine, R.id.ll_moresetting).getComponent().getClassName());
        // The user is already logged in, so tapping the login header starts no screen.
        assertNull(tapAndGetStarted(main, mine, R.id.lin_login));
        // customer service: the chat opens with the user's id, a second tap within 3 s is refused
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent chat = tapAndGetStarted(main, mine, R.id.ll_service);
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(PreferenceUUID.getInstence().getPreid(), chat.getStringExtra(MQConversationActivity.EXTRA_CUSTOMIZED_ID));
        // This repeat tap comes well within the 3 s window, so no intent is queued and the refusal
        // toast is the latest one.
        assertNull(tapAndGetStarted(main, mine, R.id.ll_service));
        assertEquals("点击过于频繁请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeCodeIsCheckedThenVipStateAndGateFollow() {
        MainActivity main = startMain();
        View mine = openMine(main);
        String[] codes = {"AB12", "ZZ9999", "VT0031"};
        // Registered with 31, this code leads to a renewable membership, which the later "立即续费"
        // button text shows.
        server.registerExchangeCode("VT0031", 31);
        for (String code : codes) {
            Dialog dialog = redeem(mine, code);
            if (code.length() < 6) {
                assertEquals("请填写6位兑换码", ShadowToast.getTextOfLatestToast());
                assertTrue(dialog.isShowing());
                tap(dialog.findViewById(R.id.iv_back));
            }
            assertFalse(dialog.isShowing());
        }
        waitFor(() -> "立即续费".equals(text(mine, R.id.tv_vip_open)));
        // Later toasts replace the latest one, so showedToast searches all the toasts shown for
        // the two answers.
        assertTrue(ShadowToast.showedToast("兑换码无效"));
        assertTrue(ShadowToast.showedToast("兑换成功"));
        assertTrue(PreferenceUUID.getInstence().isVIP());
        assertEquals("尊享会员", text(mine, R.id.text_content));
        assertTrue(text(mine, R.id.text_time).endsWith("到期)"));
        // a renewable member may open the VIP centre to renew; a permanent one only gets a toast
        assertEquals(VipCentreActivity.class.getName(), tapAndGetStarted(main, mine, R.id.ll_vipcentre).getComponent().getClassName());
        // Registered with 0, this code makes the member permanent: the VIP button is hidden and
        // the centre entry answers with a toast instead.
        server.registerExchangeCode("VTLIFE", 0);
        redeem(mine, "VTLIFE");
        waitFor(() -> mine.findViewById(R.id.tv_vip_open).getVisibility() == View.GONE);
        assertNull(tapAndGetStarted(main, mine, R.id.ll_vipcentre));
        assertEquals("您已经是永久会员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksContentAndContactThenIsStored() {
        MainActivity main = startMain();
        View mine = openMine(main);
        // The intent taken from the Mine tab's tap is used to build the real FeedbackActivity, so
        // it receives the same extras.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, tapAndGetStarted(main, mine, R.id.ll_idea)).setup().get();
        EditText content = feedback.findViewById(R.id.et_content);
        EditText contact = feedback.findViewById(R.id.et_contact);
        contact.setText("lin@example.com");
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("请填写反馈详情", ShadowToast.getTextOfLatestToast());
        content.setText("街景加载有点慢");
        contact.setText("13800138000");
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("请填写正确的联系方式", ShadowToast.getTextOfLatestToast());
        contact.setText("lin@example.com");
        tap(feedback.findViewById(R.id.tv_submit));
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Exactly one stored entry may carry this content, contact and the current user id, so a
        // doubled submission would also fail.
        assertEquals(1, server.feedback().stream().filter(f -> f.get("content").equals("街景加载有点慢")
                && f.get("contact").equals("lin@example.com") && f.get("user").equals(PreferenceUUID.getInstence().getPreid())).count());
    }

    @Test
    public void settingsCheckVersionAndLogOutDropsLoginAndVip() {
        MainActivity main = startMain();
        View mine = openMine(main);
        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class, tapAndGetStarted(main, mine, R.id.ll_moresetting)).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.tv_logout).getVisibility());
        tap(guest.findViewById(R.id.tv_check));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.registerExchangeCode("VTOUT1", 31);
        redeem(mine, "VTOUT1");
        waitFor(() -> "立即续费".equals(text(mine, R.id.tv_vip_open)));
        // The id is saved before logout, because the header must stop showing it afterwards.
        String vipId = PreferenceUUID.getInstence().getPreid();
        PreferenceUUID.getInstence().loginIn();
        SettingActivity user = Robolectric.buildActivity(SettingActivity.class, tapAndGetStarted(main, mine, R.id.ll_moresetting)).setup().get();
        tap(user.findViewById(R.id.tv_logout));
        waitFor(user::isFinishing);
        assertFalse(PreferenceUUID.getInstence().isUserLogin());
        assertFalse(PreferenceUUID.getInstence().isVIP());
        // openMine is run again so that its wait covers the tab reloading its config and user info
        // after logout.
        View back = openMine(main);
        assertEquals("立即解锁", text(back, R.id.tv_vip_open));
        assertFalse(("用户ID:" + vipId).equals(text(back, R.id.tv_content)));
        // Now logged out, the login header opens LoginActivity instead of doing nothing.
        assertEquals(LoginActivity.class.getName(), tapAndGetStarted(main, back, R.id.lin_login).getComponent().getClassName());
    }

    @Test
    public void webPagesShowBannerCourseCooperationAndStreetView() {
        MainActivity main = startMain();
        View mine = openMine(main);
        // The banner's ViewPager2 holds its pages in an internal RecyclerView, its first child,
        // which is tapped below like any list.
        RecyclerView pages = (RecyclerView) ((com.youth.banner.Banner) mine.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        waitFor(() -> {
            // The main looper is advanced 100 ms on each poll so the banner can lay out its pages
            // and move through them.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pages.getChildCount() > 0;
        });
        tap(pages.getChildAt(0));
        Html1Activity banner = Robolectric.buildActivity(Html1Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The pattern accepts either page, since either entry may be the banner's first page.
        assertTrue(shadowOf((WebView) banner.findViewById(R.id.web_view)).getLastLoadedUrl().matches("http://.*/page/(course|vip)"));

        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, tapAndGetStarted(main, mine, R.id.ll_course)).setup().get();
        assertEquals("http://api.example/api/index/vest?type=1", shadowOf((WebView) course.findViewById(R.id.web_view)).getLastLoadedUrl());
        TeamworkActivity teamwork = Robolectric.buildActivity(TeamworkActivity.class, tapAndGetStarted(main, mine, R.id.ll_business)).setup().get();
        assertEquals("商务合作请联系 bd@vista3d.example", shadowOf((WebView) teamwork.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        // street view for a member: the page stays past the trial time
        PreferenceUUID.getInstence().VIPIn();
        String street = "http://streetapi.example/api/street/map?lat=39.91&lng=116.39";
        HometownHtmlActivity streetView = Robolectric.buildActivity(HometownHtmlActivity.class,
                new Intent().putExtra("htmlUrl", street).putExtra("time", 20)).setup().get();
        // 30 s is past the 20 s passed as the trial time, so a non-member's page would be closed
        // by now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(street, shadowOf((WebView) streetView.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(streetView.isFinishing());
    }
}
