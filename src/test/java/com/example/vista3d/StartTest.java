/*
 * Checks the launcher's start: its five tabs, the privacy consent that must be accepted before the
 * device is registered and a token stored, the VIP offer a guest then sees, what declining consent
 * does, and the release of receivers on close. Consent and token are read back from
 * PreferenceUUID.
 */
package com.example.vista3d;

import android.app.Dialog;

import com.example.vista3d.dialog.DialogMainPay;
import com.example.vista3d.dialog.PrivacyPolicyDialog;
import com.example.vista3d.ui.activity.MainActivity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.google.android.material.tabs.TabLayout;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsTabsAndConsentThenRegistersDevice() {
        // A start without stored consent shows the consent dialog over the tabs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(4).getText().toString());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.dialog_tv_confirm).performClick();
        // Registration follows the confirm tap and is awaited until a token is stored.
        waitFor(() -> !PreferenceUUID.getInstence().getToken().isEmpty());
        assertTrue(PreferenceUUID.getInstence().isAgree());
        assertFalse(consent.isShowing());

        // the user refresh: a guest is not VIP, so the VIP offer shows; its open button leads to the VIP centre
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogMainPay);
        assertFalse(PreferenceUUID.getInstence().isVIP());
        // The offer is used only once the backend's pay-show type, 1 here, has been stored.
        waitFor(() -> "1".equals(PreferenceUUID.getInstence().getPayshow()));
        Dialog offer = ShadowDialog.getLatestDialog();
        tap(offer.findViewById(R.id.tv_open));
        assertFalse(offer.isShowing());
        assertEquals(VipCentreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Declining closes the app without registering; the consent shows again on the next start, and not once given. */
    @Test
    public void consentDeclinedClosesAndAsksAgain() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        // Declining finishes the launcher and leaves the token empty.
        assertTrue(first.isFinishing());
        assertFalse(PreferenceUUID.getInstence().isAgree());
        assertEquals("", PreferenceUUID.getInstence().getToken());

        // Reset so getLatestDialog below reports only dialogs from the new start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);

        ShadowDialog.reset();
        startMain();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
    }

    /** The tabs' WeChat refresh receivers go when the launcher is closed. */
    @Test
    public void closingTheLauncherReleasesItsTabsReceivers() {
        // Consent is stored first so the launcher starts as after agreement, without the consent
        // dialog of a first start.
        PreferenceUUID.getInstence().putAgree(true);
        closingReleasesReceivers(MainActivity.class, null);
    }
}
