package util.log;

import java.util.Locale;

/**
 * This is the main class which is used to add the functionality to log messages when in debug mode.<br/>
 * <br/>
 * <b>Usage: </b> {@link #debug(String)}<br/>
 *                {@link #info(String)} <br/>
 *                {@link #warning(String)} <br/>
 *                etc.<br/>
 *                Used to log messages.<br/>
 * <br/>
 * To set the debug mode: {@link #setEnabled(boolean)}<br/>
 * By default this is disabled<br/>
 */
public class DebugLogger {

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile DebugLogger instance;
    private final AnalyticsTracker delegate;

    /**
     * Status of debug mode
     */
    private boolean enabled = false;

    /**
     * Creates an instance if an instance is not available
     * @return the instance
     */
    public static DebugLogger getInstance() {
        // Checked again under the lock so two racing threads create only one instance.
        if (instance == null) {
            synchronized (DebugLogger.class) {
                if (instance == null) {
                    instance = new DebugLogger();
                }
            }
        }
        return instance;
    }

    /**
     * @param tracker the delegate to which this logger writes; the default one is used when null
     */
    public DebugLogger(AnalyticsTracker tracker) {
        // A null tracker falls back to the default, so delegate is never null.
        delegate = tracker != null ? tracker : AnalyticsTracker.getDefault();
    }

    /**
     *
     * @param message Message to log
     */
    public void verbose(String message) {
        if (enabled) {
            delegate.verbose(message);
        }
    }

    /**
     * The format variants use Locale.ENGLISH so numbers read the same on every device. Formatting
     * is skipped entirely while disabled, so a mismatched format string only throws when enabled.
     */
    public void verboseFormat(String str, Object... args) {
        if (enabled) {
            delegate.verbose(String.format(Locale.ENGLISH, str, args));
        }
    }

    /**
     * Logs the message
     *
     * @param message Message to log
     */
    public void debug(String message) {
        if (enabled) {
            delegate.debug(message);
        }
    }

    public void debugFormat(String str, Object... args) {
        if (enabled) {
            delegate.debug(String.format(Locale.ENGLISH, str, args));
        }
    }

    /**
     *
     * @param message Message to log
     */
    public void info(String message) {
        if (enabled) {
            delegate.info(message);
        }
    }

    public void infoFormat(String str, Object... args) {
        if (enabled) {
            delegate.info(String.format(Locale.ENGLISH, str, args));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes the debug mode
     *
     * @param enabled If true add all debug messages to logs else ignore
     */
    public void setEnabled(boolean enabled) {
        // Affects every later call on this instance; messages logged while disabled are dropped,
        // not queued.
        this.enabled = enabled;
    }

    /**
     *
     * @param message Message to log
     */
    public void warning(String message) {
        if (enabled) {
            delegate.warning(message);
        }
    }

    public void warningFormat(String str, Object... args) {
        if (enabled) {
            delegate.warning(String.format(Locale.ENGLISH, str, args));
        }
    }

    /**
     * Creates a logger that uses the default delegate.
     */
    private DebugLogger() {
        this(null);
    }
}
