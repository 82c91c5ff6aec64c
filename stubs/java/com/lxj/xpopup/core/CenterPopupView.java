// Stand-in for the XPopup library's com.lxj.xpopup.core.CenterPopupView: a BasePopupView shown in the middle of the screen. Not the vendor's code.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
