// Stand-in for the Meiqia SDK's com.meiqia.core.MQManager (the customer-service chat connection: no chat service here). Not the vendor's code.
package com.meiqia.core;

import android.content.Context;

public class MQManager {
    private static final MQManager INSTANCE = new MQManager();

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing here, unlike the SDK, where this closes the chat service connection.
     */
    public void closeMeiqiaService() {
    }
}
