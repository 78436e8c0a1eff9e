/*
 * Receives foreground changes and resumed activities from ForegroundDetector's posted tasks.
 */
package app.lifecycle;

import android.app.Activity;

public interface ForegroundListener {

    void onForegroundChanged(boolean isForeground);

    void onActivityResumed(Activity resumedActivity);
}
