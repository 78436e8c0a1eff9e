package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import app.graphics.BitmapSprite;
import app.graphics.Body;
import app.graphics.TiledBitmapSprite;

import com.belritix.discus.R;

/**
 * Decodes images of the app's resources into sprites. Scaled loads draw at the image's pixel size
 * times factor times SceneManager.scale. Numeric sprite ids name frame strips (frames side by
 * side) and level tiles, as listed in SPRITES.
 */
public class ImageLoader {
    /**
     * Decoded strips of the numeric sprite ids, already scaled.
     */
    public static LruCache<Integer, Bitmap> cache = new LruCache<>(64);

    /**
     * {sprite id, image, frame count}
     */
    public static final int[][] SPRITES = {
            {100, R.raw.sprite_100, 10}, {101, R.raw.sprite_101, 10}, {102, R.raw.sprite_102, 10},
            {103, R.raw.sprite_103, 10}, {104, R.raw.sprite_104, 10}, {105, R.raw.sprite_105, 10},
            {106, R.raw.sprite_106, 10}, {108, R.raw.sprite_108, 5}, {109, R.raw.sprite_109, 3},
            {110, R.raw.sprite_110, 1}, {1002, R.raw.sprite_1002, 1}, {1003, R.raw.sprite_1003, 5},
            {1004, R.raw.sprite_1004, 8}, {1005, R.raw.sprite_1005, 3}, {1026, R.raw.sprite_1026, 6},
            {1027, R.raw.sprite_1027, 6}, {1029, R.raw.sprite_1029, 6}, {1030, R.raw.sprite_1030, 6},
            {1037, R.raw.sprite_1037, 1}, {1038, R.raw.sprite_1038, 5},
            {2003, R.raw.sprite_2003, 1}, {2004, R.raw.sprite_2004, 1}, {2005, R.raw.sprite_2005, 1},
            {2006, R.raw.sprite_2006, 1}, {2007, R.raw.sprite_2007, 1}, {2008, R.raw.sprite_2008, 1},
            {2009, R.raw.sprite_2009, 1}, {2013, R.raw.sprite_2013, 1},
    };

    public static int[] sprite(int spriteId) {
        for (int[] row : SPRITES) {
            if (row[0] == spriteId) {
                return row;
            }
        }
        throw new IllegalArgumentException("No sprite " + spriteId);
    }

    /**
     * The image as BitmapFactory decodes it, scaled for the screen density.
     */
    public static BitmapSprite load(Context context, int id) {
        return new BitmapSprite(BitmapFactory.decodeResource(context.getResources(), id));
    }

    public static Bitmap decodeUnscaled(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    /**
     * The image at its pixel size times factor times SceneManager.scale, at least 1 x 1.
     */
    public static BitmapSprite load(Context context, float factor, int id) {
        Bitmap raw = decodeUnscaled(context, id);
        float f = factor * SceneManager.scale;
        if (f == 1f) {
            return new BitmapSprite(raw);
        }
        return new BitmapSprite(Bitmap.createScaledBitmap(raw,
                Math.max(1, Math.round(raw.getWidth() * f)), Math.max(1, Math.round(raw.getHeight() * f)), true));
    }

    /**
     * The image (a bitmap or any drawable) drawn at exactly width x height pixels.
     */
    public static BitmapSprite loadSizedSprite(Context context, int width, int height, int id) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Drawable drawable = context.getResources().getDrawable(id, null);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return new BitmapSprite(bitmap);
    }

    /**
     * A new Body on the strip of a numeric sprite id; the strip is decoded once and shared. Each
     * frame is scaled by SceneManager.scale.
     */
    public static Body loadBody(Context context, int spriteId) {
        int[] row = sprite(spriteId);
        Bitmap strip = cache.get(spriteId);
        if (strip == null) {
            Bitmap raw = decodeUnscaled(context, row[1]);
            int frameWidth = Math.max(1, Math.round(raw.getWidth() / row[2] * SceneManager.scale));
            int height = Math.max(1, Math.round(raw.getHeight() * SceneManager.scale));
            strip = Bitmap.createScaledBitmap(raw, frameWidth * row[2], height, true);
            cache.put(spriteId, strip);
        }
        return new Body(row[2], new BitmapSprite(strip));
    }

    /**
     * A new level tile of a numeric sprite id, scaled by SceneManager.scale.
     */
    public static TiledBitmapSprite loadTile(Context context, int spriteId) {
        BitmapSprite tile = load(context, 1f, sprite(spriteId)[1]);
        int w = tile.getWidth(), h = tile.getHeight();
        return new TiledBitmapSprite(new TiledBitmapSprite.TileLayout(w, h, new Rect(0, 0, w, h)), tile);
    }
}
