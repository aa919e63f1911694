/*
 * Exercises the double-key tools of the key definition tab. Dropping a horizontal, vertical or
 * quaternary add button onto a key joins that key with its neighbours and gives each part its own
 * mode number, and the remove buttons split them again. A drop is simulated as a press on the
 * function button, an enter on the target key and a release on the function button, all in one
 * event-thread task. Further tests check that programming one key of a pair in the PF key view
 * copies the sequence to its partner, and that clicking around the editor hands it the keyboard
 * focus.
 */
package BrivoLor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PfKeyTest extends WindowTest
{
  /**
   * Read from tab 6 after that tab is selected; tests that switch to the PF key view must read it
   * again.
   */
  KeyDefinitionPanel panel;
  PFKeyButton[] keys;

  @BeforeEach
  void showDoubleKeyTab() throws Exception
  {
    onEdt( () -> {
      window.tabs.setSelectedIndex( 6 );
      panel = (KeyDefinitionPanel) window.tabs.getComponentAt( 6 );
      keys = window.keyButtons;
    } );
  }

  /**
   * Drags the function button onto the key and drops it, through the panel's own listeners.
   */
  void drop( DoubleKeyButton function, int key ) throws Exception
  {
    // All three events run in one task, so nothing else on the event thread runs between the press
    // and the release that ends the drag.
    onEdt( () -> {
      press( function, MouseEvent.MOUSE_PRESSED );
      press( keys[key], MouseEvent.MOUSE_ENTERED );
      press( function, MouseEvent.MOUSE_RELEASED );
    } );
  }

  /**
   * Returns the modes of the listed keys in order; for example, after a horizontal pair on key 3,
   * modes( 3, 4 ) gives { 1, 2 }.
   */
  int[] modes( int... numbers )
  {
    int[] modes = new int[numbers.length];

    for( int i = 0; i < numbers.length; i++ )
      modes[i] = keys[numbers[i]].getMode();
    return modes;
  }

  @Test
  void horizontalPairJoinsAKeyWithItsRightNeighbour() throws Exception
  {
    // Key 3 gets a sequence before the drop, so the later comparison shows the right neighbour
    // took it over.
    keys[3].setKeySequence( new byte[] { 31, (byte) 159 } );
    drop( panel.addHorizontalButton, 3 );
    assertArrayEquals( new int[] { 1, 2 }, modes( 3, 4 ) );
    assertArrayEquals( keys[3].getKeySequence(), keys[4].getKeySequence() );
    assertEquals( "create horizontal double key", window.statusLine.getText() );

    // key 15 ends its row
    drop( panel.addHorizontalButton, 15 );
    // Both modes stay 0, so the drop is refused and neither key is touched.
    assertArrayEquals( new int[] { 0, 0 }, modes( 15, 16 ) );
  }

  @Test
  void verticalPairNeedsARowBelow() throws Exception
  {
    // Key 85 has no key below it, so the vertical drop leaves its mode at 0.
    drop( panel.addVerticalButton, 85 );
    assertEquals( 0, keys[85].getMode() );

    drop( panel.addVerticalButton, 5 );
    // Modes 16 and 32 mark the top and bottom parts. Keys 5 and 21 are 16 apart, matching a row of
    // keys 0 to 15.
    assertArrayEquals( new int[] { 16, 32 }, modes( 5, 21 ) );
  }

  @Test
  void quadJoinsFourKeysAndRefusesAKeyAlreadyJoined() throws Exception
  {
    drop( panel.addQuaternaryButton, 20 );
    // A quad anchored at 20 takes 20 and 21 and the two keys below them, 36 and 37, with modes 48,
    // 64, 80 and 96.
    assertArrayEquals( new int[] { 48, 64, 80, 96 }, modes( 20, 21, 36, 37 ) );
    assertEquals( "create quaternary double key", window.statusLine.getText() );

    // Key 21 already belongs to the quad, so it keeps mode 64 and key 22 stays at 0.
    drop( panel.addHorizontalButton, 21 );
    assertArrayEquals( new int[] { 64, 0 }, modes( 21, 22 ) );
  }

  @Test
  void removeSplitsAJoinedKeyOnlyFromItsFirstPart() throws Exception
  {
    drop( panel.addHorizontalButton, 3 );
    drop( panel.addVerticalButton, 40 );
    drop( panel.addQuaternaryButton, 60 );

    // A remove dropped on key 4, the second part of the pair, leaves both modes as they were.
    drop( panel.removeHorizontalButton, 4 );
    assertArrayEquals( new int[] { 1, 2 }, modes( 3, 4 ) );
    // Cleared first, so the assertion that follows proves the removal itself set the flag.
    window.modified = false;
    drop( panel.removeHorizontalButton, 3 );
    assertArrayEquals( new int[] { 0, 0 }, modes( 3, 4 ) );
    assertEquals( "remove horizontal double key", window.statusLine.getText() );
    assertTrue( window.modified );

    window.modified = false;
    drop( panel.removeVerticalButton, 40 );
    assertArrayEquals( new int[] { 0, 0 }, modes( 40, 56 ) );
    assertTrue( window.modified );

    window.modified = false;
    drop( panel.removeQuaternaryButton, 60 );
    assertArrayEquals( new int[] { 0, 0, 0, 0 }, modes( 60, 61, 76, 77 ) );
    assertTrue( window.modified );
  }

  @Test
  void clickAroundTheEditorGivesItTheKeyboardFocusBack() throws Exception
  {
    // The window must have focus before focus can be moved to the tabs, and the tabs must own it
    // before the click, so the click has to move focus away from them.
    onEdt( () -> window.tabs.setSelectedComponent( window.pfKeyView ) );
    waitFor( () -> window.isFocused() );
    onEdt( () -> window.tabs.requestFocusInWindow() );
    waitFor( () -> window.tabs.isFocusOwner() );

    // The click lands on the view itself, not on the editor.
    onEdt( () -> press( window.pfKeyView, MouseEvent.MOUSE_CLICKED ) );
    waitFor( () -> window.pfKeyEditor.isFocusOwner() );
  }

  /**
   * Clicks the key in the PF key view and saves Q (make and break) as its sequence.
   */
  void program( int key ) throws Exception
  {
    onEdt( () -> {
      window.tabs.setSelectedComponent( window.pfKeyView );
      press( keys[key], MouseEvent.MOUSE_PRESSED );
      // keyComponents[17] is the Q key; its make code 17 and break code 145 (17 + 128) become the
      // saved sequence.
      window.keyComponents[17].doClick();
      press( window.pfKeyEditor.saveButton, MouseEvent.MOUSE_PRESSED );
    } );
  }

  @Test
  void programmingOneKeyOfAPairProgramsBoth() throws Exception
  {
    drop( panel.addHorizontalButton, 3 );
    program( 3 );
    // Only key 3 was programmed, yet its partner key 4 holds the same { 17, 145 }.
    assertArrayEquals( new byte[] { 17, (byte) 145 }, keys[4].getKeySequence() );

    // back in the definition tab the keys are laid out there again
    onEdt( () -> window.tabs.setSelectedIndex( 6 ) );
    panel = (KeyDefinitionPanel) window.tabs.getComponentAt( 6 );
    drop( panel.removeHorizontalButton, 3 );
    assertArrayEquals( new int[] { 0, 0 }, modes( 3, 4 ) );
  }

  @Test
  void programmingASingleKeyChangesOnlyIt() throws Exception
  {
    // After programming key 10, it alone has a two-byte sequence and every other key's sequence is
    // empty.
    program( 10 );
    for( int i = 0; i < keys.length; i++ )
      assertEquals( i == 10 ? 2 : 0, keys[i].getKeySequence().length );
  }
}
