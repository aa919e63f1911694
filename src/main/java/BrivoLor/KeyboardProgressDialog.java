package BrivoLor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

//---------------------------------------------------------------------------
//
//    Class: KeyboardProgressDialog.java
//
//    Description:
//
//    Runs one operation of the keyboard (query, upload, download or
//    code update) through PrankSystem's native calls. The dialog shows
//    the operation's title and a progress bar while the native call runs
//    off the event thread, then the result and a button that closes it.
//    It is modal: each operation returns when the dialog is closed.
//
//---------------------------------------------------------------------------

public class KeyboardProgressDialog extends JDialog
{
    protected PrankConfigMain config = null;
    protected PrankSystem system = null;
    protected JProgressBar progressBar = null;
    protected JLabel resultLabel = null;
    protected JButton closeButton = null;
    protected boolean finished = false;

    // the operation's status (0 for success), -1 until it ends
    protected int status = -1;

    // the uploaded profile, between the native call and the report
    protected byte[] uploaded = null;

//
//    Function:  KeyboardProgressDialog
//
//    Description:
//
//    Constructor for the main window, which owns the dialog and holds
//    it in progressDialog while it is open.
//
    public KeyboardProgressDialog( PrankConfigMain config, PrankSystem system, String title )
    {
	super( config, title, true );

	this.config = config;
	config.progressDialog = this;
	build( system, title );
    }

//
//    Function:  KeyboardProgressDialog
//
//    Description:
//
//    Constructor without a main window.
//
    public KeyboardProgressDialog( PrankSystem system, String title )
    {
	super( (Frame) null, title, true );

	build( system, title );
    }

    private void build( PrankSystem system, String title )
    {
	this.system = system;

	progressBar = new JProgressBar( 0, 100 );
	progressBar.setStringPainted( true );
	resultLabel = new JLabel( " " );

	closeButton = new JButton( "Close" );
	closeButton.setEnabled( false );
	closeButton.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e )
	    {
		dispose();
	    }
	});

	JPanel panel = new JPanel();
	panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );
	panel.setBorder( BorderFactory.createEmptyBorder( 12, 12, 12, 12 ) );

	JComponent[] rows = { new JLabel( title ), progressBar, resultLabel, closeButton };

	for ( int i = 0; i < rows.length; i++ )
	{
	    rows[i].setAlignmentX( Component.CENTER_ALIGNMENT );
	    panel.add( rows[i] );
	    panel.add( Box.createVerticalStrut( 8 ) );
	}

	getContentPane().add( panel );
	setDefaultCloseOperation( DISPOSE_ON_CLOSE );
	setSize( 420, 170 );
	setLocationRelativeTo( getOwner() );
    }

    // One operation: run makes the native call off the event thread and
    // gives its status (0 for success); report shows the result on the
    // event thread.
    abstract class Transfer
    {
	abstract int run() throws IOException;

	abstract void report( int status );
    }

    protected void perform( final Transfer transfer )
    {
	final Timer timer = new Timer( 100, new ActionListener() {
	    public void actionPerformed( ActionEvent e )
	    {
		progressBar.setValue( system.getProgress() );
	    }
	});

	new Thread( new Runnable() {
	    public void run()
	    {
		int status;

		try
		{
		    status = transfer.run();
		}
		catch ( IOException e )
		{
		    status = -2;
		}

		final int result = status;

		SwingUtilities.invokeLater( new Runnable() {
		    public void run()
		    {
			timer.stop();
			KeyboardProgressDialog.this.status = result;
			transfer.report( result );
		    }
		});
	    }
	}).start();

	timer.start();
	setVisible( true );
    }

//
//    Function:  finish
//
//    Description:
//
//    Shows the result, on the status line too, and lets the user close
//    the dialog.
//
    protected void finish( boolean success, String result )
    {
	if ( success )
	    progressBar.setValue( 100 );

	resultLabel.setForeground( success ? Color.black : Color.red );
	resultLabel.setText( result );
	closeButton.setEnabled( true );
	finished = true;

	if ( config != null )
	{
	    if ( success )
		config.showStatus( result );
	    else
		config.showColoredStatus( Color.red, result );
	}
    }

    public void runQuery()
    {
	perform( new Transfer() {
	    int run()
	    {
		return system.queryDevice();
	    }

	    void report( int status )
	    {
		finish( status == 0, status == 0 ? "The keyboard answers"
			: "No keyboard answers (status " + status + ")" );
	    }
	});
    }

    public void uploadProfile()
    {
	perform( new Transfer() {
	    int run()
	    {
		uploaded = system.uploadProfile();
		return uploaded == null ? -1 : 0;
	    }

	    void report( int status )
	    {
		if ( status != 0 )
		    finish( false, "Profile upload failed (status " + status + ")" );
		else if ( config == null )
		    finish( true, "Profile uploaded" );
		else if ( KeyboardProfile.read( config, uploaded ) )
		{
		    config.showTabs();
		    finish( true, "Profile uploaded" );
		}
		else
		    finish( false, "The uploaded profile does not parse: configuration unchanged" );
	    }
	});
    }

    public void uploadProfileToFile( final String fileName )
    {
	perform( new Transfer() {
	    int run() throws IOException
	    {
		uploaded = system.uploadProfile();

		if ( uploaded == null )
		    return -1;

		FileOutputStream out = new FileOutputStream( fileName );

		try
		{
		    out.write( uploaded );
		}
		finally
		{
		    out.close();
		}
		return 0;
	    }

	    void report( int status )
	    {
		finish( status == 0, status == 0 ? "Profile written to " + fileName
			: "Profile upload to " + fileName + " failed (status " + status + ")" );
	    }
	});
    }

    public void updateCode( final byte[] code )
    {
	perform( new Transfer() {
	    int run()
	    {
		return system.codeUpdateFirmware( code, code.length );
	    }

	    void report( int status )
	    {
		finish( status == 0, status == 0 ? "Code updated"
			: "Code update failed (status " + status + ")" );
	    }
	});
    }

    public void downloadProfile( final byte[] data )
    {
	perform( new Transfer() {
	    int run()
	    {
		return system.downloadProfile( data );
	    }

	    void report( int status )
	    {
		finish( status == 0, status == 0 ? "Profile downloaded"
			: "Profile download failed (status " + status + ")" );
	    }
	});
    }

    public void dispose()
    {
	if ( config != null && config.progressDialog == this )
	    config.progressDialog = null;

	super.dispose();
    }

} // end of KeyboardProgressDialog
