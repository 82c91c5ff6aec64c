package com.part.youjiajob.corecommon.utils.toast;

import android.widget.Toast;

import com.example.vista3d.app.ODApplication;

/**
 * Toasts shown with the application context, so callers need no context of their own.
 */
public class CustomToast {

    public static void normalToast(String msg) {
        // The calling thread needs a Looper, as Toast.makeText requires one. The application
        // context lets this outlive the calling screen.
        Toast.makeText(ODApplication.context(), msg, Toast.LENGTH_SHORT).show();
    }
}
