package app.graphics;

/**
 * A sprite made of equal frames laid side by side in one strip. drawFrame shows the frame that
 * frames[frame] names and advance steps through that sequence; draw shows frame value.
 */
public class Body extends Hitbox {
    public final BitmapSprite strip;
    public final int frameCount;
    /**
     * Size of one frame.
     */
    public int width, height;
    public int frame;
    public int[] frames;
    public int value;
    /**
     * 0 draws as is; other values are BitmapSprite.drawFlipped types, 4 mirrors.
     */
    public int mode;
    public int anchor;
    public int rotation;

    public Body(int frameCount, BitmapSprite strip) {
        this.frameCount = frameCount;
        this.strip = strip;
        this.width = strip.getWidth() / frameCount;
        this.height = strip.getHeight();
        this.frames = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frames[i] = i;
        }
    }

    /**
     * Steps to the next entry of frames. Returns true when the sequence has ended, and then starts
     * it over.
     */
    public boolean advance() {
        if (++frame >= frames.length) {
            frame = 0;
            return true;
        }
        return false;
    }

    /**
     * Draws the current frame aligned by flags and returns its bounds {x, y, width, height}.
     */
    public int[] drawFrame(TextPainter p, int flags) {
        return drawIndex(p, frames[frame], flags);
    }

    @Override
    public void draw(TextPainter p) {
        draw(p, anchor);
    }

    public void draw(TextPainter p, int flags) {
        drawIndex(p, value, flags);
    }

    public int[] drawIndex(TextPainter p, int index, int flags) {
        int[] region = {index * width, 0, width, height};
        if (mode == 0) {
            return p.drawBitmapPart(strip, (int) x, (int) y, flags, p.paint, region);
        }
        return strip.drawFlipped(p.canvas, (int) x + p.horizontalOffset(width, flags),
                (int) y + p.verticalOffset(height, flags), p.paint, mode, region);
    }
}
