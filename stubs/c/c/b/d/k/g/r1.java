// Stands in for Play Games Services v2: its logger and log tags.
package c.c.b.d.k.g;

import com.google.android.gms.common.internal.GmsLogger;

public final class r1 {
    public static final GmsLogger a = new GmsLogger("Games");

    public static String e(String name) {
        return "Games:" + name;
    }
}
