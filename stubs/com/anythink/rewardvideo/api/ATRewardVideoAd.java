// Stand-in for the AnyThink ad SDK (not served): a rewarded video that plays to its end and rewards.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.FullScreenAdStandIn;

public class ATRewardVideoAd extends FullScreenAdStandIn<ATRewardVideoListener> {
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void loaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void failed(AdError adError) {
        listener.onRewardedVideoAdFailed(adError);
    }

    @Override
    protected void play(ATAdInfo info) {
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
