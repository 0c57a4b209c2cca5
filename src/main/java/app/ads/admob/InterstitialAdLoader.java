/*
 * Loads and shows full-screen interstitial ads, keeping the newest ad object in one field.
 * loadInterstitial shows that ad at once when it is loaded and preload is false; otherwise it
 * starts a new request through loadInterstitialAd. A non-preload request shows its own ad as soon
 * as it loads, while a preload request only caches it. Closing an ad starts a preload of the next
 * one with the same id and listener, so the field usually holds a ready ad after the first show.
 */
package app.ads.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.admob.listener.AdListener2;
import app.firebase.FirebaseLogger;
import app.log.LogUtil;

public class InterstitialAdLoader {
    private static final String TAG = "AdmobManager";

    private static volatile InterstitialAdLoader instance;
    /**
     * Always the most recent request, pending or loaded; each call to loadInterstitialAd,
     * including the one started on close, replaces it.
     */
    private InterstitialAd interstitialAd;

    private InterstitialAdLoader() {
    }

    public static InterstitialAdLoader getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdLoader.class) {
                if (instance == null) {
                    instance = new InterstitialAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * @param activity 必须是Activity上下文
     *                 加载插屏广告
     * @param preload  是否是缓存
     */
    private void loadInterstitialAd(Activity activity, String interstitialId, AdListener2 adListener, boolean preload) {
        LogUtil.infoMessage(TAG, "load cp ad inner:" + preload);
        final InterstitialAd ad = new InterstitialAd(activity);
        // Stored before loading so that loadInterstitial can find it; isLoaded stays false until
        // the request completes.
        interstitialAd = ad;
        ad.setAdUnitId(interstitialId);
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                // Only logged; the listener's onAdClicked is driven by onAdLeftApplication
                // instead.
                super.onAdClicked();
                Log.e(TAG, "admob onAdClicked");
                FirebaseLogger.logEvent(activity, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                // The follow-up preload reuses the same listener, so if it fails to load, that
                // listener's onAdFailed fires even though no new ad was asked for.
                super.onAdClosed();
                Log.e(TAG, "admob onAdClosed");
                FirebaseLogger.logEvent(activity, "onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                // 关闭后缓存下一个插屏
                loadInterstitialAd(activity, interstitialId, adListener, true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(TAG, "admob onAdFailedToLoad:" + i);
                FirebaseLogger.logEvent(activity, "onAdFailedToLoad");
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e(TAG, "admob onAdImpression");
                FirebaseLogger.logEvent(activity, "onAdImpression");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e(TAG, "admob onAdLeftApplication");
                FirebaseLogger.logEvent(activity, "onAdLeftApplication");
                if (adListener != null) {
                    // Leaving the application is what reaches the listener as a click.
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "admob onAdLoaded");
                FirebaseLogger.logEvent(activity, "onAdLoaded");
                // This check reads the captured preload flag, and shows the ad this load made, not
                // the field. A preloaded ad is never shown from here.
                if (!preload) {
                    ad.show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(TAG, "admob onAdOpened");
                FirebaseLogger.logEvent(activity, "onAdOpened");
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            // Exceptions thrown directly by loadAd are printed and swallowed; no listener call is
            // made, and the field still holds this unloaded ad.
            ad.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadInterstitial(Activity activity, String interstitialId, AdListener2 adListener, boolean preload) {
        // A null field means nothing has been requested yet, so any call falls through to a new
        // request. For example, a first call with preload false loads an ad and shows it when it
        // arrives.
        if (interstitialAd == null) {
            LogUtil.infoMessage(TAG, "mInterstitialAd is null,load ad");
        } else {
            // With preload true an existing ad is never shown, and a new request always replaces
            // the field, even when the held ad is already loaded.
            if (!preload) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    LogUtil.infoMessage(TAG, "interstitialAd is loaded,show ad");
                    try {
                        // Exceptions from show are printed and swallowed, and the method still
                        // returns without starting a new request.
                        interstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else
                    LogUtil.infoMessage(TAG, "interstitialAd is not loaded,load ad");
            }
        }
        // When preload is false and the ad is not yet loaded, this starts a new request that
        // replaces the pending one in the field. Each request shows its own ad on load.
        loadInterstitialAd(activity, interstitialId, adListener, preload);
    }
}
