package app.graphics;

import android.graphics.Rect;

public class TextRun {
    public final String text;
    public final int[] colors;
    /**
     * Holds x,y pairs, two floats per character.
     */
    public final float[] positions;
    public final int fontSize;
    public final int spacing;
    public final int strokeColor;
    public final int fillColor;
    public final Rect bounds = new Rect();
    public int index = 0;
    public int cursor = 0;
    public int textWidth;
    public int textHeight;

    public TextRun(int fontSize, int spacing, int strokeColor, int fillColor, String text, int[] colors) {
        this.text = text;
        this.colors = colors;
        this.positions = new float[text.length() * 2];
        this.fontSize = fontSize;
        this.spacing = spacing;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }
}
