/*
 * Builds a Swing editor panel that draws an on-screen keyboard for the configured layout, records
 * key make and break codes into a KeyBuffer, shows them in a read-only text area and saves them
 * onto a KeyTarget. The constructor picks the display target by mode and builds one keyboard
 * through a create*Panel method, which adjusts shared key components in config and then calls
 * buildKeyboardLayout. It then binds the shared keys to this editor, adds the control panel and
 * installs key, mouse and focus listeners. Gaining focus hooks the keyboard and losing it unhooks
 * it, so every click handler pulls focus back to the panel. Saving rejects unbalanced make/break
 * counts, writes the sequence to the target, and then either copies it to linked sibling buttons
 * (mode 1) or closes the owner dialog (mode 2).
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Editor panel that owns the buffer being edited and reaches all shared key components, helper
 * windows and flags through the PrankConfigMain instance passed in.
 */
public class KeyEditorPanel extends JPanel implements FocusListener {

    // class variables

    protected PrankConfigMain config = null;
    protected KeyResources keyResources = null;
    protected LayoutUtils layoutHelper = null;

    protected UndoManager undoManager = null;
    protected Hashtable keyTable = null;
    protected JTextArea textArea = null;
    protected JButton clearAllButton = null;
    protected JButton clearLastButton = null;
    protected JButton saveButton = null;
    protected JCheckBox virtualKeysBox = null;
    protected JCheckBox spareCheckBox = null;

    protected KeyTarget keyTarget = null;
    /**
     * Lets the anonymous click handler refer to this panel; inside its body, "this" would be the
     * handler.
     */
    protected KeyEditorPanel self = null;
    /**
     * Window hosting the editor. It is checked with instanceof before the helper windows are
     * parented to it, but dismissWindows casts it to JDialog without a check.
     */
    protected Object owner = null;

    /**
     * Working copy built from keyTarget and edited until Save; stays null when no keyTarget is
     * given.
     */
    protected KeyBuffer keyBuffer = null;
    /**
     * Component that receives the display text on Save; in mode 1 the constructor replaces it with
     * this editor's own textArea.
     */
    protected JTextComponent target = null;
    /**
     * Selects the constructor's choice of target and the extra Save action: 1 copies to sibling
     * KeyButtons, 2 closes the owner dialog, and any other value does neither.
     */
    protected int mode = 0;

    protected JPanel controlPanel = null;
    protected JLabel label = null;
    protected KeyEventHandler keyListener = null;
    protected MouseAdapter clickHandler = null;


    // layout holder panels;

    protected JPanel topRowPanel = null;
    protected JPanel sideRowPanel = null;
    protected JPanel topSection = null;

    protected JPanel leftBlock = null;
    protected JPanel rightBlock = null;
    protected JPanel rightUpperPanel = null;
    protected JPanel rightSidePanel = null;
    protected JPanel rightMiddlePanel = null;
    protected JPanel bottomLeftPanel = null;
    protected JPanel bottomRightPanel = null;
    protected JPanel bottomSection = null;
    protected JPanel rightColumn = null;
    protected JPanel mainRow = null;
    protected JPanel keyboardPanel = null;

    protected JCheckBox makeBreakBox = null;
    protected JCheckBox posKeysBox = null;


    /**
     * Constructor
     */
    public KeyEditorPanel(PrankConfigMain config, int mode, JTextComponent target,
                          KeyTarget keyTarget, Object owner) {

        // init class variables

        this.config = config;
        this.target = target;
        this.owner = owner;

        undoManager = new UndoManager();
        keyTable = new Hashtable();
        textArea = new JTextArea();

        this.mode = mode;
        self = this;

        // define a mouse click adapter

        clickHandler = new MouseAdapter() {

            Component component = null;

            {
                // Set in the instance initializer because self is already assigned when the
                // handler is built; a click on any registered container moves focus to the editor
                // panel, which is where the key listener and focus listener live.
                component = self;
            }

            public void mouseClicked(MouseEvent event) {

                if (component != null)
                    component.requestFocus();
            }
        };


        // register the mouse handler with the text area

        textArea.addMouseListener(clickHandler);

        // mode dependent initialize

        switch (this.mode) {

            // Mode 1 sends the saved display text back into this editor's own text area. For mode
            // 2 and any other value, target keeps the component assigned from the parameter above.
            case 1:
                this.target = textArea;
                break;

            case 2:
                this.target = target;
                break;
        }

        this.keyTarget = keyTarget;

        // A null keyTarget leaves keyBuffer null; the initial display and the make/break check box
        // refresh both check for this before using it.
        if (this.keyTarget != null)
            keyBuffer = new KeyBuffer(this.keyTarget);

        else
            keyBuffer = null;




        // build main layout containers

        topRowPanel = new JPanel();
        sideRowPanel = new JPanel();
        topSection = new JPanel();

        leftBlock = new JPanel();
        rightBlock = new JPanel();
        rightUpperPanel = new JPanel();
        rightSidePanel = new JPanel();
        rightMiddlePanel = new JPanel();
        bottomLeftPanel = new JPanel();
        bottomRightPanel = new JPanel();
        bottomSection = new JPanel();
        rightColumn = new JPanel();
        mainRow = new JPanel();
        keyboardPanel = new JPanel();

        topRowPanel.addMouseListener(clickHandler);
        sideRowPanel.addMouseListener(clickHandler);
        topSection.addMouseListener(clickHandler);

        leftBlock.addMouseListener(clickHandler);
        rightBlock.addMouseListener(clickHandler);
        rightUpperPanel.addMouseListener(clickHandler);
        rightSidePanel.addMouseListener(clickHandler);
        rightMiddlePanel.addMouseListener(clickHandler);
        bottomLeftPanel.addMouseListener(clickHandler);
        bottomRightPanel.addMouseListener(clickHandler);
        bottomSection.addMouseListener(clickHandler);
        rightColumn.addMouseListener(clickHandler);
        mainRow.addMouseListener(clickHandler);
        keyboardPanel.addMouseListener(clickHandler);


        // render the specific type of virtual keyboard,
        //from 1 	US
        // 		2 	French
        // 		3 	Brazilian
        // 		4 	German
        // 		5 	Spanish
        // 		6 	Italian
        // 		7 	UK
        // 		8 	Canadian
        // 		9 	Danish
        // 		10 	Swedish
        // 		11 	Turkish
        // 		12 	Finnish
        // 		13 	Norwegian

        JPanel keyboardUI = null;

        // BoxLayout stacks children in the order they are added, so the keyboard ends up above the
        // control panel.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Values 1 to 13 select a layout, and anything else falls back to US. Each create method
        // mutates the shared key components in config before building, so the layout is fixed when
        // the editor is constructed.
        switch (config.keyboardType) {

            case 1:
                keyboardUI = createUsPanel("US");
                break;

            case 2:
                keyboardUI = createFrenchPanel("French");
                break;

            case 3:
                keyboardUI = createBrazilianPanel("Brazilian");
                break;

            case 4:
                keyboardUI = createGermanPanel("German");
                break;

            case 5:
                keyboardUI = createSpanishPanel("Spanish");
                break;

            case 6:
                keyboardUI = createItalianPanel("Italian");
                break;

            case 7:
                keyboardUI = createUkPanel("UK");
                break;

            case 8:
                keyboardUI = createCanadianPanel("Canadian");
                break;

            case 9:
                keyboardUI = createDanishPanel("Danish");
                break;

            case 10:
                keyboardUI = createSwedishPanel("Swedish");
                break;

            case 11:
                keyboardUI = createTurkishPanel("Turkish");
                break;

            case 12:
                keyboardUI = createFinnishPanel("Finnish");
                break;

            case 13:
                keyboardUI = createNorwegianPanel("Norwegian");
                break;

            default:
                keyboardUI = createUsPanel("US");
                break;
        }


        // attach the common listeners;

        attachListeners();


        // build editor control panel

        controlPanel = createButtonPanel();
        // The control panel (text area plus buttons) is built after the keyboard and after the
        // keys are bound. Its background also gets the click handler, so clicks between controls
        // return focus to the panel.
        controlPanel.addMouseListener(clickHandler);


        // assemble all pieces together

        add(keyboardUI, BorderLayout.NORTH);
        // BoxLayout ignores the BorderLayout constants passed here; only the add order decides
        // placement.
        add(controlPanel, BorderLayout.CENTER);


        // install key event listener, mouse click listener, and focus listener

        keyListener = new KeyEventHandler(this.config, textArea, keyBuffer);
        // The key handler is registered on the panel itself, so it sees key events only while the
        // panel owns focus. It writes into the same textArea and keyBuffer that the bound keys and
        // helper windows use.
        addKeyListener(keyListener);

        addMouseListener(clickHandler);
        // The panel listens to its own focus so that the system keyboard hook is active only while
        // the editor has focus; see focusGained and focusLost.
        addFocusListener(this);


        // initialize the editor display

        if (keyBuffer != null)
            textArea.setText(keyBuffer.getDisplayText());


        // Asks for initial focus so that typing can be captured without a first click.
        requestDefaultFocus();
    }

    /**
     * Binds every non-null entry of config.bindableKeys, plus rowTwoEndKey bound separately
     * afterwards, to this panel, its text area and its buffer, so pressing a drawn key feeds this
     * editor. Because the keys live in config, a later editor rebinding them takes them over.
     */
    protected void attachListeners() {

        for (int i = 0; i < config.bindableKeys.length; i++) {

            if (config.bindableKeys[i] != null)
                config.bindableKeys[i].bind(this, textArea, keyBuffer);
        }


        // attach the editor to the key at the end of the second letter row
        config.rowTwoEndKey.bind(this, textArea, keyBuffer);
    }


    /**
     * Constructs the button panel.
     */
    private JPanel createButtonPanel() {

        // A single raised bevel border instance is shared by the buttons.
        Border raisedBorder = BorderFactory.createRaisedBevelBorder();
        // Setting preferred, minimum and maximum to the same 80x22 stops BoxLayout from stretching
        // or shrinking the buttons.
        Dimension dim = new Dimension(80, 22);


        // the button that clears all keys
        clearAllButton = new JButton("Clear All");
        clearAllButton.setBorder(raisedBorder);

        clearAllButton.setPreferredSize(dim);
        clearAllButton.setMinimumSize(dim);
        clearAllButton.setMaximumSize(dim);


        // what a mouse press does
        clearAllButton.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {

                // Clears the buffer and shows a placeholder, then resets each modifier key and
                // every state key so none stays latched for the next input.
                keyBuffer.clear();
                textArea.setText("/* empty */");

                // log it
                config.log("Content of " + keyBuffer.getName() +

                        " is removed");


                // reset the state of the key components

                config.leftShiftKey.resetMode();
                config.rightShiftKey.resetMode();

                config.leftAltKey.resetMode();
                config.winKey.resetMode();
                config.rightCtrlKey.resetMode();
                config.rightAltKey.resetMode();

                for (int i = 0; i < config.stateKeys.length; i++) {

                    config.stateKeys[i].resetMode();
                }
            }
        });


        // the button that clears the last key
        clearLastButton = new JButton("Clear Last");
        clearLastButton.setBorder(raisedBorder);

        clearLastButton.setPreferredSize(dim);
        clearLastButton.setMinimumSize(dim);
        clearLastButton.setMaximumSize(dim);


        // what a mouse press does
        clearLastButton.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {

                // Drops only the most recent entry and redisplays the rest.
                keyBuffer.removeLast();
                // show what is left in the text area
                textArea.setText(keyBuffer.getDisplayText());


                // log it
                config.log("Last input of " + keyBuffer.getName() +

                        " is removed");
            }
        });


        // Save gets 165 pixels, a bit more than the two 80-pixel clear buttons in the row below
        // it.
        dim = new Dimension(165, 22);

        // the button that saves the sequence
        saveButton = new JButton("Save");
        saveButton.setBorder(raisedBorder);

        saveButton.setPreferredSize(dim);
        saveButton.setMinimumSize(dim);
        saveButton.setMaximumSize(dim);

        saveButton.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {

                // sanity check for unmatched make-break key pair

                byte[] keys = keyBuffer.getKeySequence();
                int checksum = 0;

                for (int i = 0; i < keys.length; i++) {

                    if (keys[i] == 0)   // skip the null slot
                        continue;

                    if ((keys[i] & 0x80) > 0) {    // a break

                        checksum--;
                    } else {                    // a make code

                        checksum++;
                    }
                }


                // the total number should be 0 to indicate
                // each make is matched by a break

                if (checksum != 0) {

                    // On imbalance the error dialog is shown over the config window, and the
                    // return leaves the target and the modified flag untouched.
                    JOptionPane.showMessageDialog(config,
                            "Incomplete key make/break key pair", "Error", JOptionPane.ERROR_MESSAGE);

                    return;
                }


                // save the current key sequence on the target

                keyTarget.setKeySequence(keyBuffer.getKeySequence());
                // The target shows the same text as the editor; in mode 1 this is the editor's own
                // text area.
                target.setText(keyBuffer.getDisplayText());

                // Marks the shared configuration as changed.
                config.modified = true;


                // secondary actions according to the specific mode

                switch (mode) {

                    case 1:

                        // Mode 1 expects the edited target to be a KeyButton; the button's mode
                        // value decides which entries of config.keyButtons are linked to it.
                        KeyButton button = (KeyButton) keyTarget;

                        // update sibling buttons in case of combination key

                        if (button.getMode() == 1) {

                            // Modes 1 and 2 link horizontal pairs: button n in mode 1 copies to n
                            // + 1, and button n + 1 in mode 2 copies back to n.
                            int number = button.getNumber();
                            KeyButton sibling = config.keyButtons[number + 1];

                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }

                        else if (button.getMode() == 2) {

                            int number = button.getNumber();
                            KeyButton sibling = config.keyButtons[number - 1];

                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }

                        else if (button.getMode() == 16) {


                            // Modes 16 and 32 link vertical pairs 16 apart: 20 in mode 16 updates
                            // 36, and 36 in mode 32 updates 20.
                            int number = button.getNumber();
                            KeyButton sibling = config.keyButtons[number + 16];

                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }

                        else if (button.getMode() == 32) {

                            int number = button.getNumber();
                            KeyButton sibling = config.keyButtons[number - 16];

                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }


                        else if (button.getMode() == 48) {


                            // Modes 48, 64, 80 and 96 link a square of four buttons {n, n + 1, n +
                            // 16, n + 17}, where each member copies to the other three. Example
                            // with n = 20: 20 (mode 48) updates 21, 36 and 37. Each sibling is
                            // reset after receiving the sequence.
                            int number = button.getNumber();
                            KeyButton sibling;

                            sibling = config.keyButtons[number + 1];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();

                            sibling = config.keyButtons[number + 16];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();


                            sibling = config.keyButtons[number + 16 + 1];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }


                        else if (button.getMode() == 64) {

                            // Mode 64 is the top-right of the square: with number 21 it updates
                            // 20, 36 and 37.
                            int number = button.getNumber();
                            KeyButton sibling;

                            sibling = config.keyButtons[number - 1];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();

                            sibling = config.keyButtons[number - 1 + 16];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();


                            sibling = config.keyButtons[number + 16];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }


                        else if (button.getMode() == 80) {

                            // Mode 80 is the bottom-left of the square: with number 36 it updates
                            // 20, 21 and 37.
                            int number = button.getNumber();
                            KeyButton sibling;

                            sibling = config.keyButtons[number - 16];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();

                            sibling = config.keyButtons[number - 16 + 1];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();


                            sibling = config.keyButtons[number + 1];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }


                        else if (button.getMode() == 96) {

                            // Mode 96 is the bottom-right of the square: with number 37 it updates
                            // 20, 21 and 36.
                            int number = button.getNumber();
                            KeyButton sibling;

                            sibling = config.keyButtons[number - 1 - 16];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();

                            sibling = config.keyButtons[number - 16];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();


                            sibling = config.keyButtons[number - 1];
                            sibling.setKeySequence(keyBuffer.getKeySequence());
                            sibling.resetMode();
                        }
                        break;

                    case 2:

                        // In mode 2 a successful save closes the helper windows and the owner
                        // dialog, ending the edit session.
                        dismissWindows();
                        break;
                }


                config.log("Content of " + keyTarget.getName() +

                        " is saved");
            }
        });


        // the check box for showing both make and break codes

        dim = new Dimension(180, 20);
        // The initial state comes from config, and changes are written back there, so the choice
        // persists beyond this editor.
        makeBreakBox = new JCheckBox("Show both Make and Break");
        makeBreakBox.setEnabled(true);
        makeBreakBox.setSelected(config.showMakeAndBreak);
        makeBreakBox.setBorder(BorderFactory.createLoweredBevelBorder());


        // listener for state changes

        makeBreakBox.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {

                // Redisplays right away so the text area reflects the new make/break display
                // setting.
                config.showMakeAndBreak = makeBreakBox.isSelected();

                // refresh the display

                if (keyBuffer != null)
                    textArea.setText(keyBuffer.getDisplayText());
            }
        });


        // the check box for showing virtual keys

        virtualKeysBox = new JCheckBox("Show Virtual Keys");
        virtualKeysBox.setBorder(raisedBorder);

        virtualKeysBox.setPreferredSize(dim);
        virtualKeysBox.setMinimumSize(dim);
        virtualKeysBox.setMaximumSize(dim);
        // This lowered bevel replaces the raised border set a few lines above.
        virtualKeysBox.setBorder(BorderFactory.createLoweredBevelBorder());


        // listener for state changes

        virtualKeysBox.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {


                // A ChangeListener also fires on rollover and press, not just on selection
                // changes. The two guarded branches keep the calls repeatable: close only when
                // unchecked and a window exists, and open only when checked and none exists.
                if (config.virtualKeyWindow != null && !virtualKeysBox.isSelected()) {

                    config.virtualKeyWindow.dispose();
                    config.virtualKeyWindow = null;
                }

                if (virtualKeysBox.isSelected() && config.virtualKeyWindow == null) {

                    // When hosted in a dialog, the helper window is parented to it. The window
                    // reference is kept in config so there is only one at a time and
                    // dismissWindows can close it.
                    if (owner instanceof JDialog) {

                        config.virtualKeyWindow = new VirtualKeyWindow(config, (JDialog) owner, textArea, keyBuffer);
                    } else {
                        config.virtualKeyWindow = new VirtualKeyWindow(config, textArea, keyBuffer);
                    }

                    config.log("Virtual key list window is open");
                }
            }
        });


        posKeysBox = new JCheckBox("Show POS Keys");
        posKeysBox.setBorder(raisedBorder);

        posKeysBox.setPreferredSize(dim);
        posKeysBox.setMinimumSize(dim);
        posKeysBox.setMaximumSize(dim);

        posKeysBox.setBorder(BorderFactory.createLoweredBevelBorder());


        // listener for state changes

        posKeysBox.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent event) {

                // Same open/close guard as the virtual key box, applied to the KeyInputDialog kept
                // in config.posKeyWindow.
                if (config.posKeyWindow != null && !posKeysBox.isSelected()) {

                    config.posKeyWindow.dispose();
                    config.posKeyWindow = null;
                }

                if (posKeysBox.isSelected() && config.posKeyWindow == null) {

                    if (owner instanceof JDialog) {

                        config.posKeyWindow = new KeyInputDialog(config, (JDialog) owner, textArea, keyBuffer);
                    } else {
                        config.posKeyWindow = new KeyInputDialog(config, textArea, keyBuffer);
                    }

                    config.log("NANPOS key list window is open");
                }
            }
        });


        // assemble the button panel


        JPanel panel = new JPanel();
        // Rows from top to bottom: Save, the two clear buttons, then the three check boxes, each
        // followed by glue so it stays at the left edge.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        Box box = null;


        box = new Box(BoxLayout.X_AXIS);
        box.add(saveButton);
        panel.add(box);

        box = new Box(BoxLayout.X_AXIS);
        box.add(clearAllButton);
        box.add(clearLastButton);
        panel.add(box);


        box = new Box(BoxLayout.X_AXIS);
        box.add(makeBreakBox);
        box.add(Box.createHorizontalGlue());
        panel.add(box);


        box = new Box(BoxLayout.X_AXIS);
        box.add(virtualKeysBox);
        box.add(Box.createHorizontalGlue());
        panel.add(box);

        box = new Box(BoxLayout.X_AXIS);
        box.add(posKeysBox);
        box.add(Box.createHorizontalGlue());
        panel.add(box);


        panel.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));


        // display area


        textArea.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));

        // Word wrapping with an always-visible vertical scroll bar lets long sequences grow
        // downward rather than sideways.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        Border loweredBorder = BorderFactory.createLoweredBevelBorder();


        textArea.setBorder(loweredBorder);
        // Read-only: the text changes only through setText calls driven by the buffer.
        textArea.setEditable(false);


        JScrollPane textPane = new JScrollPane(textArea);

        textPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // The 10-pixel width is only a floor; BorderLayout CENTER stretches the pane across the
        // space left by the fixed 180x80 button column in EAST.
        textPane.setPreferredSize(new Dimension(10, 80));
        textPane.setMaximumSize(new Dimension(10, 80));
        textPane.setMinimumSize(new Dimension(10, 80));
        textPane.setSize(new Dimension(10, 80));


        panel.setPreferredSize(new Dimension(180, 80));
        panel.setMaximumSize(new Dimension(180, 80));
        panel.setMinimumSize(new Dimension(180, 80));
        panel.setSize(new Dimension(180, 80));


        // Forces a new layout pass after the sizes were changed.
        textPane.revalidate();
        textPane.repaint();

        panel.revalidate();
        panel.repaint();


        JPanel editor = new JPanel();
        editor.setLayout(new BorderLayout());
        editor.setBorder(BorderFactory.createTitledBorder("Control and Display Panel"));

        editor.add(textPane, BorderLayout.CENTER);
        editor.add(panel, BorderLayout.EAST);


        return editor;
    }


    /**
     * Closes both helper windows and sets their config slots to null, so a later editor's check
     * boxes will create fresh windows. Then it closes the owner, cast to JDialog, and clears
     * config.editorDialog.
     */
    protected void dismissWindows() {

        if (config.virtualKeyWindow != null) {
            config.virtualKeyWindow.dispose();
            config.virtualKeyWindow = null;
        }

        if (config.posKeyWindow != null) {
            config.posKeyWindow.dispose();
            config.posKeyWindow = null;
        }

        ((JDialog) owner).dispose();
        config.editorDialog = null;
    }


    /**
     * Brazilian adds the optional keys at slots 45 and 56 and narrows both shift keys to 42 pixels
     * to make room for them.
     */
    private JPanel createBrazilianPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.keyComponents[56] = new KeyComponent(config, config.keyNamePrefix + "kbd_56", 56, null, null);


        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(42, 25);

        return buildKeyboardLayout(id);
    }


    /**
     * Canadian, like the other non-US layouts below, adds only the extra key at slot 45 and
     * narrows the left shift to 42 pixels, keeping the right shift at 70.
     */
    private JPanel createCanadianPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createFrenchPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createGermanPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createItalianPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createSpanishPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createTurkishPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createFinnishPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createNorwegianPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createUkPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createDanishPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    private JPanel createSwedishPanel(String id) {

        // define special size tuning parameters for certain languages

        config.keyComponents[45] = new KeyComponent(config, config.keyNamePrefix + "kbd_45", 45, null, null);

        config.leftShiftKey.setKeySize(42, 25);
        config.rightShiftKey.setKeySize(70, 25);

        return buildKeyboardLayout(id);
    }

    /**
     * US adds no extra key and leaves slots 45 and 56 as they are; both shift keys are 70 pixels
     * wide.
     */
    private JPanel createUsPanel(String id) {

        // define special size tuning parameters for certain languages

        config.leftShiftKey.setKeySize(70, 25);
        config.rightShiftKey.setKeySize(70, 25);


        return buildKeyboardLayout(id);
    }


    /**
     * Lays out the shared key components into nested BoxLayout panels. On the left are the main
     * rows and arrows; on the right, 14 pixels away, is a column of smaller blocks. Because a
     * Swing component can have only one parent, adding these shared keys here removes them from
     * any panel built earlier.
     */
    private JPanel buildKeyboardLayout(String id) {


        // lay out the keys of the keyboard
        int r = 0;
        Box row = null;
        // Seven row boxes; the first six rows of the main block use indexes 0 to 5.
        Box[] rows = new Box[7];

        for (int i = 0; i < rows.length; i++) {

            rows[i] = new Box(BoxLayout.X_AXIS);
        }


        r = 0;

        // The function row has key 71 first, then F1 to F12 in groups of four separated by 7x25
        // gaps, then key 73. Trailing glue keeps each row left-aligned.
        rows[r].add(config.keyComponents[71]);//esc
        rows[r].add(Box.createRigidArea(new Dimension(7, 25)));
        rows[r].add(config.f1Key);
        rows[r].add(config.f2Key);
        rows[r].add(config.f3Key);
        rows[r].add(config.f4Key);
        rows[r].add(Box.createRigidArea(new Dimension(7, 25)));
        rows[r].add(config.f5Key);
        rows[r].add(config.f6Key);
        rows[r].add(config.f7Key);
        rows[r].add(config.f8Key);
        rows[r].add(Box.createRigidArea(new Dimension(7, 25)));
        rows[r].add(config.f9Key);
        rows[r].add(config.f10Key);
        rows[r].add(config.f11Key);
        rows[r].add(config.f12Key);
        rows[r].add(Box.createRigidArea(new Dimension(7, 25)));
        rows[r].add(config.keyComponents[73]);
        rows[r].add(Box.createHorizontalGlue());


        r++;
        rows[r].add(config.keyComponents[1]);
        rows[r].add(config.keyComponents[2]);
        rows[r].add(config.keyComponents[3]);
        rows[r].add(config.keyComponents[4]);
        rows[r].add(config.keyComponents[5]);
        rows[r].add(config.keyComponents[6]);
        rows[r].add(config.keyComponents[7]);
        rows[r].add(config.keyComponents[8]);
        rows[r].add(config.keyComponents[9]);
        rows[r].add(config.keyComponents[10]);
        rows[r].add(config.keyComponents[11]);
        rows[r].add(config.keyComponents[12]);
        rows[r].add(config.keyComponents[13]);

        // Slots 14, 29, 45 and 56 are optional and are added only when a layout has filled them.
        if (config.keyComponents[14] != null) {
            rows[r].add(config.keyComponents[14]);
        }

        rows[r].add(config.keyComponents[15]); // backspace
        rows[r].add(Box.createHorizontalGlue());


        // row is assigned here but is reassigned later before it is used.
        row = rows[(++r)];
        rows[r].add(config.keyComponents[16]);
        rows[r].add(config.keyComponents[17]);
        rows[r].add(config.keyComponents[18]);
        rows[r].add(config.keyComponents[19]);
        rows[r].add(config.keyComponents[20]);
        rows[r].add(config.keyComponents[21]);
        rows[r].add(config.keyComponents[22]);
        rows[r].add(config.keyComponents[23]);
        rows[r].add(config.keyComponents[24]);
        rows[r].add(config.keyComponents[25]);
        rows[r].add(config.keyComponents[26]);
        rows[r].add(config.keyComponents[27]);
        rows[r].add(config.keyComponents[28]);
        if (config.keyComponents[29] != null) {
            rows[r].add(config.keyComponents[29]);
        }
        rows[r].add(config.rowTwoEndKey);
        rows[r].add(Box.createHorizontalGlue());


        r++;
        rows[r].add(config.keyComponents[72]);
        rows[r].add(config.keyComponents[31]);
        rows[r].add(config.keyComponents[32]);
        rows[r].add(config.keyComponents[33]);
        rows[r].add(config.keyComponents[34]);
        rows[r].add(config.keyComponents[35]);
        rows[r].add(config.keyComponents[36]);
        rows[r].add(config.keyComponents[37]);
        rows[r].add(config.keyComponents[38]);
        rows[r].add(config.keyComponents[39]);
        rows[r].add(config.keyComponents[40]);
        rows[r].add(config.keyComponents[41]);
        rows[r].add(config.keyComponents[42]);
        rows[r].add(config.rowThreeEndKey);
        rows[r].add(Box.createHorizontalGlue());


        // The shift row relies on the widths set by the create method: US uses 70 + 70, while the
        // layouts with an extra key at 45 use a 42-pixel left shift.
        r++;
        rows[r].add(config.leftShiftKey); // shift key

        if (config.keyComponents[45] != null) {
            rows[r].add(config.keyComponents[45]);
        }

        rows[r].add(config.keyComponents[46]);
        rows[r].add(config.keyComponents[47]);
        rows[r].add(config.keyComponents[48]);
        rows[r].add(config.keyComponents[49]);
        rows[r].add(config.keyComponents[50]);
        rows[r].add(config.keyComponents[51]);
        rows[r].add(config.keyComponents[52]);
        rows[r].add(config.keyComponents[53]);
        rows[r].add(config.keyComponents[54]);
        rows[r].add(config.keyComponents[55]);

        if (config.keyComponents[56] != null) {

            rows[r].add(config.keyComponents[56]);
        }

        rows[r].add(config.rightShiftKey); // shift key
        rows[r].add(Box.createHorizontalGlue());


        r++;
        rows[r].add(config.leftCtrlKey);
        rows[r].add(config.leftAltKey);
        rows[r].add(config.winKey);
        rows[r].add(config.keyComponents[61]); // space key
        rows[r].add(config.rightCtrlKey);
        rows[r].add(config.rightAltKey);


        // The modifier row (index 5) gets a 28x12 spacer below it. Next to it, sideRowPanel stacks
        // a 12-pixel-high spacer box over the up-arrow row, so the up arrow sits to the right of
        // the modifier row.
        topRowPanel.setLayout(new BoxLayout(topRowPanel, BoxLayout.Y_AXIS));

        topRowPanel.add(rows[r]);
        topRowPanel.add(Box.createRigidArea(new Dimension(28, 12)));

        Box box = new Box(BoxLayout.X_AXIS);

        box.add(Box.createRigidArea(new Dimension(14, 12)));

        box.add(Box.createHorizontalGlue());


        row = new Box(BoxLayout.X_AXIS);

        row.add(Box.createRigidArea(new Dimension(14, 25)));

        row.add(config.upArrowKey);
        row.add(Box.createRigidArea(new Dimension(28, 25)));

        row.add(Box.createHorizontalGlue());


        sideRowPanel.setLayout(new BoxLayout(sideRowPanel, BoxLayout.Y_AXIS));

        sideRowPanel.add(box);
        sideRowPanel.add(row);


        topSection.setLayout(new BoxLayout(topSection, BoxLayout.X_AXIS));

        topSection.add(topRowPanel);
        topSection.add(sideRowPanel);


        // arrange items vertically


        // arrange left vertical block

        BoxLayout boxLayout = new BoxLayout(leftBlock, BoxLayout.Y_AXIS);

        leftBlock.setLayout(boxLayout);

        // Only the five rows 0 to 4 go in directly; row 5 is already inside topRowPanel, which
        // topSection carries.
        for (int i = 0; i < 5; i++) {

            leftBlock.add(rows[i]);
        }

        leftBlock.add(topSection);


        // arrange bottom row

        row = new Box(BoxLayout.X_AXIS);
        // The spacer is (12 + 12) * 14 = 336 pixels, pushing left, down and right arrows toward
        // the right of the 448-pixel-wide block.
        row.add(Box.createRigidArea(new Dimension((12 + 12) * 14, 25)));
        row.add(config.leftArrowKey);
        row.add(config.downArrowKey);
        row.add(config.rightArrowKey);
        row.add(Box.createHorizontalGlue());

        leftBlock.add(row);


        leftBlock.setMaximumSize(new Dimension(448, 250));

        // Fresh boxes are needed because the earlier ones already belong to the left block;
        // reusing them would append the right-column keys to the main rows.
        for (int i = 0; i < rows.length; i++) {

            rows[i] = new Box(BoxLayout.X_AXIS);
        }

        int offset = 0;

        rows[offset].add(config.keyComponents[74]);
        rows[offset].add(config.keyComponents[100]);
        rows[offset].add(config.keyComponents[101]);
        rows[offset].add(config.keyComponents[103]);


        offset = 1;
        rows[offset].add(config.keyComponents[75]);
        rows[offset].add(config.keyComponents[76]);
        rows[offset].add(config.keyComponents[102]);
        rows[offset].add(config.keyComponents[105]);


        offset = 2;
        rows[offset].add(config.keyComponents[77]);
        rows[offset].add(config.keyComponents[78]);
        rows[offset].add(config.keyComponents[79]);
        rows[offset].add(config.keyComponents[80]);

        // The top three right-hand rows hold four keys each.
        rightBlock.setLayout(new BoxLayout(rightBlock, BoxLayout.Y_AXIS));

        rightBlock.add(rows[0]);
        rightBlock.add(rows[1]);
        rightBlock.add(rows[2]);

        offset = 3;
        rows[offset].add(config.keyComponents[81]);
        rows[offset].add(config.keyComponents[82]);
        rows[offset].add(config.keyComponents[83]);


        offset = 4;
        rows[offset].add(config.keyComponents[85]);
        rows[offset].add(config.keyComponents[86]);
        rows[offset].add(config.keyComponents[87]);


        // Rows 3 and 4 hold three keys each. Key 84 sits alone in rightSidePanel to the right of
        // both rows.
        rightUpperPanel.setLayout(new BoxLayout(rightUpperPanel, BoxLayout.Y_AXIS));

        rightUpperPanel.add(rows[offset - 1]);
        rightUpperPanel.add(rows[offset]);


        rightSidePanel.setLayout(new BoxLayout(rightSidePanel, BoxLayout.Y_AXIS));

        rightSidePanel.add(config.keyComponents[84]);

        rightMiddlePanel.setLayout(new BoxLayout(rightMiddlePanel, BoxLayout.X_AXIS));

        rightMiddlePanel.add(rightUpperPanel);
        rightMiddlePanel.add(rightSidePanel);


        offset = 5;
        rows[offset].add(config.keyComponents[88]);
        rows[offset].add(config.keyComponents[89]);
        rows[offset].add(config.keyComponents[90]);


        offset = 6;
        rows[offset].add(config.keyComponents[92]);
        rows[offset].add(config.keyComponents[104]);


        // Rows 5 and 6 hold three and two keys. Key 91 sits alone to their right.
        bottomLeftPanel.setLayout(new BoxLayout(bottomLeftPanel, BoxLayout.Y_AXIS));
        bottomLeftPanel.add(rows[offset - 1]);
        bottomLeftPanel.add(rows[offset]);


        bottomRightPanel.setLayout(new BoxLayout(bottomRightPanel, BoxLayout.Y_AXIS));
        bottomRightPanel.add(config.keyComponents[91]);


        bottomSection.setLayout(new BoxLayout(bottomSection, BoxLayout.X_AXIS));
        bottomSection.add(bottomLeftPanel);
        bottomSection.add(bottomRightPanel);


        rightColumn.setLayout(new BoxLayout(rightColumn, BoxLayout.Y_AXIS));
        rightColumn.add(rightBlock);
        rightColumn.add(rightMiddlePanel);
        rightColumn.add(bottomSection);
        rightColumn.add(Box.createVerticalGlue());


        // finally, arrange the two columns horizontally

        mainRow.setLayout(new BoxLayout(mainRow, BoxLayout.X_AXIS));

        mainRow.add(leftBlock);
        mainRow.add(Box.createRigidArea(new Dimension(14, 50)));
        mainRow.add(rightColumn);
        mainRow.add(Box.createHorizontalGlue());


        // assemble the keyboard panel with the complete key component layout

        TitledBorder keyBoardBorder = BorderFactory.createTitledBorder("  " + id + " Style Keyboard Simulator Panel");
        keyboardPanel.setBorder(keyBoardBorder);

        keyboardPanel.setLayout(new BoxLayout(keyboardPanel, BoxLayout.Y_AXIS));

        keyboardPanel.add(mainRow);


        return keyboardPanel;
    }


    /*
     * Hooks the keyboard while the panel has the focus.
     */
    public void focusGained(FocusEvent e) {

        // A white background shows that keys are being captured; the system keyboard hook runs
        // only while the panel has focus.
        textArea.setBackground(Color.white);
        config.keyboardHook.HookKeyboard();

    }


    public void focusLost(FocusEvent e) {

        // Unhooks on every focus loss, then reclaims focus once if KeyEventHandler's static
        // refocusPending flag is set. Clearing the flag first means a later loss will not pull
        // focus back again.
        textArea.setBackground(Color.lightGray);
        config.keyboardHook.unHookKeyboard();

        if (KeyEventHandler.refocusPending) {

            KeyEventHandler.refocusPending = false;

            requestFocus();
        }
    }


    /**
     * Gets the text area showing the key sequence.
     */
    protected JTextComponent getTextComponent() {

        // Returns the editor's own display area, even in mode 2 where Save writes to a different
        // target.
        return textArea;
    }


    /**
     * Gets the key buffer being edited.
     */
    protected KeyTarget getKeyBuffer() {

        // Typed as KeyTarget although it holds the KeyBuffer; it is null when the editor was built
        // without a target.
        return keyBuffer;
    }


    /*
     * Keeps focus traversal keys such as Tab for this component.
     */
    public boolean isManagingFocus() {

        // Returning true keeps Tab and Shift-Tab as key events for this panel, so they can be
        // recorded instead of moving focus.
        return true;
    }
}
