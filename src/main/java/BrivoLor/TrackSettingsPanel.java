/*
 * Builds the track header and trailer settings view on top of the shared PrankConfigMain object.
 * The constructor takes the track radio buttons from configMain.trackButtons and attaches this
 * panel to each one. It groups the first three, makes the first one configMain.selectedTrack, and
 * shows that track's header and trailer in two read-only text areas. Every button handler reads
 * configMain.selectedTrack when pressed. Edit starts a FocusRequestThread and opens a
 * HeaderTrailerDialog bound to the matching text area and track part, while Default calls
 * applyHeader or applyTrailer on the track and redisplays the result.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class TrackSettingsPanel extends JPanel
{
  /**
   * Number of track buttons that are grouped and placed in the selection panel;
   * configMain.trackButtons must hold at least this many, or the constructor fails with an index
   * error.
   */
  protected final int trackCount = 3;
  protected final int defaultLength = 40;

  protected JButton spareButton = null;
  protected JButton spareButtonTwo = null;
// The following 4 attributes are for track header/trailer editing
  protected JButton headerEditButton = null;
  protected JButton headerDefaultButton = null;
  protected JButton trailerEditButton = null;
  protected JButton trailerDefaultButton = null;



  /**
   * All seven check boxes below are created disabled, and this class attaches no listener to any
   * of them.
   */
  protected JCheckBox stopCharsCheckBox = null;
  protected JCheckBox lrcCheckBox = null;
  protected JCheckBox showImmediatelyCheckBox = null;

  protected JCheckBox trackEnabledCheckBox = null;
  protected JCheckBox headerEnabledCheckBox = null;
  protected JCheckBox terminatorEnabledCheckBox = null;
  protected JCheckBox showUpcodesCheckBox = null;


// The 2 generic panels...
  protected JPanel sparePanel = null;
  protected JPanel buttonPanel = null;

  protected TrackSettingsPanel self = null;

  /**
   * Shared configuration object; its selectedTrack decides which track every button handler below
   * acts on.
   */
  protected PrankConfigMain configMain = null;

  /**
   * Refers to the same array as configMain.trackButtons rather than a copy, so a change made
   * through either reference is seen through both.
   */
  private KeyProfileRadioButton[] tracks = null;

// Show the header and trailer text of the selected track
  protected JTextArea headerTextArea = null;
  protected JTextArea trailerTextArea = null;

  private KeyProfileRadioButton spareTrack = null;

  /**
   * Holds the most recently opened dialog. Each Edit press replaces it once the dialog, which is
   * modal, is closed; FocusRequestThread reads the open one from configMain.
   */
  HeaderTrailerDialog editor = null;


  /**
   * configMain.trackButtons must be filled before this runs; every element receives
   * attachEditor(this), but only the first trackCount are grouped and shown.
   */
  public TrackSettingsPanel(PrankConfigMain configMain)
  {
    this.configMain = configMain;
    self = this;

// Some Swing components...
    Dimension buttonDimension = new Dimension(80, 28);
    tracks = this.configMain.trackButtons;
    for (int i=0; i<tracks.length; i++)
      tracks[i].attachEditor(this);
    Border loweredBorder = BorderFactory.createLoweredBevelBorder();
    Border raisedBorder = BorderFactory.createRaisedBevelBorder();
    ButtonGroup trackButtonGroup = new ButtonGroup();

    for (int i=0; i<trackCount; i++)
      trackButtonGroup.add(tracks[i]);
    // selectedTrack must be set here, before the text areas below read its header and trailer;
    // selecting it also starts the group with one chosen button.
    this.configMain.selectedTrack = tracks[0];
    this.configMain.selectedTrack.setSelected(true);

    this.stopCharsCheckBox = new JCheckBox("Stop Characters Check Enabled");
    this.stopCharsCheckBox.setEnabled(false);
    this.lrcCheckBox = new JCheckBox("LRC Char Check Enabled");
    this.lrcCheckBox.setEnabled(false);
    this.showImmediatelyCheckBox = new JCheckBox("Show Immeidately");
    this.showImmediatelyCheckBox.setEnabled(false);
    this.trackEnabledCheckBox = new JCheckBox("Track Enabled");
    this.trackEnabledCheckBox.setEnabled(false);
    this.headerEnabledCheckBox = new JCheckBox("Header Enabled");
    this.headerEnabledCheckBox.setEnabled(false);
    this.terminatorEnabledCheckBox = new JCheckBox("Terminator Enabled");
    this.terminatorEnabledCheckBox.setEnabled(false);
    this.showUpcodesCheckBox = new JCheckBox("Show Upcodes");
    this.showUpcodesCheckBox.setEnabled(false);



    this.headerEditButton = new JButton("Edit");
    this.headerEditButton.setBorder(raisedBorder);
    this.headerEditButton.setPreferredSize(buttonDimension);
    this.headerEditButton.setMaximumSize(buttonDimension);
    this.headerEditButton.setMinimumSize(buttonDimension);
    this.headerEditButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The track is read at press time, so the dialog edits whichever track is selected at that
        // moment and writes back into headerTextArea.
        new FocusRequestThread(TrackSettingsPanel.this).start();
        // The thread is started before the dialog is built, so its 100 ms wait runs while the
        // dialog comes up; editor is assigned only after the constructor call returns.
        editor = new HeaderTrailerDialog(TrackSettingsPanel.this.configMain, headerTextArea, TrackSettingsPanel.this.configMain.selectedTrack.header);
      }
    });


    this.trailerEditButton = new JButton("Edit");
    this.trailerEditButton.setBorder(raisedBorder);
    this.trailerEditButton.setPreferredSize(buttonDimension);
    this.trailerEditButton.setMaximumSize(buttonDimension);
    this.trailerEditButton.setMinimumSize(buttonDimension);
    this.trailerEditButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Clearing the field first means editor holds null, rather than the earlier dialog, until
        // the constructor call below returns.
        editor = null;
        // Works like the header Edit button, but for the trailer shown in trailerTextArea.
        new FocusRequestThread(TrackSettingsPanel.this).start();
        editor = new HeaderTrailerDialog(TrackSettingsPanel.this.configMain, trailerTextArea, TrackSettingsPanel.this.configMain.selectedTrack.trailer);
      }
    });


    this.headerDefaultButton = new JButton("Default");
    this.headerDefaultButton.setBorder(raisedBorder);
    this.headerDefaultButton.setPreferredSize(buttonDimension);
    this.headerDefaultButton.setMaximumSize(buttonDimension);
    this.headerDefaultButton.setMinimumSize(buttonDimension);
    this.headerDefaultButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // applyHeader runs on the track before the display is refreshed, so headerTextArea shows
        // the header as it stands after that call.
        TrackSettingsPanel.this.configMain.selectedTrack.applyHeader();
        headerTextArea.setText(TrackSettingsPanel.this.configMain.selectedTrack.header.toDisplayText());
      }
    });

    this.trailerDefaultButton = new JButton("Default");
    this.trailerDefaultButton.setBorder(raisedBorder);
    this.trailerDefaultButton.setPreferredSize(buttonDimension);
    this.trailerDefaultButton.setMaximumSize(buttonDimension);
    this.trailerDefaultButton.setMinimumSize(buttonDimension);
    this.trailerDefaultButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Same order as the header Default button, applied to the trailer and trailerTextArea.
        TrackSettingsPanel.this.configMain.selectedTrack.applyTrailer();
        trailerTextArea.setText(TrackSettingsPanel.this.configMain.selectedTrack.trailer.toDisplayText());
      }
    });
    // Fixed size of 220 by 120, shared by the selection and common options panels so that
    // BoxLayout does not stretch them.
    Dimension msrComponentDimension = new Dimension(220, 120);
    JPanel trackSelectionPanel = new JPanel();
    trackSelectionPanel.setLayout(new BoxLayout(trackSelectionPanel, BoxLayout.Y_AXIS));
    trackSelectionPanel.setPreferredSize(msrComponentDimension);
    trackSelectionPanel.setMaximumSize(msrComponentDimension);
    trackSelectionPanel.setMinimumSize(msrComponentDimension);
    trackSelectionPanel.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createLineBorder(Color.blue, 2), "Track Selection Panel"));

    // Only the first trackCount buttons are shown, matching the group built above.
    for (int i=0; i<trackCount; i++)
      trackSelectionPanel.add(tracks[i]);

    JPanel commonOptionsPanel = new JPanel();
    commonOptionsPanel.setLayout(new BoxLayout(commonOptionsPanel, BoxLayout.Y_AXIS));
    commonOptionsPanel.setPreferredSize(msrComponentDimension);
    commonOptionsPanel.setMaximumSize(msrComponentDimension);
    commonOptionsPanel.setMinimumSize(msrComponentDimension);
    commonOptionsPanel.setBorder(BorderFactory.createTitledBorder("Common Options"));
    this.stopCharsCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.lrcCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.showImmediatelyCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    commonOptionsPanel.add(this.stopCharsCheckBox);
    commonOptionsPanel.add(this.lrcCheckBox);
    commonOptionsPanel.add(this.showImmediatelyCheckBox);


    JPanel trackOptionPanel = new JPanel();
    trackOptionPanel.setLayout(new GridLayout(1,1));
    trackOptionPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
    trackOptionPanel.setBorder(BorderFactory.createTitledBorder("Track Option"));
    trackOptionPanel.add(this.trackEnabledCheckBox);

    this.headerTextArea = new JTextArea();
    this.headerTextArea.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));
    this.headerTextArea.setLineWrap(true);
    this.headerTextArea.setWrapStyleWord(true);
    this.headerTextArea.setBorder(loweredBorder);
    // Not editable, so the header text changes only through the Edit dialog or the Default button;
    // the trailer area below is set up the same way.
    this.headerTextArea.setEditable(false);
    this.headerTextArea.setBackground(Color.lightGray);

    // Reads the header of tracks[0], the track made selected above; the trailer area below reads
    // that same track's trailer.
    this.headerTextArea.setText(configMain.selectedTrack.getHeader().toDisplayText());

    this.trailerTextArea = new JTextArea();
    this.trailerTextArea.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));
    this.trailerTextArea.setLineWrap(true);
    this.trailerTextArea.setWrapStyleWord(true);
    this.trailerTextArea.setBorder(loweredBorder);
    this.trailerTextArea.setEditable(false);
    this.trailerTextArea.setBackground(Color.lightGray);

    this.trailerTextArea.setText(configMain.selectedTrack.getTrailer().toDisplayText());

    JPanel headerPanel = new JPanel();
    headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
    // The scroll pane lets long header text scroll while the area wraps it at word boundaries.
    headerPanel.add(new JScrollPane(this.headerTextArea));
    // Glue above and below centres the Edit and Default buttons vertically beside the text.
    Box headerButtonPanel = new Box(BoxLayout.Y_AXIS);
    headerButtonPanel.add(Box.createVerticalGlue());
    headerButtonPanel.add(headerEditButton);
    headerButtonPanel.add(Box.createRigidArea(new Dimension(10,10)));
    headerButtonPanel.add(headerDefaultButton);
    headerButtonPanel.add(Box.createVerticalGlue());
    headerPanel.add(headerButtonPanel);



    JPanel trailerPanel = new JPanel();
    trailerPanel.setLayout(new BoxLayout(trailerPanel, BoxLayout.X_AXIS));
    trailerPanel.add(new JScrollPane(this.trailerTextArea));
    Box trailerButtonPanel = new Box(BoxLayout.Y_AXIS);
    trailerButtonPanel.add(Box.createVerticalGlue());
    trailerButtonPanel.add(trailerEditButton);
    trailerButtonPanel.add(Box.createRigidArea(new Dimension(10,10)));
    trailerButtonPanel.add(trailerDefaultButton);
    trailerButtonPanel.add(Box.createVerticalGlue());
    trailerPanel.add(trailerButtonPanel);

    JPanel headerTrailerSetupPanel = new JPanel();
    headerTrailerSetupPanel.setLayout(new BoxLayout(headerTrailerSetupPanel, BoxLayout.Y_AXIS));
    headerTrailerSetupPanel.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createLineBorder(Color.blue, 2), "Header and Terminator Setup Panel"));
    this.headerEnabledCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    headerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.terminatorEnabledCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    trailerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.showUpcodesCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    headerTrailerSetupPanel.add(headerPanel);
    headerTrailerSetupPanel.add(trailerPanel);
    Dimension spacing = new Dimension(10,10);
    // The left column holds the track selection and the right column holds the header and trailer
    // setup; glue in each centres its content vertically.
    JPanel msrLeftSide = new JPanel();
    msrLeftSide.setLayout(new BoxLayout(msrLeftSide, BoxLayout.Y_AXIS));
    msrLeftSide.add(Box.createVerticalGlue());
    msrLeftSide.add(trackSelectionPanel);
    msrLeftSide.add(Box.createRigidArea(spacing));
    msrLeftSide.add(Box.createVerticalGlue());

    headerTrailerSetupPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
    JPanel msrRightSide = new JPanel();
    msrRightSide.setLayout(new BoxLayout(msrRightSide, BoxLayout.Y_AXIS));
    msrRightSide.add(Box.createVerticalGlue());
    msrRightSide.add(headerTrailerSetupPanel);
    msrRightSide.add(Box.createVerticalGlue());


    JPanel configurationPanel = new JPanel();
    configurationPanel.setLayout(new BoxLayout(configurationPanel, BoxLayout.X_AXIS));
    configurationPanel.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createLineBorder(Color.darkGray, 2), "The MSR Configuration Panel"));
    configurationPanel.add(msrLeftSide);
    configurationPanel.add(Box.createRigidArea(new Dimension(10,10)));
    configurationPanel.add(msrRightSide);
    // buttonPanel starts empty with a FlowLayout and is placed at the bottom of this panel, below
    // the configuration area.
    this.buttonPanel = new JPanel();
    this.buttonPanel.setLayout(new FlowLayout());


    // Vertical glue on both sides centres the configuration area and the button row within this
    // panel.
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    this.add(Box.createVerticalGlue());
    this.add(configurationPanel);
    this.add(Box.createRigidArea(new Dimension(10,10)));
    this.add(this.buttonPanel);
    this.add(Box.createVerticalGlue());
  }
}
