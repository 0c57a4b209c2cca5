package app.ads.admob.listener;

/**
 * Rewarded-ad events: the ad events plus the reward and a failure to show.
 */
public interface RewardListener extends AdListener2 {
    void onRewarded();

    void onRewardFailed();
}
