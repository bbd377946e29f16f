/*
 * Holds one lazily created shared instance plus a static activity reference that init fills in.
 */
package com.priviro.android.huahua.activity;

import com.anythink.core.api.ATAdInfo;
import com.priviro.android.huahua.AppActivity;

public class ToSdkInterface {
    private static ToSdkInterface mInstance = null;
    /**
     * Stays null until init runs; being static, it is shared by all callers.
     */
    public static AppActivity activity;

    public static ToSdkInterface getInstance() {
        if (mInstance == null) {
            mInstance = new ToSdkInterface();
        }
        return mInstance;
    }

    public void init(AppActivity appActivity) {
        activity = appActivity;
    }

    void adDot(String eventName, String category, String value, ATAdInfo atAdInfo, String sceneName) {

    }
}
