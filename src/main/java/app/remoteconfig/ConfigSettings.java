package app.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * Holds fetch settings that cannot change once built; instances come only from Builder, which
 * rejects negative values.
 */
public class ConfigSettings {

    private final long fetchTimeoutInSeconds;
    private final long minimumFetchIntervalInSeconds;

    private ConfigSettings(Builder builder) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    /**
     * Builder class for holding and creating ConfigSettings
     */
    public static class Builder {
        /**
         * Defaults apply when a setter is not called: a 60-second timeout and the fetch handler's
         * default minimum interval.
         */
        private long fetchTimeoutInSeconds = 60;
        private long minimumFetchIntervalInSeconds = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public Builder() {
        }

        /**
         * Returns the set {@link ConfigSettings}.
         *
         * @return returns set ConfigSettings.
         */
        public ConfigSettings build() {
            // The constructor copies the builder's current values, so the builder can keep
            // changing or build again without affecting earlier results.
            return new ConfigSettings(this);
        }

        /**
         * Sets the timeout for connecting with Remote Configs server during fetch, in seconds.
         * Default value is 60 seconds.
         *
         * @param timeout Time after which connection with fetch times out, in seconds.
         * @return returns ConfigSettings.Builder so it can be chained further.
         */
        public ConfigSettings.Builder setFetchTimeoutInSeconds(long timeout) {
            // Zero is accepted; only negatives are rejected, and the throw happens before the
            // field changes, so the earlier value stays.
            if (timeout < 0) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to "
                                + "be a non-negative number. %d is an invalid argument",
                        timeout));
            }
            this.fetchTimeoutInSeconds = timeout;

            return this;
        }

        /**
         * Sets the duration to wait before making a new fetch request, in seconds.
         *
         * @param duration Duration to wait before making a new fetch request, in seconds.
         * @return returns ConfigSettings.Builder so it can be chained further.
         */
        public ConfigSettings.Builder setMinimumFetchIntervalInSeconds(long duration) {
            // Same rule as the timeout: zero passes, and a negative throws without touching the
            // stored interval.
            if (duration < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + duration + " is an invalid argument");
            }
            this.minimumFetchIntervalInSeconds = duration;

            return this;
        }

    }
}
