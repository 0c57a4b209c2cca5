/*
 * Static wrappers over AdmobManager. initAds passes the banner and interstitial ids from AdIds,
 * showBanner empties a non-null container before asking for a banner in it, and showAd forwards to
 * a rewarded-ad call.
 */
package com.torveren.crazyidiom.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.AdmobManager;
import app.recom.callback.RecomListener;

public class AdHelper implements AdIds {
    public static void initAds(Activity activity){
        AdmobManager.initAdsWithFrequency(activity, false, EMPTY, BANNER_ID, INTERSTITIAL_ID, 1);
    }

    public static void showBanner(Activity activity, LinearLayout adUnit) {
        if (adUnit != null) {
            adUnit.removeAllViews();
        }
        AdmobManager.showBanner(activity, adUnit);
    }

    public static void showAd(Activity activity, RecomListener listener, boolean canCloseAd) {
        AdmobManager.showRewardedAd(activity, listener, canCloseAd);
    }
}
