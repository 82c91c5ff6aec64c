// Stand-in for the Taobao ACCS SDK's com.taobao.accs.utl.ALog (its log switch). Not the vendor's code.
package com.taobao.accs.utl;

public class ALog {
    public static boolean isPrintLog = true;
}
