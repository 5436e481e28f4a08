// Stand-in for the ad SDK's TTAdConfig (com.bytedance.sdk.openadsdk): the builder accepts the settings, nothing reads them.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        /**
         * Builds an empty config: unlike the real builder, no setting, not even the app id, is
         * kept.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
