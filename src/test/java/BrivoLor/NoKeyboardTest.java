/*
 * Checks that when no keyboard answers, each keyboard operation (query, profile download, profile
 * upload and code update) ends with a status -1 message in its progress dialog. It also checks
 * that the window's profile bytes stay the same and that the status line turns red.
 */
package BrivoLor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Keyboard operations through the stand-in with no keyboard attached (surefire runs this class
 * alone, with the stand-in's variable empty).
 */
class NoKeyboardTest extends WindowTest
{
  @Test
  void everyOperationReportsTheFailureAndChangesNothing() throws Exception
  {
    // Snapshot of the profile as the window serializes it, compared at the end to show that no
    // failed operation changed any setting.
    byte[] profile = KeyboardProfile.write( window );

    assertEquals( "No keyboard answers (status -1)",
                  runOperation( () -> menuItem( "Query Keyboard" ).doClick() ) );
    assertEquals( "Profile download failed (status -1)",
                  runOperation( () -> menuItem( "Download Profile" ).doClick() ) );
    assertEquals( "Profile upload failed (status -1)",
                  runOperation( () -> menuItem( "Upload Profile" ).doClick() ) );
    assertEquals( "Code update failed (status -1)",
                  runOperation( () -> window.keyboardHook.updateCode( new byte[] { 1, 2 } ) ) );
    assertArrayEquals( profile, KeyboardProfile.write( window ) );
    assertEquals( java.awt.Color.red, window.statusLine.getForeground() );
  }
}
