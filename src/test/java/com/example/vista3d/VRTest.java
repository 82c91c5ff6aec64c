/*
 * Tests the launcher's VR tab and the trial page its scenes open. The tab first shows the scenes
 * bundled in vr.json, then the backend's list, which is also stored in PreferenceUUID. Tapping a
 * scene gets a viewing time from the backend and starts HtmlActivity with the scene's page URL and
 * that time. HtmlActivity ends a non-VIP user's view after that many seconds and opens one of two
 * VIP centres by the stored pay-show type, while a VIP user is not cut off. List, row and tab
 * helpers come from ScenicTest.
 */
package com.example.vista3d;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.bean.VRBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.example.vista3d.ui.fragment.VRFragment;
import com.google.gson.Gson;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.vista3d.ScenicTest.list;
import static com.example.vista3d.ScenicTest.name;
import static com.example.vista3d.ScenicTest.names;
import static com.example.vista3d.ScenicTest.row;
import static com.example.vista3d.ScenicTest.emptiedBy;
import static com.example.vista3d.ScenicTest.started;
import static com.example.vista3d.ScenicTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VR scenes from the launcher's VR tab and the trial page they open. */
public class VRTest extends AppTest {

    @Test
    public void vrTabShowsBundledThenServerScenesAndOpensTrialPageWithBackendTime() {
        PreferenceUUID.getInstence().putAgree(true);
        MainActivity main;
        Fragment tab;
        synchronized (server) { // backend held: the bundled vr.json shows
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Tab 3 is the VR tab.
            tab = tab(main, 3);
            assertEquals("[故宫全景, 长城全景, 西湖全景, 黄山全景]", names(list(tab, R.id.recycler)));
        }
        RecyclerView scenes = list(tab, R.id.recycler);
        // Once released, the backend list arrives: the 4 bundled scenes plus 九寨沟全景, 5 in all.
        waitFor(() -> scenes.getAdapter().getItemCount() == 5);
        assertEquals("九寨沟全景", name(row(scenes, 4)));
        assertTrue(PreferenceUUID.getInstence().getVR().contains("九寨沟全景"));

        tap(row(scenes, 4));
        Intent trial = started(main, HtmlActivity.class);
        assertEquals("九寨沟全景", trial.getStringExtra("title"));
        // The page number is the row index plus one: row 4 opens vr/5, row 1 opens vr/2.
        assertEquals(server.baseUrl() + "page/vr/5", trial.getStringExtra("htmlUrl"));
        // 20 seconds for this user without VIP.
        assertEquals(20, trial.getIntExtra("time", 0));
        tap(row(scenes, 1));
        assertEquals(server.baseUrl() + "page/vr/2", started(main, HtmlActivity.class).getStringExtra("htmlUrl"));

        // a pull with scenes shown only ends the spinner
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.smartRefresh);
        assertTrue(refresh.autoRefresh());
        // The second pull is accepted too, so the first had already ended, and the grid still
        // holds 5.
        assertTrue(refresh.autoRefresh());
        assertEquals(5, scenes.getAdapter().getItemCount());

        // an answer without a list empties the grid: no stale scenes to tap
        emptiedBy(scenes, () -> ((VRFragment) tab).updategegetVRList(new Gson().fromJson("{\"data\":{}}", VRBean.class)));
    }

    @Test
    public void trialPageEndsAfterGivenTimeForNonVipWithVipOfferByPayShowType() {
        MainActivity main = startMain();
        RecyclerView scenes = list(tab(main, 3), R.id.recycler);
        waitFor(() -> scenes.getAdapter().getItemCount() == 5);
        waitFor(() -> "1".equals(PreferenceUUID.getInstence().getPayshow()));
        tap(row(scenes, 0));
        Intent trial = started(main, HtmlActivity.class);

        // The trial intent is replayed into its own HtmlActivity, since Robolectric only records
        // the activity an intent names.
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, trial).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "page/vr/1", shadowOf(web).getLastLoadedUrl());
        // 19 s, then 1 more: the page stays at 19 s and ends at exactly the 20 the intent gave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        // Ending loads about:blank, toasts the offer to become a member, and with pay-show type 1
        // opens VipCentreActivity.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals("试看时间已到，开通会员继续观看", ShadowToast.getTextOfLatestToast());
        started(page, VipCentreActivity.class);

        // another pay-show type: the other VIP centre; another given time
        PreferenceUUID.getInstence().putpayShow("2");
        // The same intent with time 5 and pay-show type 2: it ends after 5 s and opens
        // VipCentre1Activity.
        HtmlActivity page2 = Robolectric.buildActivity(HtmlActivity.class,
                new Intent(trial).putExtra("time", 5)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page2.isFinishing());
        started(page2, VipCentre1Activity.class);
    }

    @Test
    public void vipUserGetsBackendTimeAndIsNotLimitedLostSessionFallsBackTo20() throws Exception {
        startMain();
        server.registerExchangeCode("VR2024", 30);
        ResponseData answer = HttpAPI.getInstence().getServiceApi().getExchangeVip("VR2024").blockingFirst();
        assertEquals("200", answer.getCode());
        // The redeemed VIP shows only after the user is refreshed, which this second start does.
        MainActivity main = startMain(); // next start refreshes the user: now VIP
        waitFor(() -> PreferenceUUID.getInstence().isVIP());
        RecyclerView scenes = list(tab(main, 3), R.id.recycler);
        waitFor(() -> scenes.getAdapter().getItemCount() == 5);

        tap(row(scenes, 2));
        Intent trial = started(main, HtmlActivity.class);
        // 86400 seconds, a full day, for a VIP.
        assertEquals(86400, trial.getIntExtra("time", 0));
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class,
                new Intent(trial).putExtra("time", 5)).setup().get(); // even a short time does not end it
        // 30 s, six times the 5 s given, and the page still runs: the limit does not apply to a
        // VIP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        // the backend refuses the time (session lost): the page still opens, with 20 s
        PreferenceUUID.getInstence().putToken("lost");
        tap(row(scenes, 3));
        assertEquals(20, started(main, HtmlActivity.class).getIntExtra("time", 0));
    }
}
