/*
 * Base room for touch-driven screens. The constructor sets the size and a full-size collisions
 * Viewport; initialize fills the shared promo caches, and renderBackground draws both of them.
 * setTouch keeps an event snapshot only for ACTION_UP; update reads getTouchState and passes any
 * non-null snapshot to the subclass's handleTouch. Helpers compute the area above the banner,
 * style text, shrink text to fit and draw zero-padded numbers.
 */
package app.game.screen;

import android.content.Context;
import android.view.MotionEvent;

import androidx.core.content.res.ResourcesCompat;

import app.ads.AdManager;
import app.ads.Host;
import app.ads.SceneManager;
import app.graphics.TextPainter;
import app.graphics.Viewport;
import app.notify.PromoUtils;
import app.room.BaseRoom;

public abstract class TouchableLayer extends BaseRoom {
    public final Host engine;
    public final SceneManager game;
    public int previousValue;
    public final Context context;

    public TouchableLayer(
            Context context,
            SceneManager game,
            int width, int height
    ) {
        this.game = game;
        // engine is cast to AdManager in getMinY and getMaxY, so game.adManager must be one.
        this.engine = game.adManager;
        this.context = context;
        this.width = width;
        this.height = height;
        this.collisions = new Viewport(0, 0, 0, 0, width, height, 0, 0, width, height);
    }

    @Override
    public BaseRoom initialize() {
        super.initialize();
        // The caches are sized from collisions, so initialize must run before renderBackground
        // reads them.
        PromoUtils.obtainBitmapCache(context, collisions.width, collisions.height);
        PromoUtils.obtainImageCache(context, collisions.width, collisions.height);
        return this;
    }

    @Override
    public void renderBackground(TextPainter canvas) {
        PromoUtils.peekBitmapCache().draw(canvas);
        SunLayer imageCache;
        // Reads imageCache under the PromoUtils class lock, then draws it outside the lock.
        synchronized (PromoUtils.class) {
            imageCache = PromoUtils.imageCache;
        }
        imageCache.draw(canvas);
    }

    public int getMinY() {
        int[] viewRect = ((AdManager) engine).bannerSize;
        // Subtracts the banner's second entry from height, treating a null or empty bannerSize as
        // 0: height 1920 with a banner of {1080, 150} gives 1770.
        return height - (viewRect == null || viewRect.length == 0 ?
                new int[2] : viewRect)[1];
    }

    public int getMaxY() {
        int[] viewRect = ((AdManager) engine).bannerSize;
        return collisions.height - (viewRect == null || viewRect.length == 0 ?
                new int[2] : viewRect)[1];
    }

    public void applyTextStyle(TextPainter g, int idFont, int size, int paint) {
        g.setTypeface(ResourcesCompat.getFont(context, idFont));
        // Large screens double the size before scaling, so 20 becomes 40.
        g.setTextSizeDp(scale(SceneManager.isLargeScreen ? size * 2 : size));
        g.paint.setColor(paint);
    }

    public boolean updateValue(int newValue) {
        // True only when the value changes: setting state 3 to 3 gives false.
        this.previousValue = this.state;
        this.state = newValue;
        return this.previousValue != newValue;
    }

    @Override
    public synchronized int findTouchIndex(MotionEvent motionEvent) {
        // Returns -1 for null, ACTION_UP and ACTION_CANCEL, and 0 for any other action.
        if (motionEvent == null) return -1;
        switch (motionEvent.getActionMasked()) {
            default:
                return 0;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return -1;
        }
    }

    @Override
    public void setTouch(MotionEvent motionEvent) {
        int index = findTouchIndex(motionEvent);
        // Snapshot layout is x, y, masked action, index, then a sequence number. touchIndex
        // increments on every call, even when the snapshot is discarded. motionEvent must not be
        // null here.
        int[] touchState = new int[]{
                (int) motionEvent.getX(),
                (int) motionEvent.getY(),
                motionEvent.getActionMasked(),
                index,
                touchIndex++
        };
        // Only releases are stored, so handleTouch sees lifts rather than moves, and the index of
        // a stored snapshot is -1.
        if (touchState[2] == MotionEvent.ACTION_UP)
            this.touchState = touchState;
    }

    public abstract void handleTouch(int[] touch);

    @Override
    public void update() {
        int[] ts = getTouchState();
        if (ts != null) {
            handleTouch(ts);
        }
    }

    public int drawFittedText(TextPainter canvas, int id, int size, String s, int maxWidth) {
        canvas.setTypeface(ResourcesCompat.getFont(context, id));
        int textSize = scale(SceneManager.isLargeScreen ? size * 2 : size);
        canvas.setTextSizeDp(textSize);
        int[] dim = canvas.measureText(s);
        // Each pass lowers the size by one and measures again. The loop stops when the text fits
        // or the size reaches 0, and returns the size the painter is left with.
        while (dim[0] > maxWidth) {
            --textSize;
            canvas.setTextSizeDp(textSize);
            if (textSize <= 0) break;
            dim = canvas.measureText(s);
        }
        return textSize;
    }

    public void drawPaddedNumber(TextPainter canvas, int number, int padTo, int idFont, int size, int x, int y, int color) {
        canvas.setTypeface(ResourcesCompat.getFont(context, idFont));
        // A size of 0 keeps the painter's current text size.
        if (size != 0) {
            canvas.setTextSizeDp(size);
        }
        StringBuilder markup = new StringBuilder(String.valueOf(number));
        // Pads with leading zeros up to padTo: 42 with padTo 6 gives 000042, and longer numbers
        // are left as they are.
        if (padTo > 0 && markup.length() < padTo) {
            int diff = padTo - markup.length();
            for (int i = 0; i < diff; ++i) {
                markup.insert(0, "0");
            }
        }
        canvas.drawText(markup.toString(), x, y, color);
    }

}
