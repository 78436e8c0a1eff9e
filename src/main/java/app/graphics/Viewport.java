package app.graphics;

/**
 * The visible area of a room. width and height are the screen size; the world size and the
 * margins are kept beside them.
 */
public class Viewport {
    public int x, y;
    public int offsetX, offsetY;
    public int width, height;
    public int marginX, marginY;
    public int worldWidth, worldHeight;

    public Viewport(int x, int y, int offsetX, int offsetY, int width, int height,
                    int marginX, int marginY, int worldWidth, int worldHeight) {
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.marginX = marginX;
        this.marginY = marginY;
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }
}
