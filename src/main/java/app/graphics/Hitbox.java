/*
 * Holds position, scale, alpha and enabled state for a drawable item, plus a static rectangle
 * overlap test used for touch hits.
 */
package app.graphics;

public class Hitbox {
    public ElementGroup group;

    public boolean enabled = true;

    public float x, y;
    public float scale, alpha;

    /**
     * Rectangles are {x, y, width, height}; edges that only touch do not count. Example: p at 0,0
     * sized 10x10 and q at 10,0 give px + pwidth = 10 <= qx, so false.
     */
    public static boolean overlaps(float px, float py, int pwidth, int pheight, float qx, float qy, int qwidth, int qheight) {
        if (py < qy) {
            if (py + pheight <= qy) {
                return false;
            }
            // verify width
            if (px < qx) {
                if (px + pwidth <= qx) {
                    return false;
                }
            } else {
                if (qx + qwidth <= px) {
                    return false;
                }
            }
        } else {
            if (qy + qheight <= py) {
                return false;
            }
            // verify width
            if (px < qx) {
                if (px + pwidth <= qx) {
                    return false;
                }
            } else {
                if (qx + qwidth <= px) {
                    return false;
                }
            }
        }
        return true;
    }

    public void draw(TextPainter p) {
        throw null;
    }
}
