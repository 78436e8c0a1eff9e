// Stand-in for Firebase Remote Config: no server; starts with no values, a test may set them (setValues).
package c.c.d.w;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import c.c.d.w.q.m;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;

public class j {
    private static final j instance = new j();

    public final Executor b = Runnable::run;
    public final m g = new m();
    public o settings;

    public static j b() {
        return instance;
    }

    /** Fetch and activate: with no server, the values already set are the active ones. */
    public Task<Boolean> a() {
        return Tasks.forResult(true);
    }

    /** Sets the active values, as a fetch from the server would. */
    public static void setValues(Map<String, ?> values) throws JSONException {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            instance.g.c_4.b.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
