// Stand-in for Google Mobile Ads: a view helper (x: whether the view's window may show on the lock screen).
package c.c.b.d.a.y.c;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class p1 {
    public static boolean x(View view) {
        ViewGroup.LayoutParams params = view.getRootView().getLayoutParams();
        return params instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
    }
}
