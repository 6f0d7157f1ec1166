// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdNative: the ad loader and its
// load listeners. No ad is ever filled: every load reports its error callback with NO_FILL.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * As with an asynchronous SDK, a listener is never called inside the load call: each error report
 * is posted to the main Looper and runs there afterwards.
 */
public class TTAdNative {
    /**
     * The error code every load reports: no ad was filled.
     */
    public static final int NO_FILL = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * With a package-private constructor, only code in this package, such as
     * TTAdManager.createAdNative, makes a loader. In the Pangle SDK, TTAdNative is an interface.
     */
    TTAdNative() {
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final String msg = noFillMessage(adSlot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, msg);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        final String msg = noFillMessage(adSlot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, msg);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final String msg = noFillMessage(adSlot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, msg);
            }
        });
    }

    /**
     * The failure comes at once, so the timeout is never reached.
     */
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeoutMillis) {
        final CSJAdError error = new CSJAdError(NO_FILL, noFillMessage(adSlot));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadFail(error);
            }
        });
    }

    private static String noFillMessage(AdSlot adSlot) {
        return "no ad filled for code id " + adSlot.codeId;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
