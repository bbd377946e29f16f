/*
 * Manages one interstitial ad and reports its outcome to the Cocos2d-x JavaScript side. An init
 * method stores the activity, picks the new or old placement ID and calls load(), which builds a
 * fresh ATInterstitial with a listener and either shows it at once if ready or requests it. The
 * listener sends callOCFail() to JavaScript on load failure, video error or close, and
 * interstitialAd('success') when the video ends, posting numeric log codes and analytics events
 * along the way. State is held in static fields, so the last init decides the activity and
 * placement for all calls.
 */
package com.priviro.android.huahua.activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.priviro.android.huahua.AppActivity;
import com.priviro.android.huahua.MyApplication;
import com.priviro.android.huahua.NebulaPlay;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InterstitialVideoActivity {
    private static InterstitialVideoActivity mInstance;
    public static AppActivity activity;
    private static String placementId = "";
    private static boolean isAdDot;
    private static ATInterstitial mInterstitialAd;
    private static String adScene = "插屏";
    private static ATAdInfo adInfoStatic;

    public static InterstitialVideoActivity getInstance() {
        if (mInstance == null) {
            mInstance = new InterstitialVideoActivity();
        }
        return mInstance;
    }

    public void initNewAd(AppActivity activity) {
        this.activity = activity;
        isAdDot = false;
        placementId = MyApplication.mPlacementId_interstitial_new;
        load();
    }

    public void initOldAd(AppActivity activity) {
        this.activity = activity;
        isAdDot = false;
        placementId = MyApplication.mPlacementId_interstitial_old;
        load();
    }

    public static void load() {
        // Each call creates a new ad object, replacing the previous one together with its
        // listener.
        mInterstitialAd = new ATInterstitial(activity, placementId);

        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                callFail();
                // Load failure posts log code 10 with no ad info, since none exists yet.
                NebulaPlay.getInstance().UserVideoLogPost(10, null);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (!isAdDot) {
                    isAdDot = true;
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                // Requests the next ad right away so one can be ready for a later show; the close
                // is still passed to JavaScript through callFail().
                mInterstitialAd.load();
                adScene = "";
                callFail();
                activity.UMonEventWithParam("InterstitialVideo", "interrupt");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                NebulaPlay.getInstance().UserVideoLogPost(9, atAdInfo);
                activity.UMonEventWithParam("InterstitialVideo", "loadSuccess");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                NebulaPlay.getInstance().UserVideoLogPost(8, atAdInfo);
                activity.UMonEventWithParam("InterstitialVideo", "receivesuccess");
                // Script evaluation is posted to the GL thread, where the Cocos2d-x engine runs,
                // rather than run on the callback's thread.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("interstitialAd("
                                + "'"
                                + "success"
                                + "'"
                                + ")");
                    }
                });
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                callFail();
            }
        });



        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
        }
    }


    /**
     * Resets the click flag and scene, then shows a ready ad or destroys and reloads the current
     * one; the analytics event is sent in both cases.
     */
    private static void showInterstitialVideoAd() {
        isAdDot = false;
        adScene = "插屏";
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.onDestory();
            mInterstitialAd.load();
        }

        // 埋点
        activity.UMonEventWithParam("InterstitialVideo", "load");
    }

    /**
     * Single failure signal shared by load failure, video error and close, evaluated on the GL
     * thread.
     */
    private static void callFail() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("callOCFail()");
            }
        });
    }
}
