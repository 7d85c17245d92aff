/*
 * Creates the app-open ad manager once per process, so it registers for activity and process
 * lifecycle events before any activity starts.
 */
package com.welvalio.carabeliuc;

import android.app.Application;

import com.welvalio.carabeliuc.Config.AppOpenManager;

public class App extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
