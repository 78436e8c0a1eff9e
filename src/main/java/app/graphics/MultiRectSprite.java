package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ads.SceneManager;

import java.util.ArrayList;
import java.util.List;

// an image wrapper with a layout
// for each piece, has a rect describing
// its location in the main image
public class MultiRectSprite extends BitmapSprite {
    public final List<Rect> rects = new ArrayList<>();  // describes layout of main image

    /**
     * Each rect is scaled by multi and the screen scale, then truncated, so left 10 with multi 2
     * at scale 1.5 becomes 30. The pixels are copied from image.
     */
    public MultiRectSprite(List<Rect> rects, float multi, BitmapSprite image) {
        super(image);
        for (Rect src : rects) {
            this.rects.add(new Rect(
                    toPixels(src.left * multi), toPixels(src.top * multi),
                    toPixels(src.right * multi), toPixels(src.bottom * multi)
            ));
        }
    }

    public static int toPixels(float x) {
        return (int) (x * SceneManager.scale);
    }

    /**
     * Only the areas in rects are drawn, each at the same offset from x,y as in the source. The
     * reported size is still the whole bitmap.
     */
    @Override
    public int[] drawAt(Canvas c, int x, int y, Paint paint) {
        // draw each tile at its place
        for (Rect rc : rects) {
            c.drawBitmap(bitmap, rc,
                    new Rect(x + rc.left, y + rc.top, x + rc.right, y + rc.bottom),
                    paint);
        }
        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = bitmap.getWidth();
        bounds[3] = bitmap.getHeight();
        return bounds;
    }
}
