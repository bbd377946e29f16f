// Stand-in for the AnyThink ad SDK (not served): what its interstitial and rewarded-video stand-ins
// share. An empty placement gets no ad; any other fills. Every callback comes later on the main
// looper, to the listener set by then.
package com.anythink.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class FullScreenAdStandIn<L> {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final String placementId;
    protected L listener;
    private boolean ready;

    protected FullScreenAdStandIn(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                failed(new AdError());
            } else {
                ready = true;
                loaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Plays a ready ad; it is no longer ready once shown. */
    public void show(Activity activity) {
        if (ready) {
            ready = false;
            ATAdInfo info = new ATAdInfo(placementId);
            handler.post(() -> play(info));
        }
    }

    /** Drops a loaded ad and whatever is pending; the listener stays. */
    public void onDestory() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    protected abstract void loaded();

    protected abstract void failed(AdError adError);

    protected abstract void play(ATAdInfo info);
}
