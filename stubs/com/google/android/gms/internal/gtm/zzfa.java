// Stand-in for the Google services logger.
package com.google.android.gms.internal.gtm;

import android.util.Log;

public class zzfa {
    public static void zzb(String message, Object value) {
        Log.w("GoogleServices", message + ": " + value);
    }
}
