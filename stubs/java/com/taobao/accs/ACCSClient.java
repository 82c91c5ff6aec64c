// Stand-in for the Taobao ACCS SDK's com.taobao.accs.ACCSClient (the push connection: no server here, nothing connects). Not the vendor's code.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    public static void init(Context context, AccsClientConfig config) {
    }
}
