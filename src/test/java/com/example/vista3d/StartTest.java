package com.example.vista3d;

import android.app.Dialog;
import android.widget.TextView;

import com.example.vista3d.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsTabsAndConsentThenRegistersDevice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.dialog_tv_confirm).performClick();
        waitFor(() -> !PreferenceUUID.getInstence().getToken().isEmpty());
        assertTrue(PreferenceUUID.getInstence().isAgree());
    }
}
