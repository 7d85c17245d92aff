// Stand-in for the Facebook Audience Network SDK, which is not served here: the called members only.
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE }

    /**
     * Does nothing here. The SDK's call switches test ads on or off.
     */
    public static void setTestMode(boolean testMode) {}

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {}
}
