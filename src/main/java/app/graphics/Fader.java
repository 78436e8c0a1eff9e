/*
 * Fades a black paint's alpha in from 0 or out from 255, one step per draw call. start picks the
 * direction and step and clears finished. draw then advances alpha to its bound, applies it to the
 * TextPainter's paint while the callback draws, and restores opaque black afterwards.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

// fade in / fade out
public class Fader {
    public final int maxAlpha;
    public float alpha;
    public float step;
    public boolean finished;

    public Fader(int maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    public Fader start(int msDuration, boolean fadeIn) {
        this.alpha = fadeIn ? 0 : 255;

        float maxAlphaF = this.maxAlpha * 1f;
        float fullAlpha = 255 * 1f;
        // Equals 255 * maxAlpha / msDuration: maxAlpha 60 over 1000 ms gives about 15.3, so a fade
        // takes 17 calls. A zero duration gives an infinite step that ends the fade on the first
        // draw.
        this.step = fullAlpha / ((msDuration * 1f) / maxAlphaF);
        if (!fadeIn) {
            this.step *= -1;
        }
        this.finished = false;
        return this;
    }

    public void draw(TextPainter p, Runnable method) {
        if (!this.finished) {
            drawBackground(null);
            // The sign of step picks the direction; at a bound alpha is clamped and finished is
            // set.
            if (this.step > 0) {
                if (this.alpha < 0xff) {
                    this.alpha += this.step;
                }
                if (this.alpha >= 0xff) {
                    this.alpha = 0xff;
                    this.finished = true;
                }
            } else {
                if (this.alpha > 0) {
                    this.alpha += this.step;
                }
                if (this.alpha <= 0) {
                    this.alpha = 0;
                    this.finished = true;
                }
            }
        }
        if (this.alpha == 0xff) {
            drawBackground(null);
        }

        // The float alpha is truncated, so 15.3 paints as 15.
        int paintColor = Color.argb((int) this.alpha, 0, 0, 0);
        p.paint.setColor(paintColor);
        method.run();
        paintColor = Color.argb(255, 0, 0, 0);
        p.paint.setColor(paintColor);
    }

    public final void drawBackground(Canvas canvas) {
        if (canvas != null) {
            // draws an empty rect tinted with the current alpha
            Paint bgPaint = new Paint();
            int bgColor = Color.argb((int) this.alpha, 0, 0, 0);
            bgPaint.setColor(bgColor);
            canvas.drawRect(new Rect(0, 0, 0, 0), bgPaint);
        }
    }
}
