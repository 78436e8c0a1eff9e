/*
 * Draws a string letter by letter at even spacing, with one highlighted letter whose size walks
 * through sizeSteps over successive draw calls before the highlight moves on. Each draw sets the
 * font and full textSize, measures the text once and lays out x offsets in positions. It then
 * draws letters from the first up to the highlighted one, each with an optional four-way stroke
 * under the fill. The result reports when the highlight reaches the last letter's last step.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Rect;

import app.notify.PromoUtils;

public class TextAnimator {
    public final String text;
    public final int[] sizeSteps;
    public final float[] positions;
    public final int fontId;
    public final int textSize;
    public final int baseSize;
    public final int strokeColor;
    public final int fillColor;
    public final Rect bounds = new Rect();
    public int index = 0;
    public int stepIndex = 0;
    public boolean looping;
    public int textWidth;
    public int textHeight;

    /**
     * textSize is baseSize plus the last sizeSteps entry. sizeSteps must be non-empty. For
     * example, 20 with {0, 2, 4} gives a text size of 24.
     */
    public TextAnimator(int fontId, int baseSize, int strokeColor, int fillColor, String text, int[] sizeSteps) {
        this.text = text;
        this.sizeSteps = sizeSteps;
        // Holds two floats per character, x offset then y, and is filled anew on every draw.
        this.positions = new float[text.length() * 2];
        this.fontId = fontId;
        this.baseSize = baseSize;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.textSize = baseSize + sizeSteps[sizeSteps.length - 1];
    }

    /**
     * Draw effect
     */
    public boolean draw(Context context, TextPainter tp, int dstX, int dstY, int anchor) {
        tp.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, this.fontId));
        tp.setTextSizeDp(PromoUtils.scaleDp((textSize)));

        // anchor bit 8 centers horizontally, bit 16 centers vertically
        boolean hasXCentered = (anchor & 8) == 8;
        boolean hasYCentered = (anchor & 0x10) == 16;
        // Measured at the full textSize set above and then cached; a zero result, as for an empty
        // string, is measured again on the next call.
        if (this.textWidth == 0 || this.textHeight == 0) {
            tp.paint.getTextBounds(this.text, 0, this.text.length(), bounds);
            this.textWidth = bounds.width();
            this.textHeight = bounds.height();
        }
        // Uses integer halving, so a width of 41 moves x left by 20.
        if (hasXCentered) {
            dstX = dstX - this.textWidth / 2;
        }
        if (hasYCentered) {
            dstY = dstY - this.textHeight / 2;
        }

        float[] widths = new float[this.text.length()];
        tp.paint.getTextWidths(this.text, 0, this.text.length(), widths);
        for (int i = 0; i < this.text.length(); i++) {
            this.positions[i * 2] = widths[i];
            this.positions[i * 2 + 1] = 0;
        }
        // Turns the widths into running x offsets with a scaleDp(2) gap g: widths 10 and 12 give
        // offsets 0 and 10 + g.
        float dx = 0;
        for (int k = 0; k < this.text.length(); k++) {
            float letterWidth = positions[k * 2];
            positions[k * 2] = dx;
            dx += letterWidth + PromoUtils.scaleDp(2);
        }

        boolean finished = false;
        for (int j = 0; j < this.text.length(); j++) {
            String token = "" + this.text.charAt(j);
            float[] cursorPos = new float[]{positions[j * 2], positions[j * 2 + 1]};
            if (index == j) {
                // highlighted character
                tp.setTextSizeDp(PromoUtils.scaleDp(baseSize + sizeSteps[stepIndex]));
                // With looping set, the highlight keeps its letter and step. Otherwise stepIndex
                // moves on, and past the last step the highlight passes to the next letter,
                // wrapping to the first. The letter just reached is then drawn and advanced in
                // this same call.
                if (!looping) {
                    stepIndex++;
                    if (stepIndex == sizeSteps.length) {
                        stepIndex = 0;
                        index++;
                        if (index == text.length()) {
                            index = 0;
                        }
                    }
                }
            } else {
                tp.setTextSizeDp(PromoUtils.scaleDp((textSize)));
            }
            if (strokeColor != 0) {
                // draw text stroke
                tp.paint.setColor(strokeColor);
                tp.drawPosText(token, dstX + PromoUtils.scaleDp(2), dstY + PromoUtils.scaleDp(0), cursorPos);
                tp.drawPosText(token, dstX - PromoUtils.scaleDp(2), dstY - PromoUtils.scaleDp(0), cursorPos);
                tp.drawPosText(token, dstX + PromoUtils.scaleDp(0), dstY + PromoUtils.scaleDp(2), cursorPos);
                tp.drawPosText(token, dstX - PromoUtils.scaleDp(0), dstY - PromoUtils.scaleDp(2), cursorPos);
            }

            tp.paint.setColor(fillColor);
            tp.drawPosText(token, dstX, dstY, cursorPos);
            // Checked after the advance above, so this is true once index sits on the last
            // character at the last sizeSteps entry.
            if (this.index == (this.text.length() - 1) && stepIndex == (sizeSteps.length - 1)) {
                finished = true;
            }
            // Letters after the highlighted one are not drawn in this call.
            if (this.index == j) {
                break;
            }
        }
        // For example, "AB" with sizeSteps {0, 2} returns false on the first call. It returns true
        // on the second, where A finishes its steps and B takes step 0.
        return finished;
    }
}
