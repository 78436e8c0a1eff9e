package com.belritix.discus.andr;

import android.app.Activity;
import android.app.Application;

import app.ads.AppOpenAdManager;

/** The manifest's application: holds the app-open ad helper and the activity it shows over. */
public class MyApplication extends Application implements androidx.work.Configuration.Provider {
    public final AppOpenAdManager foregroundHelper = new AppOpenAdManager();
    public Activity currentActivity;
    public androidx.work.Configuration getWorkManagerConfiguration() { return new androidx.work.Configuration.Builder().build(); }
}
