// Stand-in for Google Mobile Ads: AdView (the banner); a load reports loaded to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import c.c.b.d.a.y.a.j2;
import c.c.b.d.a.y.a.m0;

public class AdView extends View {
    public final j2 a = new j2();
    public AdSize size;
    public String unitId;
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public AdSize getAdSize() {
        return size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request and ad unit are ignored, and no network request is made. Load always reports
     * loaded on the main thread and never calls onAdFailedToLoad, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        a.i = new m0();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
