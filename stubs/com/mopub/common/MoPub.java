// Stand-in for the MoPub SDK, which is not served here: initialising reports to the listener at once.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    /**
     * Ignores the context and configuration, which MoPub uses.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }
}
