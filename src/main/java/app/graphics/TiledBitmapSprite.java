/*
 * Builds one ARGB bitmap sized by a TileLayout and draws each given sprite scaled into its tile
 * once, at construction. Afterwards it draws that composite with a matrix. Sizes and tile
 * rectangles are in unscaled units multiplied by SceneManager.scale.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ads.SceneManager;

import java.util.Arrays;
import java.util.List;

public class TiledBitmapSprite extends BitmapSprite {
    public final TileLayout layout;

    public TiledBitmapSprite(TileLayout layout, BitmapSprite... sprites) {
        super(new BitmapSprite(Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)));

        this.layout = layout;

        Canvas canvas = new Canvas(this.bitmap);

        int index = 0;
        // Sprites pair with tiles by order; fewer sprites than tiles throws
        // ArrayIndexOutOfBoundsException, and extra sprites are ignored.
        for (Rect tile : layout.tiles) {
            final BitmapSprite bitmap = sprites[index++];
            final Bitmap frame = bitmap.bitmap;
            Rect bitmapSrc = new Rect(0, 0, frame.getWidth(), frame.getHeight());
            // At scale 1.5, tile (0, 0, 100, 50) maps to (0, 0, 150, 75), matching the layout size
            // scaled in TileLayout.
            Rect bitmapDst = new Rect(TiledBitmapSprite.scaleDp(tile.left), TiledBitmapSprite.scaleDp(tile.top),
                    TiledBitmapSprite.scaleDp(tile.right), TiledBitmapSprite.scaleDp(tile.bottom));
            canvas.drawBitmap(frame, bitmapSrc, bitmapDst, layout.paint);
        }
    }

    @Override
    public void drawMatrix(Canvas canvas, Paint paint, Matrix matrix) {
        canvas.drawBitmap(this.bitmap, matrix, paint);
    }

    public static int scaleDp(int value) {
        // Truncates, so 15 at scale 1.5 gives 22.
        return (int)(value * SceneManager.scale);
    }

    public static class TileLayout {
        public int width;
        public int height;
        public List<Rect> tiles;
        public Paint paint = new Paint();

        public TileLayout(int width, int height, Rect... tiles) {
            this.width = TiledBitmapSprite.scaleDp(width);
            this.height = TiledBitmapSprite.scaleDp(height);
            this.tiles = Arrays.asList(tiles);
        }
    }
}
