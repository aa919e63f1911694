package BrivoLor;

/**
 * Waits 100 ms, then focuses the panel of the editor dialog that the main window holds. Any
 * failure, such as no dialog yet, is ignored.
 */
class FocusRequestThread extends Thread
{
  final TrackSettingsPanel trackPanel;
  FocusRequestThread(TrackSettingsPanel trackPanel)
  {
    this.trackPanel = trackPanel;
  }

  public void run()
  {
    try{
      Thread.sleep(100);
      trackPanel.configMain.headerTrailerDialog.headerTrailerPanel.requestFocus();
    }
    catch(Exception e){}
  }
}
