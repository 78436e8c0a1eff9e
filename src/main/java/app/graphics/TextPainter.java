/*
 * Draws bitmaps and text onto one Canvas through one shared Paint, turning alignment flags into
 * offsets from an anchor point. Bitmaps are shifted so their top-left lands where the flags say,
 * while text uses Paint.Align horizontally and shifts the baseline vertically. Typeface, size and
 * color set on the Paint persist into later calls, so callers that change them restore them.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.ads.SceneManager;

// Alignment flags: 4 left, 0x20 right, 8 horizontal center,
// 2 top, 0x40 bottom, 0x10 vertical center.
public class TextPainter {
    public Paint paint = new Paint();
    public final Canvas canvas;

    /**
     * Center wins when 0x20 and 8 are both set, since it is checked last. Example: width 50 gives
     * -50 with 0x20, -25 with 8, and 0 with 4 or no flag.
     */
    public final int horizontalOffset(int width, int flags) {
        int xf = 0;
        if ((flags & 4) != 0) {
            // draw on left (default anyway)
        }
        if ((flags & 0x20) != 0) {
            xf = -width;
        }
        if ((flags & 8) != 0) {
            xf = -width/2;
        }
        return xf;
    }

    public final int horizontalOffsetOfBitmap(BitmapSprite sprite, int flags) {
        int xf = 0;
        if ((flags & 4) != 0) {
            // draw on left (default anyway)
        }
        if ((flags & 0x20) != 0) {
            xf = -sprite.getWidth();
        }
        if ((flags & 8) != 0) {
            xf = -sprite.getWidth()/2;
        }
        return xf;
    }

    /**
     * Same rules vertically: 0x10 overrides 0x40, and height 30 gives -30 or -15.
     */
    public final int verticalOffset(int height, int flags) {
        int yf = 0;
        if ((flags & 2) != 0) {
            // draw on top (default anyways)
        }
        if ((flags & 0x40) != 0) {
            yf = -height;
        }
        if ((flags & 0x10) != 0) {
            yf = -height/2;
        }
        return yf;
    }

    public final int verticalOffsetOfBitmap(BitmapSprite sprite, int flags) {
        int yf = 0;
        if ((flags & 2) != 0) {
            // draw on top (default anyways)
        }
        if ((flags & 0x40) != 0) {
            yf = -sprite.getHeight();
        }
        if ((flags & 0x10) != 0) {
            yf = -sprite.getHeight()/2;
        }
        return yf;
    }

    /**
     * Shifts by the sprite's size, then lets the sprite draw itself, so subclass overrides of
     * drawAt take effect.
     */
    public int[] drawBitmap(BitmapSprite sprite, int x, int y, int flags, Paint paint) {
        x += horizontalOffsetOfBitmap(sprite, flags);
        y += verticalOffsetOfBitmap(sprite, flags);
        return sprite.drawAt(canvas, x, y, paint);
    }

    /**
     * A four-value region {left, top, width, height} is aligned by its own size and drawn through
     * drawRegion; any other length draws the whole sprite.
     */
    public int[] drawBitmapPart(BitmapSprite sprite, int x, int y, int flags, Paint paint, int... region) {
        int[] rect;
        if (region.length == 4) { // only draw part of main image
            x += horizontalOffset(region[2], flags);
            y += verticalOffset(region[3], flags);
            rect = sprite.drawRegion(canvas, x, y, paint, region);
        } else {
            x += horizontalOffsetOfBitmap(sprite, flags);
            y += verticalOffsetOfBitmap(sprite, flags);
            rect = sprite.drawAt(canvas, x, y, paint);
        }
        return rect;
    }

    public int[] drawBitmapDefault(BitmapSprite sprite, int x, int y, int flags, int... region) {
        return drawBitmapPart(sprite, x, y, flags, paint, region);
    }

    public TextPainter(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * y is the text baseline, as in Canvas.drawText, so with no vertical flag the glyphs sit above
     * y. Returns the measured width and height, not the aligned position. Example: flags 24 and
     * height 20 at y 100 draw centered on x with baseline 110.
     */
    public int[] drawText(String text, int x, int y, int flags) {
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int dataWidth = bounds.width();
        int dataHeight = bounds.height();
        // Reset to LEFT first so an alignment left by a previous call does not carry over.
        paint.setTextAlign(Paint.Align.LEFT);

        {
            if ((flags & 0x40) != 0) {
                y -= dataHeight; // on bottom
            }
            if ((flags & 4) != 0) {
                paint.setTextAlign(Paint.Align.LEFT);
            }
            if ((flags & 0x20) != 0) {
                paint.setTextAlign(Paint.Align.RIGHT);
            }
            if ((flags & 8) != 0) {
                paint.setTextAlign(Paint.Align.CENTER);
            }

            if ((flags & 0x10) != 0) {
                y += dataHeight / 2;
            }

        }
        canvas.drawText(text, x, y, paint);
        return new int[] {dataWidth, dataHeight};
    }

    public void drawPosText(String text, int x, int y, float[] pos) {
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // pos holds one x, y pair per glyph; each is moved by x, y into a new array, so the
        // caller's array is not changed.
        float[] pos2 = new float[pos.length];
        for (int i = 0; i < pos.length; i += 2) {
            pos2[i] = x + pos[i];
            pos2[i+1] = y + pos[i+1];
        }
        canvas.drawPosText(text, pos2, paint);
    }

    public int[] measureText(String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return new int[] {bounds.width(), bounds.height()};
    }

    public void setColor(int alpha, int r, int g, int b) {
        paint.setColor(Color.argb(alpha, r, g, b));
    }

    public void setTextSizeDp(int ptSize) {
        // The compound assignment truncates: at scale 1.5, 15 becomes 22.
        ptSize *= SceneManager.scale;
        paint.setTextSize(ptSize);
    }

    public void setTypeface(Typeface typeface) {
        // A null typeface keeps the one already set.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
