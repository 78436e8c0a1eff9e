// Stand-in for Google Mobile Ads: the SDK background executor (runs the task at once).
package c.c.b.d.k.a;

import java.util.concurrent.Executor;

public class re0 {
    public static final Executor a = Runnable::run;
}
