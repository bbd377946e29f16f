/*
 * Embeds a banner ad in the given activity's layout and lets other code load, show or hide it
 * through static methods on a singleton. An init method must run first: it stores the activity,
 * inflates the ad layout into the supplied FrameLayout, creates the banner view with the new or
 * old placement ID and adds it, 80 dp tall, to the hidden express container. load() then requests
 * an ad, while loadAd() and closeBanner() only switch the container's visibility on the UI thread.
 * All state lives in static fields, so a later init call replaces the view, placement and activity
 * used by every static method.
 */
package com.priviro.android.huahua.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.priviro.android.huahua.AppActivity;
import com.priviro.android.huahua.MyApplication;
import com.priviro.android.huahua.NebulaPlay;
import com.priviro.android.huahua.R;

public class BannerActivity {
    /**
     * Every static method dereferences this, so they throw NullPointerException until an init
     * method has stored an activity.
     */
    public static AppActivity activity;
    private static ATBannerView mBannerView;
    private static RelativeLayout mExpressContainer;
    private static BannerActivity mInstance;
    /**
     * initNewAd and initOldAd differ only in the placement ID they store here; the last one called
     * wins.
     */
    private static String placementId = "";
    private static String adScene = "主UI";

    public static BannerActivity getInstance() {
        if (mInstance == null) {
            mInstance = new BannerActivity();
        }
        return mInstance;
    }

    public void initNewAd(AppActivity activity, FrameLayout fl) {
        this.activity = activity;
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so the layout params passed to addView below decide its size
        // and it fills the FrameLayout.
        View viewTree = LayoutInflater.from(activity).inflate(R.layout.activity_native_express, null);
        //将加载的视图添加进framelayout中
        fl.addView(viewTree, flp);

        mBannerView = new ATBannerView(BannerActivity.activity);
        placementId = MyApplication.mPlacementId_banner_new;
        mBannerView.setUnitId(placementId);

        mExpressContainer = activity.findViewById(R.id.express_container);
        mExpressContainer.addView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(80)));
        // Starts hidden; only loadAd() makes it visible again.
        mExpressContainer.setVisibility(View.GONE);
    }

    public void initOldAd(AppActivity activity, FrameLayout fl) {
        this.activity = activity;
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View viewTree = LayoutInflater.from(activity).inflate(R.layout.activity_native_express, null);
        //将加载的视图添加进framelayout中
        fl.addView(viewTree, flp);

        mBannerView = new ATBannerView(BannerActivity.activity);
        placementId = MyApplication.mPlacementId_banner_old;
        mBannerView.setUnitId(placementId);

        mExpressContainer = activity.findViewById(R.id.express_container);
        mExpressContainer.addView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(80)));
        mExpressContainer.setVisibility(View.GONE);
    }

    public static void load() {
        // Each call installs a fresh listener in place of the previous one; only onBannerShow
        // acts, posting log code 1 with the ad info.
        mBannerView.loadAd();
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {

            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {}

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                NebulaPlay.getInstance().UserVideoLogPost(1, atAdInfo);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 80 dp gives
     * 220.5, which becomes 220.
     */
    public int dip2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void beforeLoadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /**
     * Despite its name this only shows the container; the ad request itself happens in load().
     */
    public static void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the container without destroying the banner view, so loadAd() can show it again.
     */
    public static void closeBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.GONE);
            }
        });
    }
}
