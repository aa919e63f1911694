package BrivoLor;

/**
 * Waits 100 ms, then focuses the latest editor dialog's panel. Any failure, such as no dialog yet,
 * is ignored.
 */
class FocusRequestThread extends Thread
{
  final TrackSettingsPanel outer;
  FocusRequestThread(TrackSettingsPanel outer)
  {
    this.outer = outer;
  }

  public void run()
  {
    try{
      Thread.sleep(100);
      outer.editor.headerTrailerPanel.requestFocus();
    }
    catch(Exception e){}
  }
}
