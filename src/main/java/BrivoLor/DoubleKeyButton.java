package BrivoLor;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * One of the six function buttons of the Double-Key Definition panel, dragged onto the key grid.
 * mode is the panel's drag mode for it (KeyDefinitionPanel.MODE_ADD_HORIZONTAL and so on).
 */
public class DoubleKeyButton extends JButton {
  protected int mode = 0;
  protected KeyDefinitionPanel owner = null;

  public DoubleKeyButton( ImageIcon icon, int mode ) {
    super( icon );
    this.mode = mode;
  }

  public void setOwner( KeyDefinitionPanel owner ) {
    this.owner = owner;
  }
}
