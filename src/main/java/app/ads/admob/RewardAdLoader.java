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

/**
 * rewardedAd is static, so every caller shares the single cached rewarded ad.
 */
public class RewardAdLoader {

    private static final String TAG = "AdmobManager";

    private static volatile RewardAdLoader instance;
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
    private void fetchRewardAd(final Activity ac, final String adId, final RewardListener rewardListener, final boolean isShowAd) {
        // This replaces the shared ad. Any earlier load still in flight no longer affects what
        // loadReward later finds, and each load shows the ad it loaded.
        final RewardedAd ad = new RewardedAd(ac, adId);
        RewardAdLoader.rewardedAd = ad;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                String str = "onRewardedAdFailedToLoad:" + loadAdError.getMessage();
                Log.e(TAG, str);
                FirebaseLogger.logEvent(ac, "onRewardedAdFailedToLoad");
                if (rewardListener != null) {
                    rewardListener.onRewardFailed();
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                String str = "onRewardedAdLoaded";
                Log.e(TAG, str);
                FirebaseLogger.logEvent(ac, "onRewardedAdLoaded");
                Log.e(TAG, "onRewardedAdLoaded,isShowAd:" + isShowAd);
                if (isShowAd) {
                    showReward(ac, adId, rewardListener, ad);
                }

            }
        };
        ad.loadAd(adRequest, adLoadCallback);

    }

    /**
     * Caches an ad without showing it and without a listener. Its load failures are only logged.
     */
    private void preloadReward(final Activity ac, final String adId) {
        rewardedAd = new RewardedAd(ac, adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                String str = "onRewardedAdFailedToLoad:" + loadAdError.getMessage();
                Log.e(TAG, str);
                FirebaseLogger.logEvent(ac, "onRewardedAdFailedToLoad");
            }

            @Override
            public void onRewardedAdLoaded() {
                String str = "onRewardedAdLoaded";
                Log.e(TAG, str);
                FirebaseLogger.logEvent(ac, "onRewardedAdLoaded");
            }
        };
        rewardedAd.loadAd(adRequest, adLoadCallback);
    }


    /**
     * This shows the given ad, so callers must make sure that ad is loaded first.
     */
    private void showReward(final Activity ac, final String adId, final RewardListener myRewardListener, final RewardedAd ad) {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdClosed() {
                String str = "onRewardedAdClosed";
                Log.e(TAG, str);
                FirebaseLogger.logEvent(ac, "onRewardedAdClosed");
                // 关闭后缓存下一个视频
                preloadReward(ac, adId);
                if (myRewardListener != null) {
                    myRewardListener.onAdClosed();
                }
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                String str = "onRewardedAdFailedToShow:" + adError.getMessage();
                Log.e(TAG, str);
                if (myRewardListener != null) {
                    myRewardListener.onRewardFailed();
                }
                FirebaseLogger.logEvent(ac, "onRewardedAdFailedToShow");
            }

            @Override
            public void onRewardedAdOpened() {
                String str = "onRewardedAdOpened";
                Log.e(TAG, str);
                FirebaseLogger.logEvent(ac, "onRewardedAdOpened");
                if (myRewardListener != null) {
                    myRewardListener.onAdShown();
                }
            }

            // The listener is told only that a reward was earned. The type and amount are only
            // logged.
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                String str = "onUserEarnedReward:" + rewardItem.getType() + ":" + rewardItem.getAmount();
                Log.e(TAG, str);
                if (myRewardListener != null) {
                    myRewardListener.onRewarded();
                }
                FirebaseLogger.logEvent(ac, "onUserEarnedReward");
            }
        };
        ad.show(ac, adCallback);
    }


    /**
     * @param ac      必须是Activity上下文
     * @param preload 调用该接口时是否是提前调用。
     * @param adId    广告位id
     *                <p>
     *                <p>
     *                加载视频广告
     */
    public void loadReward(final Activity ac, final String adId, final RewardListener rewardListener, boolean preload) {
        LogUtil.infoMessage(TAG, "load reward ad,preload:" + preload);
        if (rewardedAd == null) {
            if (preload) {
                LogUtil.infoMessage(TAG, "preload mode,mRewardedAd is null,load reward");
                preloadReward(ac, adId);
            } else {
                LogUtil.infoMessage(TAG, "mRewardedAd is null,load and show reward");
                fetchRewardAd(ac, adId, rewardListener, true);
            }
        } else {
            if (preload) {
                LogUtil.infoMessage(TAG, "preload mode,mRewardedAd is not null,load reward");
                preloadReward(ac, adId);
            } else {
                if (rewardedAd.isLoaded()) {
                    LogUtil.infoMessage(TAG, "mRewardedAd is loaded,show reward ad");
                    showReward(ac, adId, rewardListener, rewardedAd);
                } else {
                    LogUtil.infoMessage(TAG, "mRewardedAd is not loaded,load and show reward");
                    fetchRewardAd(ac, adId, rewardListener, true);
                }
            }
        }
    }

}
