/*
 * Gives the app static entry points for reading and writing int, long, float, String and boolean
 * preference values, and none of them throws on bad input. Each one gets a SharedPrefsManager from
 * SharedPrefsManager.getInstance(context, name) and forwards to the matching manager method.
 * Overloads without a store name use defaultName, and the shorter put and remove overloads pass
 * false for isCommit. Overloads that take spName fall back to the default-store variant when
 * context, key or spName is null or empty, except registerListener, contains and clear, which just
 * return. On bad input, writes are dropped and reads return the caller's default, or false for
 * contains.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsUtil {
    /**
     * Store name used whenever no spName is given or a given one is empty; it is public, so
     * callers can also pass it as spName to reach the same store.
     */
    public static final String defaultName = "default_sharePreference";

    /**
     * On a bad argument this hands off to the default-store overload, which repeats the context
     * and key checks, so only a null or empty spName actually redirects the write. Example:
     * putInt(ctx, "count", 5, "", true) stores count=5 in the defaultName store, while
     * putInt(null, "count", 5, "cfg", true) writes nothing.
     */
    public static void putInt(Context context, String key, int value, String spName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            putInt(context, key, value, isCommit);
            return;
        }

        // A null manager ends the call without writing anything.
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putInt(key, value, isCommit);
    }

    /**
     * Writes into defaultName; isCommit is passed unchanged to the manager, which decides how the
     * write is persisted.
     */
    public static void putInt(Context context, String key, int value, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key))
            return;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putInt(key, value, isCommit);
    }

    /**
     * Shorthand for the default store with isCommit false; every put type and remove use the same
     * two-step delegation.
     */
    public static void putLong(Context context, String key, long value) {
        putLong(context, key, value, false);
    }

    public static void putLong(Context context, String key, long value, String spName) {
        putLong(context, key, value, spName, false);
    }

    /**
     * Same fallback rule as the int variant: only a missing spName reroutes to defaultName, and
     * other bad input is dropped by the overload it calls.
     */
    public static void putLong(Context context, String key, long value, String spName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putLong(context, key, value, isCommit);
            return;
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putLong(key, value, isCommit);
    }

    public static void putLong(Context context, String key, long value, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key))
            return;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putLong(key, value, isCommit);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, key, value, false);
    }

    public static void putString(Context context, String key, String value, String spName) {
        putString(context, key, value, spName, false);
    }

    /**
     * The value itself is not checked, so a null value reaches the manager as is.
     */
    public static void putString(Context context, String key, String value, String spName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putString(context, key, value, isCommit);
            return;
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putString(key, value, isCommit);
    }

    public static void putString(Context context, String key, String value, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key))
            return;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putString(key, value, isCommit);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value, false);
    }

    public static void putBoolean(Context context, String key, boolean value, String spName) {
        putBoolean(context, key, value, spName, false);
    }

    public static void putBoolean(Context context, String key, boolean value, String spName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putBoolean(context, key, value, isCommit);
            return;
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putBoolean(key, value, isCommit);
    }

    public static void putBoolean(Context context, String key, boolean value, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key))
            return;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putBoolean(key, value, isCommit);
    }

    /**
     * Listens for key in the defaultName store; the listener is not null-checked here and is
     * handed to the manager unchanged.
     */
    public static void registerListener(Context context, String key, SharedPrefsManager.Listener listener) {
        if (context == null || TextUtils.isEmpty(key))
            return;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.registerListener(key, listener);
    }

    /**
     * Unlike the put and get overloads, an empty spName does not fall back to defaultName: the
     * call returns and no listener is registered. The parameter order also puts spName before key,
     * the reverse of the other named-store overloads.
     */
    public static void registerListener(Context context, String spName, String key, SharedPrefsManager.Listener listener) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName))
            return;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.registerListener(key, listener);
    }

    /**
     * Only a named store can be cleared, because there is no default-store overload; clearing
     * defaultName means passing it explicitly.
     */
    public static void clear(Context context, String spName) {
        if (context == null || TextUtils.isEmpty(spName))
            return;
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);

        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.clear();
    }

    /**
     * Returns defValue for a null context, an empty key or a null manager, and otherwise whatever
     * the manager gives back for key and defValue.
     */
    public static float getFloat(Context context, String key, float defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getFloat(key, defValue);
    }

    /**
     * Falls back to the default-store read when spName is empty, and when context or key is bad
     * that overload returns defValue anyway. Example: getFloat(ctx, "ratio", 1f, null) reads
     * "ratio" from defaultName, while getFloat(null, "ratio", 1f, "cfg") returns 1f.
     */
    public static float getFloat(Context context, String key, float defValue, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return getFloat(context, key, defValue);
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getInt(key, defValue);
    }

    /**
     * Tests spName before key, which changes nothing because any failing test leads to the same
     * fallback.
     */
    public static int getInt(Context context, String key, int defValue, String spName) {
        if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return getInt(context, key, defValue);
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getLong(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return getLong(context, key, defValue);
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getString(key, defValue);
    }

    /**
     * defValue may be null, and it is then what comes back for any rejected input.
     */
    public static String getString(Context context, String key, String defValue, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return getString(context, key, defValue);
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return getBoolean(context, key, defValue);
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return defValue;

        return sharedPrefsManager.getBoolean(key, defValue);
    }

    /**
     * Bypasses SharedPrefsManager and asks the Context directly for a MODE_PRIVATE store,
     * returning null for a null context or an empty name.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name))
            return null;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns false both when the key is absent and when the input is bad or no manager exists, so
     * callers cannot tell those cases apart.
     */
    public static boolean contains(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key))
            return false;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return false;

        return sharedPrefsManager.contains(key);
    }

    /**
     * Here an empty spName gives false rather than checking defaultName.
     */
    public static boolean contains(Context context, String key, String spName) {

        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName))
            return false;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return false;

        return sharedPrefsManager.contains(key);
    }

    /**
     * Removes key from the default store with isCommit false.
     */
    public static void remove(Context context, String key) {
        remove(context, key, false);
    }

    public static void remove(Context context, String key, String spName) {
        remove(context, key, spName, false);
    }

    /**
     * Falls back like the put overloads, so remove(ctx, "k", "", true) deletes k from defaultName.
     */
    public static void remove(Context context, String key, String spName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            remove(context, key, isCommit);
            return;
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.remove(key, isCommit);
    }

    public static void remove(Context context, String key, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.remove(key, isCommit);
    }

    /**
     * The float overloads use the same defaults as the others, with isCommit false unless given.
     */
    public static void putFloat(Context context, String key, float value) {
        putFloat(context, key, value, false);
    }

    public static void putFloat(Context context, String key, float value, String spName) {
        putFloat(context, key, value, spName, false);
    }

    public static void putFloat(Context context, String key, float value, String spName, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putFloat(context, key, value, isCommit);
            return;
        }

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, spName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putFloat(key, value, isCommit);
    }

    public static void putFloat(Context context, String key, float value, boolean isCommit) {
        if (context == null || TextUtils.isEmpty(key))
            return;

        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(context, defaultName);
        if (sharedPrefsManager == null)
            return;

        sharedPrefsManager.putFloat(key, value, isCommit);
    }

    /**
     * These int shorthands behave like the other put shorthands, forwarding to the isCommit and
     * spName overloads above.
     */
    public static void putInt(Context context, String key, int value) {
        putInt(context, key, value, false);
    }

    public static void putInt(Context context, String key, int value, String spName) {
        putInt(context, key, value, spName, false);
    }

}
