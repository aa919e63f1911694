/*
 * On a click, moves keyboard focus to the panel's focusTarget and does nothing while that field is
 * null.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusClickAdapter extends MouseAdapter {
  final KeyDefinitionPanel kdp;

  FocusClickAdapter( KeyDefinitionPanel kdp ) {
    this.kdp = kdp;
  }

  @Override
  public void mouseClicked( MouseEvent e ) {
    if( kdp.focusTarget != null )
      kdp.focusTarget.requestFocus();
  }
}
