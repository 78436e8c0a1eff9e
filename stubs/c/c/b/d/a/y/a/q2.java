// Stand-in for Google Mobile Ads: the initialization manager; initialization ends at once and tells its listeners.
package c.c.b.d.a.y.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import c.c.b.d.k.a.m40;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class q2 {
    public static final q2 instance = new q2();

    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public Remote c_4;

    public static q2 c() {
        return instance;
    }

    public InitializationStatus b() {
        return new InitializationStatus();
    }

    public void f(Context context) throws RemoteException {
        if (c_4 == null) {
            c_4 = new Remote();
        }
    }

    /** Ends initialization and reports the status to every waiting listener on the main thread. */
    public void e(Context context, String appId, OnInitializationCompleteListener listener) {
        // Ignores context and app id and completes on the next main-looper turn; real MobileAds
        // initialization waits for adapter startup.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<OnInitializationCompleteListener> waiting;
                synchronized (b) {
                    d = false;
                    e = true;
                    waiting = new ArrayList<>(a);
                    a.clear();
                }
                for (OnInitializationCompleteListener each : waiting) {
                    each.onInitializationComplete(b());
                }
            }
        });
    }

    public static class Remote {
        public void c2(p2 callback) throws RemoteException {
        }

        public void t1(m40 adapterCreator) throws RemoteException {
        }
    }
}
