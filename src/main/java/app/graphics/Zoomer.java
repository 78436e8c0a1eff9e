/*
 * Drives a pulsing zoom: each unlocked computeMatrix call moves scale by scaleStep between
 * minScale and maxScale, reversing and setting bounced at each bound. It then builds a matrix that
 * scales the bitmap about its centre and places that centre at the given point. locked freezes
 * scale, but the matrix is still rebuilt.
 */
package app.graphics;

import android.graphics.Matrix;

// zoom effect
public class Zoomer {
    public final Matrix matrix = new Matrix();
    public float maxScale = 1;
    public float scale = 1;
    public float minScale = 0.95f;
    public float scaleStep = 0.002f;
    public int direction = -1;
    public boolean bounced = false;
    public boolean locked;
    public boolean[] flipAxes = new boolean[]{true, true};

    public Matrix computeMatrix(BitmapSprite bitmap, float dstXF, float dstYF) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (!locked) {
            bounced = false;

            // Both checks run in one call, so after a bounce at minScale the second check adds a
            // step at once and the matrix uses minScale + scaleStep; at maxScale the value stays
            // exactly maxScale.
            if ((this.scale > this.minScale) && (this.direction < 0)) {
                this.scale -= this.scaleStep;
                if (this.scale <= this.minScale) {
                    this.direction = -this.direction;
                    this.scale = this.minScale;
                    this.bounced = true;
                }
            }

            if ((this.scale <= this.maxScale) && (this.direction > 0)) {
                this.scale += this.scaleStep;

                if (this.scale >= this.maxScale) {
                    this.direction = -this.direction;
                    this.scale = this.maxScale;
                    this.bounced = true;
                }
            }
        }

        final int xRotate = bitmapWidth / 2;
        final int yRotate = bitmapHeight / 2;
        this.matrix.setScale(this.flipAxes[0] ? scale : 1f, this.flipAxes[1] ? scale : 1f, xRotate, yRotate);
        this.matrix.postTranslate(dstXF - (bitmapWidth / 2f), dstYF - bitmapHeight / 2f);
        return this.matrix;
    }

    /**
     * Restarts at the top of the range without resetting direction. With no flags both axes scale;
     * one flag decides x while y stays unscaled; from two flags on, only the first two are read.
     */
    public void setBounds(float zoom, float minZoom, float step, boolean... flipAxes) {
        this.maxScale = zoom;
        this.scale = zoom;
        this.minScale = minZoom;
        this.scaleStep = step;
        if (flipAxes.length == 0) {
            this.flipAxes = new boolean[]{true, true};
        } else if (flipAxes.length == 1) {
            this.flipAxes = new boolean[]{flipAxes[0], false};
        } else {
            this.flipAxes = flipAxes;
        }
    }
}
