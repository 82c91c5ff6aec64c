// Stand-in for the Umeng Push SDK's com.umeng.message.api.UPushRegisterCallback. Not the vendor's code.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
