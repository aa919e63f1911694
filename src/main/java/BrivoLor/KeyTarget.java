package BrivoLor;

/**
 * Anything that holds a key sequence which the key editor loads and saves: a PF key, a track
 * header or trailer, and the editor's own working buffer. A sequence is a byte array of key codes:
 * a make code is the key's number (1 to 127), its break code is the number | 0x80, and 0 is an
 * empty slot.
 */
public interface KeyTarget
{
  byte[] getKeySequence();

  void setKeySequence( byte[] keySequence );

  String getName();
} // interface KeyTarget
