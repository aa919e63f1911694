/*
 * Lets the user view and edit two character translation tables and a translation mode, all held by
 * the shared PrankConfigMain object. The constructor copies the 64 track 1 and 16 track 2/3 table
 * entries into one text field each. Printable characters appear as themselves and any other code
 * as a three-digit decimal. It also selects the radio button that matches the stored mode code.
 * Choosing a mode writes config.translationMode at once through itemStateChanged, but the tables
 * are written back only when Apply is pressed and every field passes isValidEntry; both paths
 * report through the config object's status methods.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Acts as the item listener for all nine mode radio buttons, so one itemStateChanged handles every
 * mode change.
 */
public class MsrTranslationPanel extends JPanel implements ItemListener
{
  protected JTextField[] track23Fields = null;		// track 2/3 chars
  protected JTextField[] track1Fields  = null; 		// track 1 chars
  /**
   * Working copies of config.track1Table and config.track23Table, taken in the constructor and
   * used only to fill the text fields; Apply writes to the config tables directly, not to these
   * arrays.
   */
  protected char[]       track1Chars   = new char[64];
  protected char[]       track23Chars  = new char[16];
  protected JButton      applyButton   = null;
  protected PrankConfigMain  config        = null;

  JRadioButton usaRadio                = null;
  JRadioButton canadianFrenchRadio     = null;
  JRadioButton ukEnglishRadio          = null;
  JRadioButton frenchRadio             = null;
  JRadioButton germanRadio             = null;
  JRadioButton latinAmericanRadio      = null;
  JRadioButton spanishRadio            = null;
  JRadioButton brazilianPortugueseRadio= null;
  JRadioButton userDefinedRadio        = null;
  /**
   * Mode code copied from the config at construction and read only there to pick the initial radio
   * button; later selections update config.translationMode, not this field.
   */
  protected int          translationMode = 0;

  public MsrTranslationPanel(PrankConfigMain config)
  {
    this.config = config;
    translationMode = this.config.translationMode;
    track1Fields = new JTextField[64];
    track23Fields = new JTextField[16];
    int i;

// set up text fields and copy the current track characters
    for(i = 0; i < 64; i++)
    {
      // Indexes 0 to 63 are read from config.track1Table, so that table must hold at least 64
      // entries; the track 2/3 loop below likewise needs 16 entries in config.track23Table.
      track1Fields[i] = new JTextField();
      track1Chars[i] = this.config.track1Table[i];
    }

    for(i = 0; i < 16; i++)
    {
      track23Fields[i] = new JTextField();
      track23Chars[i] = this.config.track23Table[i];
     }

// Fill track1 panel with Label and text field dynamically
    JPanel track1GridPanel = new JPanel();
    JPanel[]  track1CellPanels = new JPanel[64];
    for(i=0; i < 64; i++)
        track1CellPanels[i] = new JPanel();

    track1GridPanel.setPreferredSize(new Dimension(640,235));
    track1GridPanel.setMaximumSize(new Dimension(640,235));
    track1GridPanel.setMinimumSize(new Dimension(640,235));
    // Eight rows of eight give exactly one cell per track 1 index, each holding a two-digit index
    // label and its field.
    track1GridPanel.setLayout(new GridLayout(8,8));
    track1GridPanel.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createLineBorder(Color.blue, 2), "Track1 Configuration Panel (User Defined)"));
    for(i = 0; i < 64; i++)
    {
      track1CellPanels[i].add(new JLabel(formatTwoDigits(i) , JLabel.CENTER));
      track1Fields[i].setColumns(2);
      // Codes 32 to 127 are shown as the character itself and anything else as a padded decimal: a
      // tab (9) appears as 009 and code 200 as 200. These are the two forms isValidEntry accepts
      // back on Apply.
      if ((track1Chars[i]>31) && (track1Chars[i]<=127))
        track1Fields[i].setText(Character.toString(track1Chars[i]));
      else
        track1Fields[i].setText(formatThreeDigits(track1Chars[i]));
      track1CellPanels[i].add(track1Fields[i]);
      track1GridPanel.add(track1CellPanels[i]);
    }
// Fill track23 panel with Label and text field dynamically
    JPanel track23GridPanel = new JPanel();
    JPanel[]  track23CellPanels = new JPanel[16];
    for(i=0; i < 16; i++)
        track23CellPanels[i] = new JPanel();

    track23GridPanel.setPreferredSize(new Dimension(640,90));
    track23GridPanel.setMaximumSize(new Dimension(640,90));
    track23GridPanel.setMinimumSize(new Dimension(640,90));
    // Two rows of eight hold the 16 track 2/3 cells.
    track23GridPanel.setLayout(new GridLayout(2,8));
    track23GridPanel.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createLineBorder(Color.blue, 2), "Track 2 & 3 Configuration Panel (User Defined)"));

    for(i = 0; i < 16; i++)
    {
      track23CellPanels[i].add(new JLabel(formatTwoDigits(i) , JLabel.CENTER));
      track23Fields[i].setColumns(2);
      if ((track23Chars[i]>31) && (track23Chars[i]<=127))
        track23Fields[i].setText(Character.toString(track23Chars[i]));
      else
        track23Fields[i].setText(formatThreeDigits(track23Chars[i]));
      track23CellPanels[i].add(track23Fields[i]);
      track23GridPanel.add(track23CellPanels[i]);
    }

    JPanel extraPanel = new JPanel();
    extraPanel.setLayout(new BoxLayout(extraPanel, BoxLayout.X_AXIS));
// Fill translation mode panel with radio buttons
    JPanel translationModePanel = new JPanel();
    translationModePanel.setPreferredSize(new Dimension(500,100));
    translationModePanel.setMaximumSize(new Dimension(500,100));
    translationModePanel.setMinimumSize(new Dimension(500,100));
    // Three rows of three place the nine mode buttons in the order they are added below.
    translationModePanel.setLayout(new GridLayout(3,3));
    translationModePanel.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createLineBorder(Color.blue, 2), "MSR Translation mode Configuration Panel"));

    usaRadio                 = new JRadioButton("USA");
    canadianFrenchRadio      = new JRadioButton("Canadian/French");
    ukEnglishRadio           = new JRadioButton("UK English");
    frenchRadio              = new JRadioButton("French");
    germanRadio              = new JRadioButton("German");
    latinAmericanRadio       = new JRadioButton("Latin American");
    spanishRadio             = new JRadioButton("Spanish");
    brazilianPortugueseRadio = new JRadioButton("Brazilian Portuguese");
    userDefinedRadio         = new JRadioButton("User Defined");
// translation mode codes: 1-8 are the preset layouts, 255 is user defined
    if (translationMode == 1)
      usaRadio.setSelected(true);
    else if (translationMode == 2)
      canadianFrenchRadio.setSelected(true);
    else if (translationMode == 3)
      ukEnglishRadio.setSelected(true);
    else if (translationMode == 4)
      frenchRadio.setSelected(true);
    else if (translationMode == 5)
      germanRadio.setSelected(true);
    else if (translationMode == 6)
      latinAmericanRadio.setSelected(true);
    else if (translationMode == 7)
      spanishRadio.setSelected(true);
    else if (translationMode == 8)
      brazilianPortugueseRadio.setSelected(true);
    else if (translationMode == 255)
      userDefinedRadio.setSelected(true);
    translationModePanel.add(usaRadio);
    translationModePanel.add(canadianFrenchRadio);
    translationModePanel.add(ukEnglishRadio);
    translationModePanel.add(frenchRadio);
    translationModePanel.add(germanRadio);
    translationModePanel.add(latinAmericanRadio);
    translationModePanel.add(spanishRadio);
    translationModePanel.add(brazilianPortugueseRadio);
    translationModePanel.add(userDefinedRadio);

    // Grouping makes the selection exclusive; if the stored mode is none of the listed codes, no
    // button starts selected.
    ButtonGroup translationModeGroup = new ButtonGroup();
    translationModeGroup.add(usaRadio);
    translationModeGroup.add(canadianFrenchRadio);
    translationModeGroup.add(ukEnglishRadio);
    translationModeGroup.add(frenchRadio);
    translationModeGroup.add(germanRadio);
    translationModeGroup.add(latinAmericanRadio);
    translationModeGroup.add(spanishRadio);
    translationModeGroup.add(brazilianPortugueseRadio);
    translationModeGroup.add(userDefinedRadio);
    // Listeners are attached only after the initial setSelected call above, so building the panel
    // does not fire itemStateChanged or post a status message.
    usaRadio.addItemListener(this);
    canadianFrenchRadio.addItemListener(this);
    ukEnglishRadio.addItemListener(this);
    frenchRadio.addItemListener(this);
    germanRadio.addItemListener(this);
    latinAmericanRadio.addItemListener(this);
    spanishRadio.addItemListener(this);
    brazilianPortugueseRadio.addItemListener(this);
    userDefinedRadio.addItemListener(this);

    JPanel applyPanel = new JPanel();
    applyPanel.setLayout(new BoxLayout(applyPanel, BoxLayout.Y_AXIS));
    applyPanel.setPreferredSize(new Dimension(140,80));
    applyPanel.setMaximumSize(new Dimension(140,80));
    applyPanel.setMinimumSize(new Dimension(140,80));
// add apply button
    applyButton = new JButton("Apply");
    applyButton.setPreferredSize(new Dimension(80,30));
    applyButton.setMaximumSize(new Dimension(80,30));
    applyButton.setMinimumSize(new Dimension(80,30));

    Border applyBorder = BorderFactory.createRaisedBevelBorder();
    applyButton.setBorder(applyBorder);

    applyButton.addActionListener(new ActionListener()
    {
       public void actionPerformed(ActionEvent e)
       {
          int i;
          String s;
          int j;
          boolean flag;

	  // The first pass checks all 80 fields without writing anything; any bad field sets flag, so
	  // the config tables are changed either in full or not at all.
	  j = 0;
          flag = false;
          for (i = 0; i < 64; i++)
          {
		       s = track1Fields[i].getText();
		       if (!isValidEntry(s))
		       {
			     flag = true;
			     break;
		       }
          }
          for (i = 0; i < 16; i++)
          {
		       s = track23Fields[i].getText();
               if (!isValidEntry(s))
		       {
			     flag = true;
			     break;
        	   }
		  }
		  if (flag)
		      MsrTranslationPanel.this.config.showColoredStatus(Color.red, "Track Configuration Data Format Error(Input ASCII Character(032-127) or ASCII Value:000-255)");
	      else
	      {
             j = 0;
             for (i = 0; i < 64; i++)
             {
		       // A one-character entry is stored as that character, so typing 5 stores code 53,
		       // while 005 stores code 5 and 065 stores 65, the letter A.
		       if(track1Fields[i].getText().length()==1)
		       {
		           s = track1Fields[i].getText();
			       MsrTranslationPanel.this.config.track1Table[i] = s.charAt(0);
		       }
		       else
		       {
 	               s = track1Fields[i].getText();
                   // This field passed isValidEntry above with a length other than one, so it is
                   // three characters that parse to a value from 0 to 255, and this parse cannot
                   // throw.
                   j = Integer.parseInt(s);
                   MsrTranslationPanel.this.config.track1Table[i] = (char)j;
               }
             }
             for (i = 0; i < 16; i++)
             {
		       if(track23Fields[i].getText().length()==1)
		       {
		           s = track23Fields[i].getText();
			       MsrTranslationPanel.this.config.track23Table[i] = s.charAt(0);
		       }
		       else
		       {
 	               s = track23Fields[i].getText();
                   j = Integer.parseInt(s);
                   MsrTranslationPanel.this.config.track23Table[i] = (char)j;
               }
             }
             MsrTranslationPanel.this.config.showStatus("Track Configuration Data is modified");
	      }
          }
      });
      applyPanel.add(Box.createVerticalGlue());
      applyPanel.add(Box.createRigidArea(new Dimension(60,20)));
      applyPanel.add(applyButton);
      applyPanel.add(Box.createVerticalGlue());
    // The mode buttons and the Apply panel sit side by side below the two track grids.
    extraPanel.add(translationModePanel);
    extraPanel.add(applyPanel);

    JPanel mainPanel = new JPanel();
    mainPanel.setPreferredSize(new Dimension(680,480));
    mainPanel.setMaximumSize(new Dimension(680,480));
    mainPanel.setMinimumSize(new Dimension(680,480));
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createLineBorder(Color.darkGray, 2), "MSR Translation Configuration Panel"));
    mainPanel.add(track1GridPanel);
    mainPanel.add(Box.createRigidArea(new Dimension(5,10)));
    mainPanel.add(track23GridPanel);
    mainPanel.add(Box.createRigidArea(new Dimension(5,10)));
    mainPanel.add(extraPanel);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    this.add(Box.createVerticalGlue());
    this.add(mainPanel);
    this.add(Box.createVerticalGlue());
  }

  public void itemStateChanged(ItemEvent e)
  {
     // Selecting a button in the group also fires a DESELECTED event for the button that was
     // selected before; only the SELECTED event is acted on, so each change writes the mode and
     // posts one status message.
     if (e.getStateChange() == ItemEvent.SELECTED)
     {
        if(e.getSource() == usaRadio)
          config.translationMode = 1;
        if(e.getSource() == canadianFrenchRadio)
          config.translationMode = 2;
        if(e.getSource() == ukEnglishRadio)
          config.translationMode = 3;
        if(e.getSource() == frenchRadio)
          config.translationMode = 4;
        if(e.getSource() == germanRadio)
          config.translationMode = 5;
        if(e.getSource() == latinAmericanRadio)
          config.translationMode = 6;
        if(e.getSource() == spanishRadio)
          config.translationMode = 7;
        if(e.getSource() == brazilianPortugueseRadio)
          config.translationMode = 8;
        if(e.getSource() == userDefinedRadio)
          config.translationMode = 255;
        config.showStatus("MSR Translation mode is modified");
     }
  }

  /**
   * Accepts exactly two forms: one character with a code from 32 to 127, or three characters that
   * parse as a decimal from 0 to 255, such as 009 or 255. Any other length, including empty text,
   * returns false; s must not be null.
   */
  public boolean isValidEntry(String s)
  {
      int i;
      char c;

      int length = s.length();
      if (length == 1)  // a signle byte character
      {
         c = s.charAt(0);
	 if ((c >= 32) && (c <= 127))
	     return true;
	 else
	     return false;
      }
      else if (length == 3)  // decimal value of a character
      {
         try
         {
            // Integer.parseInt also accepts a leading sign, so -01 parses to -1 and fails the
            // range check below, while +12 parses to 12 and passes it.
            i = Integer.parseInt(s);
         }
         catch (NumberFormatException ex)
         {
            return false;
         }
         if((i >= 0) && (i <= 255))
             return true;
	 else
	    return false;
      }
      else
	  return false;
   }

   /**
    * Pads values below 10 with one zero for the cell labels, so 7 becomes 07 and 42 stays 42.
    */
   public String formatTwoDigits(int i)
   {  // return two digit data
      String s;

      if (i < 10)
          s = "0" + Integer.toString(i);
      else
          s = Integer.toString(i);
      return s;
   }

   /**
    * Pads codes to three digits for display: 7 gives 007, 42 gives 042, and values of 100 or more
    * are left as they are.
    */
   public String formatThreeDigits(int i)
   {  // return three digit data
      String s;

      if (i < 10)
          s = "00" + Integer.toString(i);
      else if ((i >= 10) && (i < 100))
          s =  "0" + Integer.toString(i);
      else
          s = Integer.toString(i);
      return s;
   }
}
