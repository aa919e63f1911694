/*
 * Builds a Swing form for editing prefix and suffix byte values for three input sources (internal,
 * MSR, external), plus a keyboard mode, working on a snapshot copied from the shared
 * PrankConfigMain object. The constructor copies the enable bits, six byte values and mode out of
 * configMain into this panel's own fields, then sets each radio pair and text field to match.
 * While the form is open, itemStateChanged only toggles the text fields between editable and
 * cleared. Nothing reaches configMain until Apply is pressed. Its listener reads the controls into
 * the panel's fields and checks every enabled value with isValidRange. It writes all fields back
 * to configMain only when none failed.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
 * Acts as its own ItemListener for the twelve prefix and suffix radio buttons; the four keyboard
 * mode buttons have no listener and are only read when Apply is pressed.
 */
public class ConfigurationPanel extends JPanel implements ItemListener {
    //Vars
    JRadioButton internalPrefixOffButton =  null;
    /**
     * Each prefix or suffix has an Off and On pair in its own ButtonGroup, so exactly one of the
     * pair is selected; the Apply listener reads whichever is selected rather than tracking
     * events.
     */
    JRadioButton internalPrefixOnButton = null;
    JRadioButton internalSuffixOffButton =  null;
    JRadioButton internalSuffixOnButton = null;
    JRadioButton msrPrefixOffButton =  null;
    JRadioButton msrPrefixOnButton = null;
    JRadioButton msrSuffixOffButton =  null;
    JRadioButton msrSuffixOnButton = null;
    JRadioButton externalPrefixOffButton =  null;
    JRadioButton externalPrefixOnButton = null;
    JRadioButton externalSuffixOffButton =  null;
    JRadioButton externalSuffixOnButton = null;
    /**
     * Keyboard mode choices; the Apply listener maps them to keyboardMode 0, 1, 2 and 3 in this
     * order, and the constructor selects pos for any stored mode outside 0 to 2.
     */
    JRadioButton mode101Button = null;
    JRadioButton mode102Button = null;
    JRadioButton mode103Button = null;
    JRadioButton modePosButton = null;
    /**
     * Text fields hold the decimal byte value; they are cleared and made read-only whenever their
     * Off button is chosen, so a field is empty both while Off and right after switching back to
     * On.
     */
    protected JTextField internalPrefixField = null;
    protected JTextField internalSuffixField = null;
    protected JTextField msrPrefixField = null;
    protected JTextField msrSuffixField = null;
    protected JTextField externalPrefixField = null;
    protected JTextField externalSuffixField = null;
    protected JButton applyButton = null;
    /**
     * Enable bitmask copied from configMain: 0x01 internal prefix, 0x02 internal suffix, 0x04 MSR
     * prefix, 0x08 MSR suffix, 0x10 external prefix, 0x20 external suffix. Apply sets or clears
     * each bit from the selected button.
     */
    protected int flags = 0;
    /**
     * Working copies of the six byte values; Apply overwrites one only when its entry is On with a
     * valid field, so an Off entry keeps its last value, and that value is still written back to
     * configMain.
     */
    protected int internalPrefixValue = 0;
    protected int internalSuffixValue = 0;
    protected int msrPrefixValue = 0;
    protected int msrSuffixValue = 0;
    protected int externalPrefixValue = 0;
    protected int externalSuffixValue = 0;
    /**
     * Working copy of the mode: 0, 1 and 2 select the 101, 102 and 103 buttons, any other value
     * selects pos, and Apply writes 3 for pos.
     */
    protected int keyboardMode = 0;
    //Reference
    protected PrankConfigMain configMain = null;

    //Constructor
    public ConfigurationPanel(PrankConfigMain configMain) {
        // Snapshot taken once; nothing re-reads configMain afterwards, so later changes to it made
        // elsewhere do not show in this panel's fields or controls.
        this.configMain = configMain;
        this.flags = configMain.prefixSuffixFlags;
        this.internalPrefixValue = configMain.internalPrefix;
        this.internalSuffixValue = configMain.internalSuffix;
        this.msrPrefixValue = configMain.msrPrefix;
        this.msrSuffixValue = configMain.msrSuffix;
        this.externalPrefixValue = configMain.externalPrefix;
        this.externalSuffixValue = configMain.externalSuffix;
        this.keyboardMode = configMain.keyboardMode;
        //Vars
        JPanel mainPanel = null;
        //Top Panel
        JPanel topPanel = null;
        JLabel topLabel01 = null;
        JLabel topLabel02 = null;
        JPanel topLabel01Panel = null;
        JPanel topLabel02Panel = null;
        //Middle Panel
        JPanel middlePanel = null;
        JLabel middleLabel01 = null;
        JLabel middleLabel02 = null;
        JPanel middleLabel01Panel = null;
        JPanel middleLabel02Panel = null;
        //Bottom Panel
        JPanel bottomPanel = null;
        JLabel bottomLabel01 = null;
        JLabel bottomLabel02 = null;
        JPanel bottomLabel01Panel = null;
        JPanel bottomLabel02Panel = null;
        //KBMode and BUTTON Panel
        JPanel keyModeApplyButtonPanel = null;
        JPanel keyModePanel = null;
        JPanel applyButtonPanel = null;
        //Border
        Border border = null;

        //Create main panel
        mainPanel = new JPanel();
        // Fixed preferred, maximum and minimum sizes keep the BoxLayout parents from stretching
        // the form; the same pattern is repeated for each row panel below.
        mainPanel.setPreferredSize(new Dimension(680, 440));
        mainPanel.setMaximumSize(new Dimension(680, 440));
        mainPanel.setMinimumSize(new Dimension(680, 440));
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray, 2), "Prefix/Suffix and Keyboard mode Configuration Panel"));

        //Create Top Row Panel
        topPanel = new JPanel();
        topPanel.setPreferredSize(new Dimension(560, 90));
        topPanel.setMaximumSize(new Dimension(560, 90));
        topPanel.setMinimumSize(new Dimension(560, 90));
        // Two rows of three cells filled in add order: row one holds prefix Off, prefix On and the
        // prefix field panel, row two the same for the suffix.
        topPanel.setLayout(new GridLayout(2, 3)); 
        topPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 2), "Internal Configuration Panel"));
        //TextField
        this.internalPrefixField = new JTextField();
        this.internalPrefixField.setColumns(3);
        this.internalSuffixField = new JTextField();
        this.internalSuffixField.setColumns(3);
        //Label Panels
        topLabel01 = new JLabel("(0-255)", JLabel.CENTER);
        // The field and its range hint share a FlowLayout panel so that together they take up one
        // grid cell.
        topLabel01Panel = new JPanel();
        topLabel01Panel.setLayout(new FlowLayout());
        topLabel01Panel.add(this.internalPrefixField);
        topLabel01Panel.add(topLabel01);
        topLabel02 = new JLabel("(0-255)", JLabel.CENTER);
        topLabel02Panel = new JPanel();
        topLabel02Panel.setLayout(new FlowLayout());
        topLabel02Panel.add(this.internalSuffixField);
        topLabel02Panel.add(topLabel02);
        //RadioButton
        if((this.flags & 0x01) == 0x01) {
            // Bit 0x01 set means the prefix is enabled: On is preselected and the stored value is
            // shown, so internalPrefix 13 shows "13". When the bit is clear, Off is preselected
            // and the field is emptied and made read-only, matching what itemStateChanged does for
            // a later Off click.
            this.internalPrefixOffButton = new JRadioButton("Prefix OFF");
            this.internalPrefixOnButton = new JRadioButton("Prefix ON", true);
            this.internalPrefixField.setText(Integer.toString(internalPrefixValue));
        }
        else {
            this.internalPrefixOffButton = new JRadioButton("Prefix OFF", true);
            this.internalPrefixOnButton = new JRadioButton("Prefix ON");
            this.internalPrefixField.setText("");
            this.internalPrefixField.setEditable(false);
        }
        // Same pattern for the suffix, using bit 0x02.
        if((this.flags & 0x02) == 0x02) {
            this.internalSuffixOffButton = new JRadioButton("Suffix OFF");
            this.internalSuffixOnButton = new JRadioButton("Suffix ON", true);
            this.internalSuffixField.setText(Integer.toString(internalSuffixValue));
        }
        else {
            this.internalSuffixOffButton = new JRadioButton("Suffix OFF", true);
            this.internalSuffixOnButton = new JRadioButton("Suffix ON");
            this.internalSuffixField.setText("");
            this.internalSuffixField.setEditable(false);
        }
        // One group per pair; without it both Off and On could be selected, and Apply would then
        // clear and set the same bit, leaving it set because the set runs second.
        ButtonGroup topRadioGroup01 = new ButtonGroup();
        ButtonGroup topRadioGroup02 = new ButtonGroup();
        topRadioGroup01.add(this.internalPrefixOffButton);
        topRadioGroup01.add(this.internalPrefixOnButton);
        topRadioGroup02.add(this.internalSuffixOffButton);
        topRadioGroup02.add(this.internalSuffixOnButton);
        //Insert
        topPanel.add(this.internalPrefixOffButton);
        // The order of adds fixes the grid position, so reordering these lines moves controls into
        // different cells.
        topPanel.add(this.internalPrefixOnButton);
        topPanel.add(topLabel01Panel);
        topPanel.add(this.internalSuffixOffButton);
        topPanel.add(this.internalSuffixOnButton);
        topPanel.add(topLabel02Panel);

        //Create Middle Row Panel
        middlePanel = new JPanel();
        middlePanel.setPreferredSize(new Dimension(560, 90));
        middlePanel.setMaximumSize(new Dimension(560, 90));
        middlePanel.setMinimumSize(new Dimension(560, 90));
        middlePanel.setLayout(new GridLayout(2, 3)); 
        middlePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 2), "MSR Configuration Panel"));
        //TextField
        this.msrPrefixField = new JTextField();
        this.msrPrefixField.setColumns(3);
        this.msrSuffixField = new JTextField();
        this.msrSuffixField.setColumns(3);
        //Label Panels
        middleLabel01 = new JLabel("(0-255)", JLabel.CENTER);
        middleLabel01Panel = new JPanel();
        middleLabel01Panel.setLayout(new FlowLayout());
        middleLabel01Panel.add(this.msrPrefixField);
        middleLabel01Panel.add(middleLabel01);
        middleLabel02 = new JLabel("(0-255)", JLabel.CENTER);
        middleLabel02Panel = new JPanel();
        middleLabel02Panel.setLayout(new FlowLayout());
        middleLabel02Panel.add(this.msrSuffixField);
        middleLabel02Panel.add(middleLabel02);
        //RadioButton
        if((this.flags & 0x04) == 0x04) {
            // MSR row repeats the internal row logic, with bit 0x04 for the prefix and bit 0x08
            // for the suffix.
            this.msrPrefixOffButton = new JRadioButton("Prefix OFF");
            this.msrPrefixOnButton = new JRadioButton("Prefix ON", true);
            this.msrPrefixField.setText(Integer.toString(msrPrefixValue));
        }
        else {
            this.msrPrefixOffButton = new JRadioButton("Prefix OFF", true);
            this.msrPrefixOnButton = new JRadioButton("Prefix ON");
            this.msrPrefixField.setText("");
            this.msrPrefixField.setEditable(false);
        }
        if((this.flags & 0x08) == 0x08) {
            this.msrSuffixOffButton = new JRadioButton("Suffix OFF");
            this.msrSuffixOnButton = new JRadioButton("Suffix ON", true);
            this.msrSuffixField.setText(Integer.toString(msrSuffixValue));
        }
        else {
            this.msrSuffixOffButton = new JRadioButton("Suffix OFF", true);
            this.msrSuffixOnButton = new JRadioButton("Suffix ON");
            this.msrSuffixField.setText("");
            this.msrSuffixField.setEditable(false);
        }
        ButtonGroup middleRadioGroup01 = new ButtonGroup();
        ButtonGroup middleRadioGroup02 = new ButtonGroup();
        middleRadioGroup01.add(this.msrPrefixOffButton);
        middleRadioGroup01.add(this.msrPrefixOnButton);
        middleRadioGroup02.add(this.msrSuffixOffButton);
        middleRadioGroup02.add(this.msrSuffixOnButton);
        //Insert
        middlePanel.add(this.msrPrefixOffButton);
        middlePanel.add(this.msrPrefixOnButton);
        middlePanel.add(middleLabel01Panel);
        middlePanel.add(this.msrSuffixOffButton);
        middlePanel.add(this.msrSuffixOnButton);
        middlePanel.add(middleLabel02Panel);

        //Create Bottom Row Panel
        bottomPanel = new JPanel();
        bottomPanel.setPreferredSize(new Dimension(560, 90));
        bottomPanel.setMaximumSize(new Dimension(560, 90));
        bottomPanel.setMinimumSize(new Dimension(560, 90));
        bottomPanel.setLayout(new GridLayout(2, 3)); 
        bottomPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 2), "External Configuration Panel"));
        //TextField
        this.externalPrefixField = new JTextField();
        this.externalPrefixField.setColumns(3);
        this.externalSuffixField = new JTextField();
        this.externalSuffixField.setColumns(3);
        //Label Panels
        bottomLabel01 = new JLabel("(0-255)", JLabel.CENTER);
        bottomLabel01Panel = new JPanel();
        bottomLabel01Panel.setLayout(new FlowLayout());
        bottomLabel01Panel.add(this.externalPrefixField);
        bottomLabel01Panel.add(bottomLabel01);
        bottomLabel02 = new JLabel("(0-255)", JLabel.CENTER);
        bottomLabel02Panel = new JPanel();
        bottomLabel02Panel.setLayout(new FlowLayout());
        bottomLabel02Panel.add(this.externalSuffixField);
        bottomLabel02Panel.add(bottomLabel02);
        //RadioButton
        if((this.flags & 0x10) == 0x10) {
            // External row uses bit 0x10 for the prefix and bit 0x20 for the suffix.
            this.externalPrefixOffButton = new JRadioButton("Prefix OFF");
            this.externalPrefixOnButton = new JRadioButton("Prefix ON", true);
            this.externalPrefixField.setText(Integer.toString(externalPrefixValue));
        }
        else {
            this.externalPrefixOffButton = new JRadioButton("Prefix OFF", true);
            this.externalPrefixOnButton = new JRadioButton("Prefix ON");
            this.externalPrefixField.setText("");
            this.externalPrefixField.setEditable(false);
        }
        if((this.flags & 0x20) == 0x20) {
            this.externalSuffixOffButton = new JRadioButton("Suffix OFF");
            this.externalSuffixOnButton = new JRadioButton("Suffix ON", true);
            this.externalSuffixField.setText(Integer.toString(externalSuffixValue));
        }
        else {
            this.externalSuffixOffButton = new JRadioButton("Suffix OFF", true);
            this.externalSuffixOnButton = new JRadioButton("Suffix ON");
            this.externalSuffixField.setText("");
            this.externalSuffixField.setEditable(false);
        }
        ButtonGroup bottomRadioGroup01 = new ButtonGroup();
        ButtonGroup bottomRadioGroup02 = new ButtonGroup();
        bottomRadioGroup01.add(this.externalPrefixOffButton);
        bottomRadioGroup01.add(this.externalPrefixOnButton);
        bottomRadioGroup02.add(this.externalSuffixOffButton);
        bottomRadioGroup02.add(this.externalSuffixOnButton);
        //Insert
        bottomPanel.add(this.externalPrefixOffButton);
        bottomPanel.add(this.externalPrefixOnButton);
        bottomPanel.add(bottomLabel01Panel);
        bottomPanel.add(this.externalSuffixOffButton);
        bottomPanel.add(this.externalSuffixOnButton);
        bottomPanel.add(bottomLabel02Panel);

	//keyMode and APPLY BUTTON Panel
        keyModeApplyButtonPanel = new JPanel();
        // Horizontal BoxLayout puts the mode selector and the Apply button side by side.
        keyModeApplyButtonPanel.setLayout(new BoxLayout(keyModeApplyButtonPanel, BoxLayout.X_AXIS));
        //KeyMode Panel
        keyModePanel = new JPanel();
        keyModePanel.setPreferredSize(new Dimension(400, 80));
        keyModePanel.setMaximumSize(new Dimension(400, 80));
        keyModePanel.setMinimumSize(new Dimension(400, 80));
        // One row of four cells, one per keyboard mode button.
        keyModePanel.setLayout(new GridLayout(1, 4)); 
        keyModePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 2), "Active Keyboard Mode Selection Panel"));
        //Add radio button
        if(this.keyboardMode == 0) {
            // Stored mode 0 preselects 101, and the next branches handle 1 and 2. The final else
            // catches every other value, so a stored 3 and an out-of-range 7 both show pos.
            this.mode101Button = new JRadioButton("101", true);
            this.mode102Button = new JRadioButton("102");
            this.mode103Button = new JRadioButton("103");
            this.modePosButton = new JRadioButton("pos");
        }
        else if(this.keyboardMode == 1) {
            this.mode101Button = new JRadioButton("101");
            this.mode102Button = new JRadioButton("102", true);
            this.mode103Button = new JRadioButton("103");
            this.modePosButton = new JRadioButton("pos");
        }
        else if(this.keyboardMode == 2) {
            this.mode101Button = new JRadioButton("101");
            this.mode102Button = new JRadioButton("102");
            this.mode103Button = new JRadioButton("103", true);
            this.modePosButton = new JRadioButton("pos");
        }
        else {
            this.mode101Button = new JRadioButton("101");
            this.mode102Button = new JRadioButton("102");
            this.mode103Button = new JRadioButton("103");
            this.modePosButton = new JRadioButton("pos", true);
        }
        // A single group across all four buttons keeps exactly one mode selected, which the Apply
        // listener relies on when it assigns keyboardMode from the selected button.
        ButtonGroup keyModeRadioGroup = new ButtonGroup();
        keyModeRadioGroup.add(this.mode101Button);
        keyModeRadioGroup.add(this.mode102Button);
        keyModeRadioGroup.add(this.mode103Button);
        keyModeRadioGroup.add(this.modePosButton);
        keyModePanel.add(this.mode101Button);
        keyModePanel.add(this.mode102Button);
        keyModePanel.add(this.mode103Button);
        keyModePanel.add(this.modePosButton);
        //Apply Button Panel
        applyButtonPanel = new JPanel();
        applyButtonPanel.setLayout(new BoxLayout(applyButtonPanel, BoxLayout.Y_AXIS));
        applyButtonPanel.setPreferredSize(new Dimension(160, 80));
        applyButtonPanel.setMaximumSize(new Dimension(160, 80));
        applyButtonPanel.setMinimumSize(new Dimension(160, 80));
        //Apply Button
        this.applyButton = new JButton("Apply");
	// Fixed 80 by 30 size with a raised bevel border; the BoxLayout parent uses the maximum size
	// to keep the button from stretching.
	this.applyButton.setPreferredSize(new Dimension(80, 30));
	this.applyButton.setMaximumSize(new Dimension(80, 30));
	this.applyButton.setMinimumSize(new Dimension(80, 30));
        border = BorderFactory.createRaisedBevelBorder();
	this.applyButton.setBorder(border);
        // Glue above and below, plus a 60 by 20 rigid area, push the button down toward the middle
        // of the fixed 80 pixel tall panel.
        applyButtonPanel.add(Box.createVerticalGlue());
        applyButtonPanel.add(Box.createRigidArea(new Dimension(60, 20)));
        applyButtonPanel.add(this.applyButton);
        applyButtonPanel.add(Box.createVerticalGlue());
        //Add panel
        keyModeApplyButtonPanel.add(keyModePanel);
        // The mode panel is 400 pixels wide and the button panel 160, so the row fits inside the
        // 680 pixel main panel.
        keyModeApplyButtonPanel.add(applyButtonPanel);


        //Add component listener
        this.internalPrefixOffButton.addItemListener(this);
        // These registrations come after every button was created with its initial selection, so
        // building the form fires no itemStateChanged call; the initial field state is set
        // directly in the branches above.
        this.internalPrefixOnButton.addItemListener(this);
        this.internalSuffixOffButton.addItemListener(this);
        this.internalSuffixOnButton.addItemListener(this);
        this.msrPrefixOffButton.addItemListener(this);
        this.msrPrefixOnButton.addItemListener(this);
        this.msrSuffixOffButton.addItemListener(this);
        this.msrSuffixOnButton.addItemListener(this);
        this.externalPrefixOffButton.addItemListener(this);
        this.externalPrefixOnButton.addItemListener(this);
        this.externalSuffixOffButton.addItemListener(this);
        this.externalSuffixOnButton.addItemListener(this);
        //Add action listener
        this.applyButton.addActionListener(new ActionListener() { 
                                          // Apply handler: reads every control into the panel's
                                          // working fields, then commits them to configMain only
                                          // if no enabled value failed validation.
                                          @Override
                                          public void actionPerformed(ActionEvent e) {
                                            // Set by any enabled prefix or suffix whose field
                                            // fails isValidRange; checking carries on, so every
                                            // group is still read into the working fields.
                                            boolean errorFlag = false;
                                            //Internal Prefix and Suffix
                                            //Internal Prefix
                                            if(internalPrefixOffButton.isSelected())
                                                flags &= 0xFE;
                                            // Off clears bit 0x01 with mask 0xFE just above, so
                                            // flags 0x03 becomes 0x02. On sets the bit and parses
                                            // the field only after isValidRange passes, which
                                            // guarantees 1 to 3 digits so parseInt cannot throw.
                                            // The AND masks keep only the low eight bits of flags.
                                            if(internalPrefixOnButton.isSelected()) {
                                                  flags |= 0x01;
                                                  // An empty field, such as right after switching On,
                                                  // fails here and marks the whole Apply as an error;
                                                  // internalPrefixValue keeps its old value.
                                                  if(isValidRange(internalPrefixField.getText()))
                                                      internalPrefixValue = Integer.parseInt(internalPrefixField.getText());
                                                  else
                                                      errorFlag = true;
                                                }
                                            //Internal Suffix
                                            if(internalSuffixOffButton.isSelected())
                                                flags &= 0xFD; 
                                            // Internal suffix uses bit 0x02, cleared with mask
                                            // 0xFD.
                                            if(internalSuffixOnButton.isSelected()) {
                                                  flags |= 0x02;
                                                  if(isValidRange(internalSuffixField.getText()))
                                                      internalSuffixValue = Integer.parseInt(internalSuffixField.getText());
                                                  else
                                                      errorFlag = true;
                                                }
                                            //msr Prefix and Suffix
                                            //msr Prefix
                                            if(msrPrefixOffButton.isSelected())
                                                flags &= 0xFB;
                                            // MSR prefix uses bit 0x04, cleared with mask 0xFB.
                                            if(msrPrefixOnButton.isSelected()) {
                                                  flags |= 0x04;
                                                  if(isValidRange(msrPrefixField.getText()))
                                                      msrPrefixValue = Integer.parseInt(msrPrefixField.getText());
                                                  else
                                                      errorFlag = true;
                                                }
                                            //msr Suffix
                                            if(msrSuffixOffButton.isSelected())
                                                flags &= 0xF7; 
                                            // MSR suffix uses bit 0x08, cleared with mask 0xF7.
                                            if(msrSuffixOnButton.isSelected()) {
                                                  flags |= 0x08;
                                                  if(isValidRange(msrSuffixField.getText()))
                                                      msrSuffixValue = Integer.parseInt(msrSuffixField.getText());
                                                  else
                                                      errorFlag = true;
                                                }
                                            //external Prefix and Suffix
                                            //external Prefix
                                            if(externalPrefixOffButton.isSelected())
                                                flags &= 0xEF;
                                            // External prefix uses bit 0x10, cleared with mask
                                            // 0xEF.
                                            if(externalPrefixOnButton.isSelected()) {
                                                  flags |= 0x10;
                                                  if(isValidRange(externalPrefixField.getText()))
                                                      externalPrefixValue = Integer.parseInt(externalPrefixField.getText());
                                                  else
                                                      errorFlag = true;
                                                }
                                            //external Suffix
                                            if(externalSuffixOffButton.isSelected())
                                                flags &= 0xDF; 
                                            // External suffix uses bit 0x20, cleared with mask
                                            // 0xDF.
                                            if(externalSuffixOnButton.isSelected()) {
                                                  flags |= 0x20;
                                                  if(isValidRange(externalSuffixField.getText()))
                                                      externalSuffixValue = Integer.parseInt(externalSuffixField.getText());
                                                  else
                                                      errorFlag = true;
                                                }
                                            //Keyboard Mode Group
                                            if(mode101Button.isSelected())
                                                keyboardMode = 0;
                                            // The shared group makes exactly one of these four
                                            // tests true, so keyboardMode always ends as 0, 1, 2
                                            // or 3.
                                            if(mode102Button.isSelected())
                                                keyboardMode = 1;
                                            if(mode103Button.isSelected())
                                                keyboardMode = 2;
                                            if(modePosButton.isSelected())
                                                keyboardMode = 3;
                                            //Update value
                                            if(errorFlag)
                                                configMain.showColoredStatus(Color.red, "Configuration Data Format Error");
                                            else {
                                                 // Reached only when every enabled value was valid;
                                                 // all eight values are copied together. On an error
                                                 // nothing is copied, but flags and any values that
                                                 // did pass have already changed in this panel, so a
                                                 // later successful Apply writes them too. For
                                                 // example, prefix On with "300" gives the red status
                                                 // and leaves configMain unchanged, yet bit 0x01 is
                                                 // already set here.
                                                 configMain.prefixSuffixFlags = flags;
                                                 configMain.internalPrefix = internalPrefixValue;
                                                 configMain.internalSuffix = internalSuffixValue;
                                                 configMain.msrPrefix = msrPrefixValue;
                                                 configMain.msrSuffix = msrSuffixValue;
                                                 configMain.externalPrefix = externalPrefixValue;
                                                 configMain.externalSuffix = externalSuffixValue;
                                                 configMain.keyboardMode = keyboardMode;
                                                 // Success is reported through configMain, while the
                                                 // error branch above shows a red message instead.
                                                 configMain.showStatus("Configuration Data is modified");
                                            }
                                          }
                                        }
        ); 
        // Rows are stacked top to bottom with 10 pixel rigid gaps between them.
        mainPanel.add(topPanel);
        mainPanel.add(Box.createRigidArea(new Dimension(5, 10)));
        mainPanel.add(middlePanel);
        mainPanel.add(Box.createRigidArea(new Dimension(5, 10)));
        mainPanel.add(bottomPanel);
        mainPanel.add(Box.createRigidArea(new Dimension(5, 10)));
        mainPanel.add(keyModeApplyButtonPanel);
        //Layout main panel
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	// Glue above and below centres the fixed-size main panel vertically within this panel.
	this.add(Box.createVerticalGlue());
	this.add(mainPanel);
	this.add(Box.createVerticalGlue());
    }

    //Items state change
    public void itemStateChanged(ItemEvent evt) {
        // Only SELECTED events are handled; each click in a pair also produces a DESELECTED event
        // for the other button, and that event is ignored.
        if(evt.getStateChange() == ItemEvent.SELECTED) {
            // Choosing Off clears and locks the field, so the earlier text is lost. After
            // switching back to On the field stays empty until the user types a value, and Apply
            // reports an error if they do not.
            if(evt.getSource() == this.internalPrefixOffButton) {
                this.internalPrefixField.setText("");
                this.internalPrefixField.setEditable(false);
            }
            // On only unlocks editing; it does not refill the field from internalPrefixValue.
            if(evt.getSource() == this.internalPrefixOnButton) {
                this.internalPrefixField.setEditable(true);
            }
            if(evt.getSource() == this.internalSuffixOffButton) {
                this.internalSuffixField.setText("");
                this.internalSuffixField.setEditable(false);
            }
            if(evt.getSource() == this.internalSuffixOnButton) {
                this.internalSuffixField.setEditable(true);
            }
            if(evt.getSource() == this.msrPrefixOffButton) {
                this.msrPrefixField.setText("");
                this.msrPrefixField.setEditable(false);
            }
            if(evt.getSource() == this.msrPrefixOnButton) {
                this.msrPrefixField.setEditable(true);
            }
            if(evt.getSource() == this.msrSuffixOffButton) {
                this.msrSuffixField.setText("");
                this.msrSuffixField.setEditable(false);
            }
            if(evt.getSource() == this.msrSuffixOnButton) {
                this.msrSuffixField.setEditable(true);
            }
            if(evt.getSource() == this.externalPrefixOffButton) {
                this.externalPrefixField.setText("");
                this.externalPrefixField.setEditable(false);
            }
            if(evt.getSource() == this.externalPrefixOnButton) {
                this.externalPrefixField.setEditable(true);
            }
            if(evt.getSource() == this.externalSuffixOffButton) {
                this.externalSuffixField.setText("");
                this.externalSuffixField.setEditable(false);
            }
            if(evt.getSource() == this.externalSuffixOnButton) {
                this.externalSuffixField.setEditable(true);
            }
        }
    }
    //Accepts 1 to 3 decimal digits with a value in 0-255
    public boolean isValidRange(String s) {
        // Returns true for 1 to 3 ASCII decimal digits whose value is at most 255: "7", "007" and
        // "255" pass, while "", "256", "-1", " 12" and "1000" fail.
        char ch;
        int value;
        int length = 0;
        length = s.length();
        if(length <= 0 || length > 3)
            return false;
        else {
            // Checking each character first rejects signs, spaces and any other non-digit, which
            // lets the parseInt below run without throwing.
            for(int i = 0; i < length; i++) {
                ch = s.charAt(i);
                if(!(ch >= '0' && ch <= '9'))
                    return false;
            }
            // Three digits at most keeps the value between 0 and 999, so only the upper bound can
            // reject here; "300", for example, returns false.
            value = Integer.parseInt(s);
            if((value < 0 || value > 255))
                return false;
            return true;
        }
    }
}
