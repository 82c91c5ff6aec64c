// Stand-in for the Taobao Agoo SDK's com.taobao.agoo.TaobaoRegister (push registration; no server here). Not the vendor's code.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
    }
}
