package BrivoLor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

//---------------------------------------------------------------------------
//
//    Class: HeaderTrailerDialog.java
//
//    Description:
//
//    The purpose  of this class is to define headers and trailers
//    of track1/2/3.
//
//---------------------------------------------------------------------------

public class HeaderTrailerDialog extends JDialog
{
    protected  KeyEditorPanel headerTrailerPanel = null;   
    protected  PrankConfigMain config = null;
    protected  Container contentPane   = null;
    protected  JTextComponent  textField = null;
    protected  DefiningSequence source = null;

// 
//    Function:  HeaderTrailerDialog
// 
//    Description:
// 
//    Constructor, it always modal dailog. 
//
//    Input Params:
//
//    config:  Prank configuration main panel.
//    textField: track1/2/3 header or footer text field.
//    source: track1/2/3 header or footer .
//
//    Return:
//
//    none
//
//
    public HeaderTrailerDialog( PrankConfigMain    config, 
				JTextComponent    textField, 
				DefiningSequence  source )
    {
	// The third argument makes the dialog modal, owned by the main configuration window.
	super( config, "Track Headers and Trailers Defining Panel", true ); 

	this.config = config;
	this.textField = textField;
	this.source = source;
	
	// get the contentPane object for this dialog window
	contentPane = this.getContentPane();

	headerTrailerPanel =  new KeyEditorPanel( this.config, 
						  2,
						  this.textField,
						  this.source, 
						  this );

	contentPane.add( headerTrailerPanel );
	
	// Handling with the close event for the dialog
	this.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) 
	    {
                // Clearing this reference lets the main window know the dialog is gone. Any open
                // progress dialog is disposed with it.
                config.headerTrailerDialog = null;

		if ( config.progressDialog  != null )
		{
		    config.progressDialog.dispose();
		    config.progressDialog = null;
		}

	    }
	});

	setSize(620, 480);
	
	// centered on the screen
	
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	
	Rectangle r = getBounds();
	
	// Size must be set before getBounds so centring uses 620x480, e.g. on a 1920x1080 screen the
	// corner goes to (650, 300). The location must also be set before setVisible, which blocks
	// until this modal dialog is hidden.
	setLocation((d.width - r.width)/2, (d.height - r.height)/2);           

	// display this dialog; the main window holds it while it is open
	
	config.headerTrailerDialog = this;

	setVisible(true);

	// request focus
	headerTrailerPanel.requestDefaultFocus();

	headerTrailerPanel.requestFocus();
	
    }   // end of constructor !

} // end of HeaderTrailerDialog !
