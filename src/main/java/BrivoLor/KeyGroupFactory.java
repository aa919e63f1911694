package BrivoLor;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Lays out the 96 PF keys of the configuration in 6 rows of 16, numbered row by row. Each key sits
 * exactly three levels inside the returned box: in its row, the row in the grid, the grid in the
 * box, as KeyDefinitionPanel.repaintKeysUnder assumes. A Swing component has one parent, so each
 * call takes the keys from wherever they were shown before.
 */
public class KeyGroupFactory {
  protected final static int ROWS = 6;
  protected final static int COLUMNS = 16;
  protected PrankConfigMain config = null;

  public KeyGroupFactory( PrankConfigMain config ) {
    this.config = config;
  }

  public Box create() {
    JPanel grid = new JPanel();
    grid.setLayout( new BoxLayout( grid, BoxLayout.Y_AXIS ) );

    for( int row = 0; row < ROWS; row++ ) {
      Box keyRow = new Box( BoxLayout.X_AXIS );

      for( int column = 0; column < COLUMNS; column++ )
        keyRow.add( config.keyButtons[row * COLUMNS + column] );

      grid.add( keyRow );
    }

    Box group = new Box( BoxLayout.X_AXIS );
    group.add( Box.createHorizontalGlue() );
    group.add( grid );
    group.add( Box.createHorizontalGlue() );
    return group;
  }
}
