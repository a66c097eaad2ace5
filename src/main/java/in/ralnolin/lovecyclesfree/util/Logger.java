/*
 * Sends a tag and a message to Android's debug-level log.
 */
package in.ralnolin.lovecyclesfree.util;

import android.util.Log;

public class Logger {
    public static void log(final String tag, final String message) {
        Log.d(tag, message);
    }
}
