// Stand-in for the ad SDK's AdSlot (com.bytedance.sdk.openadsdk): a request description; only the code id is kept.
package com.bytedance.sdk.openadsdk;

/**
 * Only the code id survives build(); the real AdSlot also keeps the accepted size, orientation and
 * ad count.
 */
public class AdSlot {

    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
