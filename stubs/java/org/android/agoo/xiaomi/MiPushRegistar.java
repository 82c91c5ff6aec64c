// Stand-in for the Umeng/Agoo Xiaomi push channel's org.android.agoo.xiaomi.MiPushRegistar (no vendor channel here). Not the vendor's code.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
