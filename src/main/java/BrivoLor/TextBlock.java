package BrivoLor;

import java.util.Arrays;

/**
 * A header or trailer of a track: a key sequence of at most length codes. Longer sequences are cut
 * to that length.
 */
class TextBlock extends DefiningSequence
{
  protected int length = 0;

  TextBlock( PrankConfigMain config, int length, String name )
  {
    super( config, name );
    this.length = length;
  }

  public void setKeySequence( byte[] keySequence )
  {
    super.setKeySequence( Arrays.copyOf( keySequence, Math.min( keySequence.length, length ) ) );
  }

  protected void setData( byte[] data )
  {
    setKeySequence( data );
  }
}
