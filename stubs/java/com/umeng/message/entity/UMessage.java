// Stand-in for the Umeng Push SDK's com.umeng.message.entity.UMessage (one push message). after_open picks the
// click handler's action ("go_app", "go_url", "go_activity"; anything else, including null, is a custom action);
// extra holds the message's key/value extras. Not the vendor's code.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String after_open;
    public Map<String, String> extra = new HashMap<>();
}
