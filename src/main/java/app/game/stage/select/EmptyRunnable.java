/*
 * A single shared Runnable that does nothing, for callers that need a Runnable but no action.
 */
package app.game.stage.select;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {

    }
}
