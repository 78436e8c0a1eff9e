package app.ads;

import android.util.Log;
import android.view.ViewTreeObserver;

public class AdListener extends c.c.b.d.a.c_2 {

	public final AdManager host;


	public AdListener(AdManager host) {
		this.host = host;
	}


	@Override
	public void e() {
		// Runs only while viewLocation is still 0,0; layout then replaces it, leaving 0,0 if the
		// ad size is null.
		if (host.viewLocation[0] == 0 && host.viewLocation[1] == 0) {
			host.adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Removes itself first so it reacts to a single layout pass.
					host.adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					c.c.b.d.a.g size = host.adView.getAdSize();
					host.viewLocation = new int[2];

					if (size != null) {
						host.viewLocation[0] = size.a;
						// The product is truncated, so 2.75 and size.b 50 give 137.
						host.viewLocation[1] = (int) (SceneManager.scale * size.b);
					}
				}
			});
			host.windowManager.addView(host.adView, host.adLayoutParams);
			Log.d("AdManager.adView", "AdLoaded");
		}
	}

	@Override
	public void c(c.c.b.d.a.m error) {
		Log.d("AdManager.adView", "AdFailedToLoad");
	}

	@Override
	public void f() {
		Log.d("AdManager.adView", "AdOpened");
	}

	@Override
	public void b() {
		Log.d("AdManager.adView", "AdClosed");
	}
}
