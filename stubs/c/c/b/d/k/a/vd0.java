// Stand-in for Google Mobile Ads: the SDK executors (run the task at once).
package c.c.b.d.k.a;

import java.util.concurrent.Executor;

public class vd0 {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
