// Stand-in for Firebase Remote Config: the value reader (c_4 active values, d defaults).
package c.c.d.w.q;

import android.util.Log;

public class m {
    public final k c_4 = new k();
    public final k d = new k();

    public static k b(k values) {
        return values;
    }

    public static Long c(k values, String key) {
        String value = values.b.optString(key, null);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void d(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Called when an active value is read. */
    public void a(String key, k values) {
    }
}
