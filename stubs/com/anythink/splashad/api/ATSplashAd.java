// Stand-in for the AnyThink ad SDK (not served): a splash ad that loads at once, shows, counts down
// three seconds and is dismissed. An empty placement gets no ad. Callbacks come on the main looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(Activity activity, ViewGroup container, String placementId, ATSplashAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError());
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId);
            listener.onAdLoaded();
            listener.onAdShow(info);
            for (long elapsed = 0; elapsed < COUNTDOWN_MS; elapsed += 1000) {
                long left = COUNTDOWN_MS - elapsed;
                handler.postDelayed(() -> listener.onAdTick(left), elapsed);
            }
            handler.postDelayed(() -> listener.onAdDismiss(info), COUNTDOWN_MS);
        });
    }

    /** Stops whatever is still pending. */
    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
