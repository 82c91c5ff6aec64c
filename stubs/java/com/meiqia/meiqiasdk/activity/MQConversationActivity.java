// Stand-in for the Meiqia SDK's chat screen com.meiqia.meiqiasdk.activity.MQConversationActivity: a plain
// screen, built in code, listing the client info it was given (updates applied over it) and the customized id.
// No chat service is reached. Not the vendor's code.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class MQConversationActivity extends Activity {
    public static final String EXTRA_CLIENT_INFO = "mq_client_info";
    public static final String EXTRA_UPDATE_CLIENT_INFO = "mq_update_client_info";
    public static final String EXTRA_CUSTOMIZED_ID = "mq_customized_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> info = new TreeMap<>();
        putAll(info, getIntent().getSerializableExtra(EXTRA_CLIENT_INFO));
        putAll(info, getIntent().getSerializableExtra(EXTRA_UPDATE_CLIENT_INFO));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addLine(layout, "在线客服");
        addLine(layout, "customizedId: " + getIntent().getStringExtra(EXTRA_CUSTOMIZED_ID));
        for (Map.Entry<String, String> e : info.entrySet()) {
            addLine(layout, e.getKey() + ": " + e.getValue());
        }
        setContentView(layout);
    }

    @SuppressWarnings("unchecked")
    private static void putAll(Map<String, String> into, Serializable extra) {
        if (extra instanceof Map) into.putAll((Map<String, String>) extra);
    }

    private void addLine(LinearLayout layout, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        layout.addView(line);
    }
}
