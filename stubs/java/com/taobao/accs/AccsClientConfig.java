// Stand-in for the Taobao ACCS SDK's com.taobao.accs.AccsClientConfig (push-connection settings; nothing connects here). Not the vendor's code.
package com.taobao.accs;

public class AccsClientConfig {
    public static class Builder {
        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        /**
         * Setters ignore their values and build() returns an empty config; the SDK's config keeps
         * them.
         */
        public AccsClientConfig build() {
            return new AccsClientConfig();
        }
    }
}
