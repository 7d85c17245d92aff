/*
 * Gives callers one static entry point that starts Audience Network only when it reports itself
 * not yet initialised, so every launch can call it.
 */
package com.welvalio.carabeliuc.Config;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper {

    /**
     * Initialises Audience Network once per process; later calls do nothing.
     */
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
