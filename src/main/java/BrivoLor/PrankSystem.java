package BrivoLor;

import java.io.File;

//---------------------------------------------------------------------------
//
//    Class PrankSystem.java
//
//    Description:    JNI access to the library pkbdutil !
//                    This class provides a interface for BrivoLor
//                    configuration panel.
//
//---------------------------------------------------------------------------

public class PrankSystem 
{
    /**
     * Each instance keeps the mode it was constructed with.
     */
    boolean useDialogs = true;

    protected PrankConfigMain config = null;

    // Class init
    // 
    // 
	
    static 
    {
	// Append the current directory to the library path
        System.setProperty("java.library.path", System.getProperty("java.library.path")+  File.pathSeparator +  ".");
	// Runs once, when the class is first initialised, after "." is appended to java.library.path.
	// If loading fails, UnsatisfiedLinkError stops class initialisation, and no instance can be
	// created.
	System.loadLibrary("pkbdutil");
    }
	
    // Native method declarations 
    //     
    public native int queryDevice();
	
    public native void closeDevice();
    
    public native void VerboseMode(int mode);
    
    public native void DebugMode( int mode );
    
    public native byte[] uploadProfile();    
    
    public native int downloadProfile( byte[] buffer );
	
    public native int codeUpdateFirmware( byte[] buffer, int length );
        
    public native byte[] version();
    
    public native byte[] deviceid();
    
    public native int getReadTimeout();
	
    public native void setReadTimeout( int timeout );

    public native int getRetry();
	
    public native void setRetry( int retry );
	
    public native void disableMouse();
    
    public native void enableMouse();

    public native int getProgress();

    public native void HookKeyboard();

    public native void unHookKeyboard();

    public native void clearHookBuffer(); 

    public native byte[] getScanCode();

    public native boolean queryIsLinux();

    /**
     * Static as well, so each construction overwrites it with the current native retry value.
     */
    static int retryCount = 1;

// 
//    Function:  PrankSystem
// 
//    Description:
// 
//    Constructor.
//
//    Input Params:
// 
//    config:  PrankConfigMain
// 
//    isDialog:  if it has to display and wait dialogs ?
// 
//    Return:
// 
//    none.
// 

    public PrankSystem( PrankConfigMain config, boolean isDialog )
    {
	// Dialogs are off only when there is no config and isDialog is false. A non-null config always
	// turns them on, whatever isDialog says.
	if ( config == null )
 	{
	    if ( isDialog == false )
		useDialogs = false;
	    else
		useDialogs = true;
	}
	else
	{
	    useDialogs = true;

	    this.config = config;
	}

	// Calls into the native library, which the static block has already loaded.
	this.retryCount = getRetry();
    }	
	
// 
//    Function:  PrankSystem
// 
//    Description:
// 
//    Constructor without configuration panel and without dialogs.
//
//    Input Params:
// 
//    none.
// 
//    Return:
// 
//    none.
// 
    public PrankSystem()
    {
	this(null, false);
    }
    
// 
//    Function:  PrankSystem
// 
//    Description:
// 
//    Constructor with dialogs.
//
//    Input Params:
// 
//    config:  PrankConfigMain
// 
//    Return:
// 
//    none.
// 
   public PrankSystem( PrankConfigMain config )
   {
	this(config, true);        
    }

//
//    Function:  queryKeyboard
//
//    Description:
//
//    This function will query SurePOS keyboard ?
//
//    Input Params:
//
//    none.
//
//    Return:
//
//    Successful: return 0
//    Error : return non-zero value. 
//
//
    public int queryKeyboard()
    {
        // In dialog mode the status is the one the dialog's query ended with.
        if ( useDialogs == true )
	{
	    KeyboardProgressDialog progressDialog = null;
	    
	    if ( config  != null )
		progressDialog =  new KeyboardProgressDialog( config,
							      this, 
							      "Query IBM SurePOS 100 Keyboard ...." );
	    else //we create one here !
		progressDialog =  new KeyboardProgressDialog( this, 
							      "Query IBM SurePOS 100 Keyboard ...." );
	
	    progressDialog.runQuery();

	    return progressDialog.status;
	}
	else  // no dialog require
	{
	    return queryDevice();
	}

    }   // end of queryKeyboard()

//
//    Function:  uploadProfileFile
//
//    Description:
//
//    This function will upload profile from SurePOS keyboard ?
//    and write to a specific file or assigned by user.
//
//    Input Params:
//
//    fileName: a file to saving the uploaded data.
//              In the current implementation, if fileName is null,
//              we fall on using a full dialog mode.
//
//    Return:
//
//    always null.
//
//
    public byte[] uploadProfileFile( String fileName )
    {
        if ( useDialogs == true )
	{
	    KeyboardProgressDialog progressDialog = null;
        
	    if ( config  != null )
		progressDialog =  new KeyboardProgressDialog( config, 
							      this, 
							      "Upload profile from IBM SurePOS 100 Keyboard ...." );
	    else //we create one 	  
		progressDialog =  new KeyboardProgressDialog( this, 
							      "Upload profile from IBM SurePOS 100 Keyboard ...." );
	    // The file name is used only when there is no config. With a config, fileName is ignored
	    // and the plain upload runs.
	    if (( config == null ) && ( fileName != null ))
	    {
	     	progressDialog.uploadProfileToFile(fileName);
	    }
	    else
		progressDialog.uploadProfile();
	}
	else
	{
	    // Without dialogs nothing is uploaded, and both paths return null.
	    return null;
	}

	return null;

    } // end of uploadProfileFile()

//
//    Function:  updateCode
//
//    Description:
//
//    Update SurePOS keyboard's code.
//
//    Input Params:
//
//    code: upading code.
//
//    Return:
//
//    always 0.
//
//
    public int updateCode( byte[] code )
    {
        if ( useDialogs == true )
	{
	    KeyboardProgressDialog progressDialog = null;
        
	    if ( config  != null )
		progressDialog =  new KeyboardProgressDialog( config, 
							      this, 
							      "Update Code to IBM SurePOS 100 Keyboard....");
	    else //we create one here: can only be download it.
		progressDialog =  new KeyboardProgressDialog( this, 
							      "Update Code to IBM SurePOS 100 Keyboard....");

	    progressDialog.updateCode( code );
	}
	else
	{
	    // Without dialogs the code is not sent, and 0 is returned just as in dialog mode.
	    return 0;
	}

	return 0;

    } // end of updateCode()

//
//    Function:  sendProfile
//
//    Description:
//
//    This function will download profile to SurePOS keyboard ?
//
//    Input Params:
//
//    data: downloading data.
//
//    Return:
//
//    always 0.
//
//
    public int sendProfile( byte[] data )
    {
        if ( useDialogs == true )
	{
	    KeyboardProgressDialog progressDialog = null;
        
	    if ( config  != null )
		progressDialog =  new KeyboardProgressDialog( config, 
							      this, 
							      "Download Profile to Keyboard....");
	    else //we create one here !

		progressDialog =  new KeyboardProgressDialog( this, 
							      "Download Profile to Keyboard....");

	    progressDialog.downloadProfile( data );
	}
	else
	{
	    return 0;
	}
	
	return 0;

    }  // end of sendProfie()
	
    public static void main( String args[] )
    {
     	// The main window is built here. This class's methods are reached through it rather than
     	// called directly from main.
     	new PrankConfigMain();

    }

} // end of PrankSystem.java
