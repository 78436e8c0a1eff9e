/*
 * Hands out a fresh black Paint per nextPaint call, moving alpha by step and reversing at 0 and
 * 255, with each reversal counted in cycles.
 */
package app.graphics;

import android.graphics.Color;
import android.graphics.Paint;

// blink effect
public class Blinker {
    public int alpha = 0xff;
    public int step = -5; // delta per loop
    public int cycles;

    /**
     * For example, create(5) starts at 0; the 51st call reaches 255, clamps there, flips step to
     * -5 and makes cycles 1.
     */
    public Paint nextPaint() {
        Paint paint = new Paint();
        this.alpha += this.step;
        if (this.alpha <= 0) {
            this.step = -this.step;
            this.alpha = 0;
            this.cycles++;
        }
        if (this.alpha >= 0xff) {
            this.step = -this.step;
            this.alpha = 0xff;
            this.cycles++;
        }

        int paintColor = Color.argb(this.alpha, 0, 0, 0);
        paint.setColor(paintColor);
        return paint;
    }

    public static Blinker create(int step) {
        Blinker blinker = new Blinker();
        blinker.alpha = 0;
        blinker.step = step;
        return blinker;
    }
}
