// Stand-in for Google Mobile Ads' InterstitialAd, which is not rebuilt here: every request fills,
// reported on the main thread after loadAd returns; a shown ad reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No ad screen appears; opened and closed post back to back.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            mainHandler.post(listener::onAdOpened);
            mainHandler.post(listener::onAdClosed);
        }
    }
}
