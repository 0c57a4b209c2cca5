/*
 * Builds a standard-size banner view for the given unit id, adds it to the caller's container and
 * starts loading it. Each SDK ad event is logged to Logcat and Firebase, and most are mapped onto
 * AdListener2: close to onAdClosed, failed load to onAdFailed, leaving the app to onAdClicked,
 * opened to onAdShown. A successful load is only logged. Nothing is cached, so each call creates
 * and adds a fresh AdView.
 */
package app.ads.admob;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.admob.listener.AdListener2;
import app.firebase.FirebaseLogger;
import app.log.LogUtil;

public class BannerAdLoader {
    /**
     * Shares the "AdmobManager" tag with the other loaders, so one Logcat filter shows every ad
     * log.
     */
    private static final String TAG = "AdmobManager";

    private static volatile BannerAdLoader instance;


    private BannerAdLoader() {
    }

    public static BannerAdLoader getInstance() {
        if (instance == null) {
            synchronized (BannerAdLoader.class) {
                if (instance == null) {
                    instance = new BannerAdLoader();
                }
            }
        }
        return instance;
    }


    /**
     * 加载BANNER广告
     *
     * @param activity 必须是Activity上下文
     * @param adContainer 在Activity的布局文件中new LinearLayout
     */

    public void loadBanner(Activity activity, String bannerId, LinearLayout adContainer, AdListener2 adListener) {
        LogUtil.infoMessage(TAG, "load banner ad");

        // A new view on every call; calling this twice with the same container adds two banners to
        // it.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i(TAG, "onAdClosed");
                FirebaseLogger.logEvent(activity, "onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i(TAG, "onAdFailedToLoad:" + i);
                FirebaseLogger.logEvent(activity, "onAdFailedToLoad");
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i(TAG, "onAdLeftApplication");
                FirebaseLogger.logEvent(activity, "onAdLeftApplication");
                // Leaving the application is reported to the listener as a click.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // No listener call here, so callers learn of a successful load only when the ad is
                // opened.
                Log.i(TAG, "onAdLoaded");
                FirebaseLogger.logEvent(activity, "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i(TAG, "onAdOpened");
                FirebaseLogger.logEvent(activity, "onAdOpened");
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The view is added to the container before the request starts, so it already sits in the
        // layout while the ad loads.
        adContainer.addView(adView);
        // Exceptions thrown directly by loadAd are printed and swallowed; the listener is not
        // told, and the empty view stays in the container.
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
