// Stand-in for the app's Pangle SDK entry point (app.ads2.AdSdkManager), which hands out the SDK's
// TTAdManager. One manager is shared by every caller.
package app.ads2;

import com.bytedance.sdk.openadsdk.TTAdManager;

public final class AdSdkManager {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
