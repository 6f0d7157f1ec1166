// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdLoadType: whether a load is
// for immediate display (LOAD) or ahead of time (PRELOAD).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
