// Stand-in for the AdMob SDK, which is not served here: a load with a unit id hands back an ad, and
// showing it puts a plain placeholder naming that unit id on the activity.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        // Calls back at once and never fails, while the SDK loads over the network.
        loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Shows a dialog here, not the SDK's full-screen ad.
        new AlertDialog.Builder(activity).setTitle("App-open ad").setMessage(adUnitId)
                .setOnDismissListener(dialog -> callback.onAdDismissedFullScreenContent()).show();
        callback.onAdShowedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}
    }
}
