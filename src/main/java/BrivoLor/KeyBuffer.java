package BrivoLor;

import java.util.Arrays;

/**
 * The key editor's working copy of its target's sequence. Keys are added to it as they are entered,
 * and it reaches the target only when the editor saves it. config is set by the KeyEventHandler of
 * the editor, since the buffer shows its codes by the names of that window's keys.
 */
public class KeyBuffer extends DefiningSequence
{
  public KeyBuffer( KeyTarget target )
  {
    super( null, target.getName() );
    setKeySequence( target.getKeySequence() );
  }

  /**
   * Adds one make or break code at the end.
   */
  public void add( int code )
  {
    keys = Arrays.copyOf( keys, keys.length + 1 );
    keys[keys.length - 1] = (byte) code;
  }

  public void clear()
  {
    keys = new byte[0];
  }

  public void removeLast()
  {
    if( keys.length > 0 )
      keys = Arrays.copyOf( keys, keys.length - 1 );
  }

  public String getDisplayText()
  {
    return toDisplayText();
  }
} // class KeyBuffer
