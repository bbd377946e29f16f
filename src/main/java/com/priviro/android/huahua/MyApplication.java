/*
 * Holds process-wide settings as public static, non-final fields, so an assignment is seen by any
 * code that reads the field afterwards. NebulaPlay reads the log URL on every post. AppJobsTest
 * rewrites the URL and some placements before starting activities, then puts the placements back.
 */
package com.priviro.android.huahua;

import android.app.Application;

/**
 * The application. Holds the ad placements and the address of the game's log server.
 */
public class MyApplication extends Application {
    // Placeholders: the real placement ids are not known.
    public static String mPlacementId_splash = "placement_splash";
    /**
     * Each placement comes as a _new and an _old field. AppJobsTest's assertPlacements builds
     * these names by reflection, as "mPlacementId_" + kind + "_" + age, so a rename breaks that
     * lookup.
     */
    public static String mPlacementId_banner_new = "placement_banner_new";
    public static String mPlacementId_banner_old = "placement_banner_old";
    public static String mPlacementId_interstitial_new = "placement_interstitial_new";
    public static String mPlacementId_interstitial_old = "placement_interstitial_old";
    public static String mPlacementId_rewardvideo_new = "placement_rewardvideo_new";
    public static String mPlacementId_rewardvideo_old = "placement_rewardvideo_old";
    /**
     * Where NebulaPlay posts each ad event: this machine by default, where stubs/logserver listens.
     */
    public static String mLogServerUrl = "http://127.0.0.1:8686/log";
}
