/*
 * Turns the help screen to the next page once more than 500 ms have passed since the last turn. It
 * plays the click sound if music is on and stays on the last page.
 */
package app.howtoplay;

public final class NextPageTask
    implements Runnable {
  
  public NextPageTask(final HowToPlayScreen screen) {
    this.screen = screen;
  }
  
  public final HowToPlayScreen screen;

  @Override
  public final void run() {
    if (System.currentTimeMillis() - 
        screen.lastPageTurnTime > 500L) {
      if (screen.settings.musicOn) {
        HowToPlayScreen.clickSound.play();
      }
      if (screen.pageIndex < HowToPlayScreen.pageTexts.length - 1) {
        ++screen.pageIndex;
      }
      screen.lastPageTurnTime = System.currentTimeMillis();
    }
  }
  
}
