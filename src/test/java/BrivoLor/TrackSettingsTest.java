/*
 * Tests the track settings tab, where each track has its own header and trailer sequence. The
 * header Edit button opens a modal editor dialog, so it is clicked through later and the test
 * polls until the dialog shows. Closing that dialog without saving discards the edit. Saving
 * writes the make and break codes into the selected track and shows their names in the header text
 * area. The default button restores an empty header and an Enter trailer.
 */
package BrivoLor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrackSettingsTest extends WindowTest
{
  TrackSettingsPanel panel;
  KeyProfileRadioButton track1, track2;

  @BeforeEach
  void showTab() throws Exception
  {
    onEdt( () -> {
      // The settings panel is tab 4 of the window.
      panel = (TrackSettingsPanel) window.tabs.getComponentAt( 4 );
      window.tabs.setSelectedComponent( panel );
      track1 = window.trackButtons[0];
      track2 = window.trackButtons[1];
      // Track 2 is chosen before each test, so any edit lands on it and track 1 shows whether
      // another track was touched.
      track2.doClick();
    } );
  }

  KeyEditorPanel openHeaderEditor() throws Exception
  {
    // The click runs through later because the modal dialog would block the event-thread task
    // until it closed.
    later( () -> panel.headerEditButton.doClick() );
    waitFor( () -> window.headerTrailerDialog != null && window.headerTrailerDialog.isShowing() );
    return window.headerTrailerDialog.headerTrailerPanel;
  }

  @Test
  void editedHeaderIsSavedIntoTheChosenTrackAndDefaultPutsItBack() throws Exception
  {
    KeyEditorPanel closed = openHeaderEditor();
    onEdt( () -> {
      // A code goes straight into the editor's buffer, and the dialog is then closed through its
      // window-closing event rather than Save.
      closed.keyBuffer.add( 31 );
      window.headerTrailerDialog.dispatchEvent(
          new WindowEvent( window.headerTrailerDialog, WindowEvent.WINDOW_CLOSING ) );
    } );
    waitFor( () -> !closed.isShowing() );
    // Closing without Save discards the buffer, so the header is still empty.
    assertEquals( 0, track2.getHeader().getKeySequence().length );

    KeyEditorPanel editor = openHeaderEditor();
    onEdt( () -> {
      // Keys 31 and 32 each add a make and a break code: 31 and 159 (31 + 128), then 32 and 160.
      window.keyComponents[31].doClick();
      window.keyComponents[32].doClick();
      press( editor.saveButton, MouseEvent.MOUSE_PRESSED );
    } );
    waitFor( () -> !editor.isShowing() );
    onEdt( () -> {
      assertArrayEquals( new byte[] { 31, (byte) 159, 32, (byte) 160 },
                         track2.getHeader().getKeySequence() );
      // Each name is shown with two leading spaces.
      assertEquals( "  us_kbd_31  us_kbd_32", panel.headerTextArea.getText() );
      // Track 1 is unchanged, so the save went only to the selected track.
      assertEquals( 0, track1.getHeader().getKeySequence().length );

      panel.headerDefaultButton.doClick();
      assertEquals( 0, track2.getHeader().getKeySequence().length );
      assertEquals( "", panel.headerTextArea.getText() );
      assertEquals( "  Enter", panel.trailerTextArea.getText() );

      // a header holds at most 40 codes
      track2.getHeader().setKeySequence( new byte[50] );
      assertEquals( 40, track2.getHeader().getKeySequence().length );
    } );
  }

  @Test
  void eachTrackShowsItsOwnHeaderAndTrailer() throws Exception
  {
    onEdt( () -> {
      // The header is set on track 2 while it is selected; switching to track 1 must then show
      // that track's own empty header.
      track2.getHeader().setKeySequence( new byte[] { 31, (byte) 159 } );
      track1.doClick();
      assertEquals( track1, window.selectedTrack );
      assertEquals( "", panel.headerTextArea.getText() );
      assertEquals( "  Enter", panel.trailerTextArea.getText() );

      track2.doClick();
      assertEquals( "  us_kbd_31", panel.headerTextArea.getText() );
    } );

    // Edit opens on the chosen track's header
    KeyEditorPanel editor = openHeaderEditor();
    onEdt( () -> {
      assertEquals( "  us_kbd_31", editor.textArea.getText() );
      // Disposing the dialog directly closes it without saving.
      window.headerTrailerDialog.dispose();
    } );
  }
}
