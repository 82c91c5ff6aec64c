// Stand-in for the Umeng Push SDK's com.umeng.message.UTrack (only its callback type is used). Not the vendor's code.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
