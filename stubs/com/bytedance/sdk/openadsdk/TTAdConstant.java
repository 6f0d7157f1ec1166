// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdConstant: the orientation
// constant and the reward video scene the app passes.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /**
     * Portrait.
     */
    int VERTICAL = 1;

    /**
     * The scene a reward video is shown in.
     */
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
