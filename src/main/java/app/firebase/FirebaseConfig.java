/*
 * Wraps Firebase Remote Config behind static calls. One shared instance is created lazily by
 * whichever fetch or read call runs first, and its minimum fetch interval is set before use.
 * Fetching activates new values in the background and reports the outcome as an analytics event
 * through FirebaseLogger. Reads return whatever values are active at that moment, so a read made
 * before a fetch completes sees earlier or default values.
 */
package app.firebase;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.LogUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseConfig {

    private final static String TAG = "FirebaseManager";

    private static FirebaseRemoteConfig remoteConfig;

    /**
     * One hour: a fetch within this many seconds of the last successful one is served from the
     * cache.
     */
    private static final long CACHE_INTERVAL_SECONDS = 60 * 60;

    private static void initRemoteConfig() {
        // 1.创建FirebaseRemoteConfigSettings实例,配置获取参数
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(CACHE_INTERVAL_SECONDS).build();
        // 2.创建FirebaseRemoteConfig实例
        remoteConfig = FirebaseRemoteConfig.getInstance();
        //3.异步调用, 并传入配置参数
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    /**
     * The completion listener is tied to the activity, so it is removed when that activity stops
     * and a late result then goes unlogged.
     */
    public static void fetchRemoteConfig(final Activity activity) {
        // Lazy init, so whichever public call comes first sets up the settings and the instance.
        if (remoteConfig == null) {
            initRemoteConfig();
        }
        // 3.后台获取最新配置
        remoteConfig.fetchAndActivate()
                //添加结果监听
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        //fetch完成
                        if (task.isSuccessful()) {
                            //是否获得了最新的配置
                            if (task.getResult()) {
                                // A true result means new values were fetched and activated; false
                                // means the fetch worked but nothing new was activated.
                                FirebaseLogger.logEvent(activity, "remote_config_success");
                                LogUtil.infoMessage(TAG, "Fetch and activate succeeded");
                            } else {
                                FirebaseLogger.logEvent(activity, "remote_config_not_updated");
                                LogUtil.infoMessage(TAG, "Fetch not updated");
                            }
                        } else {
                            FirebaseLogger.logEvent(activity, "remote_config_failed");
                            LogUtil.infoMessage(TAG, "Fetch failed");
                        }
                    }
                });
    }

    public static String getRemoteString(String key) {
        if (remoteConfig == null) {
            initRemoteConfig();
        }
        return remoteConfig.getString(key);
    }

    public static String getRemoteStringOrDefault(String key, String defValue) {
        String remoteValue = getRemoteString(key);
        // Remote Config returns an empty string for an unknown key, so an empty value and a
        // missing key both fall back to defValue.
        if (TextUtils.isEmpty(remoteValue)) {
            LogUtil.infoMessage(TAG, "get def value:" + defValue);
            return defValue;
        }
        LogUtil.infoMessage(TAG, "get value online:" + remoteValue);
        return remoteValue;
    }

}
