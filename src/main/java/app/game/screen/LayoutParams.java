package app.game.screen;

/** Marker argument taken by the background layer constructors. */
public class LayoutParams {
}
