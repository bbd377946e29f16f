/*
 * Drives rewarded video ads and tells the Cocos2d-x JavaScript side whether a reward was earned.
 * An init method resets the flags, selects the new or old placement ID and calls
 * loadRewardVideoAd(), which creates the ad object, attaches a listener and shows or loads it.
 * showRewardVideoAd records the scene used in analytics and starts a show only when no request is
 * pending; the isAdRequest flag is set there and cleared by every listener callback. onReward
 * calls sendReward, which evaluates testMethod('', 'success') on the GL thread and reports a
 * purchase event, while load or play failures call sendFailReward with 'fail'. All state is static
 * and shared across calls.
 */
package com.priviro.android.huahua.activity;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.applog.GameReportHelper;
import com.priviro.android.huahua.AppActivity;
import com.priviro.android.huahua.MyApplication;
import com.priviro.android.huahua.NebulaPlay;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoActivity {

    private static RewardVideoActivity mInstance;
    public static AppActivity activity;
    private static String placementId = "";
    private static boolean isAdDot;
    private static ATRewardVideoAd mRewardVideoAd;
    private static ATAdInfo adInfoStatic;
    /**
     * True from the moment showRewardVideoAd starts a request until any listener callback fires;
     * while true, further show calls do nothing.
     */
    private static boolean isAdRequest;
    /**
     * Set per show so analytics and the purchase report name the scene; the close callback empties
     * it.
     */
    private static String adScene = "";

    public static RewardVideoActivity getInstance() {
        if (mInstance == null) {
            mInstance = new RewardVideoActivity();
        }
        return mInstance;
    }

    public void initNewAd(AppActivity activity) {
        this.activity = activity;
        isAdDot = false;
        isAdRequest = false;
        placementId = MyApplication.mPlacementId_rewardvideo_new;
        loadRewardVideoAd();
    }

    public void initOldAd(AppActivity activity) {
        this.activity = activity;
        isAdDot = false;
        isAdRequest = false;
        placementId = MyApplication.mPlacementId_rewardvideo_old;
        loadRewardVideoAd();
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideoAd() {
        mRewardVideoAd = new ATRewardVideoAd(activity, placementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Clearing the flag in every callback is what lets the next showRewardVideoAd go
                // through; if no callback arrives it stays set.
                isAdRequest = false;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                isAdRequest = false;
                // A failed load also tells JavaScript the reward failed, including the load
                // started by init before any show.
                sendFailReward();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                isAdRequest = false;
                activity.UMonEvent("infogetsuccess");

                activity.UMonEventWithParam(adScene, "infogetsuccess");
                NebulaPlay.getInstance().UserVideoLogPost(4, atAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                isAdRequest = false;
                Log.e("RewardedVideoAdPlayEnd", "");
                NebulaPlay.getInstance().UserVideoLogPost(1, atAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                isAdRequest = false;
                sendFailReward();
                NebulaPlay.getInstance().UserVideoLogPost(5, atAdInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                isAdRequest = false;
                // Preloads the next ad after a close so the following show can find one ready.
                mRewardVideoAd.load();
                adScene = "";
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                isAdRequest = false;
                if (!isAdDot) {
                    isAdDot = true;
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                isAdRequest = false;
                sendReward();
            }
        });

        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
        }
    }

    private static void showRewardVideoAd(String adScene) {
        // Qualified with the class name because the parameter shadows the static field.
        RewardVideoActivity.adScene = adScene;
        isAdDot = false;

        // 已有请求进行中时不再重复发起
        if (isAdRequest) {
            // 当前正在播放
        } else {
            isAdRequest = true;
            activity.UMonEvent("infoget");
            activity.UMonEventWithParam(adScene, "infoget");

            // When no ad is ready the old object is destroyed and a new load begins instead of a
            // show; the flag then stays set until a callback such as loaded or failed clears it.
            if (mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(activity);
            } else {
                mRewardVideoAd.onDestory();
                mRewardVideoAd.load();
            }
        }
    }

    private static void sendReward() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("testMethod("
                        + "'"
                        + ""
                        + "'"
                        + ","
                        + "'"
                        + "success"
                        + "'"
                        + ")");
            }
        });

        // Reports each reward as a purchase of count 1 with the current scene and placement ID, so
        // it reads adScene before the close callback empties it.
        GameReportHelper.onEventPurchase("video", "rewardVideo", adScene, 1, placementId, "¥", true, 1);
        // 埋点
        activity.UMonEventWithParam(adScene, "receivesuccess");
    }

    private static void sendFailReward() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("testMethod("
                        + "'"
                        + ""
                        + "'"
                        + ","
                        + "'"
                        + "fail"
                        + "'"
                        + ")");
            }
        });
    }

    /**
     * Maps each listed scene name to itself and any other string to the empty string; a null
     * argument makes the switch throw NullPointerException.
     */
    private static String sceneToTrack(String From) {
        String result = "";
        switch (From) {
            case "defence":
                result = "defence";
                break;
            case "compose":
                result = "compose";
                break;
            case "offline":
                result = "offline";
                break;
            case "mission":
                result = "mission";
                break;
            case "nextstage":
                result = "nextstage";
                break;
            case "signin":
                result = "signin";
                break;
            case "drop":
                result = "drop";
                break;
            case "lucky":
                result = "lucky";
                break;
            case "crazy":
                result = "crazy";
                break;
            case "lvup":
                result = "lvup";
                break;
            case "shop":
                result = "shop";
                break;
            case "nocoin":
                result = "nocoin";
                break;
            case "auto":
                result = "auto";
                break;
            case "slowly":
                result = "slowly";
                break;
            case "double":
                result = "double";
                break;
            case "jump":
                result = "jump";
                break;
            case "dropjump":
                result = "dropjump";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }
}
