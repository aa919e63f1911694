package BrivoLor;

import static java.awt.event.KeyEvent.*;

/**
 * The simulated keyboard's key table, that the main window builds its keys from. Each row is one
 * key: its number, width and height, then the key of the computer's own keyboard at the same place
 * (a virtual key code or -1 for none, and a key location or 0 for any). A numbered key is named
 * by the layout's prefix + "kbd_" + its number; the named keys have names of their own.
 */
final class KeyResources
{
  /**
   * The layouts in keyboardType order, 1 to 13, and the prefix of their key names.
   */
  static final String[] LAYOUTS = { "US", "French", "Brazilian", "German", "Spanish", "Italian",
      "UK", "Canadian", "Danish", "Swedish", "Turkish", "Finnish", "Norwegian" };
  static final String[] PREFIXES = { "us_", "fr_", "br_", "de_", "es_", "it_", "uk_", "ca_",
      "dk_", "se_", "tr_", "fi_", "no_" };

  /**
   * The numbered keys of every layout.
   */
  static final int[][] KEYS = {
      { 71, 28, 25, VK_ESCAPE, 0 }, { 73, 28, 25, VK_PAUSE, 0 },
      { 1, 28, 25, VK_BACK_QUOTE, 0 }, { 2, 28, 25, VK_1, 0 }, { 3, 28, 25, VK_2, 0 },
      { 4, 28, 25, VK_3, 0 }, { 5, 28, 25, VK_4, 0 }, { 6, 28, 25, VK_5, 0 },
      { 7, 28, 25, VK_6, 0 }, { 8, 28, 25, VK_7, 0 }, { 9, 28, 25, VK_8, 0 },
      { 10, 28, 25, VK_9, 0 }, { 11, 28, 25, VK_0, 0 }, { 12, 28, 25, VK_MINUS, 0 },
      { 13, 28, 25, VK_EQUALS, 0 }, { 15, 56, 25, VK_BACK_SPACE, 0 },
      { 16, 42, 25, VK_TAB, 0 }, { 17, 28, 25, VK_Q, 0 }, { 18, 28, 25, VK_W, 0 },
      { 19, 28, 25, VK_E, 0 }, { 20, 28, 25, VK_R, 0 }, { 21, 28, 25, VK_T, 0 },
      { 22, 28, 25, VK_Y, 0 }, { 23, 28, 25, VK_U, 0 }, { 24, 28, 25, VK_I, 0 },
      { 25, 28, 25, VK_O, 0 }, { 26, 28, 25, VK_P, 0 }, { 27, 28, 25, VK_OPEN_BRACKET, 0 },
      { 28, 28, 25, VK_CLOSE_BRACKET, 0 },
      { 72, 42, 25, VK_CAPS_LOCK, 0 }, { 31, 28, 25, VK_A, 0 }, { 32, 28, 25, VK_S, 0 },
      { 33, 28, 25, VK_D, 0 }, { 34, 28, 25, VK_F, 0 }, { 35, 28, 25, VK_G, 0 },
      { 36, 28, 25, VK_H, 0 }, { 37, 28, 25, VK_J, 0 }, { 38, 28, 25, VK_K, 0 },
      { 39, 28, 25, VK_L, 0 }, { 40, 28, 25, VK_SEMICOLON, 0 }, { 41, 28, 25, VK_QUOTE, 0 },
      { 42, 28, 25, -1, 0 },
      { 46, 28, 25, VK_Z, 0 }, { 47, 28, 25, VK_X, 0 }, { 48, 28, 25, VK_C, 0 },
      { 49, 28, 25, VK_V, 0 }, { 50, 28, 25, VK_B, 0 }, { 51, 28, 25, VK_N, 0 },
      { 52, 28, 25, VK_M, 0 }, { 53, 28, 25, VK_COMMA, 0 }, { 54, 28, 25, VK_PERIOD, 0 },
      { 55, 28, 25, VK_SLASH, 0 }, { 61, 140, 25, VK_SPACE, 0 },
      { 74, 28, 25, VK_INSERT, 0 }, { 100, 28, 25, VK_HOME, 0 }, { 101, 28, 25, VK_PAGE_UP, 0 },
      { 103, 28, 25, VK_PRINTSCREEN, 0 }, { 75, 28, 25, VK_DELETE, 0 }, { 76, 28, 25, VK_END, 0 },
      { 102, 28, 25, VK_PAGE_DOWN, 0 }, { 105, 28, 25, VK_SCROLL_LOCK, 0 },
      { 77, 28, 25, VK_NUM_LOCK, 0 }, { 78, 28, 25, VK_DIVIDE, 0 }, { 79, 28, 25, VK_MULTIPLY, 0 },
      { 80, 28, 25, VK_SUBTRACT, 0 }, { 81, 28, 25, VK_NUMPAD7, 0 }, { 82, 28, 25, VK_NUMPAD8, 0 },
      { 83, 28, 25, VK_NUMPAD9, 0 }, { 84, 28, 50, VK_ADD, 0 }, { 85, 28, 25, VK_NUMPAD4, 0 },
      { 86, 28, 25, VK_NUMPAD5, 0 }, { 87, 28, 25, VK_NUMPAD6, 0 }, { 88, 28, 25, VK_NUMPAD1, 0 },
      { 89, 28, 25, VK_NUMPAD2, 0 }, { 90, 28, 25, VK_NUMPAD3, 0 },
      { 91, 28, 50, VK_ENTER, KEY_LOCATION_NUMPAD }, { 92, 56, 25, VK_NUMPAD0, 0 },
      { 104, 28, 25, VK_DECIMAL, 0 } };

  /**
   * The optional keys that some layouts make (KeyEditorPanel), only for the computer's keyboard.
   */
  static final int[][] OPTIONAL_KEYS = { { 45, 28, 25, VK_LESS, 0 } };

  /**
   * The keys held in fields of their own, in this order: F1 to F12, the ends of the second and
   * third letter rows, left and right Shift, left Ctrl, left Alt, Win, right Ctrl, right Alt, and
   * the arrows up, left, down and right. The last column marks a toggle key (AlphaKeyButton).
   */
  static final String[] NAMES = { "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10",
      "F11", "F12", "\\", "Enter", "Shift", "Shift", "Ctrl", "Alt", "Win", "Ctrl", "Alt", "Up",
      "Left", "Down", "Right" };
  static final int[][] NAMED_KEYS = {
      { 112, 28, 25, VK_F1, 0, 0 }, { 113, 28, 25, VK_F2, 0, 0 }, { 114, 28, 25, VK_F3, 0, 0 },
      { 115, 28, 25, VK_F4, 0, 0 }, { 116, 28, 25, VK_F5, 0, 0 }, { 117, 28, 25, VK_F6, 0, 0 },
      { 118, 28, 25, VK_F7, 0, 0 }, { 119, 28, 25, VK_F8, 0, 0 }, { 120, 28, 25, VK_F9, 0, 0 },
      { 121, 28, 25, VK_F10, 0, 0 }, { 122, 28, 25, VK_F11, 0, 0 }, { 123, 28, 25, VK_F12, 0, 0 },
      { 30, 42, 25, VK_BACK_SLASH, 0, 0 }, { 43, 42, 25, VK_ENTER, KEY_LOCATION_STANDARD, 0 },
      { 44, 70, 25, VK_SHIFT, KEY_LOCATION_LEFT, 1 }, { 57, 70, 25, VK_SHIFT, KEY_LOCATION_RIGHT, 1 },
      { 58, 42, 25, VK_CONTROL, KEY_LOCATION_LEFT, 1 }, { 60, 42, 25, VK_ALT, KEY_LOCATION_LEFT, 1 },
      { 59, 42, 25, VK_WINDOWS, 0, 1 }, { 64, 42, 25, VK_CONTROL, KEY_LOCATION_RIGHT, 1 },
      { 62, 42, 25, VK_ALT, KEY_LOCATION_RIGHT, 1 }, { 94, 28, 25, VK_UP, 0, 0 },
      { 93, 28, 25, VK_LEFT, 0, 0 }, { 95, 28, 25, VK_DOWN, 0, 0 }, { 96, 28, 25, VK_RIGHT, 0, 0 } };
} // class KeyResources
