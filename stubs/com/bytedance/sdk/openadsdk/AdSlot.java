// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.AdSlot: the ad request parameters
// built through AdSlot.Builder. Only the setters the app calls exist.
package com.bytedance.sdk.openadsdk;

/**
 * The fields have no getters here, unlike the SDK's AdSlot, which exposes them through getters
 * such as getCodeId; what a builder sets can be read back only from this package.
 */
public class AdSlot {
    String codeId;
    TTAdLoadType adLoadType;
    int orientation;
    float expressViewWidth;
    float expressViewHeight;
    boolean supportDeepLink;
    int adCount;
    String mediaExtra;
    int rewardAmount;
    String rewardName;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            slot.adLoadType = adLoadType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        /**
         * Returns the slot the setters filled; a builder is used for one slot.
         */
        public AdSlot build() {
            return slot;
        }
    }
}
