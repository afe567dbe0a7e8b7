// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: the minimum fetch interval.
package config;

public class ConfigSettings {
    public final long minimumFetchIntervalInSeconds;
    public final long fetchTimeoutInSeconds;

    ConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    }

    public static class Builder {
        long minimumFetchIntervalInSeconds = 43200L;
        long fetchTimeoutInSeconds = 60L;

        /**
         * This stub accepts negative seconds here and in setFetchTimeoutInSeconds; Firebase's
         * builder throws IllegalArgumentException for them.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        /** The app's name for setMinimumFetchIntervalInSeconds. */
        public Builder setMinimumFetchInterval(long seconds) {
            return setMinimumFetchIntervalInSeconds(seconds);
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeoutInSeconds = seconds;
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings(this);
        }
    }
}
