/*
 * Resolves the device's primary Locale and derives from it country and language strings, a
 * Traditional Chinese check, and a language code that picks an asset folder. getLocale is the
 * single source of the locale: the other methods here that need one call it and handle its null
 * result. detectLanguageType maps the locale to one of the LANGUAGE_ constants.
 * getLanguageImagePath stores that result in the shared static languageType the first time it
 * runs. Later locale changes therefore do not affect it until languageType is set back to
 * LANGUAGE_UNKNOWN.
 */
package com.belderia.toolkit.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import app.log.LogUtil;

import java.util.Locale;

/**
 * 获取设备语言、国家等本地化信息的工具类
 */
public class LocaleUtils {
    private static final String TAG = "LocaleUtils";
    public static final int LANGUAGE_UNKNOWN = -1;
    public static final int LANGUAGE_ZH = 1;
    public static final int LANGUAGE_ZH_TW = 2;
    public static final int LANGUAGE_EN = 3;
    /**
     * Cache shared by all callers, where LANGUAGE_UNKNOWN means not yet detected;
     * detectLanguageType never returns LANGUAGE_UNKNOWN, so after the first image path lookup this
     * holds a known value unless code assigns the public field directly.
     */
    public static int languageType = LANGUAGE_UNKNOWN;

    /**
     * 获取当前设备的国家
     *
     * @param context context
     * @return 国家
     */
    public static String getCountry(Context context) {
        return getCountryOrDefault(context, "");
    }

    /**
     * 获取当前设备的国家
     *
     * @param context      context
     * @param defaultValue default value
     * @return 国家名 或 默认值
     */
    public static String getCountryOrDefault(Context context, String defaultValue) {
        Locale locale = getLocale(context);
        if (locale != null) {
            // The default is replaced whenever a locale exists, even when its country is empty, so
            // a locale with no region yields an empty string rather than defaultValue.
            defaultValue = locale.getCountry();
        }
        LogUtil.infoMessage(TAG, "getCountry:", defaultValue);
        return defaultValue;
    }

    /**
     * 获取当前设备的语言
     *
     * @param context context
     * @return 语言
     */
    public static String getLanguage(Context context) {
        return getLanguageOrDefault(context, "");
    }

    /**
     * 获取当前设备的语言
     *
     * @param context      context
     * @param defaultValue default value
     * @return 语言或默认值
     */
    public static String getLanguageOrDefault(Context context, String defaultValue) {
        Locale locale = getLocale(context);
        if (locale != null) {
            // As with the country, a present locale always wins over the default, even if its
            // language code is empty.
            defaultValue = locale.getLanguage();
        }
        LogUtil.infoMessage(TAG, "getLanguage:", defaultValue);
        return defaultValue;
    }



    /**
     * 根据当前语言类型，返回对应语言目录下的图片路径（语言类型只检测一次）
     */
    public static String getLanguageImagePath(Context context,String fileName) {
        // Detection only runs while the cache is unset, so every later call reuses the first
        // result.
        if (languageType == LANGUAGE_UNKNOWN ) {
            languageType = detectLanguageType(context);
        }

        String path ;
        switch (languageType) {
            case LANGUAGE_EN:
                path = "language/en/"+ fileName ;
                break;
            case LANGUAGE_ZH:
                path = "language/zh/"+ fileName ;
                break;
            case LANGUAGE_ZH_TW:
                path = "language/zh_tw/"+ fileName ;
                break;
            // Reached only if some other value was written into languageType; falls back to
            // English like detectLanguageType. For example, fileName "banner.png" under zh_HK
            // gives language/zh_tw/banner.png.
            default:
                path = "language/en/"+ fileName ;
                break;
        }
        LogUtil.infoMessage("LanguageData", "image path:" + path);
        return path;
    }

    /**
     * 判断当前设备的语言类型。
     *
     * 明确区分 简体、繁体、英语。
     *
     * 不识别 语言的情况， 则使用默认的 英语语言包
     *
     * @param context context
     * @return 语言类型
     */
    public static int detectLanguageType(Context context) {
        Locale locale = getLocale(context);
        if (locale != null) {
            // Locale.getLanguage returns a lowercase code, so the exact comparisons with "zh" and
            // "en" below work without ignoring case.
            String language = locale.getLanguage();

            // 处理空值
            if (TextUtils.isEmpty(language)) {
                return LANGUAGE_EN;
            }

            // 优先判断是否为中文及其变体
            if (language.equals("zh")) {
                // 检查繁体地区（TW/HK/MO）
                if (isTraditionalRegion(locale)) {
                    return LANGUAGE_ZH_TW;
                }

                // 检查脚本标签（Android L+）
                if (hasHantScript(locale)) {
                    return LANGUAGE_ZH_TW;
                }

                // 默认简体中文
                return LANGUAGE_ZH;
            }

            // 其他语言（非中文）
            if (language.equals("en")) {
                return LANGUAGE_EN;
            }
        }
        // 默认英语
        return LANGUAGE_EN;
    }




    /**
     * 获取当前的Locale对象
     *
     * @param context context
     * @return Locale对象
     */
    public static Locale getLocale(Context context) {
        // Tries the first entry of the default LocaleList on API 24+ or Locale.getDefault() on
        // older releases, then the context configuration only if that left null. Each source has
        // its own try, so an exception in the first does not skip the second. The result can still
        // be null.
        Locale locale = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // An empty list leaves locale null here, which lets the configuration fallback
                // below run.
                if (LocaleList.getDefault() != null && !LocaleList.getDefault().isEmpty()) {
                    locale = LocaleList.getDefault().get(0);
                    LogUtil.infoMessage(TAG, "get locale from default locale list");
                }
            } else {
                locale = Locale.getDefault();
                LogUtil.infoMessage(TAG, "get locale from default locale");
            }
        } catch (Exception e) {
            LogUtil.infoMessage(TAG, "get locale exception:", e.getMessage());
        }
        try {
            // With a null context this is skipped, and null is returned if the first attempt also
            // failed.
            if (locale == null && context != null && context.getResources() != null &&
                    context.getResources().getConfiguration() != null) {
                locale = context.getResources().getConfiguration().locale;
                LogUtil.infoMessage(TAG, "get locale from configuration");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locale;
    }

    /**
     * 当设备语言为繁体中文时，返回true，否则为false
     *
     * @param context context
     * @return result
     */
    public static boolean isTraditionalChinese(Context context) {
        Locale locale = getLocale(context);

        // Unlike detectLanguageType this needs both language zh and region TW, HK or MO and
        // ignores the script, so zh-Hant with no region is false here but LANGUAGE_ZH_TW there.
        boolean languageCondition = false;
        boolean countryCondition = false;

        if (locale != null) {
            String language = locale.getLanguage();

            if (!TextUtils.isEmpty(language)) {
                languageCondition = language.equalsIgnoreCase("zh");
                LogUtil.infoMessage(TAG, "isTraditional language:", language);
            }

            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                boolean isTW = country.equalsIgnoreCase("TW");
                boolean isHK = country.equalsIgnoreCase("HK");
                boolean isMo = country.equalsIgnoreCase("MO");
                LogUtil.infoMessage(TAG, "isTW:", isTW);
                LogUtil.infoMessage(TAG, "isHK:", isHK);
                LogUtil.infoMessage(TAG, "isMo:", isMo);
                LogUtil.infoMessage(TAG, "isTraditional country:", country);
                countryCondition = isTW || isHK || isMo;
            }
        }

        boolean isTraditional = languageCondition && countryCondition;
        LogUtil.infoMessage(TAG, "languageCondition:", languageCondition);
        LogUtil.infoMessage(TAG, "countryCondition:", countryCondition);
        LogUtil.infoMessage(TAG, "isTraditional:", isTraditional);
        return isTraditional;
    }


    /**
     * 检测是否为繁体中文地区（台湾/香港/澳门）
     * @param locale 待检测的Locale对象
     * @return 是否为繁体区域
     */
    public static boolean isTraditionalRegion(Locale locale) {
        // locale must be non-null; detectLanguageType calls this only after its own null check. An
        // empty country, as in a bare zh locale, counts as not Traditional.
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        boolean isTW = country.equalsIgnoreCase("TW");  // 台湾
        boolean isHK = country.equalsIgnoreCase("HK");  // 香港
        boolean isMo = country.equalsIgnoreCase("MO");  // 澳门
        LogUtil.infoMessage(TAG, "isTW:", isTW);
        LogUtil.infoMessage(TAG, "isHK:", isHK);
        LogUtil.infoMessage(TAG, "isMo:", isMo);
        LogUtil.infoMessage(TAG, "isTraditional country:", country);
        return isTW || isHK || isMo;
    }

    /**
     * 检测设备是否使用 Hant 脚本（Android L+）
     * @param locale 待检测的Locale对象
     * @return 是否为繁体脚本
     */
    private static boolean hasHantScript(Locale locale) {
        // Script is only read on API 21+; older releases always get false, leaving the region
        // check as the only route to Traditional.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getScript() 在 API 21+ 可用
            String script = locale.getScript();
            // contains rather than equals, so any script value containing Hant matches; Locale
            // gives scripts in title case, which is why "Hant" is spelled this way.
            if (!TextUtils.isEmpty(script) && script.contains("Hant")) {
                LogUtil.infoMessage(TAG, "script:", script);
                return true;
            }
        }
        return false;
    }
}
