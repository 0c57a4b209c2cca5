/*
 * Static front end to the ad library singleton: the two init methods pass it the enabled flag and
 * ad unit ids and start the remote config load, then the show methods request banner, interstitial
 * or rewarded ads and log one analytics event per callback. Interstitials can be gated by
 * shouldAllowAd, which counts requests in preferences and lets an ad through every Nth time, where
 * N comes from the remote value or the local adFrequency. postShowInterstitial moves that gate
 * onto the UI thread before showing. The init call is expected first, because it sets the ad unit
 * ids that the loads use.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import app.ads.admob.listener.AdListener2;
import app.ads.admob.listener.RewardListener;
import app.recom.callback.RecomListener;
import app.recom.config.RecomConstants;
import app.recom.social.RecomEvents;
import app.recom.social.RecomFacade;
import app.log.LogUtil;
import app.prefs.PrefsUtil;

public class AdmobManager {
    private static final String TAG = "AdmobManager";
    /**
     * Banner and interstitial callbacks log the same AD_* names, so those two formats are not told
     * apart in the events; only interstitials log AD_CALL.
     */
    private static final String AD_CALL = "admob_ad_call";
    private static final String AD_SHOW = "admob_ad_show";
    private static final String AD_CLICK = "admob_ad_click";
    private static final String AD_FAIL = "admob_ad_fail";
    private static final String AD_CLOSE = "admob_ad_close";

    private static final String REWARD_CALL = "admob_reward_call";
    private static final String REWARD_SHOW = "admob_reward_show";
    private static final String REWARD_CLICK = "admob_reward_click";
    private static final String REWARD_REWARD = "admob_reward_reward";
    private static final String REWARD_FAIL = "admob_reward_fail";
    private static final String REWARD_CLOSE = "admob_reward_close";
    /**
     * Preference key for the running count of interstitial requests that shouldAllowAd has
     * counted.
     */
    private static final String KEY_AD_TIME = "KEY_AD_TIME";

    /**
     * Set by both init methods and returned by isEnabled; the show methods in this class do not
     * read it.
     */
    private static boolean enabled = false;
    /**
     * Local frequency, passed as the default to the remote lookup in shouldAllowAd; 2 means every
     * second counted request.
     */
    private static int adFrequency = 2;

    public static void initAds(Activity activity, boolean isEnabled,
                               String banner, String full, String reward) {
        enabled = isEnabled;
        app.ads.admob.AdmobManager instance = app.ads.admob.AdmobManager.getInstance();
        instance.init(activity, enabled);
        instance.setAdUnitIds(banner, full, reward);
        RecomFacade.loadRemoteConfig(activity);
    }

    public static void initAdsWithFrequency(Activity activity, boolean isEnabled,
                               String banner, String full, String reward,int frequency) {
        enabled = isEnabled;

        //只接受大于等于1的频率
        if(frequency >= 1){
            adFrequency = frequency;
        }

        app.ads.admob.AdmobManager instance = app.ads.admob.AdmobManager.getInstance();
        instance.init(activity, enabled);
        instance.setAdUnitIds(banner, full, reward);
        RecomFacade.loadRemoteConfig(activity);
    }

    /**
     * The stored count plus one is tested against the frequency, so with frequency 3 and a stored
     * 5, curTimes is 6 and 6 % 3 == 0 allows the ad, while a stored 6 gives 7 and blocks it.
     */
    public static boolean shouldAllowAd(Context context, boolean backMode) {
        LogUtil.infoMessage(TAG,"preload mode:" + backMode);
        int lastTimes = PrefsUtil.getInt(context,KEY_AD_TIME, 0);
        int curTimes = lastTimes + 1;
        LogUtil.infoMessage(TAG,"last ad time:",lastTimes," cur ad time:",curTimes);
        //0不弹 1必弹 大于1按次数取模
        String adFrequencyVal = RecomFacade.getRemoteValue(RecomConstants.freqKey, String.valueOf(adFrequency));
        boolean isAllowAd;
        try {
            int adFrequencyInt = Integer.parseInt(adFrequencyVal);
            LogUtil.infoMessage(TAG,"adFrequency:",adFrequencyInt);
            if(adFrequencyInt == 0){
                isAllowAd = false;
            }else if(adFrequencyInt == 1){
                isAllowAd = true;
            }else if(curTimes % adFrequencyInt == 0 ){
                LogUtil.infoMessage(TAG,"adFrequency is hit,allow ad");
                isAllowAd = true;
            }else{
                LogUtil.infoMessage(TAG,"adFrequency is not hit,not allow ad");
                isAllowAd = false;
            }
        }catch (Exception e){
            isAllowAd = true;
            LogUtil.infoMessage(TAG,"adFrequency:",e.getMessage());
        }
        // In preload mode the count is not saved, so the next call tests the same curTimes again.
        if(!backMode){
            PrefsUtil.putInt(context,KEY_AD_TIME, curTimes);
        }else{
            LogUtil.infoMessage(TAG,"preload mode,skip save ad times");
        }
        LogUtil.infoMessage(TAG,"isAllowAd:",isAllowAd);
        return isAllowAd;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike showInterstitial, no AD_CALL event is logged before the banner loads.
     */
    public static void showBanner(final Activity activity, LinearLayout adContainer) {
        app.ads.admob.AdmobManager.getInstance().loadBanner(activity, adContainer, new AdListener2() {
            @Override
            public void onAdClosed() {
                RecomEvents.logEvent(activity, AD_CLOSE);
            }

            @Override
            public void onAdFailed() {
                RecomEvents.logEvent(activity, AD_FAIL);
            }

            @Override
            public void onAdClicked() {
                RecomEvents.logEvent(activity, AD_CLICK);
            }

            @Override
            public void onAdShown() {
                RecomEvents.logEvent(activity, AD_SHOW);
            }
        });
    }

    public static void showInterstitial(final Activity activity, final boolean backMode) {
        RecomEvents.logEvent(activity, AD_CALL);
        app.ads.admob.AdmobManager.getInstance().loadInterstitial(activity, new AdListener2() {
            @Override
            public void onAdClosed() {
                RecomEvents.logEvent(activity, AD_CLOSE);
            }

            @Override
            public void onAdFailed() {
                RecomEvents.logEvent(activity, AD_FAIL);
            }

            @Override
            public void onAdClicked() {
                RecomEvents.logEvent(activity, AD_CLICK);
            }

            @Override
            public void onAdShown() {
                RecomEvents.logEvent(activity, AD_SHOW);
            }
        },backMode);
    }

    /**
     * A null activity is ignored; otherwise the check and the show run on the activity's UI
     * thread.
     */
    public static void postShowInterstitial(final Activity activity,final boolean backMode){
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitialIfAllowed(activity,backMode);
                }
            });
        }
    }
    private static void showInterstitialIfAllowed(final Activity activity,final boolean backMode){
        // backMode short-circuits the check, so preloads never touch the counter and are never
        // blocked by the frequency.
        if(backMode || shouldAllowAd(activity,backMode)){
            showInterstitial(activity,backMode);
        }
    }

    /**
     * The listener may be null; it hears only onSuccess or onFailure, while the other callbacks
     * only log events.
     */
    public static void showRewardedAd(final Activity activity, final RecomListener listener,boolean backMode) {
        RecomEvents.logEvent(activity, REWARD_CALL);
        app.ads.admob.AdmobManager.getInstance().loadReward(activity, new RewardListener() {
            @Override
            public void onRewarded() {
                if (listener != null) {
                    listener.onSuccess();
                }
                RecomEvents.logEvent(activity, REWARD_REWARD);
            }

            @Override
            public void onRewardFailed() {
                if (listener != null) {
                    listener.onFailure();
                }

                RecomEvents.logEvent(activity, REWARD_FAIL);
            }

            @Override
            public void onAdClosed() {
                RecomEvents.logEvent(activity, REWARD_CLOSE);
            }

            // A load failure logs REWARD_FAIL like onRewardFailed, but does not call the
            // listener's onFailure.
            @Override
            public void onAdFailed() {
                RecomEvents.logEvent(activity, REWARD_FAIL);
            }

            @Override
            public void onAdClicked() {
                RecomEvents.logEvent(activity, REWARD_CLICK);
            }

            @Override
            public void onAdShown() {
                RecomEvents.logEvent(activity, REWARD_SHOW);
            }
        },backMode);

    }
}
