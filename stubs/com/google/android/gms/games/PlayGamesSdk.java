// Stands in for Play Games Services v2: the SDK, initialized once from the activity.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
        c.c.b.d.k.g.m0.initialized = true;
    }
}
