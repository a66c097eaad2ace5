/*
 * Forwards every read and write to SharedPrefs unchanged, so every caller shares one store per
 * key, whichever name it calls. The four typed getters and four typed putters do the work. Each
 * other method is an alias that calls one of them, so a change to how a type is stored belongs in
 * the typed method, not in an alias.
 */
package prefs;

import android.content.Context;

import in.ralnolin.lovecyclesfree.util.SharedPrefs;

/**
 * The app's settings, kept in the one preferences file that {@link SharedPrefs} (and so the widget)
 * reads. Every getter takes the caller's default, which it returns while the key is unset.
 * The callers reach the same four stores under several method names; each name is kept here.
 */
public class PreferenceUtils {

    /**
     * Every string getter alias ends here, so this default rule holds for all of them.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return SharedPrefs.getString(context, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SharedPrefs.getBoolean(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return SharedPrefs.getInt(context, key, defaultValue);
    }

    /**
     * Longs are read only through this method; no alias reads them.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return SharedPrefs.getLong(context, key, defaultValue);
    }

    /**
     * setValue with a String, setString and saveString all write through here.
     */
    public static void putString(Context context, String key, String value) {
        SharedPrefs.putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefs.putBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPrefs.putInt(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPrefs.putLong(context, key, value);
    }

    /**
     * The value's static type picks the overload, and with it the stored type: setValue(c, k, 5)
     * goes to putInt, while setValue(c, k, "5") goes to putString. A long argument fits none of
     * the three overloads, so longs need putLong or saveLong.
     */
    public static void setValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setValue(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setValue(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Despite its general name, it reads strings only, through getString.
     */
    public static String getValue(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /**
     * Seven string getter names sit in this group, and they all give the same result for the same
     * key and default.
     */
    public static String getStringPref(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * The only boolean getter alias; the four named setters below and setValue all reach
     * putBoolean.
     */
    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    /**
     * Same read as getInt, with the same default.
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static int getIntPreference(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setIntValue(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setIntPref(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Writes an int despite its name; the key is used as given, as with every other setter.
     */
    public static void setValueWithKey(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * The only alias for writing longs, since setValue has no long overload.
     */
    public static void saveLong(Context context, String key, long value) {
        putLong(context, key, value);
    }
}
