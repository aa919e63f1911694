package BrivoLor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * One of the keyboard's 96 programmable keys, a 28 x 23 cell of the key grid. It shows its number,
 * whether it holds a sequence (a filled key), and its mode: the sides it shares with the other
 * parts of a double key are left open.
 */
public class PFKeyButton extends JButton implements KeyButton {
  protected final static Color EMPTY_COLOR = Color.white;
  protected final static Color PROGRAMMED_COLOR = new Color( 190, 215, 255 );
  protected final static Color HIGHLIGHT_COLOR = Color.orange;
  protected final static String[] MODE_NAMES = { "single key", "left of a horizontal pair",
      "right of a horizontal pair", "top of a vertical pair", "bottom of a vertical pair",
      "top left of a quad", "top right of a quad", "bottom left of a quad",
      "bottom right of a quad" };

  protected int number = 0;
  protected int mode = 0;
  protected byte[] keySequence = new byte[0];
  protected boolean highlighted = false;
  protected KeyDefinitionPanel container = null;

  public PFKeyButton( int number ) {
    this.number = number;
    Dimension cell = new Dimension( 28, 23 );
    setPreferredSize( cell );
    setMinimumSize( cell );
    setMaximumSize( cell );
    setBorderPainted( false );
    setFocusable( false );
    resetMode();
  }

  /**
   * The Double-Key Definition panel whose drag outline is drawn over this key.
   */
  public void setContainer( KeyDefinitionPanel container ) {
    this.container = container;
  }

  public int getNumber() {
    return number;
  }

  public int getMode() {
    return mode;
  }

  public void setMode( int mode ) {
    this.mode = mode;
  }

  public byte[] getKeySequence() {
    return keySequence.clone();
  }

  public void setKeySequence( byte[] keySequence ) {
    this.keySequence = keySequence.clone();
    resetMode();
  }

  public String getName() {
    return "PF key " + number;
  }

  public void setHighlighted( boolean highlighted ) {
    this.highlighted = highlighted;
    repaint();
  }

  /**
   * A key is active while it is on the screen, so that it can be painted.
   */
  public boolean isActive() {
    return isShowing();
  }

  /**
   * Shows the key as its mode and sequence are now, without the drop highlight.
   */
  public void resetMode() {
    highlighted = false;
    int index = ( mode < 16 ) ? mode : mode / 16 + 2;

    setToolTipText( getName() + ": " + MODE_NAMES[index]
        + ( isProgrammed() ? "" : ", empty" ) );
    repaint();
  }

  protected boolean isProgrammed() {
    for( int i = 0; i < keySequence.length; i++ )
      if( keySequence[i] != 0 )
        return true;
    return false;
  }

  @Override
  public void paintComponent( Graphics g ) {
    int w = getWidth(), h = getHeight();

    g.setColor( highlighted ? HIGHLIGHT_COLOR
        : ( isProgrammed() ? PROGRAMMED_COLOR : EMPTY_COLOR ) );
    g.fillRect( 0, 0, w, h );

    g.setColor( Color.darkGray );
    if( mode != 2 && mode != 64 && mode != 96 )
      g.drawLine( 0, 0, 0, h - 1 );
    if( mode != 1 && mode != 48 && mode != 80 )
      g.drawLine( w - 1, 0, w - 1, h - 1 );
    if( mode != 32 && mode != 80 && mode != 96 )
      g.drawLine( 0, 0, w - 1, 0 );
    if( mode != 16 && mode != 48 && mode != 64 )
      g.drawLine( 0, h - 1, w - 1, h - 1 );

    g.setFont( getFont().deriveFont( 10f ) );
    g.drawString( String.valueOf( number ), 4, h - 7 );

    // the drag outline of the definition panel is drawn over the keys it crosses
    if( container != null && container.isAncestorOf( this ) ) {
      Point p = SwingUtilities.convertPoint( this, 0, 0, container );
      Graphics outline = g.create();
      outline.translate( -p.x, -p.y );
      outline.setColor( Color.red );
      container.paintHighlight( outline );
      outline.dispose();
    }
  }
}
