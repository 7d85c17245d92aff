// Stand-in for the MoPub SDK, which is not served here.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
