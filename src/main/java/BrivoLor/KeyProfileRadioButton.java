/*
 * Ties one track profile to a radio button: it owns a header and a trailer TextBlock, each built
 * with 40 and a label based on the title, plus the byte arrays given at construction. Those bytes
 * reach the blocks only when applyHeader or applyTrailer passes them to setData. attachEditor
 * supplies the TrackSettingsPanel whose text areas the click handler fills.
 */
package BrivoLor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;
import javax.swing.JTextArea;

class KeyProfileRadioButton extends JRadioButton
{

  protected TextBlock header = null;
  protected TextBlock trailer = null;
  protected PrankConfigMain config = null;
  protected TrackSettingsPanel editor = null;
  private KeyProfileRadioButton selfButton = null;
  private JTextArea descriptionArea = null, notesArea = null;
  private byte[] headerBytes;
  private byte[] trailerBytes;


  KeyProfileRadioButton( PrankConfigMain config, String title, byte header[],
                         byte trailer[] )
  {
    // The title serves as the label, the action command and the prefix of both block names.
    super( title );
    selfButton = this;
    this.config = config;

    this.header = new TextBlock( this.config, 40, title + " Header" );
    this.trailer = new TextBlock( this.config, 40, title + " Trailer" );
    // The arrays are kept as given, so later changes by the caller show up in what applyHeader and
    // applyTrailer pass on.
    headerBytes = header;
    trailerBytes = trailer;
    setActionCommand( title );
    // Selecting the button makes it the configuration's selected track and copies the header and
    // trailer text into the editor. attachEditor must run before the first click, or editor is
    // null.
    addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        KeyProfileRadioButton.this.config.selectedTrack = selfButton;
        editor.headerTextArea.setText( KeyProfileRadioButton.this.header.toDisplayText() );
        editor.trailerTextArea.setText( KeyProfileRadioButton.this.trailer.toDisplayText() );
      }
    } );
  }

  protected void attachEditor( TrackSettingsPanel editor )
  {
    this.editor = editor;
  }

  protected TextBlock getHeader()
  {
    return header;
  }

  protected TextBlock getTrailer()
  {
    return trailer;
  }

  /**
   * Until this runs, a click shows whatever header held after its own construction.
   */
  protected void applyHeader()
  {
    header.setData( headerBytes );
  }

  protected void applyTrailer()
  {
    trailer.setData( trailerBytes );
  }
}
