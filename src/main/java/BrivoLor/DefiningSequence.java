package BrivoLor;

/**
 * A key sequence being defined, such as a track header or trailer or the editor's working copy.
 * It is shown as the names of its keys in order; a break is shown as "^" + name, and only while
 * the configuration shows both make and break codes.
 */
public abstract class DefiningSequence implements KeyTarget
{
  protected PrankConfigMain config = null;
  protected String name = null;
  protected byte[] keys = new byte[0];

  protected DefiningSequence( PrankConfigMain config, String name )
  {
    this.config = config;
    this.name = name;
  }

  public byte[] getKeySequence()
  {
    return keys.clone();
  }

  public void setKeySequence( byte[] keySequence )
  {
    keys = keySequence.clone();
  }

  public String getName()
  {
    return name;
  }

  protected String toDisplayText()
  {
    LayoutUtils bytes = new LayoutUtils();
    StringBuffer text = new StringBuffer();

    for( int i = 0; i < keys.length; i++ )
    {
      int code = bytes.toUnsigned( keys[i] );

      // 0 is an empty slot
      if( code == 0 )
        continue;

      if( ( code & 0x80 ) == 0 )
        text.append( "  " + config.keyName( code ) );
      else if( config.showMakeAndBreak )
        text.append( "  ^" + config.keyName( code & 0x7F ) );
    }
    return text.toString();
  }
}
