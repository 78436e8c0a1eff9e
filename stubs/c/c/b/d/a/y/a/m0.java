// Stand-in for Google Mobile Ads: the ad manager behind a view or an app-open load.
package c.c.b.d.a.y.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import c.c.b.d.k.a.fo;

public class m0 {
    public d4 orientation;
    public fo loadListener;
    public boolean paused;

    public void C1(d4 orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void q3(fo listener) throws RemoteException {
        this.loadListener = listener;
    }

    /** Loads the ad: the listener set by q3 hears that it loaded. */
    public void v3(t3 request) throws RemoteException {
        final fo listener = loadListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a();
                }
            });
        }
    }

    public void x() throws RemoteException {
        paused = false;
    }

    public void y() throws RemoteException {
        paused = true;
    }
}
