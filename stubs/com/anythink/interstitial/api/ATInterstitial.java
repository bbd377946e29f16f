// Stand-in for the AnyThink ad SDK (not served): an interstitial video that plays to its end.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.FullScreenAdStandIn;

/**
 * Ignores context; fires show through close at once, where AnyThink waits for the viewer.
 */
public class ATInterstitial extends FullScreenAdStandIn<ATInterstitialListener> {
    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void loaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void failed(AdError adError) {
        listener.onInterstitialAdLoadFail(adError);
    }

    @Override
    protected void play(ATAdInfo info) {
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }
}
