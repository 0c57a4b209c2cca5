/*
 * Loads rewarded video ads and shows them, keeping the newest RewardedAd in a static field that
 * every call shares. loadReward either shows a ready ad, starts fetchRewardAd, which shows its ad
 * on load, or starts preloadReward, which only caches. showReward forwards open, reward, close and
 * show failure to RewardListener, and on close starts a preload of the next ad with the same id.
 * Both loaders replace the static field before loading, so later loadReward calls see only the
 * latest request.
 */
package app.ads.admob;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.admob.listener.RewardListener;
import app.firebase.FirebaseLogger;
import app.log.LogUtil;

public class RewardAdLoader {

    private static final String TAG = "AdmobManager";

    private static volatile RewardAdLoader instance;
    /**
     * Static, and starts null; it holds the latest requested ad whether loaded or not, and keeps
     * the shown ad after a show until its close starts the next preload.
     */
    private static RewardedAd rewardedAd;

    private RewardAdLoader() {
    }

    public static RewardAdLoader getInstance() {
        if (instance == null) {
            synchronized (RewardAdLoader.class) {
                if (instance == null) {
                    instance = new RewardAdLoader();
                }
            }
        }
        return instance;

    }

    /**
     * When isShowAd is true, the ad is shown as soon as it loads. A load failure is logged and
     * rewardListener is told that the reward failed.
     */
    private void fetchRewardAd(final Activity activity, final String adId, final RewardListener rewardListener, final boolean isShowAd) {
        // This replaces the shared ad. Any earlier load still in flight no longer affects what
        // loadReward later finds, and each load shows the ad it loaded.
        final RewardedAd ad = new RewardedAd(activity, adId);
        RewardAdLoader.rewardedAd = ad;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                // The load error message goes to Logcat only; the listener gets onRewardFailed
                // with no detail.
                Log.e(TAG, "onRewardedAdFailedToLoad:" + loadAdError.getMessage());
                FirebaseLogger.logEvent(activity, "onRewardedAdFailedToLoad");
                if (rewardListener != null) {
                    rewardListener.onRewardFailed();
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                Log.e(TAG, "onRewardedAdLoaded");
                FirebaseLogger.logEvent(activity, "onRewardedAdLoaded");
                Log.e(TAG, "onRewardedAdLoaded,isShowAd:" + isShowAd);
                // Both calls in this class pass true, so in practice every fetched ad is shown
                // once it loads.
                if (isShowAd) {
                    showReward(activity, adId, rewardListener, ad);
                }

            }
        };
        ad.loadAd(adRequest, adLoadCallback);

    }

    private void preloadReward(final Activity activity, final String adId) {
        // No listener is involved, so a failed preload only reaches Logcat and Firebase. The
        // caller notices it only when a later non-preload loadReward finds isLoaded false and
        // fetches again.
        rewardedAd = new RewardedAd(activity, adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "onRewardedAdFailedToLoad:" + loadAdError.getMessage());
                FirebaseLogger.logEvent(activity, "onRewardedAdFailedToLoad");
            }

            @Override
            public void onRewardedAdLoaded() {
                Log.e(TAG, "onRewardedAdLoaded");
                FirebaseLogger.logEvent(activity, "onRewardedAdLoaded");
            }
        };
        // Loads the ad just stored; its callbacks only log and never show it.
        rewardedAd.loadAd(adRequest, adLoadCallback);
    }


    /**
     * This shows the given ad, so callers must make sure that ad is loaded first.
     */
    private void showReward(final Activity activity, final String adId, final RewardListener rewardListener, final RewardedAd ad) {
        // Each show gets its own callback bound to the listener passed in, so events reach the
        // caller who asked for this show.
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdClosed() {
                // The preload is started before the listener's onAdClosed runs, so when the
                // listener runs the field already holds a new, not yet loaded ad. A non-preload
                // loadReward made from inside onAdClosed therefore finds isLoaded false and
                // fetches another ad.
                Log.e(TAG, "onRewardedAdClosed");
                FirebaseLogger.logEvent(activity, "onRewardedAdClosed");
                // 关闭后缓存下一个视频
                preloadReward(activity, adId);
                if (rewardListener != null) {
                    rewardListener.onAdClosed();
                }
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                Log.e(TAG, "onRewardedAdFailedToShow:" + adError.getMessage());
                if (rewardListener != null) {
                    // No preload is started on a show failure, so the field still holds the ad
                    // that failed to show.
                    rewardListener.onRewardFailed();
                }
                FirebaseLogger.logEvent(activity, "onRewardedAdFailedToShow");
            }

            @Override
            public void onRewardedAdOpened() {
                Log.e(TAG, "onRewardedAdOpened");
                FirebaseLogger.logEvent(activity, "onRewardedAdOpened");
                if (rewardListener != null) {
                    rewardListener.onAdShown();
                }
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Reward type and amount are only logged; onRewarded carries no values to the
                // listener.
                Log.e(TAG, "onUserEarnedReward:" + rewardItem.getType() + ":" + rewardItem.getAmount());
                if (rewardListener != null) {
                    rewardListener.onRewarded();
                }
                FirebaseLogger.logEvent(activity, "onUserEarnedReward");
            }
        };
        // The ad is passed in rather than read from the field, so a fetch shows the ad it loaded
        // even if the field was replaced meanwhile.
        ad.show(activity, adCallback);
    }


    /**
     * @param activity      必须是Activity上下文
     * @param preload 调用该接口时是否是提前调用。
     * @param adId    广告位id
     *                <p>
     *                <p>
     *                加载视频广告
     */
    public void loadReward(final Activity activity, final String adId, final RewardListener rewardListener, boolean preload) {
        LogUtil.infoMessage(TAG, "load reward ad,preload:" + preload);
        // Five outcomes: null field with preload starts a cached load; null without preload
        // fetches and shows; non-null with preload starts a new cached load that replaces even a
        // loaded ad; loaded without preload shows at once; not yet loaded without preload fetches
        // and shows a new ad.
        if (rewardedAd == null) {
            if (preload) {
                LogUtil.infoMessage(TAG, "preload mode,mRewardedAd is null,load reward");
                preloadReward(activity, adId);
            } else {
                LogUtil.infoMessage(TAG, "mRewardedAd is null,load and show reward");
                fetchRewardAd(activity, adId, rewardListener, true);
            }
        } else {
            if (preload) {
                LogUtil.infoMessage(TAG, "preload mode,mRewardedAd is not null,load reward");
                preloadReward(activity, adId);
            } else {
                // A pending earlier request is not waited for; a new request replaces it, and the
                // new ad is shown when it loads.
                if (rewardedAd.isLoaded()) {
                    LogUtil.infoMessage(TAG, "mRewardedAd is loaded,show reward ad");
                    showReward(activity, adId, rewardListener, rewardedAd);
                } else {
                    LogUtil.infoMessage(TAG, "mRewardedAd is not loaded,load and show reward");
                    fetchRewardAd(activity, adId, rewardListener, true);
                }
            }
        }
    }

}
