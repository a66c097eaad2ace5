/*
 * Static helpers that read and write single values in one private preferences file. Each call
 * fetches that file from the given Context. Writers store one key per edit and apply it, and
 * readers return the caller's default when the key is absent. Because all types share one key
 * space, reading a key that was stored as a different type throws ClassCastException.
 */
package in.ralnolin.lovecyclesfree.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    /**
     * Every method opens this same file name with MODE_PRIVATE, so a key written by any caller is
     * visible to all the others.
     */
    private static final String PREFS_NAME="in.ralnolin.lovecyclesfree";

    public static void putBoolean(Context context,final String key , final boolean val) {
		// apply() writes asynchronously, so a failed disk write is not reported to the caller.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, val);
		editor.apply();
	}

    public static void putInt(Context context, final String key , final int val) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, val);
		editor.apply();
	}

    public static void putLong(Context context, final String key , final long val) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, val);
		editor.apply();
	}
	
	/**
	 * Passing a null val removes the key instead of storing null.
	 */
	public static void putString(Context context, final String key , final String val) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, val);
		editor.apply();
	}

    public static boolean getBoolean(Context context, final String key, final boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }
	/**
	 * The default is returned only when the key is missing, so a stored 0 comes back as 0 and not
	 * as the default.
	 */
	public static int getInt(Context context,final String key,final int defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return prefs.getInt(key, defaultValue);
	}

	public static long getLong(Context context ,final String key,final long defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return prefs.getLong(key, defaultValue);
	}
	
	public static String getString(Context context,final String key,final String defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}
}
