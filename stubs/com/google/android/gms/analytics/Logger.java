package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics v4's Logger (see {@link GoogleAnalytics}): it keeps the log level
 * it is given; the stand-in writes no log.
 */
public final class Logger {
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
