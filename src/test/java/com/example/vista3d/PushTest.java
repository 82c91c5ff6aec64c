/*
 * Simulates tapping push notifications and checks which screen opens from the message's extra
 * fields. Type "1" opens the street view page and type "2" opens the trial page, each with the url
 * and the numeric time; a message with no type opens nothing. A time that is missing or not a
 * number leaves out the time extra. Notification handling is enabled by confirming the privacy
 * dialog at startup.
 */
package com.example.vista3d;

import android.app.Application;
import android.content.Intent;

import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.example.vista3d.ui.activity.MainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    /**
     * The type key is left out when type is null, while url and time are always put, even as null.
     * The click must be accepted, and the screen it started is taken from the application's
     * started queue.
     */
    private static Intent tapNotification(String type, String url, String time) {
        UMessage msg = new UMessage();
        if (type != null) msg.extra.put("type", type);
        msg.extra.put("url", url);
        msg.extra.put("time", time);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PushAgent.getInstance(app).deliverNotificationClick(msg));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Push is set up once the user accepts the privacy policy; a tapped notification opens its page by type. */
    @Test
    public void notificationTapOpensStreetViewOrTrialPage() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Confirming the privacy dialog is what sets up push, so the later notification clicks are
        // delivered.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();

        Intent street = tapNotification("1", "http://127.0.0.1/page/street/1", "30");
        assertEquals(HometownHtmlActivity.class.getName(), street.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/street/1", street.getStringExtra("htmlUrl"));
        assertEquals(30, street.getIntExtra("time", 0));
        // The start comes from the application context rather than an activity, so the intent has
        // to carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((street.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent trial = tapNotification("2", "http://127.0.0.1/page/vr/2", "20");
        assertEquals(HtmlActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals(20, trial.getIntExtra("time", 0));

        assertNull(tapNotification(null, "http://127.0.0.1/page/vr/3", "20"));

        // without a number of seconds the page opens with its own default time
        assertFalse(tapNotification("1", "http://127.0.0.1/page/street/4", null).hasExtra("time"));
        assertFalse(tapNotification("2", "http://127.0.0.1/page/vr/5", "abc").hasExtra("time"));
    }
}
