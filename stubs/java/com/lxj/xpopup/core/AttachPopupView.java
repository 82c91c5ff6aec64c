// Stand-in for the XPopup library's com.lxj.xpopup.core.AttachPopupView: a BasePopupView shown at the top of the screen (no anchor view is given by its callers). Not the vendor's code.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    int popupGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
