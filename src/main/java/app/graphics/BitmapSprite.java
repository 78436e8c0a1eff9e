/*
 * Wraps an Android Bitmap and draws it onto a Canvas whole, by region, or through a Matrix
 * transform. Each positioned draw writes the drawn x, y, width and height into the one bounds
 * array and returns that same array, so a later draw on the same sprite overwrites values an
 * earlier caller still holds.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

// wrapper for android Bitmap class
public class BitmapSprite {
    /**
     * Holds {x, y, width, height} of the latest draw; every draw method that returns bounds
     * returns this array itself.
     */
    public final int[] bounds = new int[4];
    public final Bitmap bitmap;

    /**
     * rect, when it has four values, is {left, top, width, height} of the source region; any other
     * length transforms the whole bitmap. A transformed bitmap is built on every call and bounds
     * reports its size, e.g. a half-size matrix on a 100x60 bitmap gives width 50, height 30.
     */
    public int[] drawWithMatrix(Canvas canvas, int x, int y, Paint paint, Matrix matrix, int... rect) {
        Bitmap result;
        if (rect.length == 4) {
            result = Bitmap.createBitmap(bitmap, rect[0], rect[1], rect[2], rect[3], matrix, true);
        } else {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        canvas.drawBitmap(result, x, y, paint);
        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = result.getWidth();
        bounds[3] = result.getHeight();
        return bounds;
    }

    public BitmapSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapSprite(BitmapSprite other) {
        // Copies other's pixels as ARGB_8888 through Bitmap.copy, so this sprite does not hold
        // other's bitmap object.
        bitmap = Bitmap.createBitmap(other.bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public static BitmapSprite create(int width, int height) {
        // RGB_565 stores no alpha channel, so sprites made here are fully opaque.
        return new BitmapSprite(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565));
    }

    public Canvas createCanvas() { return new Canvas(bitmap); }

    public TextPainter createTextPainter() {
        return new TextPainter(createCanvas());
    }

    public int getHeight() { return bitmap.getHeight(); }
    public int getWidth() { return bitmap.getWidth(); }

    public void drawMatrix(Canvas canvas, Paint paint, Matrix matrix) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public int[] drawAt(Canvas canvas, int x, int y, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);

        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = bitmap.getWidth();
        bounds[3] = bitmap.getHeight();
        return bounds;
    }


    // type 5 flips vertically, 4 flips horizontally, 6 draws at half size
    public int[] drawFlipped(Canvas c, int x, int y, Paint paint, int type, int... rect) {
        // Any other type scales by 1, so the region is drawn unchanged.
        Matrix matrix = new Matrix();
        if (type == 5) {
            matrix.preScale(1f, -1f);
        } else if (type == 4) {
            matrix.preScale(-1f, 1f);
        } else if (type == 6) {
            matrix.setScale(0.5f, 0.5f);
        } else {
            matrix.preScale(1f, 1f);
        }
        return drawWithMatrix(c, x, y, paint, matrix, rect);
    }

    /**
     * rect is {left, top, width, height} and needs at least four values. Example: rect {10, 20,
     * 30, 40} drawn at 5, 5 copies source 10,20 to 40,60 onto 5,5 to 35,45, unscaled.
     */
    public int[] drawRegion(Canvas canvas, int x, int y, Paint paint, int... rect) {
        Rect targetRect = new Rect(x, y, x+rect[2], y+rect[3]);
        Rect srcRect = new Rect(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
        canvas.drawBitmap(bitmap, srcRect, targetRect, paint);
        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = rect[2];
        bounds[3] = rect[3];
        return bounds;
    }

}
