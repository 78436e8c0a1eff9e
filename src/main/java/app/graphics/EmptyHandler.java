/*
 * Supplies no-op touch and attach handling for elements that never consume touches.
 */
package app.graphics;

public final class EmptyHandler {
    public static boolean handleTouch(MessageWindow.Element e, int px, int py, int[] arr) {
        return false;
    }

    public static void attach(MessageWindow.Element e, MessageWindow window) {}
}
