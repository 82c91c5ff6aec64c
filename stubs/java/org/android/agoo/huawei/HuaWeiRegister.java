// Stand-in for the Umeng/Agoo Huawei push channel's org.android.agoo.huawei.HuaWeiRegister (no vendor channel here). Not the vendor's code.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
