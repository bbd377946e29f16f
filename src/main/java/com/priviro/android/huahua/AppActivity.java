/*
 * Sets up the game screen and its ads, then relays analytics events to UMeng. After the engine's
 * own setup it hands this activity to ToSdkInterface. It then starts the banner, interstitial and
 * rewarded-video ads on one placement set, chosen by a flag in the "player" preferences. UMonEvent
 * and UMonEventWithParam pass an event id, and optionally a label, straight to MobclickAgent.
 */
package com.priviro.android.huahua;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.priviro.android.huahua.activity.BannerActivity;
import com.priviro.android.huahua.activity.InterstitialVideoActivity;
import com.priviro.android.huahua.activity.RewardVideoActivity;
import com.priviro.android.huahua.activity.ToSdkInterface;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. Sets up the ads: the new placements on the app's first run, the old ones
 * after that.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the engine's onCreate builds mFrameLayout, which the banner is given
        // below.
        super.onCreate(savedInstanceState);
        ToSdkInterface.getInstance().init(this);

        SharedPreferences prefs = getSharedPreferences("player", MODE_PRIVATE);
        // The flag defaults to true, so a fresh install or cleared app data takes the new
        // placements exactly once. apply() changes the in-memory value at once and writes to disk
        // in the background.
        if (prefs.getBoolean("isNewPlayer", true)) {
            prefs.edit().putBoolean("isNewPlayer", false).apply();
            BannerActivity.getInstance().initNewAd(this, mFrameLayout);
            InterstitialVideoActivity.getInstance().initNewAd(this);
            RewardVideoActivity.getInstance().initNewAd(this);
        } else {
            BannerActivity.getInstance().initOldAd(this, mFrameLayout);
            InterstitialVideoActivity.getInstance().initOldAd(this);
            RewardVideoActivity.getInstance().initOldAd(this);
        }
    }

    public void UMonEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public void UMonEventWithParam(String eventId, String value) {
        MobclickAgent.onEvent(this, eventId, value);
    }
}
