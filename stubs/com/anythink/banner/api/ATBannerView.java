// Stand-in for the AnyThink ad SDK (not served): a banner view. An empty unit id gets no ad; any
// other fills. Callbacks come later on the main looper, to the listener set by then.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String unitId = "";
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onBannerFailed(new AdError());
                return;
            }
            // A plain placeholder in place of the ad's art.
            setBackgroundColor(Color.DKGRAY);
            ATAdInfo info = new ATAdInfo(unitId);
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        });
    }
}
