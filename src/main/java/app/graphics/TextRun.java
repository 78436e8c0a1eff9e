/*
 * Holds one string's drawing settings and mutable progress fields; unlike TextAnimator, textSize
 * is taken as given rather than derived from sizeSteps.
 */
package app.graphics;

import android.graphics.Rect;

public class TextRun {
    public final String text;
    public final int[] sizeSteps;
    public final float[] positions;
    public final int fontId;
    public final int textSize;
    public final int strokeColor;
    public final int fillColor;
    public final Rect bounds = new Rect();
    public int index = 0;
    public int cursor = 0;
    public int textWidth;
    public int textHeight;

    public TextRun(int fontId, int textSize, int strokeColor, int fillColor, String text, int[] sizeSteps) {
        this.text = text;
        this.sizeSteps = sizeSteps;
        // Holds two floats per character, so the array length is fixed by the text passed here; a
        // null text throws.
        this.positions = new float[text.length() * 2];
        this.fontId = fontId;
        this.textSize = textSize;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }
}
