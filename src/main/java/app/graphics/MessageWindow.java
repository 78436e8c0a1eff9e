/*
 * A dialog whose window image is built from background, header and confirm sprites, with its
 * elements painted onto that image rather than onto the screen each frame. show starts a zoom;
 * each draw renders the image through the Zoomer and moves state from opening (-1) to open (0), or
 * from closing (1) to hidden, once the zoomer has reported a bounce on two frames. Touches are
 * accepted only while open: the OK rectangle computed in draw starts closing, otherwise elements
 * get the touch along with the window's top-left corner. draw must run before onTouch so hitRect
 * and contentX, contentY match what is on screen.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.storage.Sound;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;
import app.util.text.StringHelper;

import com.belritix.discus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// An in-game dialog

public class MessageWindow {

    /**
     * True from show until the closing zoom finishes in draw; draw paints nothing while false.
     */
    public boolean shown;
    public int state; // -1 opening, 0 open, 1 closing
    /**
     * Drives the open and close zoom; draw reads its bounced flag each frame and takes the
     * window's transform from it.
     */
    public final Zoomer zoomer;
    public final Sound clickSound;
    public final SceneManager.SoundSettings settings;
    public final int baseWidth, baseHeight;
    /**
     * OK button rectangle {x, y, width, height} in screen coordinates, set by each draw while
     * shown and zeroed while hidden.
     */
    public final int[] hitRect = new int[4];
    /**
     * Width and height of the confirm image, filled by buildWindowImage and used as the OK button
     * size.
     */
    public final int[] size = new int[2];
    /**
     * Counts draws during which the zoomer reported a bounce; more than one ends the opening or
     * closing phase.
     */
    public int tapCount;
    /**
     * Window image the elements are painted onto; setFocus(null) replaces it with a fresh build.
     */
    public BitmapSprite current;
    public final BitmapSprite background, header, confirm;
    public final List<Element> elements = new ArrayList<>();
    /**
     * Top-left corner of the window from the latest draw; elements add it to their own positions
     * when hit-testing.
     */
    public int contentX, contentY;
    public ChangeListener closeListener, confirmListener;
    public LayoutListener layoutListener;

    public MessageWindow(Context context, SceneManager.SoundSettings settings, SoundLoader loader,
                         int baseWidth, int baseHeight) {
        this.settings = settings;
        this.background = ImageLoader.loadSizedSprite(context,
                dpToPx(baseWidth),
                dpToPx(baseHeight),
                R.drawable.imgwin);
        this.header = ImageLoader.load(context, 1f, R.raw.imgwin_header);
        this.confirm = ImageLoader.load(context, 1f, R.raw.imgwin_confirm);
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        current = buildWindowImage(baseWidth, baseHeight);
        // show does not reset state, so it relies on this start value and on draw setting -1 again
        // after each close.
        state = -1;
        zoomer = new Zoomer();
        // click sounds
        AssetFile internal = new AssetFile(FileResolver.instance.assets, "sounds/btn_acc.mp3", FileType.Internal);
        clickSound = loader.load(internal);
    }

    /**
     * Truncates toward zero: at scale 1.5, 10 gives 15 and 7 gives 10 (from 10.5).
     */
    public static int dpToPx(int pt) {
        return (int) (pt * SceneManager.scale);
    }

    public final BitmapSprite buildWindowImage(int desiredWidth, int desiredHeight) {
        // Sets size as a side effect, so the OK button's hit size follows every rebuild.
        size[0] = confirm.getWidth();
        size[1] = confirm.getHeight();

        int hw = (desiredWidth/2), hh = (desiredHeight/2);

        TiledBitmapSprite.TileLayout img = new TiledBitmapSprite.TileLayout(
                desiredWidth, desiredHeight + 46,
                new Rect(0, 23, desiredWidth, desiredHeight + 23), // body: copy rect
                new Rect(hw - hh, 0, desiredWidth/2 + 105, 46), // header: copy rect
                new Rect(hw - hh, desiredHeight + 23 - 23, hw + hh, desiredHeight + 46)); // footer: copy rect

        // A new sprite is returned on each call, so elements drawn on the previous image must be
        // drawn again.
        return new TiledBitmapSprite(img, background, header, confirm);
    }

    public int getHeaderHeight() {
        return header.getHeight();
    }

    public static class LabelText implements Element {
        public final String text;
        public final Typeface typeface;
        /**
         * -1 means unset: draw then uses 40 on large screens and 20 otherwise.
         */
        public int textSize = -1;
        /**
         * 0 turns fitting off; any other value is the limit passed to fitTextSize.
         */
        public float fitWidth;
        public final int x, y;
        /**
         * -100 means unset for each color: the outline is skipped, or the painter's current color
         * is used for the fill.
         */
        public int outlineColor = -100, fillColor = -100;
        /**
         * 24 is 8 | 0x10 in TextPainter's flags: centered horizontally and vertically on x, y.
         */
        public int alignFlags = 24;

        public LabelText(Typeface typeface, String text, float x, float y) {
            // Positions are given in dp and stored in pixels, truncated.
            this.x = (int) (x * SceneManager.scale);
            this.y = (int) (y * SceneManager.scale);
            this.text = text;
            this.typeface = typeface;
        }

        @Override
        public boolean onTouch(int x, int y, int[] arr) {
            return EmptyHandler.handleTouch(this, x, y, arr);
        }

        @Override
        public void draw(TextPainter p) {
            p.setTypeface(typeface);
            int ptSize = SceneManager.isLargeScreen ? 40 : 20;
            if (textSize != -1) {
                ptSize = textSize;
            }
            // shrink the text to fit when a fit size is set
            {
                if (fitWidth != 0f) {
                    // fitTextSize leaves the painter at the size it returns, and setTextSizeDp
                    // then applies the screen scale to that result once. With horizontal false,
                    // it is the text height that gets compared with fitWidth.
                    ptSize = fitTextSize(p, typeface, ptSize, text, (int) fitWidth, false);
                }
                p.setTextSizeDp(ptSize);
            }
            // Saved because the outline and fill change the shared Paint's color.
            int currentColor = p.paint.getColor();
            int x = this.x, y = this.y;
            // The outline is four copies shifted one dp right, left, down and up under the main
            // text.
            int pixelSize = dpToPx(1);
            // outline text in one color
            if (outlineColor != -100) {
                p.paint.setColor(outlineColor);
                drawText(p, x + pixelSize, y);
                drawText(p, x - pixelSize, y);
                drawText(p, x, y + pixelSize);
                drawText(p, x, y - pixelSize);
            }
            if (fillColor != -100) {
                p.paint.setColor(fillColor);
            }
            drawText(p, x, y);
            // restore text color
            p.paint.setColor(currentColor);
        }

        /**
         * Used for the outline copies and the fill alike; TextButton overrides it to record its
         * hit box.
         */
        public void drawText(TextPainter p, int x, int y) {
            p.drawText(text, x, y, alignFlags);
        }

        @Override
        public void attach(MessageWindow window) {
            EmptyHandler.attach(this, window);
        }
    }

    /**
     * Every element in the list is attached and drawn again onto the current image, not only the
     * new ones; an element passed twice is kept, attached and drawn twice.
     */
    public void addElements(Element... elements) {
        this.elements.addAll(Arrays.asList(elements));
        TextPainter painter = current.createTextPainter();
        for (Element e : this.elements) {
            e.attach(this);
            e.draw(painter);
        }
    }

    public int getWindowWidth() {
        return current.getWidth();
    }

    public static class ImageButton implements Element {
        public BitmapSprite image;
        public final Sound clickSound;
        /**
         * {x, y, width, height} relative to the window content; the size comes from the image and
         * the position from draw, so it is 0, 0 until the first draw.
         */
        public int[] bounds = new int[4];
        public final int x, y;
        public int alignFlags;
        public final MessageWindow owner;
        public ChangeListener listener;

        public ImageButton(MessageWindow owner, SoundLoader loader,
                           BitmapSprite image,
                           float x, float y) {
            this.image = image;
            this.x = (int) (x * SceneManager.scale);
            this.y = (int) (y * SceneManager.scale);
            this.owner = owner;
            bounds[2] = image.getWidth();
            bounds[3] = image.getHeight();
            AssetFile internal = new AssetFile(FileResolver.instance.assets, "sounds/btn_acc.mp3", FileType.Internal);
            clickSound = loader.load(internal);
        }

        @Override
        public boolean onTouch(int px, int py, int[] arr) {
            // Only the arr[3] == -1 case is handled; arr[0], arr[1] are the top-left of a 10 dp
            // square tested against the button moved by the content origin.
            if (arr[3] == -1) {
                int wx = arr[0], wy = arr[1];
                if (Hitbox.overlaps(wx, wy, dpToPx(10), dpToPx(10),
                        px + bounds[0],
                        py + bounds[1], bounds[2], bounds[3])) {
                    // Gated on musicOn, the same flag the window uses for its own sounds.
                    if (owner.settings.musicOn) {
                        clickSound.play();
                    }
                    // invoke listener
                    if (listener != null) {
                        listener.onChange(0);
                    }
                    return true;
                }
            }
            return false;
        }

        /**
         * Only the size is refreshed; the new image reaches the window on the next redraw, for
         * example through setFocus(null).
         */
        public void setImage(BitmapSprite image) {
            this.image = image;
            bounds[2] = image.getWidth();
            bounds[3] = image.getHeight();
        }

        @Override
        public void draw(TextPainter p) {
            // bounds takes the sprite's shared bounds array after a draw with non-zero alignFlags.
            // With 0, the image is drawn at x, y, which is where its bounds start.
            if (alignFlags != 0) {
                bounds = p.drawBitmapDefault(image, x, y, alignFlags);
            } else {
                p.drawBitmapDefault(image, x, y, alignFlags);
                bounds[0] = x;
                bounds[1] = y;
            }
        }

        @Override
        public void attach(MessageWindow window) {
            EmptyHandler.attach(this, window);
        }
    }

    public static class ToggleButton implements Element {

        public MessageWindow owner;
        public final int x, y;
        public final BitmapSprite onImage;
        public final BitmapSprite offImage;
        /**
         * {x, y, width, height}; the size comes from onImage and the position is written on each
         * draw, so the off state is hit-tested with the on image's size.
         */
        public final int[] hitBox = new int[4];
        /**
         * locked stops an on button from being switched off; switching on still works.
         */
        public boolean toggled = true, locked = false;
        public final Sound clickSound;
        /**
         * Time of the last played click, used to drop click sounds that come within 500 ms of it.
         */
        public long lastClickTime;
        public ChangeListener clickListener;

        public ToggleButton(SoundLoader loader, BitmapSprite on, BitmapSprite off, float x, float y) {
            this.onImage = on;
            this.offImage = off;
            this.x = (int) (x * SceneManager.scale);
            this.y = (int) (y * SceneManager.scale);
            hitBox[2] = on.getWidth();
            hitBox[3] = on.getHeight();
            AssetFile internal = new AssetFile(FileResolver.instance.assets, "sounds/btn_acc.mp3", FileType.Internal);
            clickSound = loader.load(internal);
        }

        @Override
        public boolean onTouch(int px, int py, int[] arr) {
            if (arr[3] == -1) {
                int wx = arr[0], wy = arr[1];
                if (Hitbox.overlaps(wx, wy, dpToPx(10), dpToPx(10),
                        px + hitBox[0],
                        py + hitBox[1],
                        hitBox[2], hitBox[3])) {
                    if (owner.settings.musicOn) {
                        long clickTime = System.currentTimeMillis();
                        // Only the sound is debounced; the toggle and listener below run on every
                        // hit. Example: two hits 300 ms apart flip the state twice but play once.
                        if (clickTime - lastClickTime > 500) {
                            clickSound.play();
                            lastClickTime = System.currentTimeMillis();
                        }
                    }

                    // Example: on and locked stays on and reports 1; off always turns on and
                    // reports 1; on and unlocked turns off and reports 0.
                    if (toggled && !locked) {
                        toggled = false;
                    } else if (!toggled) {
                        toggled = true;
                    }
                    if (clickListener != null) {
                        clickListener.onChange(toggled ? 1 : 0);
                    }
                    // redraw this button on the window image
                    owner.setFocus(this);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void draw(TextPainter p) {
            hitBox[0] = x;
            hitBox[1] = y;
            if (toggled) {
                p.drawBitmapDefault(onImage, x, y, 0);
            } else {
                p.drawBitmapDefault(offImage, x, y, 0);
            }
        }

        @Override
        public void attach(MessageWindow window) {
            // onTouch reads owner, so the button must be attached, as addElements does, before
            // touches reach it.
            owner = window;
        }
    }

    public static class TextButton extends LabelText {

        public final Sound clickSound;
        /**
         * Written by drawText on every draw; until the first draw it is all zeros.
         */
        public final int[] hitBox = new int[4];
        public long lastClickTime;
        public final MessageWindow owner;
        public ChangeListener listener;

        public TextButton(MessageWindow owner, SoundLoader loader, Typeface typeface, String text, float x, float y) {
            super(typeface, text, x, y);
            this.owner = owner;
            AssetFile internal = new AssetFile(FileResolver.instance.assets, "sounds/btn_acc.mp3", FileType.Internal);
            clickSound = loader.load(internal);
        }

        @Override
        public boolean onTouch(int px, int py, int[] arr) {
            // Same hit test as ImageButton, with the 500 ms sound debounce used by ToggleButton.
            if (arr[3] == -1) {
                int wx = arr[0], wy = arr[1];
                if (Hitbox.overlaps(wx, wy, dpToPx(10), dpToPx(10),
                        px + hitBox[0],
                        py + hitBox[1],
                        hitBox[2], hitBox[3])) {
                    if (owner.settings.musicOn) {
                        long clickTime = System.currentTimeMillis();
                        if (clickTime - lastClickTime > 500) {
                            clickSound.play();
                            lastClickTime = System.currentTimeMillis();
                        }
                    }

                    if (listener != null) {
                        listener.onChange(0);
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void drawText(TextPainter p, int x, int y) {
            // The outline copies also pass through here, so hitBox ends up set by the last call,
            // the fill. Its x is where the aligned text starts, its y the anchor y, with the
            // measured text size.
            int[] bounds = p.drawText(text, x, y, alignFlags);
            hitBox[0] = x + p.horizontalOffset(bounds[0], alignFlags);
            hitBox[1] = y;
            hitBox[2] = bounds[0];
            hitBox[3] = bounds[1];
        }
     }

    /**
     * Steps the size down by one until the measured width (horizontal) or height fits within
     * desiredSize, leaving the painter at that size. Example: if 20 and 19 are too large and 18
     * fits, it returns 18. If nothing fits down to 1, the loop ends at 0 and returns 0.
     */
    public static int fitTextSize(TextPainter p, Typeface font, int initialSize, String text, int desiredSize, boolean horizontal) {
        p.setTypeface(font);
        p.setTextSizeDp(initialSize);
        do {
            int[] bounds = p.measureText(text);
            int size = bounds[horizontal ? 0 : 1];
            if (size <= desiredSize) {
                // we found enough space
                return initialSize;
            }
            initialSize--;
            p.setTextSizeDp(initialSize);
        } while (initialSize > 0);
        return initialSize;
    }

    /**
     * Same measurement as TextPainter.measureText but for any Paint: the tight glyph bounds from
     * getTextBounds.
     */
    public static int[] measureTextBounds(Paint p, String text) {
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        return new int[] {bounds.width(), bounds.height()};
    }

    /**
     * A second call while shown does nothing. The zoom restarts at scale 0.4 with direction -1,
     * and tapCount restarts so opening waits for fresh bounces.
     */
    public void show() {
        if (shown) {
            return;
        }
        if (settings.musicOn) {
            clickSound.play();
        }
        shown = true;
        zoomer.setBounds(1f, 0.1f, 0.1f);
        zoomer.scale = 0.4f;
        zoomer.direction = -1;
        tapCount = 0;
    }

    /**
     * x, y are the window's center on screen, since contentX, contentY and the OK rectangle are
     * derived from them by half the window and button sizes.
     */
    public void draw(TextPainter painter, int x, int y) {
        if (shown) {
            // wait until zooming ends
            if (state == -1) {
                // tapCount grows once per frame in which the zoomer reports bounced, so the second
                // such frame finishes opening: the zoomer is locked and state becomes 0.
                if (zoomer.bounced) {
                    tapCount++;
                }
                if (tapCount > 1) {
                    zoomer.locked = true;
                    state = 0;
                }
            }
            // close image
            if (state == 1) {
                if (zoomer.bounced) {
                    tapCount++;
                }
                // Closing ends the same way: the window hides, state goes back to -1 for the next
                // show, then confirmListener runs and the sound plays.
                if (tapCount > 1) {
                    shown = false;
                    state = -1;
                    if (confirmListener != null) {
                        confirmListener.onChange(0);
                    }
                    if (settings.musicOn) {
                        clickSound.play();
                    }
                }
            }

            // The image is still drawn on the frame where closing finishes, because shown was
            // cleared inside this same branch.
            Matrix matrix = zoomer.computeMatrix(current, x, y);
            current.drawMatrix(painter.canvas, painter.paint, matrix);

            // top-left corner of the window content
            contentX = x - current.getWidth()/2;
            contentY = y - current.getHeight()/2;
            // hit box of the OK button
            hitRect[0] = x - size[0]/2;
            hitRect[1] = StringHelper.scaledHeight(current, 2, y) - size[1];
            hitRect[2] = size[0];
            hitRect[3] = size[1];
        } else {
            // While hidden the OK rectangle collapses to zero size at 0, 0.
            Arrays.fill(hitRect, 0);
        }
    }

    /**
     * Restarts the bounce count for the closing phase, which draw completes; unlocking lets the
     * zoomer move again after opening locked it.
     */
    public void startClose() {
        state = 1;
        zoomer.setBounds(1f, 0.1f, 0.1f);
        zoomer.locked = false;
        tapCount = 0;
    }

    /**
     * Acts only in the open state for the arr[3] == -1 case. The OK button is tested first;
     * otherwise elements are tried in insertion order and the first to return true ends the
     * search. closeListener runs as closing starts, confirmListener later when draw finishes it.
     */
    public boolean onTouch(int[] arr) {
        if (arr[3] == -1) {
            if (state != 0) {
                return false;
            }
            int wx = arr[0], wy = arr[1];
            // check if the OK button was pressed
            if (Hitbox.overlaps(wx, wy, dpToPx(10), dpToPx(10),
                    hitRect[0], hitRect[1], hitRect[2], hitRect[3])) {
                startClose();
                if (closeListener != null) {
                    closeListener.onChange(0);
                }
                return true;
            } else {
                for (Element e : elements) {
                    if (e.onTouch(contentX, contentY, arr)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does nothing while closing. null rebuilds the window image and redraws every element, then
     * lets layoutListener add its own drawing; a non-null element must be a ToggleButton, or the
     * cast throws, and only it is drawn over the existing image.
     */
    public void setFocus(Element e) {
        if (state == 0 || state == -1) {
            if (e == null) {
                current = buildWindowImage(baseWidth, baseHeight);
                TextPainter painter = current.createTextPainter();
                for (Element x : elements) {
                    x.draw(painter);
                }
                if (layoutListener != null) {
                    layoutListener.onLayout(painter, this);
                }
            } else {
                TextPainter painter = current.createTextPainter();
                ToggleButton btn = (ToggleButton) e;
                btn.draw(painter);
            }
        }
    }

    /**
     * onTouch receives the window's top-left corner and the touch array; draw paints onto the
     * window image; attach runs on every addElements call.
     */
    public interface Element {
        boolean onTouch(int px, int py, int[] arr);
        void draw(TextPainter p);
        void attach(MessageWindow window);
    }

    public interface LayoutListener {
        void onLayout(TextPainter painter, MessageWindow window);
    }

    /**
     * Buttons pass 0; toggles pass 1 for on and 0 for off.
     */
    public interface ChangeListener {
        void onChange(int selectedIndex);
    }


}
