/*
 * Toggles an armed state on each click: arming shows pressedIcon, sends key code 0 through
 * KeyComponent.sendKeyCode and posts a status prompt, while disarming restores icon, sends 128 and
 * clears the status. Every press, release and click hands focus back to pane, so typing keeps
 * going to the text component after the button is used. resetMode lets an owner drop the armed
 * state and icon without sending a code.
 */
package BrivoLor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.text.JTextComponent;

public class AlphaKeyButton extends KeyComponent implements MouseListener
{
  private final boolean ALWAYS_ACTIVE = true;
  private final boolean NEVER_ACTIVE = false;
  private boolean armed = false;

  public AlphaKeyButton( PrankConfigMain config, String name, int code,
      JTextComponent jtc, KeyTarget alphaTarget )
  {
    // Uses a default size of 28 by 25.
    this( config, name, code, jtc, alphaTarget, 28, 25 );
  } // AlphaKeyButton.AlphaKeyButton


  public AlphaKeyButton( PrankConfigMain config, String name, int code,
                         JTextComponent jtc, KeyTarget alphaTarget, int width,
                         int height )
  {
    super( config, name, code, jtc, alphaTarget, width, height,
           false );
    // Every instance starts disarmed, so the first click always takes the arming branch.
    armed = false;
    addMouseListener( this );
  } // AlphaKeyButton.AlphaKeyButton


  public AlphaKeyButton( PrankConfigMain config, File icon,
                         File pressedIcon, int code,
                         JTextComponent jtc, KeyTarget alphaTarget,
                         int width, int height )
  {
    super( config, icon, pressedIcon, code, jtc, alphaTarget, width,
           height, false );
    armed = false;
    addMouseListener( this );
  } // AlphaKeyButton.AlphaKeyButton

  @Override
  public void mouseClicked( MouseEvent e )
  {
    // Each click flips armed, so successive clicks alternate between sending 0 and sending 128.
    if( armed == false )
    {
      armed = true;
      setIcon( pressedIcon );

      super.sendKeyCode( 0 );
      main.showStatus(
          "Enter alpha key or Save ,In order to complete the key programming, please re-enter the marked keys again" );
    } // if not armed...

    else
    {
      armed = false;
      setIcon( icon );

      super.sendKeyCode( 128 );
      main.showStatus( "" );
    } // else disarm

    // Runs after either branch so the button never keeps the keyboard focus.
    pane.requestFocus();
  } // mouseClicked


  @Override
  public void mousePressed( MouseEvent e )
  {
    pane.requestFocus();
  }


  @Override
  public void mouseReleased( MouseEvent e )
  {
    pane.requestFocus();
  }

  @Override
  public void mouseEntered( MouseEvent e )
  {
  }

  @Override
  public void mouseExited( MouseEvent e )
  {
  }

  /**
   * Unlike a disarming click, this restores the normal look without calling sendKeyCode or
   * clearing the status line.
   */
  public void resetMode()
  {
    armed = false;
    setIcon( icon );
  }
} // class AlphaKeyButton
