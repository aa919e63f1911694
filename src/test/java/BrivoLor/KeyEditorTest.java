/*
 * Tests the PF key view's editor on PF key 0. Selecting the PF Keys tab fires the tab listener,
 * which lays out the view and opens a new editor on the key last edited, here key 0. Tests click
 * simulated keys, send key events, press the editor's buttons, and check the buffer bytes and the
 * text shown. Normal keys enter a make and a break at once; toggle keys enter the make on the
 * first click and the break on the next.
 */
package BrivoLor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The key editor of the PF key view, on PF key 0.
 */
class KeyEditorTest extends WindowTest
{
  KeyEditorPanel editor;
  JTextArea text;

  @BeforeEach
  void openEditor() throws Exception
  {
    onEdt( () -> {
      window.tabs.setSelectedComponent( window.pfKeyView );
      // The editor is read after selecting the tab because laying out the view builds a new
      // KeyEditorPanel.
      editor = window.pfKeyEditor;
      text = editor.textArea;
    } );
  }

  byte[] buffer()
  {
    return editor.keyBuffer.getKeySequence();
  }

  @Test
  void clickedKeysShowInOrderWithBreaksOnlyWhenTicked() throws Exception
  {
    onEdt( () -> {
      // Keys 31 and 32 give make and break together (31, 159), while Shift gives make 44, then
      // break 172 on its second click. That yields 31, 159, 44, 32, 160, 172, and the text lists
      // only the makes.
      click( window.keyComponents[31] );
      click( window.leftShiftKey );
      click( window.keyComponents[32] );
      click( window.leftShiftKey );
      assertArrayEquals( new byte[] { 31, (byte) 159, 44, 32, (byte) 160, (byte) 172 }, buffer() );
      assertEquals( "  us_kbd_31  Shift  us_kbd_32", text.getText() );

      // Ticking the box adds the breaks to the display, marked with ^, and leaves the buffer as it
      // was.
      editor.makeBreakBox.setSelected( true );
      assertEquals( "  us_kbd_31  ^us_kbd_31  Shift  us_kbd_32  ^us_kbd_32  ^Shift",
                    text.getText() );
    } );
  }

  @Test
  void typedKeysEnterTheSimulatedKeyAtTheirPlace() throws Exception
  {
    onEdt( () -> {
      // Right Shift maps to key 57 and A to key 31, so press, press, release, release records 57,
      // 31, 159, 185.
      type( KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_RIGHT );
      type( KeyEvent.KEY_PRESSED, KeyEvent.VK_A, KeyEvent.KEY_LOCATION_STANDARD );
      type( KeyEvent.KEY_RELEASED, KeyEvent.VK_A, KeyEvent.KEY_LOCATION_STANDARD );
      type( KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_RIGHT );
      assertArrayEquals( new byte[] { 57, 31, (byte) 159, (byte) 185 }, buffer() );
      assertEquals( "  Shift  us_kbd_31", text.getText() );

      // the layout has no key 45: its key is ignored
      type( KeyEvent.KEY_PRESSED, KeyEvent.VK_LESS, KeyEvent.KEY_LOCATION_STANDARD );
      assertEquals( 4, buffer().length );

      // F10 takes the focus to the menu bar: the editor takes it back
      type( KeyEvent.KEY_PRESSED, KeyEvent.VK_F10, KeyEvent.KEY_LOCATION_STANDARD );
      assertTrue( KeyEventHandler.refocusPending );
      // The flag is static, so it is cleared here to keep it from leaking into later tests.
      KeyEventHandler.refocusPending = false;
    } );
  }

  /**
   * Sends a synthetic key event with no modifiers and no character straight to the editor.
   */
  void type( int id, int keyCode, int location )
  {
    editor.dispatchEvent( new KeyEvent( editor, id, System.currentTimeMillis(), 0, keyCode,
                                        KeyEvent.CHAR_UNDEFINED, location ) );
  }

  @Test
  void clearLastDropsOneCodeAndClearAllReleasesToggleKeys() throws Exception
  {
    onEdt( () -> {
      click( window.keyComponents[31] );
      click( window.keyComponents[32] );
      // The buffer 31, 159, 32, 160 loses only its last byte.
      press( editor.clearLastButton, java.awt.event.MouseEvent.MOUSE_PRESSED );
      assertArrayEquals( new byte[] { 31, (byte) 159, 32 }, buffer() );

      click( window.leftShiftKey );
      click( window.leftCtrlKey );
      // Clear All empties the buffer and releases Shift and Ctrl, so the next clicks enter the
      // makes 44 and 58 again.
      press( editor.clearAllButton, java.awt.event.MouseEvent.MOUSE_PRESSED );
      assertEquals( "/* empty */", text.getText() );
      assertEquals( 0, buffer().length );

      // both toggle keys are released: the next click enters a make code again
      click( window.leftShiftKey );
      click( window.leftCtrlKey );
      assertArrayEquals( new byte[] { 44, 58 }, buffer() );
    } );
  }

  @Test
  void saveRefusesAnUnmatchedSequenceAndStoresAMatchedOne() throws Exception
  {
    PFKeyButton key = window.keyButtons[0];

    onEdt( () -> click( window.leftShiftKey ) );
    // The press is queued so that this thread can close the modal message box; Shift's make alone
    // has no break, so the key stays empty.
    later( () -> press( editor.saveButton, java.awt.event.MouseEvent.MOUSE_PRESSED ) );
    assertEquals( "Incomplete key make/break key pair", closeOptionPane() );
    assertEquals( 0, key.getKeySequence().length );

    onEdt( () -> {
      // The second click adds break 172, and the matched 44, 172 is stored on key 0 only, marking
      // the configuration modified.
      click( window.leftShiftKey );
      press( editor.saveButton, java.awt.event.MouseEvent.MOUSE_PRESSED );
      assertArrayEquals( new byte[] { 44, (byte) 172 }, key.getKeySequence() );
      assertEquals( 0, window.keyButtons[1].getKeySequence().length );
      assertTrue( window.modified );
    } );
  }

  @Test
  void virtualKeysWindowEntersAKeyTheLayoutLacks() throws Exception
  {
    onEdt( () -> {
      editor.virtualKeysBox.setSelected( true );
      VirtualKeyWindow keys = window.virtualKeyWindow;
      assertNotNull( keys );

      // The US layout has no key 14, so it is listed.
      keys.keyList.setSelectedValue( "us_kbd_14", false );
      keys.enterButton.doClick();
      assertArrayEquals( new byte[] { 14, (byte) 142 }, buffer() );
      assertEquals( "  us_kbd_14", text.getText() );

      // Unticking disposes the window and clears the main window's reference to it.
      editor.virtualKeysBox.setSelected( false );
      assertNull( window.virtualKeyWindow );
      assertTrue( !keys.isDisplayable() );

      // the POS keys window opens from its box in the editor
      assertTrue( editor.isAncestorOf( editor.posKeysBox ) );
      editor.posKeysBox.setSelected( true );
      assertNotNull( window.posKeyWindow );
    } );
  }

  @Test
  void chosenLayoutShowsInTheNextEditor() throws Exception
  {
    onEdt( () -> {
      assertNull( window.keyComponents[45] );
      assertEquals( 70, window.leftShiftKey.getPreferredSize().width );

      // Choosing French rebuilds the keys and, because the PF tab is showing, also builds a new
      // editor, so it is read again. Shift's width changes from 70 to 42.
      menuItem( "French" ).doClick();
      editor = window.pfKeyEditor;
      assertEquals( 2, window.keyboardType );
      assertTrue( editor.isAncestorOf( window.keyComponents[45] ) );
      assertEquals( "fr_kbd_45", window.keyComponents[45].name );
      assertEquals( 42, window.leftShiftKey.getPreferredSize().width );

      window.keyComponents[45].doClick();
      assertEquals( "  fr_kbd_45", editor.textArea.getText() );
    } );
  }
}
