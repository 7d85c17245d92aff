// Stand-in for the MoPub SDK, which is not served here: the called members only.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {
    public static class Builder {
        /**
         * The unit id and log level are dropped here.
         */
        public Builder(String adUnitId) {}

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
