/*
 * Starts the mobile ads setup with an AdSetupListener bound to the splash screen's AdManager and
 * activity. Under the lock on settingManager.b, it chooses from the flags d and e whether to queue
 * the listener, report to it at once, or start the setup itself. Starting sets d first, so calls
 * made in the meantime take the queue path instead of starting again.
 */
package app.splash;

import android.app.Activity;
import android.os.RemoteException;

import app.ads.AdManager;
import app.ads.AdSetupListener;
import app.ads.SceneManager;

import c.c.b.d.a.y.a.m2;
import c.c.b.d.a.y.a.n2;
import c.c.b.d.a.y.a.p2;
import c.c.b.d.a.y.a.q2;
import c.c.b.d.a.y.a.s;
import c.c.b.d.k.a.he0;
import c.c.b.d.k.a.hv;
import c.c.b.d.k.a.m40;
import c.c.b.d.k.a.ot;
import c.c.b.d.k.a.vd0;
import c.c.b.d.k.a.wt;

public final class AdsInitTask
    implements Runnable {

  public AdsInitTask(final SplashScreen splash, 
              final Activity activity) {
    this.splash = splash;
    this.activity = activity;
  }
	
  public final SplashScreen splash;
  public final Activity activity;	

  @Override
  public final void run() {
    final AdManager manager = (AdManager)splash.engine;
    SceneManager.timer.totalTime = System.currentTimeMillis();
    final AdSetupListener listener = new AdSetupListener(manager, activity);
    final q2 settingManager = q2.c();
    synchronized (settingManager.b) {
      if (settingManager.d) {
        // initialization already running: the listener gets its result
        q2.c().a.add(listener);
      } else if (settingManager.e) {
        // already initialized: report the current status at once
        listener.onInitializationComplete(settingManager.b());
      } else {
        settingManager.d = true;
        q2.c().a.add(listener);
        if (activity == null) {
          throw new IllegalArgumentException("Context cannot be null.");
        }
        try {
          settingManager.f(activity);
          settingManager.c_4.c2(new p2(settingManager));
          settingManager.c_4.t1(new m40());
        } catch (RemoteException e) {
          he0.h("MobileAdsSettingManager initialization failed", e);
        }
        wt.c(activity);
        // The first path whose flags all read true hands the work to an executor and returns: m2
        // goes to vd0.a and n2 goes to vd0.b. If neither path applies, the setup runs here on the
        // calling thread, which SplashScreen.initialize makes the UI thread.
        if ((Boolean) hv.a.e()) {
          final ot flag = wt.D7;
          if ((Boolean) s.d.c.a(flag)) {
            he0.b("Initializing on bg thread");
            vd0.a.execute(new m2(settingManager, activity, listener));
            return;
          }
        }
        if ((Boolean) hv.b.e()) {
          final ot flag = wt.D7;
          if ((Boolean) s.d.c.a(flag)) {
            vd0.b.execute(new n2(settingManager, activity, listener));
            return;
          }
        }
        he0.b("Initializing on calling thread");
        settingManager.e(activity, null, listener);
      }
    }
  }
}
