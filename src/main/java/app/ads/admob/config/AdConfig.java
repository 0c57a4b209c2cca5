package app.ads.admob.config;

/**
 * The three ad unit ids that AdmobManager loads.
 */
public class AdConfig {
    /**
     * Final fields, so an id change needs a new AdConfig from setAdUnitIds. Null ids are stored as
     * given.
     */
    private final String bannerId;
    private final String interstitialId;
    private final String rewardId;

    public AdConfig(String bannerId, String interstitialId, String rewardId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.rewardId = rewardId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getRewardId() {
        return rewardId;
    }
}
