// Stand-in for the Facebook Audience Network SDK, which is not served here: the called members only.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * Only sets a flag here and ignores the context, whereas the SDK starts itself up.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
