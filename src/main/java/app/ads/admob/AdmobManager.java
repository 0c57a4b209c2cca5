/*
 * Facade that picks an ad unit id for each ad kind and hands the load to the matching loader
 * singleton. init records the debug flag and starts the Mobile Ads SDK. setAdUnitIds must run
 * before any load method, because each load reads adConfig, which stays null until then. In debug
 * mode the configured ids are ignored and fixed test ids are used instead. Every load method first
 * calls initMobileAds, so loading before init still starts the SDK, but only once.
 */
package app.ads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ads.admob.config.AdConfig;
import app.ads.admob.listener.AdListener2;
import app.ads.admob.listener.RewardListener;
import app.log.LogUtil;

public class AdmobManager {

    public static final String TAG = "AdmobManager";
    private static volatile AdmobManager instance;
    /**
     * Set to true before the SDK finishes, so later calls made while initialization is still
     * running do not start it a second time. The completion callback sets it again, which changes
     * nothing.
     */
    private boolean initialized = false; //mobile ads是否已开始初始化

    private AdConfig adConfig;

    /**
     * These three test ids replace the configured ids in every load method whenever debugMode is
     * true.
     */
    private static final String TEST_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String TEST_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_REWARD_ID = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Stays false until init runs, so loads made before init use the ids from adConfig.
     */
    private boolean debugMode = false;

    /**
     * Every public load path and init go through here, so the SDK is started by whichever of them
     * runs first. Later calls only pass the guard check.
     */
    private void initMobileAds(Activity activity) {
        if (!initialized) {
            initialized = true;
            LogUtil.infoMessage(TAG, "mobile ads initialize");
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    initialized = true;
                    LogUtil.info(TAG, "onInitializationComplete");
                }
            });
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the synchronized block stops two threads from both creating one.
     */
    public static AdmobManager getInstance() {
        if (instance == null) {
            synchronized (AdmobManager.class) {
                if (instance == null) {
                    instance = new AdmobManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, boolean isDebug) {
        LogUtil.infoMessage(TAG, "init admob sdk" + ",isDebug:" + isDebug);
        // Stored before the SDK starts. It is read on each load, so calling init again with a
        // different flag switches later loads between test and real ids.
        this.debugMode = isDebug;
        initMobileAds(activity);
    }

    public void setAdUnitIds(String bannerId, String interstitialId, String rewardId) {
        // Replaces any earlier config, so only the latest ids are used by later loads.
        this.adConfig = new AdConfig(bannerId, interstitialId, rewardId);
    }

    /**
     * 加载BANNER广告
     *
     * @param activity 必须是Activity上下文
     * @param adContainer 在Activity的布局文件中new LinearLayout
     */

    public void loadBanner(Activity activity, LinearLayout adContainer, AdListener2 adListener) {
        LogUtil.infoMessage(TAG, "load admob banner");
        initMobileAds(activity);
        // adConfig is null until setAdUnitIds has run, so calling this first throws
        // NullPointerException here, even in debug mode where the id is overwritten just after.
        String bannerId = adConfig.getBannerId();
        // Debug mode wins over the configured id. For example, with bannerId "X" and isDebug true,
        // the banner loader receives TEST_BANNER_ID.
        if (debugMode) {
            bannerId = TEST_BANNER_ID;
        }
        LogUtil.infoMessage(TAG, "bannerId:" + bannerId);
        BannerAdLoader.getInstance().loadBanner(activity, bannerId, adContainer, adListener);
    }

    /**
     * @param activity 必须是Activity上下文
     * @param preload  是否是缓存
     *                 加载插屏广告
     */
    public void loadInterstitial(Activity activity, AdListener2 adListener, boolean preload) {
        LogUtil.infoMessage(TAG, "load admob cp:" + preload);
        initMobileAds(activity);
        String interstitialId = adConfig.getInterstitialId();
        if (debugMode) {
            interstitialId = TEST_INTERSTITIAL_ID;
        }
        LogUtil.infoMessage(TAG, "interstitialId:" + interstitialId);
        // preload is passed on unchanged; the loader decides whether to show a ready ad or start a
        // new request.
        InterstitialAdLoader.getInstance().loadInterstitial(activity, interstitialId, adListener, preload);
    }

    /**
     * @param activity 必须是Activity上下文
     * @param preload  是否是缓存
     *                 加载视频广告
     */
    public void loadReward(Activity activity, RewardListener rewardListener, boolean preload) {
        LogUtil.infoMessage(TAG, "load admob reward");
        initMobileAds(activity);
        String rewardId = adConfig.getRewardId();
        if (debugMode) {
            rewardId = TEST_REWARD_ID;
        }
        LogUtil.infoMessage(TAG, "rewardId:" + rewardId);
        // The reward loader keeps its own cached ad, so this call may show an ad loaded by an
        // earlier preload instead of starting a request.
        RewardAdLoader.getInstance().loadReward(activity, rewardId, rewardListener, preload);
    }

}
