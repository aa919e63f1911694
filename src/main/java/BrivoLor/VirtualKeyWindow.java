/*
 * Lists the key numbers 1 to 127 that have no component in the main window's current simulated
 * keyboard, showing each by its keyName, and enters the chosen one into an editor's buffer. Both
 * constructors hand off to init, which builds the list and shows the dialog, so creating the
 * window opens it. The Enter button reads the selected row, looks up its number and appends that
 * key's make and break codes to the shared KeyBuffer. It then rewrites the editor's text area from
 * the buffer.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * Lists by name the key numbers below 128 that no key of the current simulated keyboard carries.
 * Enter puts the chosen key's make and break codes into the editor's buffer, as a click on a key
 * does.
 */
public class VirtualKeyWindow extends JDialog implements ActionListener
{
  protected PrankConfigMain config = null;
  protected JTextArea textArea = null;
  protected KeyBuffer keyBuffer = null;
  /**
   * Parallel to the list rows: row i names numbers.get(i), because init fills both vectors in the
   * same loop and actionPerformed relies on that.
   */
  protected Vector<Integer> numbers = new Vector<Integer>();
  protected JList<String> keyList = null;
  protected JButton enterButton = null;

  public VirtualKeyWindow( PrankConfigMain config, JDialog owner, JTextArea textArea,
                           KeyBuffer keyBuffer )
  {
    super( owner, "Virtual Keys" );
    init( config, textArea, keyBuffer );
  } // VirtualKeyWindow.VirtualKeyWindow


  public VirtualKeyWindow( PrankConfigMain config, JTextArea textArea, KeyBuffer keyBuffer )
  {
    super( config, "Virtual Keys" );
    init( config, textArea, keyBuffer );
  } // VirtualKeyWindow.VirtualKeyWindow


  private void init( PrankConfigMain config, JTextArea textArea, KeyBuffer keyBuffer )
  {
    this.config = config;
    this.textArea = textArea;
    this.keyBuffer = keyBuffer;

    Vector<String> names = new Vector<String>();

    // Starts at 1, so key number 0 is never listed; for an empty slot keyName falls back to the
    // layout prefix plus "kbd_" and the number, as in us_kbd_14.
    for( int n = 1; n < 128; n++ )
    {
      if( config.keyComponents[n] == null )
      {
        numbers.add( n );
        names.add( config.keyName( n ) );
      }
    }

    keyList = new JList<String>( names );
    keyList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    enterButton = new JButton( "Enter" );
    enterButton.addActionListener( this );

    getContentPane().add( new JScrollPane( keyList ), BorderLayout.CENTER );
    getContentPane().add( enterButton, BorderLayout.SOUTH );
    setSize( 180, 320 );
    setLocationRelativeTo( getOwner() );
    setVisible( true );
  }


  public void actionPerformed( ActionEvent e )
  {
    int index = keyList.getSelectedIndex();

    // With no row selected, Enter changes nothing.
    if( index < 0 )
      return;

    int n = numbers.get( index );

    // Make code n, then break code n with the high bit set: key 14 gives 14 and 142.
    keyBuffer.add( n );
    keyBuffer.add( n | 0x80 );
    // The whole text is rebuilt from the buffer rather than appended, so it matches the editor's
    // own display.
    textArea.setText( keyBuffer.getDisplayText() );
  }
} // class VirtualKeyWindow
