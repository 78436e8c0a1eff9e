// Stand-in for Firebase Remote Config: the task that applies new settings.
package c.c.d.w;

import java.util.concurrent.Callable;

public final class a_2 implements Callable<Void> {
    public final j config;
    public final o settings;

    public a_2(j config, o settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
