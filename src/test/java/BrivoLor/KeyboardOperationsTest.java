/*
 * Runs the Keyboard menu operations through the window's PrankSystem, checking the result text
 * that runOperation returns. The first test changes values covered by each tab, downloads the
 * profile, resets them and uploads it again. The tabs must then show the downloaded values. The
 * second test checks that malformed profiles on the keyboard are refused without changing the
 * configuration. The last writes a profile to a file with a PrankSystem built with no window.
 */
package BrivoLor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Keyboard operations through the stand-in, with a keyboard attached (surefire sets its memory
 * file).
 */
class KeyboardOperationsTest extends WindowTest
{
  @Test
  void downloadedProfileComesBackIntoEveryTab() throws Exception
  {
    onEdt( () -> {
      // Each value differs from its default in the constructor, one for each area a tab covers.
      window.prefixSuffixFlags = 0x01;
      window.internalPrefix = 65;
      window.speedSetting = 35;
      window.track2Flags = 9;
      window.translationMode = 5;
      window.track1Table[0] = 'Z';
      window.trackButtons[1].getHeader().setKeySequence( new byte[] { 31, (byte) 159 } );
      window.keyButtons[3].setMode( 1 );
      window.keyButtons[4].setMode( 2 );
      window.keyButtons[3].setKeySequence( new byte[] { 17, (byte) 145 } );
    } );
    assertEquals( "The keyboard answers", runOperation( () -> menuItem( "Query Keyboard" ).doClick() ) );
    assertEquals( "Profile downloaded", runOperation( () -> menuItem( "Download Profile" ).doClick() ) );

    // Resetting to the defaults means any changed value seen later can only have come from the
    // upload.
    onEdt( () -> {
      window.prefixSuffixFlags = 0;
      window.internalPrefix = 0;
      window.speedSetting = 13;
      window.track2Flags = 8;
      window.translationMode = 1;
      window.track1Table[0] = ' ';
      window.trackButtons[1].getHeader().setKeySequence( new byte[0] );
      window.keyButtons[3].setMode( 0 );
      window.keyButtons[4].setMode( 0 );
      window.keyButtons[3].setKeySequence( new byte[0] );
    } );
    assertEquals( "Profile uploaded", runOperation( () -> menuItem( "Upload Profile" ).doClick() ) );

    // The panels are fetched after the upload and must show the uploaded values.
    onEdt( () -> {
      ConfigurationPanel configuration = (ConfigurationPanel) window.tabs.getComponentAt( 0 );
      MsrConfigPanel msr = (MsrConfigPanel) window.tabs.getComponentAt( 2 );
      MsrTranslationPanel translation = (MsrTranslationPanel) window.tabs.getComponentAt( 3 );
      TrackSettingsPanel tracks = (TrackSettingsPanel) window.tabs.getComponentAt( 4 );

      assertEquals( "65", configuration.internalPrefixField.getText() );
      assertTrue( msr.slowSpeed.isSelected() );
      assertTrue( msr.track2SentinelsEnable.isSelected() );
      assertTrue( translation.germanRadio.isSelected() );
      assertEquals( "Z", translation.track1Fields[0].getText() );
      // Selecting track 2 shows its header, 31 with break 159, as us_kbd_31.
      window.trackButtons[1].doClick();
      assertEquals( "  us_kbd_31", tracks.headerTextArea.getText() );
      assertEquals( 1, window.keyButtons[3].getMode() );
      assertEquals( 2, window.keyButtons[4].getMode() );
      assertArrayEquals( new byte[] { 17, (byte) 145 }, window.keyButtons[3].getKeySequence() );
    } );
  }

  @Test
  void profileThatDoesNotParseLeavesTheConfigurationAsItWas() throws Exception
  {
    byte[] profile = KeyboardProfile.write( window );
    byte[] badMode = profile.clone();

    // with every PF key empty, the modes start 96 x (mode, length 0) before the end
    badMode[profile.length - 2 * 96] = 3;

    // The bad inputs are a three-byte profile, the valid profile with one extra byte, and the
    // profile with mode 3 on the first PF key.
    for( byte[] wrong : new byte[][] { { 'P', 'K', 1 }, Arrays.copyOf( profile, profile.length + 1 ),
                                       badMode } )
    {
      // Each bad profile is first stored on the keyboard, and downloadProfile returns 0 here;
      // uploading it must then be refused.
      assertEquals( 0, window.keyboardHook.downloadProfile( wrong ) );
      String result = runOperation( () -> menuItem( "Upload Profile" ).doClick() );
      assertEquals( "The uploaded profile does not parse: configuration unchanged", result );
    }
    // After all three refusals, the configuration still writes the same bytes.
    assertArrayEquals( profile, KeyboardProfile.write( window ) );
  }

  @Test
  void profileIsWrittenToAFileWithoutTheMainWindow( @TempDir Path folder ) throws Exception
  {
    byte[] profile = KeyboardProfile.write( window );
    Path file = folder.resolve( "profile.bin" );

    runOperation( () -> new PrankSystem( window ).sendProfile( profile ) );
    // With no window, the upload writes the profile sent just before into the named file, byte for
    // byte.
    String result = runOperation( () -> new PrankSystem( null, true ).uploadProfileFile( file.toString() ) );
    assertEquals( "Profile written to " + file, result );
    assertArrayEquals( profile, Files.readAllBytes( file ) );
  }
}
