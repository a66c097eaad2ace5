/*
 * Static info, error and warning logging calls; every body is empty.
 */
package app.util;

public abstract class AppLogger {

	public static void logInfo(String tag, String message) {}

	public static void logError(String tag, String message) {}

	public static void logWarning(String tag, String message) {}
}
