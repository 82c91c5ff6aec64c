/*
 * Drives the home map screen as a user would. Location fixes and street panoramas are preset
 * through static hooks on LocationClient and PanoramaRequest. Taps on the zoom, locate, traffic,
 * street-view and publish controls are checked against the map status, the stored preferences and
 * the next screen started. The VIP state picks the branch: a non-VIP user meets the magnify offer
 * and the VIP page, while a VIP user reaches street view and, once logged in, the publish screen.
 */
package com.example.vista3d;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.example.vista3d.dialog.DialogMainPay;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.popup.MagnifyPopup;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.PublishHometownActivity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeMapTest extends AppTest {

    /**
     * The preset fix and panoramas are static, so they outlive a test; clearing them keeps each
     * test's device state from leaking into the next.
     */
    @After
    public void clearDevices() {
        LocationClient.setFix(null);
        PanoramaRequest.clearStreetPanos();
    }

    /**
     * The tests expect the stored city and the map centre to follow this fix once the screen
     * locates.
     */
    private static void setFix(double lat, double lon, String city) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setCity(city);
        LocationClient.setFix(fix);
    }

    private static BaiduMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.bmapView)).getMap();
    }

    /** The street-view card (the header list holds other views with the same id). */
    private static View streetCard(MainActivity main) {
        return main.findViewById(R.id.lin_street).findViewById(R.id.image);
    }

    /**
     * A down and an up at the same point form a tap on the map's centre. Idling the looper lets
     * the map's click handling run before the test looks at what was started.
     */
    private static void tapMapCentre(MainActivity main) {
        View view = main.findViewById(R.id.bmapView);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen the activity starts (street-view lookups start it from a worker thread). */
    private static Intent next(MainActivity main) {
        // peek leaves the intent queued and get removes it, so each call consumes exactly one
        // started screen.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Home map once the config (publish button, VIP page choice) has arrived. */
    private static MainActivity startHome() {
        MainActivity main = startMain();
        // Payshow "1" shows the config answer has been stored, so later visibility checks on the
        // publish button see its final state.
        waitFor(() -> "1".equals(PreferenceUUID.getInstence().getPayshow()));
        return main;
    }

    /** The user redeems a VIP code on the backend and starts the app again: its user refresh says VIP. */
    private static MainActivity startVipHome(String code) {
        // startMain registers the device first, so it has a token. The exchange request below is
        // then sent as that user.
        startMain();
        // Unlike startMain's own wait, only the VIP offer is accepted here, so the user is known
        // not to be VIP before redeeming.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogMainPay);
        server.registerExchangeCode(code, 30);
        HttpAPI.getInstence().getServiceApi().getExchangeVip(code).blockingFirst();
        // A fresh launcher repeats the user refresh, which now reports VIP.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> PreferenceUUID.getInstence().isVIP());
        waitFor(() -> "1".equals(PreferenceUUID.getInstence().getPayshow()));
        return main;
    }

    @Test
    public void homeMapZoomsLocatesTogglesTrafficAndOpensHometownList() {
        setFix(30.25, 120.16, "杭州");
        // Counts running location clients before start; the locate-twice check later compares
        // against it.
        int locating = LocationClient.running();
        MainActivity main = startHome();
        BaiduMap map = map(main);
        // The map opens as satellite, centred on the preset fix, and the fix's city is stored.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(30.25, map.getMapStatus().target.latitude, 1e-9);
        assertEquals("杭州", PreferenceUUID.getInstence().getCity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_issue).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_issue).getVisibility());

        // Each zoom tap moves one level: 18 after one plus, then 16 after two minus, so the zoom
        // started at 17.
        tap(main.findViewById(R.id.image_jia));
        assertEquals(18f, map.getMapStatus().zoom, 0);
        tap(main.findViewById(R.id.image_jian));
        tap(main.findViewById(R.id.image_jian));
        assertEquals(16f, map.getMapStatus().zoom, 0);
        // The same button turns traffic on, then off.
        tap(main.findViewById(R.id.image_vista));
        assertTrue(map.isTrafficEnabled());
        tap(main.findViewById(R.id.image_vista));
        assertFalse(map.isTrafficEnabled());

        // A new fix followed by locate recentres on it at zoom 17 and stores its city.
        setFix(31.23, 121.47, "上海");
        tap(main.findViewById(R.id.image_dingwei));
        assertEquals(17f, map.getMapStatus().zoom, 0);
        assertEquals(121.47, map.getMapStatus().target.longitude, 1e-9);
        assertEquals("上海", PreferenceUUID.getInstence().getCity());
        tap(main.findViewById(R.id.image_dingwei));
        assertEquals("locating again replaces the home map's location client", locating + 1, LocationClient.running());

        // The hometown list receives the current fix as lat and lon extras, with type "1".
        tap(main.findViewById(R.id.ll_hometown));
        Intent intent = next(main);
        assertEquals(HometownActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(31.23, intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.47, intent.getDoubleExtra("lon", 0), 1e-9);
        assertEquals("1", intent.getStringExtra("type"));
    }

    /** No fix: Beijing. Non-VIP: zoom capped past 18 with the magnify offer; street view, map tap, publish lead to the VIP page. */
    @Test
    public void nonVipIsCappedAndSentToVipPage() {
        MainActivity main = startHome();
        BaiduMap map = map(main);
        // With no fix set, the default city and its centre are used.
        assertEquals("北京", PreferenceUUID.getInstence().getCity());
        assertEquals(39.91297675043002, map.getMapStatus().target.latitude, 1e-9);

        // After two plus taps the zoom is 17 and a MagnifyPopup has been added as the content
        // view's last child.
        tap(main.findViewById(R.id.image_jia));
        tap(main.findViewById(R.id.image_jia));
        assertEquals(17f, map.getMapStatus().zoom, 0);
        ViewGroup content = main.findViewById(android.R.id.content);
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertTrue(popup instanceof MagnifyPopup);
        // Confirming the popup removes it from the view tree and opens the VIP page.
        tap(popup.findViewById(R.id.tv_ok));
        assertNull(popup.getParent());
        assertEquals(VipCentreActivity.class.getName(), next(main).getComponent().getClassName());
        // Joins the md5 field of every server event recorded for this device's preid, in arrival
        // order, with a space after each.
        Supplier<String> events = () -> {
            StringBuilder b = new StringBuilder();
            for (Map<String, String> e : server.events()) {
                if (e.get("user").equals(PreferenceUUID.getInstence().getPreid())) b.append(e.get("md5")).append(' ');
            }
            return b.toString();
        };
        // the two events are sent at once, so they may arrive in either order
        waitFor(() -> events.get().equals("15 16 ") || events.get().equals("16 15 "));

        // Each call waits for and takes the next started screen, so each assertion checks the
        // screen opened by the tap just before it.
        Supplier<String> opened = () -> next(main).getComponent().getClassName();
        tap(streetCard(main));
        assertEquals(VipCentreActivity.class.getName(), opened.get());
        tapMapCentre(main);
        assertEquals(VipCentreActivity.class.getName(), opened.get());
        tap(main.findViewById(R.id.image_issue));
        assertEquals(VipCentreActivity.class.getName(), opened.get());
    }

    /** VIP: no zoom cap; street view where there is a panorama, else the toast; publish needs a login. */
    @Test
    public void vipGetsStreetViewAndPublishAfterLogin() {
        setFix(30.25, 120.16, "杭州");
        MainActivity main = startVipHome("HOME01");
        // The panorama is placed at the preset fix's coordinates, longitude first, so the lookup
        // for the current position finds it.
        PanoramaRequest.addStreetPano(120.16, 30.25);
        tap(streetCard(main));
        Intent street = next(main);
        assertEquals(HometownHtmlActivity.class.getName(), street.getComponent().getClassName());
        // The street page URL carries the fix as lat then lng.
        assertEquals("http://streetapi.example/api/street/map?lat=30.25&lng=120.16", street.getStringExtra("htmlUrl"));
        tapMapCentre(main);
        assertEquals(HometownHtmlActivity.class.getName(), next(main).getComponent().getClassName());
        // With no panoramas, the street row and a map tap each show the no-street-view toast.
        PanoramaRequest.clearStreetPanos();
        tap(main.findViewById(R.id.lin_street));
        waitFor(() -> "当前街道暂无街景".equals(ShadowToast.getTextOfLatestToast()));
        // Counting toasts proves that the map tap raised its own toast, not that the earlier one
        // is read again.
        int toasts = ShadowToast.shownToastCount();
        tapMapCentre(main);
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("当前街道暂无街景", ShadowToast.getTextOfLatestToast());
        assertEquals("no thread is left looping for a toast", 0, loopingAppThreads());
        BaiduMap map = map(main);
        // A VIP user is not held back: two plus taps reach 19.
        tap(main.findViewById(R.id.image_jia));
        tap(main.findViewById(R.id.image_jia));
        assertEquals(19f, map.getMapStatus().zoom, 0);

        // Publishing first leads to login; after loginIn the same tap opens the publish screen.
        tap(main.findViewById(R.id.image_issue));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        PreferenceUUID.getInstence().loginIn();
        tap(main.findViewById(R.id.image_issue));
        assertEquals(PublishHometownActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
