/*
 * Adds nothing to StandardScreen; the constructor forwards game, context and view size unchanged,
 * in StandardScreen's argument order.
 */
package app.splash;

import android.content.Context;

import app.ads.SceneManager;
import app.game.screen.StandardScreen;

public class SplashScreenBase
  extends StandardScreen {

  public SplashScreenBase(final SceneManager game, 
                          final Context context,
                          final int viewWidth, 
                          final int viewHeight) {
    super(game, context, viewWidth, viewHeight); 
  }
}
