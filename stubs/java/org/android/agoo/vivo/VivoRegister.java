// Stand-in for the Umeng/Agoo vivo push channel's org.android.agoo.vivo.VivoRegister (no vendor channel here). Not the vendor's code.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
