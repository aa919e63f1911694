package BrivoLor;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

//---------------------------------------------------------------------------
//
//    Class: KeyboardProfile.java
//
//    Description:
//
//    The byte form of the keyboard's profile: the whole configuration
//    that the tabs edit, as it is downloaded to and uploaded from the
//    keyboard. Every value is one byte:
//
//     0   'P' 'K'
//     2   prefix/suffix flags
//     3   internal prefix, internal suffix, MSR prefix, MSR suffix,
//         external prefix, external suffix
//     9   keyboard mode
//    10   speed setting
//    11   track 1, track 2 and track 3 flags
//    14   translation mode
//    15   track 1 translation table (64 characters)
//    79   track 2/3 translation table (16 characters)
//    95   for track 1, 2 and 3: the header's length (0-40) and its key
//         codes, then the trailer's length (0-40) and its key codes
//         then for each of the 96 PF keys: its mode, its sequence's
//         length (0-255) and its key codes
//
//    Nothing follows the last PF key.
//
//---------------------------------------------------------------------------

public class KeyboardProfile
{
    protected static final int[] KEY_MODES = { 0, 1, 2, 16, 32, 48, 64, 80, 96 };

//
//    Function:  write
//
//    Description:
//
//    The profile of the configuration in its byte form.
//
    public static byte[] write( PrankConfigMain config )
    {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	int[] values = { 'P', 'K', config.prefixSuffixFlags,
			 config.internalPrefix, config.internalSuffix,
			 config.msrPrefix, config.msrSuffix,
			 config.externalPrefix, config.externalSuffix,
			 config.keyboardMode, config.speedSetting,
			 config.track1Flags, config.track2Flags, config.track3Flags,
			 config.translationMode };

	for ( int i = 0; i < values.length; i++ )
	    out.write( values[i] );

	for ( int i = 0; i < config.track1Table.length; i++ )
	    out.write( config.track1Table[i] );

	for ( int i = 0; i < config.track23Table.length; i++ )
	    out.write( config.track23Table[i] );

	for ( int i = 0; i < config.trackButtons.length; i++ )
	{
	    writeSequence( out, config.trackButtons[i].getHeader().getKeySequence() );
	    writeSequence( out, config.trackButtons[i].getTrailer().getKeySequence() );
	}

	for ( int i = 0; i < config.keyButtons.length; i++ )
	{
	    out.write( config.keyButtons[i].getMode() );
	    writeSequence( out, config.keyButtons[i].getKeySequence() );
	}

	return out.toByteArray();
    }

    private static void writeSequence( ByteArrayOutputStream out, byte[] keys )
    {
	int length = Math.min( keys.length, 255 );

	out.write( length );
	out.write( keys, 0, length );
    }

//
//    Function:  read
//
//    Description:
//
//    Puts a profile in its byte form into the configuration.
//
//    Return:
//
//    true when it parsed; otherwise false, and the configuration
//    is left as it was.
//
    public static boolean read( PrankConfigMain config, byte[] data )
    {
	LayoutUtils bytes = new LayoutUtils();
	int tracks = config.trackButtons.length;
	int keys = config.keyButtons.length;
	byte[][] sequences = new byte[2 * tracks + keys][];
	int[] modes = new int[keys];
	int at = 95;

	if ( data == null || data.length < at || data[0] != 'P' || data[1] != 'K' )
	    return false;

	// first every length and mode is checked, then the values are taken
	for ( int i = 0; i < sequences.length; i++ )
	{
	    if ( i >= 2 * tracks )
	    {
		if ( at >= data.length )
		    return false;

		int mode = bytes.toUnsigned( data[at++] );

		if ( Arrays.binarySearch( KEY_MODES, mode ) < 0 )
		    return false;

		modes[i - 2 * tracks] = mode;
	    }

	    if ( at >= data.length )
		return false;

	    int length = bytes.toUnsigned( data[at++] );

	    if ( ( i < 2 * tracks && length > 40 ) || at + length > data.length )
		return false;

	    sequences[i] = Arrays.copyOfRange( data, at, at + length );
	    at += length;
	}

	if ( at != data.length )
	    return false;

	config.prefixSuffixFlags = bytes.toUnsigned( data[2] );
	config.internalPrefix = bytes.toUnsigned( data[3] );
	config.internalSuffix = bytes.toUnsigned( data[4] );
	config.msrPrefix = bytes.toUnsigned( data[5] );
	config.msrSuffix = bytes.toUnsigned( data[6] );
	config.externalPrefix = bytes.toUnsigned( data[7] );
	config.externalSuffix = bytes.toUnsigned( data[8] );
	config.keyboardMode = bytes.toUnsigned( data[9] );
	config.speedSetting = bytes.toUnsigned( data[10] );
	config.track1Flags = bytes.toUnsigned( data[11] );
	config.track2Flags = bytes.toUnsigned( data[12] );
	config.track3Flags = bytes.toUnsigned( data[13] );
	config.translationMode = bytes.toUnsigned( data[14] );

	for ( int i = 0; i < config.track1Table.length; i++ )
	    config.track1Table[i] = (char) bytes.toUnsigned( data[15 + i] );

	for ( int i = 0; i < config.track23Table.length; i++ )
	    config.track23Table[i] = (char) bytes.toUnsigned( data[79 + i] );

	for ( int i = 0; i < tracks; i++ )
	{
	    config.trackButtons[i].getHeader().setKeySequence( sequences[2 * i] );
	    config.trackButtons[i].getTrailer().setKeySequence( sequences[2 * i + 1] );
	}

	for ( int i = 0; i < keys; i++ )
	{
	    config.keyButtons[i].setMode( modes[i] );
	    config.keyButtons[i].setKeySequence( sequences[2 * tracks + i] );
	    config.keyButtons[i].resetMode();
	}

	return true;
    }

} // end of KeyboardProfile class
