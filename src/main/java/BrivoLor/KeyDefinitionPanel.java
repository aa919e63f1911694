/*
 * Lets the user drag one of six function buttons onto a grid of key buttons to join neighbouring
 * keys into horizontal, vertical or two-by-two groups, or to split such groups again. Pressing a
 * function button sets activeMode and the outline size; dragging moves an outline that
 * paintComponent draws; the listener put on every key tracks the key under the pointer in
 * hoveredKey. On release, applyDoubleKey checks and rewrites the mode codes of the keys involved,
 * then rebuilds the layout. The keys array is taken from PrankConfigMain.keyButtons, and each
 * accepted change sets config.modified.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class KeyDefinitionPanel  extends JPanel {
  /**
   * Drag modes kept in activeMode; values 1 to 6 select a case in applyDoubleKey.
   */
  protected final static int MODE_ADD_HORIZONTAL = 1;
  protected final static int MODE_ADD_VERTICAL = MODE_ADD_HORIZONTAL +1;
  protected final static int MODE_REMOVE_HORIZONTAL = MODE_ADD_HORIZONTAL +2;
  protected final static int MODE_REMOVE_VERTICAL = MODE_ADD_HORIZONTAL +3;
  protected final static int MODE_ADD_QUATERNARY = MODE_ADD_HORIZONTAL +4;
  protected final static int MODE_REMOVE_QUATERNARY = MODE_ADD_HORIZONTAL +5;
  /**
   * Outline thickness in pixels while dragging; a release sets outlineThickness to 0 so
   * paintHighlight draws nothing until the next press.
   */
  protected final static int DEFAULT_OUTLINE = 4;

  protected DoubleKeyButton addHorizontalButton = null,
      addVerticalButton = null,
      removeHorizontalButton = null,
      removeVerticalButton = null,
      addQuaternaryButton = null,
      removeQuaternaryButton = null;

  protected int pendingCount = 0,
      originCount = 0,
      lastCount = 0,
      lastIndex = 0,
      dragX = 0,
      dragY = 0,
      dragWidth = 0,
      dragHeight = 0,
      grabOffsetX = 14,
      grabOffsetY = 11,
      originX = 0,
      originY = 0,
      outlineThickness = DEFAULT_OUTLINE;
  protected int lastState = 0;
  /**
   * Read by FocusClickAdapter, which skips focusing while it is null.
   */
  protected KeyEditorPanel focusTarget = null;
  protected KeyDefinitionPanel selfRef = null;
  protected PrankConfigMain config = null;

  private Graphics cachedGraphics = null;

  /**
   * Written only by DoubleKeyDragListener.mousePressed and read by applyDoubleKey; it keeps the
   * last mode after a release.
   */
  private int activeMode = 0;

  /**
   * dragging is true from a press on a function button until its release; the key listener ignores
   * movement and release events while it is false.
   */
  private boolean pendingRepaint = false, dragging = false;
  /**
   * The key under the pointer during a drag; applyDoubleKey uses its number as the anchor of the
   * group.
   */
  protected PFKeyButton hoveredKey = null;
  protected JButton pressedButton = null;
  protected PFKeyButton keys[] = null;
  protected Box functionBox = null, groupBox = null;
  private JPanel rootPanel = null, sparePanel = null;
  protected String statusText = "";

  /**
   * someInt is ignored; only the key array is shared, and no buttons, layout or config are set up.
   */
  public KeyDefinitionPanel( PrankConfigMain myConfig, int someInt ) {
    keys = myConfig.keyButtons;
  }

  public KeyDefinitionPanel( PrankConfigMain myConfig ) {
    config = myConfig;
    selfRef = this;
    keys = config.keyButtons;

    // One listener shared by all keys: while dragging it highlights the key being entered,
    // unhighlights it on exit, and applies the function when the button is released over it.
    MouseInputAdapter keyMouseListener = new MouseInputAdapter() {
      @Override
      public void mouseMoved( MouseEvent me ) {
        if( dragging )
          repaint();
      }

      @Override
      public void mouseEntered( MouseEvent me ) {
        repaint();

        if( dragging )
        {
          // The cast holds because this listener is added only to entries of keys.
          hoveredKey = (PFKeyButton) me.getSource();
          hoveredKey.setHighlighted( true );
        }
      }

      @Override
      public void mouseExited( MouseEvent me ) {
        if( dragging ) {
          if( hoveredKey != null )
          {
            hoveredKey.setHighlighted( false );
            hoveredKey = null;
            repaint();
          }
        }
      }

      @Override
      public void mouseReleased( MouseEvent me ) {
        if( dragging )
        {
          if( hoveredKey != null )
          {
            hoveredKey.setHighlighted( false );

            applyDoubleKey();
            repaint();
          }
        }
      }
    }; // new MouseInputAdapter
    // Strips every mouse listener a key already has, so inside this panel a key reacts only to the
    // drag logic; resetMode then puts each key in its normal look.
    for( int i = 0; i < keys.length; i++ ) {
      keys[i].setContainer( this );

      MouseListener ml[] = keys[i].getListeners( MouseListener.class );

      for( int j = 0; j < ml.length; j++ )
        keys[i].removeMouseListener( ml[j] );

      keys[i].addMouseListener( keyMouseListener );
      keys[i].resetMode();
    }

    // A single listener serves all six function buttons; mousePressed tells them apart by the
    // event source.
    DoubleKeyDragListener dragListener = new DoubleKeyDragListener();

    // The leading slash makes getResource look the images up from the classpath root.
    String imageDir = "/BrivoLor/KeyImage/common/";
    ImageIcon icon = new ImageIcon( getClass().getResource(
        imageDir + "add_h_double.jpg" ) );

    addHorizontalButton = new DoubleKeyButton( icon, MODE_ADD_HORIZONTAL );
    addHorizontalButton.setToolTipText( "make horizontal double-key" );
    addHorizontalButton.setOwner( this );
    addHorizontalButton
        .addMouseListener( dragListener );
    addHorizontalButton
        .addMouseMotionListener( dragListener );

    icon = new ImageIcon( getClass().getResource( imageDir + "add_v_double.jpg" ) );
    addVerticalButton = new DoubleKeyButton( icon, MODE_ADD_VERTICAL );
    addVerticalButton.setToolTipText( "make vertical double-key" );
    addVerticalButton.setOwner( this );
    addVerticalButton
        .addMouseListener( dragListener );
    addVerticalButton
        .addMouseMotionListener( dragListener );

    icon = new ImageIcon( getClass().getResource(
        imageDir + "remove_h_double.jpg" ) );

    removeHorizontalButton = new DoubleKeyButton( icon, MODE_REMOVE_HORIZONTAL );
    removeHorizontalButton.setToolTipText( "remove horizontal double-key" );
    removeHorizontalButton.setOwner( this );
    removeHorizontalButton
        .addMouseListener( dragListener );
    removeHorizontalButton
        .addMouseMotionListener( dragListener );

    icon = new ImageIcon( getClass().getResource(
        imageDir + "remove_v_double.jpg" ) );

    removeVerticalButton = new DoubleKeyButton( icon, MODE_REMOVE_VERTICAL );
    removeVerticalButton.setToolTipText( "remove vertical double-key" );
    removeVerticalButton.setOwner( this );
    removeVerticalButton
        .addMouseListener( dragListener );
    removeVerticalButton
        .addMouseMotionListener( dragListener );

    icon = new ImageIcon( getClass().getResource(
        imageDir + "add_q_double.jpg" ) );

    addQuaternaryButton = new DoubleKeyButton( icon, MODE_ADD_QUATERNARY );
    addQuaternaryButton.setToolTipText( "make quaternary double-key" );
    addQuaternaryButton.setOwner( this );
    addQuaternaryButton
        .addMouseListener( dragListener );
    addQuaternaryButton
        .addMouseMotionListener( dragListener );

    icon = new ImageIcon( getClass().getResource( imageDir + "remove_q_double.jpg" ) );
    removeQuaternaryButton = new DoubleKeyButton( icon, MODE_REMOVE_QUATERNARY );
    removeQuaternaryButton.setToolTipText( "remove quaternary double-key" );
    removeQuaternaryButton.setOwner( this );
    removeQuaternaryButton
        .addMouseListener( dragListener );
    removeQuaternaryButton
        .addMouseMotionListener( dragListener );

    // The root panel is this panel itself, so everything below is added directly to it.
    rootPanel = this;

    rootPanel.setLayout( new BoxLayout( rootPanel, BoxLayout.Y_AXIS ) );
    // Function buttons sit in one row with 30-pixel gaps: add horizontal, add vertical, add
    // quaternary, then the three removals in the same order.
    functionBox = new Box( BoxLayout.X_AXIS );
    functionBox.add( addHorizontalButton );
    functionBox.add( Box.createRigidArea( new Dimension( 30, 10 ) ) );
    functionBox.add( addVerticalButton );
    functionBox.add( Box.createRigidArea( new Dimension( 30, 10 ) ) );
    functionBox.add( addQuaternaryButton );
    functionBox.add( Box.createRigidArea( new Dimension( 30, 10 ) ) );
    functionBox.add( removeHorizontalButton );
    functionBox.add( Box.createRigidArea( new Dimension( 30, 10 ) ) );
    functionBox.add( removeVerticalButton );
    functionBox.add( Box.createRigidArea( new Dimension( 30, 10 ) ) );
    functionBox.add( removeQuaternaryButton );
    buildPanel();
  } // keyDefinitionPanel

  /**
   * Adds the children top to bottom: glue, key group, gap, instruction label, gap, function row,
   * gap, centred applyGroup, glue. It never removes existing children, so before calling it again
   * the panel must be cleared, as applyDoubleKey does.
   */
  private void buildPanel() {

    // underGroup centres applyGroup between two horizontal glues; applyGroup is created empty.
    final JPanel underGroup = new JPanel();
    underGroup.setLayout( new BoxLayout( underGroup, BoxLayout.X_AXIS ) );
    final Box applyGroup = new Box( BoxLayout.Y_AXIS );

    underGroup.add( Box.createHorizontalGlue() );
    underGroup.add( applyGroup );
    underGroup.add( Box.createHorizontalGlue() );

    rootPanel.setLayout( new BoxLayout( rootPanel, BoxLayout.Y_AXIS ) );

    rootPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory
        .createLineBorder( Color.darkGray, 2 ), " Double-Key Definition Panel " ) );

    // A fresh group box is made on every build, so a rebuild after applyDoubleKey shows the keys
    // in their new modes.
    groupBox = new KeyGroupFactory( config ).create();
    rootPanel.add( Box.createVerticalGlue() );
    rootPanel.add( groupBox );
    rootPanel.add( Box.createRigidArea( new Dimension( 10, 20 ) ) );

    Box labelBox = new Box( BoxLayout.X_AXIS );
    JLabel groupLabel = new JLabel(
        "Drag a Function below to a group of keys above and Drop." );
    groupLabel.setForeground( Color.blue );
    groupLabel.setBackground( Color.black );
    labelBox.add( groupLabel );
    rootPanel.add( labelBox );

    rootPanel.add( Box.createRigidArea( new Dimension( 10, 40 ) ) );
    rootPanel.add( functionBox );
    rootPanel.add( Box.createRigidArea( new Dimension( 10, 30 ) ) );
    rootPanel.add( underGroup );
    rootPanel.add( Box.createVerticalGlue() );
    rootPanel.validate();
    rootPanel.setVisible( true );
  } // buildPanel

  /**
   * Treats the keys as rows of 16: i+1 is the right neighbour and i+16 the key below, with
   * hoveredKey's number i as the left, top or top-left key of the group. Each case checks bounds
   * and the current mode codes and returns with no change and no rebuild when they don't fit;
   * otherwise it writes the new codes, sets config.modified, posts a status and breaks to the
   * rebuild.
   */
  protected void applyDoubleKey() {
    if( hoveredKey == null )
      return;

    int i = hoveredKey.getNumber();

    switch( activeMode ) {
      case MODE_ADD_HORIZONTAL:
        // Column 15 is the last in a row; i = 15 would otherwise pair with key 16, which starts
        // the next row.
        if( i % 16 == 15 )
          return;

        // Both keys must be plain (mode 0), so a key already in a group can't join another. For i
        // = 17, key 17 becomes mode 1 and key 18 mode 2.
        if( keys[i].getMode() == 0
            && keys[i + 1].getMode() == 0 ) {
          config.modified = true;

          keys[i].setMode( 1 );
          keys[i].setEnabled( true );

          keys[i + 1].setMode( 2 );
          keys[i + 1].setEnabled( true );
          // The right half takes the left key's key sequence, so both halves hold the same
          // sequence.
          keys[i + 1].setKeySequence( keys[i].getKeySequence() );

          keys[i].resetMode();
          keys[i + 1].resetMode();
          config.showStatus( "create horizontal double key" );
          break;
        }
        else
          return;

      case MODE_ADD_VERTICAL:
        // Index 80 is the first refused, so keys from there on get no partner below.
        if( i >= 5 * 16 )
          return;

        if( keys[i].getMode() == 0
            && keys[i + 16].getMode() == 0 ) {
          config.modified = true;

          // For i = 3, key 3 becomes mode 16 and key 19 mode 32.
          keys[i].setMode( 16 );
          keys[i].setEnabled( true );

          keys[i + 16].setMode( 32 );
          keys[i + 16].setEnabled( true );
          keys[i + 16].setKeySequence( keys[i].getKeySequence() );

          keys[i].resetMode();
          keys[i + 16].resetMode();
          config.showStatus( "create vertical double key" );
          break;

        }
        else
          return;

      case MODE_REMOVE_HORIZONTAL:
        if( i % 16 == 15 )
          return;

        // Requires exactly a 1 and 2 pair starting at i, so the drop must land on the left half;
        // dropped on the right half (mode 2), nothing changes.
        if( keys[i].getMode() == 1
            && keys[i + 1].getMode() == 2 ) {
          config.modified = true;

          // Removal resets modes only; the key sequence copied into the partner stays as it is.
          keys[i].setMode( 0 );
          keys[i].setEnabled( true );
          keys[i].resetMode();

          keys[i + 1].setMode( 0 );
          keys[i + 1].setEnabled( true );
          keys[i + 1].resetMode();
          config.showStatus( "remove horizontal double key" );
          break;

        }
        else
          return;

      case MODE_REMOVE_VERTICAL:
        if( i >= 5 * 16 )
          return;

        // The drop must land on the top key (mode 16) for the pair to be found.
        if( keys[i].getMode() == 16
            && keys[i + 16].getMode() == 32 ) {
          config.modified = true;

          keys[i].setMode( 0 );
          keys[i].setEnabled( true );
          keys[i].resetMode();

          keys[i + 16].setMode( 0 );
          keys[i + 16].setEnabled( true );
          keys[i + 16].resetMode();
          config.showStatus( "remove vertical double key" );
          break;

        }
        else
          return;

      case MODE_ADD_QUATERNARY:
        // Both limits apply because the block reaches one key right and one row down.
        if( i % 16 == 15 || i >= 5 * 16 )
          return;

        // All four keys must be plain. For i = 17, keys 17, 18, 33 and 34 become modes 48, 64, 80
        // and 96, and the last three take key 17's key sequence.
        if( keys[i].getMode() == 0
            && keys[i + 1].getMode() == 0
            && keys[i + 16].getMode() == 0
            && keys[i + 1 + 16].getMode() == 0 ) {
          config.modified = true;

          keys[i].setMode( 48 );
          keys[i].setEnabled( true );

          keys[i + 1].setMode( 64 );
          keys[i + 1].setEnabled( true );

          keys[i + 16].setMode( 80 );
          keys[i + 16].setEnabled( true );

          keys[i + 1 + 16].setMode( 96 );
          keys[i + 1 + 16].setEnabled( true );
          keys[i + 1].setKeySequence( keys[i].getKeySequence() );
          keys[i + 16].setKeySequence( keys[i].getKeySequence() );
          keys[i + 1 + 16].setKeySequence( keys[i].getKeySequence() );
          keys[i].resetMode();
          keys[i + 1].resetMode();
          keys[i + 16].resetMode();
          keys[i + 1 + 16].resetMode();
          config.showStatus( "create quaternary double key" );
          break;

        }
        else
          return;

      case MODE_REMOVE_QUATERNARY:
        if( i % 16 == 15 || i >= 5 * 16 )
          return;

        // The block is found only when the drop lands on its top-left key (mode 48).
        if( keys[i].getMode() == 48
            && keys[i + 1].getMode() == 64
            && keys[i + 16].getMode() == 80
            && keys[i + 1 + 16].getMode() == 96 ) {
          config.modified = true;

          keys[i].setMode( 0 );
          keys[i].setEnabled( true );
          keys[i].resetMode();

          keys[i + 1].setMode( 0 );
          keys[i + 1].setEnabled( true );
          keys[i + 1].resetMode();

          keys[i + 16].setMode( 0 );
          keys[i + 16].setEnabled( true );
          keys[i + 16].resetMode();

          keys[i + 1 + 16].setMode( 0 );
          keys[i + 1 + 16].setEnabled( true );
          keys[i + 1 + 16].resetMode();
          config.showStatus( "remove quaternary double key" );
          break;

        }
        else
          return;
    }

    // Clears the panel only while groupBox is still a child, then rebuilds it so the new group box
    // reflects the changed modes.
    if( this.isAncestorOf( groupBox ) )
      this.removeAll();

    buildPanel();
  } // applyDoubleKey

  @Override
  public void paintComponent( Graphics g ) {

    // The background is painted first so the outline drawn next stays on top.
    super.paintComponent( g );

    paintHighlight( g );
  }

  public void paintHighlight( Graphics g ) {
    if( outlineThickness > 0 ) {
      drawOutline( g, dragX, dragY, dragWidth, dragHeight, outlineThickness );
    }
  }

  /**
   * Draws outlineThickness nested rectangles, each one pixel further in, starting 8 pixels smaller
   * than width and height. Example: width 56, height 23, thickness 4 gives drawRect(x, y, 48, 15)
   * up to drawRect(x+3, y+3, 42, 9).
   */
  protected static void drawOutline( Graphics g, int x, int y, int width,
                                     int height, int outlineThickness ) {
    for( int i = 0; i < outlineThickness; i++ )
      g.drawRect( x + i, y + i, width - 8 - 2 * i, height - 8 - 2 * i );
  }

  // repaints the keys overlapped by the drag outline
  protected void repaintKeysUnder() {
    // A key's position in this panel is its location plus those of its parent and grandparent plus
    // groupBox's location, so the keys must sit exactly that deep inside groupBox.
    int kx, ky, gx, gy, ax, ay, bx, by;

    gx = groupBox.getLocation().x;
    gy = groupBox.getLocation().y;

    ax = dragX;
    ay = dragY;
    bx = dragX + dragWidth;
    by = dragY + dragHeight;

    for( int i = 0; i < keys.length; i++ )
    {
      // Inactive keys are skipped and never repainted here.
      if( keys[i].isActive() ) {
        kx = keys[i].getLocation().x + keys[i].getParent().getLocation().x
            + keys[i].getParent().getParent().getLocation().x + gx;

        ky = keys[i].getLocation().y + keys[i].getParent().getLocation().y
            + keys[i].getParent().getParent().getLocation().y + gy;

        // Each key is taken as 28 by 23 pixels; a key at kx = 100 overlaps horizontally when ax is
        // at most 127 and bx is at least 100.
        if( ay <= ( ky + 23 - 1 )
            && // square (top)
            by >= ky && // square (bottom)
            ax <= ( kx + 28 - 1 )
            && // square (left)
            bx >= kx //  square (right)
            )
          keys[i].paintComponent( keys[i].getGraphics() );
      }
    }
  }

  /**
   * Put on the six function buttons: a press starts a drag and sizes the outline, dragging moves
   * it, and a release applies the function and hides the outline.
   */
  class DoubleKeyDragListener implements MouseMotionListener, MouseListener {
    public void mouseClicked( MouseEvent me ) {
    }

    public void mouseEntered( MouseEvent me ) {
      repaint();
    }

    public void mouseExited( MouseEvent me ) {
    }

    public void mouseMoved( MouseEvent e ) {
    }

    public void mouseDragged( MouseEvent me ) {
      repaint();

      // Adds the button's position in functionBox and functionBox's position in this panel to turn
      // button coordinates into panel coordinates. With -14 in x and -23 + 11 in y, a pointer at
      // panel point (200, 300) puts the outline's corner at (186, 288).
      dragX = me.getX() + ( ( JButton ) ( me.getSource() ) ).getLocation().x
          + functionBox.getLocation().x - grabOffsetX;

      dragY = me.getY() + ( ( JButton ) ( me.getSource() ) ).getLocation().y
          + functionBox.getLocation().y - 23 + grabOffsetY;

      repaintKeysUnder();
    }

    public void mousePressed( MouseEvent me ) {
      // Clearing hoveredKey keeps a key left over from an earlier drag from being applied.
      hoveredKey = null;
      dragging = true;
      pressedButton = ( JButton ) ( me.getSource() );
      repaint();

      // Restores the visible outline that the previous release set to 0.
      outlineThickness = DEFAULT_OUTLINE;

      // Sizes use 28 by 23 per key: pairs are two keys wide or tall, quaternary blocks both.
      if( me.getSource() == addHorizontalButton ) {
        activeMode = MODE_ADD_HORIZONTAL;
        dragWidth = 2 * 28;
        dragHeight = 23;
      }
      else
      if( me.getSource() == addVerticalButton ) {
        activeMode = MODE_ADD_VERTICAL;
        dragWidth = 28;
        dragHeight = 2 * 23;

      }
      else
      if( me.getSource() == removeHorizontalButton ) {
        activeMode = MODE_REMOVE_HORIZONTAL;
        dragWidth = 2 * 28;
        dragHeight = 23;
      }
      else
      if( me.getSource() == removeVerticalButton ) {
        activeMode = MODE_REMOVE_VERTICAL;
        dragWidth = 28;
        dragHeight = 2 * 23;

      }
      else
      if( me.getSource() == addQuaternaryButton ) {
        activeMode = MODE_ADD_QUATERNARY;
        dragWidth = 2 * 28;
        dragHeight = 2 * 23;

      }
      else if( me.getSource() == removeQuaternaryButton ) {
        activeMode = MODE_REMOVE_QUATERNARY;
        dragWidth = 2 * 28;
        dragHeight = 2 * 23;
      }

      dragX = me.getX() + ( ( JButton ) ( me.getSource() ) ).getLocation().x
          + functionBox.getLocation().x - grabOffsetX;
      dragY = me.getY() + ( ( JButton ) ( me.getSource() ) ).getLocation().y
          + functionBox.getLocation().y - 23 + grabOffsetY;
    }

    public void mouseReleased( MouseEvent me ) {
      // Cleared first so the key listener stops reacting to this drag.
      dragging = false;

      if( hoveredKey != null )
        hoveredKey.setHighlighted( false );

      // Uses the last key entered during the drag; if none was entered, applyDoubleKey returns at
      // once.
      applyDoubleKey();

      // Hides the outline until the next press sets the thickness again.
      outlineThickness = 0;
      repaint();
    }
  }

}
