/*
 * Keeps Hitbox children in the first count slots of an array; draw paints the enabled ones, and
 * remove deletes one by identity while keeping the rest in order.
 */
package app.graphics;

public class ElementGroup {
    public Hitbox[] children = new Hitbox[4];
    public int count;
    public Viewport root;
    public TextPainter canvasHandler;

    public void draw(TextPainter paint) {
        canvasHandler = paint;
        int count = this.count;
        // Walks from the last child to the first, so lower indices are drawn on top.
        while (--count >= 0) {
            Hitbox hitbox = children[count];
            if (hitbox.enabled) {
                hitbox.draw(paint);
            }
        }
    }

    public final int remove(Hitbox actor) {
        int index = this.count;
        for (int i = index; --i >= 0;) {
            if (children[i] == actor) {
                System.arraycopy(children, i + 1, children, i, index - i - 1);
                children[--count] = null;
                return i;
            }
        }
        return -1;
    }
}
