package com.belritix.discus.andr;

import android.app.Activity;
import android.app.Application;

import androidx.work.Configuration;

import app.ads.AppOpenAdManager;

/**
 * The manifest's application: holds the app-open ad helper and the activity it shows over, and
 * gives WorkManager its configuration.
 */
public class MyApplication extends Application implements Configuration.Provider {
    public final AppOpenAdManager foregroundHelper = new AppOpenAdManager();
    public Activity currentActivity;

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
