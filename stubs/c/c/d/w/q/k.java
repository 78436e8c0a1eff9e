// Stand-in for Firebase Remote Config: a set of config values (b: key to value).
package c.c.d.w.q;

import org.json.JSONObject;

public class k {
    public final JSONObject b = new JSONObject();
}
