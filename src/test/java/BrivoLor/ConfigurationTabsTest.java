/*
 * Drives the first four tabs of the window from WindowTest on the event thread, taking each panel
 * by its index in the order showTabs adds them. Each test edits the panel's controls, applies them
 * by a mouse click or by doClick, and then checks the window's fields and the status line's text
 * and colour. Inputs that are refused must leave the values stored earlier exactly as they were.
 */
package BrivoLor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class ConfigurationTabsTest extends WindowTest
{
  @Test
  void configurationTabAppliesValidValuesAndRefusesOthers() throws Exception
  {
    onEdt( () -> {
      ConfigurationPanel panel = (ConfigurationPanel) window.tabs.getComponentAt( 0 );

      panel.internalPrefixOnButton.setSelected( true );
      panel.internalPrefixField.setText( "65" );
      click( panel.applyButton );
      assertEquals( 65, window.internalPrefix );
      // Turning the internal prefix on sets flag bit 0x01.
      assertEquals( 0x01, window.prefixSuffixFlags );
      assertEquals( "Configuration Data is modified", window.statusLine.getText() );

      // An out-of-range number and an empty field are both refused with a red status, and neither
      // the earlier 65 nor the flag changes.
      for( String wrong : new String[] { "300", "" } )
      {
        panel.internalPrefixField.setText( wrong );
        click( panel.applyButton );
        assertEquals( "Configuration Data Format Error", window.statusLine.getText() );
        assertEquals( Color.red, window.statusLine.getForeground() );
        assertEquals( 65, window.internalPrefix );
        assertEquals( 0x01, window.prefixSuffixFlags );
      }

      // Apply pressed from the keyboard, with no mouse click
      panel.internalPrefixField.setText( "66" );
      // doClick fires the action without any mouse press, so Apply has to work through its action
      // listener alone.
      panel.applyButton.doClick();
      assertEquals( 66, window.internalPrefix );
    } );
  }

  @Test
  void delayTabAppliesTheDraggedValue() throws Exception
  {
    onEdt( () -> {
      DelayConfigPanel panel = (DelayConfigPanel) window.tabs.getComponentAt( 1 );
      JSlider slider = find( JSlider.class, panel );

      // Setting the value while adjusting and then ending the adjustment imitates a drag; only
      // then is 100 applied.
      slider.setValueIsAdjusting( true );
      slider.setValue( 100 );
      slider.setValueIsAdjusting( false );
      click( panel.applyButton );
      assertEquals( 100, window.speedSetting );
      assertEquals( "Delay time Apply", window.statusLine.getText() );

      // the arrow keys move the slider without dragging it; Apply pressed from the keyboard
      slider.setValue( 120 );
      panel.applyButton.doClick();
      assertEquals( 120, window.speedSetting );
    } );
  }

  @Test
  void msrCharacteristicsTabSetsTrackFlagsAndSpeed() throws Exception
  {
    onEdt( () -> {
      MsrConfigPanel panel = (MsrConfigPanel) window.tabs.getComponentAt( 2 );
      // The flags start at 8 (track enabled); capturing them checks that only bit 1 is added.
      int flags = window.track2Flags;

      panel.track2SentinelsEnable.setSelected( true );
      // The checkbox writes the flag at once, with no Apply.
      assertEquals( flags | 1, window.track2Flags );
      assertEquals( "MSR Characteristics is modified", window.statusLine.getText() );

      panel.slowSpeed.setSelected( true );
      assertEquals( 35, window.speedSetting );
    } );
  }

  @Test
  void msrTranslationTabStoresCharactersAndCodesAndRefusesBadCells() throws Exception
  {
    onEdt( () -> {
      MsrTranslationPanel panel = (MsrTranslationPanel) window.tabs.getComponentAt( 3 );

      panel.track1Fields[5].setText( "A" );
      // Track 1 cells take a character, while track 2/3 cells take a decimal code, so "065" is
      // stored as 65.
      panel.track23Fields[2].setText( "065" );
      click( panel.applyButton );
      assertEquals( 'A', window.track1Table[5] );
      assertEquals( 65, window.track23Table[2] );

      // Apply pressed from the keyboard, with no mouse click
      panel.track1Fields[6].setText( "C" );
      panel.applyButton.doClick();
      assertEquals( 'C', window.track1Table[6] );

      panel.germanRadio.setSelected( true );
      assertEquals( 5, window.translationMode );

      // These snapshots show that Apply is all or nothing: the valid "B" is not stored either,
      // because the "1234" cell is refused.
      char[] track1 = window.track1Table.clone();
      char[] track23 = window.track23Table.clone();

      panel.track1Fields[0].setText( "B" );
      panel.track23Fields[0].setText( "1234" );
      click( panel.applyButton );
      assertEquals( Color.red, window.statusLine.getForeground() );
      assertArrayEquals( track1, window.track1Table );
      assertArrayEquals( track23, window.track23Table );
    } );
  }
}
