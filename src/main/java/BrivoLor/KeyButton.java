package BrivoLor;

/**
 * A programmable key as the key editor sees it. Mode codes: 0 single, 1/2 the left/right of a
 * horizontal pair, 16/32 the top/bottom of a vertical pair, and 48/64/80/96 the top-left,
 * top-right, bottom-left and bottom-right of a quad.
 */
public interface KeyButton extends KeyTarget {
  int getMode();

  int getNumber();

  /**
   * Shows the key again after its mode or its sequence changed.
   */
  void resetMode();
}
