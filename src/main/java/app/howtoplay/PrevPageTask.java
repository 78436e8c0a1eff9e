/*
 * Works like NextPageTask in the other direction. On page 0 an accepted tap still plays the click
 * and resets the 500 ms timer, but the index stays the same.
 */
package app.howtoplay;

public final class PrevPageTask
    implements Runnable {
  
  public PrevPageTask(final HowToPlayScreen screen) {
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
      if (screen.pageIndex > 0) {
        --screen.pageIndex;
      }
      screen.lastPageTurnTime = System.currentTimeMillis();
    }
  }

}
