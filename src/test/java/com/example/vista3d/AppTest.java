package com.example.vista3d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.vista3d.dialog.DialogMainPay;
import com.example.vista3d.ui.activity.MainActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test in Robolectric against the stand-in backend, started once for the whole run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The server is static so that every test class shares one server for the whole run.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once per class, and this null check keeps it to a single start.
        if (server == null) {
            server = StubServer.start();
        }
    }

    /** The tap guard's last tap is static while the clock restarts with each test: forget the last test's tap. */
    @Before
    public void forgetLastTap() {
        // Setting it to -1000 puts the last tap a second before the clock's start, so a test's
        // first tap is not ignored.
        ReflectionHelpers.setStaticField(MyClickUtils.class, "lastClickTime", -1000L);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check so that results posted from other threads are
            // delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                // The 20 ms sleep gives the request threads time to answer between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The launcher with consent already given: waits for the device registration and the user refresh. */
    protected static MainActivity startMain() {
        PreferenceUUID.getInstence().putAgree(true);
        // The dialog that is already showing is remembered, so an earlier VIP offer cannot satisfy
        // the wait below.
        Dialog before = ShadowDialog.getLatestDialog();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty token means the device registration has answered.
        waitFor(() -> !PreferenceUUID.getInstence().getToken().isEmpty());
        // the user refresh that follows ends in the VIP offer for a user who is not VIP
        waitFor(() -> PreferenceUUID.getInstence().isVIP()
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DialogMainPay);
        return activity;
    }

    /** A user's tap: a second after the last one (the screens ignore faster taps), then the looper runs. */
    protected static void tap(View view) {
        // This moves the clock 1100 ms, past the one-second tap guard, before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen and closes it again: the broadcast receivers it (and its fragments) registered go with it. */
    protected static void closingReleasesReceivers(Class<? extends Activity> screen, Intent intent) {
        int before = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // The screen must register at least one receiver, or the equality below would prove
        // nothing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size() > before);
        // This is the full teardown order. Receivers that are still registered after destroy make
        // the counts differ.
        controller.pause().stop().destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    /** App threads left running a Looper (as a toast shown from a worker thread that loops for good). */
    protected static long loopingAppThreads() {
        // A thread counts only if its stack holds both Looper.loop and a frame from the app's ui
        // package.
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop"))
                        && Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith("com.example.vista3d.ui.")))
                .count();
    }
}
