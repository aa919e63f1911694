package BrivoLor;

import javax.swing.JDialog;
import javax.swing.JTextArea;

/**
 * The POS key window of the key editor: a key list window of the same kind as VirtualKeyWindow.
 */
public class KeyInputDialog extends VirtualKeyWindow
{
  public KeyInputDialog( PrankConfigMain config, JDialog owner, JTextArea textArea,
                         KeyBuffer keyBuffer )
  {
    super( config, owner, textArea, keyBuffer );
  } // KeyInputDialog.KeyInputDialog


  public KeyInputDialog( PrankConfigMain config, JTextArea textArea, KeyBuffer keyBuffer )
  {
    super( config, textArea, keyBuffer );
  } // KeyInputDialog.KeyInputDialog
} // class KeyInputDialog
