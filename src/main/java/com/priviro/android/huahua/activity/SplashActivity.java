/*
 * Launch activity that shows a splash ad and then opens AppActivity. onCreate builds the ad into
 * the splash container with this activity as its listener; either a no-ad error or the ad's
 * dismissal leads to jumpToMainActivity, which guards against running twice. Showing the ad posts
 * log code 6 with the app's local version, and onDestroy releases the ad object.
 */
package com.priviro.android.huahua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.priviro.android.huahua.AppActivity;
import com.priviro.android.huahua.MyApplication;
import com.priviro.android.huahua.NebulaPlay;
import com.priviro.android.huahua.R;

public class SplashActivity extends Activity implements ATSplashAdListener {

    private ATSplashAd splashAd;
    /**
     * Needed because both onNoAdError and onAdDismiss call jumpToMainActivity, and without it
     * AppActivity could be started twice.
     */
    boolean hasHandleJump = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FrameLayout container = findViewById(R.id.splash_container);

        splashAd = new ATSplashAd(this, container, MyApplication.mPlacementId_splash, this);
    }

    @Override
    public void onAdLoaded() {
        Log.e("onAdLoaded", "");
    }

    @Override
    public void onNoAdError(AdError adError) {
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        String appLocalVersion = NebulaPlay.getInstance().getAPPLocalVersion(this);
        // Log code 6 is posted together with the app's local version string read just above.
        NebulaPlay.getInstance().UserVideoLogPost2(6, atAdInfo, appLocalVersion);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.e("onAdLoaded", "");
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo) {
        jumpToMainActivity();
    }

    @Override
    public void onAdTick(long l) {
        Log.e("onAdLoaded", "");
    }

    /**
     * finish() removes the splash from the back stack so pressing Back does not return to it.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            Intent intent = new Intent(this, AppActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field may still be null if onCreate did not reach its assignment.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }
}
