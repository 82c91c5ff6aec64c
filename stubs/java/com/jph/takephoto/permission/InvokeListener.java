// Stand-in for the TakePhoto library's com.jph.takephoto.permission.InvokeListener (asked before each TakePhoto call). Not the vendor's code.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
