package BrivoLor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;

/**
 * Key listener of the key editor. A key pressed on the computer's own keyboard enters the make
 * code of the simulated key at the same place, and its release the break code. Keys that the
 * simulated keyboard of the current layout lacks are ignored.
 */
public class KeyEventHandler implements KeyListener
{
  /**
   * Set when a handled key also moves the focus away from the editor (F10 and Alt open the menu
   * bar); the editor takes the focus back when it loses it.
   */
  static boolean refocusPending = false;

  protected PrankConfigMain config = null;
  protected JTextArea textArea = null;
  protected KeyBuffer keyBuffer = null;

  public KeyEventHandler( PrankConfigMain config, JTextArea textArea, KeyBuffer keyBuffer )
  {
    this.config = config;
    this.textArea = textArea;
    this.keyBuffer = keyBuffer;

    if( keyBuffer != null )
      keyBuffer.config = config;
  }

  public void keyPressed( KeyEvent e )
  {
    enter( e, 0 );
  }

  public void keyReleased( KeyEvent e )
  {
    enter( e, 0x80 );
  }

  public void keyTyped( KeyEvent e )
  {
  }

  private void enter( KeyEvent e, int breakBit )
  {
    KeyComponent key = simulatedKey( e );

    if( key == null )
      return;

    keyBuffer.add( key.code | breakBit );
    textArea.setText( keyBuffer.getDisplayText() );

    if( e.getKeyCode() == KeyEvent.VK_F10 || e.getKeyCode() == KeyEvent.VK_ALT )
      refocusPending = true;

    e.consume();
  }

  /**
   * The simulated key at the place of the key of e, or null.
   */
  private KeyComponent simulatedKey( KeyEvent e )
  {
    int[][][] tables = { KeyResources.KEYS, KeyResources.OPTIONAL_KEYS, KeyResources.NAMED_KEYS };

    for( int t = 0; t < tables.length; t++ )
      for( int i = 0; i < tables[t].length; i++ )
      {
        int[] key = tables[t][i];

        if( key[3] == e.getKeyCode() && ( key[4] == 0 || key[4] == e.getKeyLocation() ) )
          return config.keyComponents[key[0]];
      }
    return null;
  }
} // class KeyEventHandler
