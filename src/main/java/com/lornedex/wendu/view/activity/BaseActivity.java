/*
 * Acts as the common parent of the screens here. On create it locks portrait and gets a TTAdNative
 * from AdSdkManager, and it relays permission results to a listener that a subclass sets. On
 * resume it asks AdRequester for a config when MyApplication.isOnlyActivityStarted() holds, and on
 * success starts PullUpActivity with the returned code. isPermissionResume links the two paths:
 * the resume that follows a forwarded permission result skips that request once.
 */
package com.lornedex.wendu.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lornedex.wendu.MyApplication;

import app.ads2.AdSdkManager;

import app.common.AdRequester;

/**
 * Base for the app's screens. It locks portrait, forwards permission results to permissionResultListener, and on
 * resume may request an ad config and open PullUpActivity.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set when a permission result is handed to the listener, and cleared by the next onResume,
     * which then skips the config request.
     */
    private boolean isPermissionResume = false;
    public static final String TAG = "BaseActivity";
    /**
     * Stays null unless setPermissionResultListener is called; until then results go only to the
     * superclass.
     */
    public PermissionResultListener permissionResultListener;
    private TTAdNative mTTAdNative;

    private void loadNewCha(String codeId) {
        //创建全屏视频广告位参数，用于加载全屏视频广告
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(TTAdConstant.VERTICAL)//竖屏
                .build();
        //加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("ADError", message);
            }

            //视频素材缓存完成的回调
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            //视频广告加载完成的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                //开始播放
                ttFullScreenVideoAd.showFullScreenVideoAd(BaseActivity.this);
            }
        });
    }

    /**
     * 锁定竖屏并创建广告加载对象
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before each subclass calls setContentView, since the subclasses shown call
        // super.onCreate first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //创建TTAdNative对象
        mTTAdNative = AdSdkManager.getAdManager().createAdNative(this);
    }

    /**
     * 申请权限的回调，转发给 permissionResultListener
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionResultListener !=null){
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The flag is set only when a listener exists, so without one the following resume
            // still requests the config.
            isPermissionResume = true;
        }

    }

    public interface PermissionResultListener{
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
    public void setPermissionResultListener(PermissionResultListener permissionResultListener) {
        this.permissionResultListener = permissionResultListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPermissionResume){
            isPermissionResume = false;
        }else {
            // Any exception thrown while checking or starting the request is printed and
            // swallowed, so the resume goes on.
            try {
                    if (MyApplication.isOnlyActivityStarted()) {
                        //请求插屏配置，成功后跳转 PullUpActivity
                        new AdRequester().requestAdConfig("YOUR_AD_CONFIG_ID", new AdRequester.Callback() {
                            @Override
                            public void onResult(Boolean success, String response) {
                                AdRequester.Callback.super.onResult(success, response);
                                // An empty or null response is replaced by the fixed code string,
                                // so PullUpActivity always gets a non-empty "code" extra.
                                if (TextUtils.isEmpty(response)) {
                                    response = "YOUR_FULLSCREEN_AD_CODE_ID";
                                }
                                // The intent is started only when success is true; a failed
                                // request opens nothing.
                                if (success) {
                                    // The intent's context is the application instance, but it is
                                    // started through this activity's startActivity.
                                    Intent intent = new Intent(MyApplication.getInstance(), PullUpActivity.class);
                                    intent.putExtra("code", response);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
