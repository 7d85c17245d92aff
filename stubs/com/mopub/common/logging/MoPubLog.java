// Stand-in for the MoPub SDK, which is not served here: the called members only.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { INFO }
}
