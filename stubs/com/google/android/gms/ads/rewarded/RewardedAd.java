// Stand-in for Google Mobile Ads' RewardedAd, which is not rebuilt here: every request fills,
// reported on the main thread after loadAd returns; a shown ad reports opened, the earned reward,
// then closed, and one shown before it has loaded reports that it failed to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * The request is ignored.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        mainHandler.post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            mainHandler.post(() -> callback.onRewardedAdFailedToShow(new AdError("not loaded")));
            return;
        }
        loaded = false;
        mainHandler.post(callback::onRewardedAdOpened);
        // This reward is fixed, not the ad unit's own.
        mainHandler.post(() -> callback.onUserEarnedReward(new RewardItem("reward", 1)));
        mainHandler.post(callback::onRewardedAdClosed);
    }
}
