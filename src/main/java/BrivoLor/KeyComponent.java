package BrivoLor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * One key of the simulated keyboard. Its number is its make code, and number | 0x80 its break
 * code. A click enters the make and then the break code into the sequence of the editor it is
 * bound to, unless clickEnters is false (a toggle key enters its codes itself). The key shows the
 * part of its name after "kbd_", or its whole name, in a font that fits its width.
 */
public class KeyComponent extends JButton implements ActionListener
{
  protected PrankConfigMain main = null;
  protected String name = null;
  protected int code = 0;
  protected Icon icon = null;
  protected Icon pressedIcon = null;

  /**
   * The component that gets the focus back after a click: the editor once bound.
   */
  protected JComponent pane = null;
  protected JTextComponent display = null;
  protected KeyBuffer buffer = null;

  public KeyComponent( PrankConfigMain config, String name, int code, JTextComponent jtc,
                       KeyTarget target )
  {
    this( config, name, code, jtc, target, 28, 25, true );
  } // KeyComponent.KeyComponent


  public KeyComponent( PrankConfigMain config, String name, int code, JTextComponent jtc,
                       KeyTarget target, int width, int height, boolean clickEnters )
  {
    super( name.replaceFirst( ".*kbd_", "" ) );
    init( config, name, code, jtc, target, width, height, clickEnters );
  } // KeyComponent.KeyComponent


  public KeyComponent( PrankConfigMain config, File icon, File pressedIcon, int code,
                       JTextComponent jtc, KeyTarget target, int width, int height,
                       boolean clickEnters )
  {
    super( new ImageIcon( icon.getPath() ) );
    this.icon = getIcon();
    this.pressedIcon = new ImageIcon( pressedIcon.getPath() );
    init( config, icon.getName(), code, jtc, target, width, height, clickEnters );
  } // KeyComponent.KeyComponent


  private void init( PrankConfigMain config, String name, int code, JTextComponent jtc,
                     KeyTarget target, int width, int height, boolean clickEnters )
  {
    this.main = config;
    this.name = name;
    this.code = code;
    this.pane = jtc;
    this.display = jtc;
    this.buffer = (KeyBuffer) target;

    setMargin( new Insets( 0, 0, 0, 0 ) );
    setFocusable( false );
    setToolTipText( name );
    setKeySize( width, height );

    if( clickEnters )
      addActionListener( this );
  }


  /**
   * Ties the key to an editor: its codes go into buffer, shown in textArea, and the focus goes
   * back to the editor. Each editor binds the shared keys again.
   */
  public void bind( KeyEditorPanel editor, JTextArea textArea, KeyBuffer buffer )
  {
    pane = editor;
    display = textArea;
    this.buffer = buffer;
  }


  /**
   * Enters this key's code with breakBit: 0 for the make code, 128 for the break code.
   */
  public void sendKeyCode( int breakBit )
  {
    buffer.add( code | breakBit );
    display.setText( buffer.getDisplayText() );
  }


  public void actionPerformed( ActionEvent e )
  {
    sendKeyCode( 0 );
    sendKeyCode( 128 );
    pane.requestFocus();
  }


  /**
   * Sets all three sizes, so the box layouts keep the key at width x height, and a label font
   * that fits that width.
   */
  public void setKeySize( int width, int height )
  {
    Dimension size = new Dimension( width, height );

    setPreferredSize( size );
    setMinimumSize( size );
    setMaximumSize( size );

    Font font = new Font( "Dialog", Font.PLAIN, 10 );

    while( font.getSize() > 6
           && getFontMetrics( font ).stringWidth( getText() ) > width - 6 )
      font = font.deriveFont( font.getSize2D() - 1 );

    setFont( font );
  }


  /**
   * A plain key has no state to reset; a toggle key releases itself.
   */
  public void resetMode()
  {
  }
} // class KeyComponent
