// Stand-in for the Umeng/Agoo OPPO push channel's org.android.agoo.oppo.OppoRegister (no vendor channel here). Not the vendor's code.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
