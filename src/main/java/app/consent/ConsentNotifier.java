/*
 * When run, calls onGranted on every listener if notifyGranted is set, then onDeclined on every
 * listener if notifyDeclined is set; with both flags set, each listener gets both calls in that
 * order.
 */
package app.consent;

import java.util.List;

public class ConsentNotifier implements Runnable
{
    public final List listeners;
    public final boolean notifyGranted;
    public final boolean notifyDeclined;

    public ConsentNotifier(ConsentSource source, boolean sendGranted, List listeners, boolean sendDeclined)
    {
        this.notifyGranted = sendGranted;
        this.listeners = listeners;
        this.notifyDeclined = sendDeclined;
    }

    @Override
    public final void run()
    {
        if(notifyGranted)
        {
            // The raw list is cast on each loop, so any element that is not a ConsentListener
            // throws ClassCastException when it is reached.
            for(ConsentListener listener : (List<ConsentListener>) listeners)
            {
                listener.onGranted();
            }
        }
        if(notifyDeclined)
        {
            for(ConsentListener listener : (List<ConsentListener>) listeners)
            {
                listener.onDeclined();
            }
        }
    }
}
