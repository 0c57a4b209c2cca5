/*
 * Keeps game settings and player progress as static helpers over PrefsUtil: the current level, the
 * total level count, the gold balance and a first-launch flag, each under its own key. Gold
 * changes read the stored balance, adjust it and write it back. spendGold does no check of its
 * own, so callers test hasGold first. getDataTable also sets the static region field and chooses
 * the idiom table from it.
 */
package com.torveren.crazyidiom.config;

import android.content.Context;

import app.prefs.PrefsUtil;

import com.belderia.toolkit.utils.LocaleUtils;
import com.torveren.crazyidiom.data.DbConstants;

public class GameConfig {

    // CONSTANTS
    public static final int MAX_LEVEL = 443;
    public static final int HINT_COST = 10;
    public static final int REVEAL_COST = 10;
    public static final int INITIAL_GOLD = 10;
    public static final int TRADITIONAL_REGION_CODE = 2;

    // KEYS
    private static final String CUR_LEVEL_KEY = "SP_KEY_CUR_LEVEL";
    private static final String TOTAL_LEVEL_KEY = "SP_KEY_TOTAL_LEVEL";
    private static final String GOLD_KEY = "SP_KEY_GOLD";
    private static final String FIRST_LAUNCH_KEY = "FIRST_LAUNCH";

    // 地区id
    public static int region = -1;

    /**
     * Returns false until markFirstLaunch has stored true; grantInitialGold relies on this to
     * grant gold only once.
     */
    public static boolean isFirstLaunch(Context context) {
        return PrefsUtil.getBoolean(context, FIRST_LAUNCH_KEY, false);
    }

    public static void markFirstLaunch(Context context) {
        PrefsUtil.putBoolean(context, FIRST_LAUNCH_KEY, true);
    }

    /**
     * On the first call the flag is false, so gold rises by INITIAL_GOLD (10) and the flag is set;
     * later calls do nothing.
     */
    public static void grantInitialGold(Context context) {
        if (!isFirstLaunch(context)) {
            addGold(context, INITIAL_GOLD);
            markFirstLaunch(context);
        }
    }

    public static String getDataTable(Context context){
        // This updates region on every call, so region stays -1 until the method first runs.
        region = LocaleUtils.detectLanguageType(context);
        return region == TRADITIONAL_REGION_CODE ? DbConstants.TW_TABLE_NAME : DbConstants.TABLE_NAME;
    }

    public static int getCurLevel(Context context) {
        // Defaults to 1; DatabaseManager treats each level whose id is below this value as solved.
        return PrefsUtil.getInt(context, CUR_LEVEL_KEY, 1);
    }

    public static void setCurLevel(Context context, int value) {
        PrefsUtil.putInt(context, CUR_LEVEL_KEY, value);
    }

    public static int getTotalLevel(Context context) {
        return PrefsUtil.getInt(context, TOTAL_LEVEL_KEY, 0);
    }

    public static void setTotalLevel(Context context, int value) {
        PrefsUtil.putInt(context, TOTAL_LEVEL_KEY, value);
    }

    public static int getGold(Context context) {
        return PrefsUtil.getInt(context, GOLD_KEY, 0);
    }

    public static boolean hasGold(Context context, int amount) {
        return getGold(context) >= amount;
    }

    public static int addGold(Context context, int amount) {
        // For example, a balance of 25 and an amount of 10 store and return 35.
        int current = getGold(context) + amount;
        PrefsUtil.putInt(context, GOLD_KEY, current);
        return current;
    }

    public static void spendGold(Context context, int amount) {
        int current = getGold(context) - amount;
        PrefsUtil.putInt(context, GOLD_KEY, current);
    }
}
