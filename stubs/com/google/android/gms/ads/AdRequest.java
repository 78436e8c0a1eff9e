// Stand-in for Google Mobile Ads: AdRequest.
package com.google.android.gms.ads;

import android.content.Context;

import c.c.b.d.a.y.a.g2;

public class AdRequest {
    public final g2 a;

    public AdRequest(Builder builder) {
        this.a = builder.a;
    }

    public boolean isTestDevice(Context context) {
        return a.a(context);
    }

    /**
     * Unlike the Mobile Ads SDK's builder, this one has no build().
     */
    public static class Builder {
        public final g2 a = new g2();

        public Builder setHttpTimeoutMillis(int millis) {
            a.l = millis;
            return this;
        }
    }
}
