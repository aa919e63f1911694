package BrivoLor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

//---------------------------------------------------------------------------
//
//    Class: MsrConfigPanel.java
//
//    Description:
//
//    The function of this class is to provide interface for
//    setup MSR characteristics.
//
//---------------------------------------------------------------------------

public class MsrConfigPanel extends JPanel implements ItemListener
{
    // instance variables

    // RadioButtons for track1 panel

    JRadioButton track1SentinelsEnable = null;
    JRadioButton track1SentinelsDisable = null;
     
    JRadioButton track1CarriageReturnEnable = null;
    JRadioButton track1CarriageReturnDisable = null;
 
    JRadioButton track1ProgSentinelsEnable = null;
    JRadioButton track1ProgSentinelsDisable = null;
 
    // RadioButtons for track2 panel

    JRadioButton track2SentinelsEnable = null;
    JRadioButton track2SentinelsDisable = null;
     
    JRadioButton track2CarriageReturnEnable = null;
    JRadioButton track2CarriageReturnDisable = null;
 
    JRadioButton track2ProgSentinelsEnable = null;
    JRadioButton track2ProgSentinelsDisable = null;
    
    //RadioButtons for track3 panel

    JRadioButton track3SentinelsEnable = null;
    JRadioButton track3SentinelsDisable = null;
     
    JRadioButton track3CarriageReturnEnable = null;
    JRadioButton track3CarriageReturnDisable = null;
 
    JRadioButton track3ProgSentinelsEnable = null;
    JRadioButton track3ProgSentinelsDisable = null;
 
    // RadioButtons for indiviaually selectable panel 

    JRadioButton track1IndividualEnable = null;
    JRadioButton track1IndividualDisable = null;
 
    JRadioButton track2IndividualEnable = null;
    JRadioButton track2IndividualDisable = null;
 
    JRadioButton track3IndividualEnable = null;
    JRadioButton track3IndividualDisable = null;
  
    // RadioButtons for data speed selectable panel !
  
    JRadioButton slowSpeed = null;
    JRadioButton mediumSpeed = null;
    JRadioButton highSpeed = null;

    /**
     * Bit layout of each trackNFlags value, as tested in the constructor and set in
     * itemStateChanged: 1 sentinels, 2 carriage return, 4 programmable sentinels, 8 track enabled
     * in the individually selectable panel. Only these four low bits are read here.
     */
    protected int track1Flags = 0;
    protected int track2Flags = 0;
    protected int track3Flags = 0;
    /**
     * Only 35, 23 and 13 map to their own button. Any other value, including 0, shows High(13ms)
     * selected but is not written back until a speed button is selected.
     */
    protected int speedSetting = 0;
    
    /**
     * Must be non-null. The constructor reads its fields and the listener writes them.
     */
    protected PrankConfigMain   mainConfig = null;

// 
//    Function:  MsrConfigPanel
//
//    Description:
//
//    Constructor, and PrankConfigMain is the top level window.
//
//    Input Params:
//
//    main:  configuration main panel.
//
//    Return:
//
//    none
//
//

    public MsrConfigPanel( PrankConfigMain main )
    {
	// The local flag copies below only decide which buttons start selected. itemStateChanged
	// writes straight to mainConfig, so after the first change these fields no longer match and
	// must not be read as current state.
	super();

	// save configuration main panel 
	mainConfig = main;
	
	    // retrieve MSR characteristics.

	    track1Flags = mainConfig.track1Flags;
	    track2Flags = mainConfig.track2Flags;
	    track3Flags = mainConfig.track3Flags;
	    speedSetting = mainConfig.speedSetting;
	
	
	// Create main panel 
	JPanel panel = new JPanel();  

	// Fixed at 680x440. BoxLayout honours the maximum size, so the panel does not stretch with the
	// window, and the glue added at the end centres it vertically.
	panel.setPreferredSize(new Dimension(680, 440));
	panel.setMaximumSize(new Dimension(680, 440));
	panel.setMinimumSize(new Dimension(680, 440));
 
	// main panel uses BoxLayout !
	panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

	// Create TitledBorder component and assign it to
	// the configuration panal. 
	TitledBorder border = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.darkGray, 2), 
					"MSR Characteristics Configuration Panel");
	panel.setBorder( border );
	
	//
	// Create track1 sub panel
	//
	
	// Create track1 sub panel 
	JPanel track1SubPanel = new JPanel();  

	// Each track subpanel is 600 wide, the same as the 340 + 260 row of individually selectable
	// and speed panels below, so the left and right edges line up.
	track1SubPanel.setPreferredSize(new Dimension(600, 90));
	track1SubPanel.setMaximumSize(new Dimension(600, 90));
	track1SubPanel.setMinimumSize(new Dimension(600, 90));
 
	// Set for GridLayout
	track1SubPanel.setLayout( new GridLayout(3, 2) );

	// Create TitledBorder component and assign it to
	// the panal.    
	border = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.blue, 2), 
					"Track-1 Configuration Panel");
	track1SubPanel.setBorder( border );

	// get MSR chara. for track1 Panel
	if ( (track1Flags & 1) == 1 )  
	{
	    // Exactly one button of each pair is built selected, so every ButtonGroup below starts
	    // with one selection and no pair ever shows both off.
	    track1SentinelsEnable = new JRadioButton("Sentinels Enable", true);  
	    track1SentinelsDisable = new JRadioButton("Sentinels Disable"); 
	}
	else
	{
	    track1SentinelsEnable = new JRadioButton("Sentinels Enable");  
	    track1SentinelsDisable = new JRadioButton("Sentinels Disable", true); 
	}

	if ( (track1Flags & 2) == 2 )
	{
	    track1CarriageReturnEnable = 
		new JRadioButton("Carriage Return Enable",
				 true ); 

	    track1CarriageReturnDisable = 
		new JRadioButton("Carriage Return Disable");
 	}
	else
	{
	    track1CarriageReturnEnable = 
		new JRadioButton("Carriage Return Enable"); 
	    track1CarriageReturnDisable = 
		new JRadioButton("Carriage Return Disable", true ); 
	}


	if ( (track1Flags & 4) == 4 )
	{
	    track1ProgSentinelsEnable = 
		new JRadioButton("Programmable Sentinels Enable",
				 true ); 
	    track1ProgSentinelsDisable = 
		new JRadioButton("Programmable Sentinels Disable"); 
	}
	else
	{
	    track1ProgSentinelsEnable = 
		new JRadioButton("Programmable Sentinels Enable");
	    track1ProgSentinelsDisable = 
		new JRadioButton("Programmable Sentinels Disable",
				  true ); 
	}

	// Adding RadioButtons to the track1Panel
	track1SubPanel.add( track1SentinelsEnable );
	// GridLayout(3, 2) fills row by row, so this add order puts each Enable in the left column and
	// its Disable on the same row to the right. Changing the order breaks the pairing on screen.
	track1SubPanel.add( track1SentinelsDisable );

	track1SubPanel.add( track1CarriageReturnEnable );
	track1SubPanel.add( track1CarriageReturnDisable );

	track1SubPanel.add( track1ProgSentinelsEnable );
	track1SubPanel.add( track1ProgSentinelsDisable );

	// Organize the three pairs of track1 RadioButtons
	// into RadioButtonGroup, respectively.
	ButtonGroup sentinelsGroup = new ButtonGroup();
	// One group per pair, so each Enable/Disable pair is exclusive on its own and independent of
	// the other pairs.
	ButtonGroup carriageReturnGroup = new ButtonGroup();
	ButtonGroup progSentinelsGroup = new ButtonGroup();

	sentinelsGroup.add(track1SentinelsEnable);
	sentinelsGroup.add(track1SentinelsDisable);

	carriageReturnGroup.add(track1CarriageReturnEnable);
	carriageReturnGroup.add(track1CarriageReturnDisable);

	progSentinelsGroup.add(track1ProgSentinelsEnable);
	progSentinelsGroup.add(track1ProgSentinelsDisable);

	//
	// Create track2 sub panel
	//
	
	// Create track2 sub panel 
	JPanel track2SubPanel = new JPanel();  

	track2SubPanel.setPreferredSize(new Dimension(600, 90));
	track2SubPanel.setMaximumSize(new Dimension(600, 90));
	track2SubPanel.setMinimumSize(new Dimension(600, 90));
 
	// Set for GridLayout
	track2SubPanel.setLayout( new GridLayout(3, 2) );

	// Create TitledBorder component and assign it to
	// the panal.    
	border = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.blue, 2), 
					"Track-2 Configuration Panel");
	track2SubPanel.setBorder( border );

	// get MSR chara. for track2 Panel
	if ( (track2Flags & 1 ) == 1 )  
	{
	    track2SentinelsEnable = new JRadioButton("Sentinels Enable", true);  
	    track2SentinelsDisable = new JRadioButton("Sentinels Disable"); 
	}
	else
	{
	    track2SentinelsEnable = new JRadioButton("Sentinels Enable");  
	    track2SentinelsDisable = new JRadioButton("Sentinels Disable", true); 
 	}

	if ( (track2Flags & 2) == 2 )
	{
	    track2CarriageReturnEnable = 
		new JRadioButton("Carriage Return Enable",
				 true ); 

	    track2CarriageReturnDisable = 
		new JRadioButton("Carriage Return Disable");
 	}
	else
	{
	    track2CarriageReturnEnable = 
		new JRadioButton("Carriage Return Enable"); 

	    track2CarriageReturnDisable = 
		new JRadioButton("Carriage Return Disable",
				 true ); 
 	}

	if ( (track2Flags & 4) == 4 )
	{
	    track2ProgSentinelsEnable = 
		new JRadioButton("Programmable Sentinels Enable",
				 true ); 

	    track2ProgSentinelsDisable = 
		new JRadioButton("Programmable Sentinels Disable"); 
	}
	else
	{
	    track2ProgSentinelsEnable = 
		new JRadioButton("Programmable Sentinels Enable"); 

	    track2ProgSentinelsDisable = 
		new JRadioButton("Programmable Sentinels Disable",
				 true ); 
	}

	// Adding RadioButtons to the track2Panel
	track2SubPanel.add( track2SentinelsEnable );
	track2SubPanel.add( track2SentinelsDisable );

	track2SubPanel.add( track2CarriageReturnEnable );
	track2SubPanel.add( track2CarriageReturnDisable );

	track2SubPanel.add( track2ProgSentinelsEnable );
	track2SubPanel.add( track2ProgSentinelsDisable );

	// Organize the three pairs of track2 RadioButtons
	// into RadioButtonGroup, respectively.
	sentinelsGroup = new ButtonGroup();
	carriageReturnGroup = new ButtonGroup();
	progSentinelsGroup = new ButtonGroup();

	sentinelsGroup.add(track2SentinelsEnable);
	sentinelsGroup.add(track2SentinelsDisable);

	carriageReturnGroup.add(track2CarriageReturnEnable);
	carriageReturnGroup.add(track2CarriageReturnDisable);

	progSentinelsGroup.add(track2ProgSentinelsEnable);
	progSentinelsGroup.add(track2ProgSentinelsDisable);


	//
	// Create track3 sub panel
	//
	
	// Create track3 panel 
	JPanel track3SubPanel = new JPanel();  

	track3SubPanel.setPreferredSize(new Dimension(600, 90));
	track3SubPanel.setMaximumSize(new Dimension(600, 90));
	track3SubPanel.setMinimumSize(new Dimension(600, 90));
 
	// Set for GridLayout
	track3SubPanel.setLayout( new GridLayout(3, 2) );

	// Create TitledBorder component and assign it to
	// the panal.    
	border = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.blue, 2), 
					"Track-3 Configuration Panel");
	track3SubPanel.setBorder( border );

	// get MSR chara. for track3 Panel
	if ( (track3Flags & 1) == 1 )  
	{
	    track3SentinelsEnable = new JRadioButton("Sentinels Enable", true);  
	    track3SentinelsDisable = new JRadioButton("Sentinels Disable"); 
	}
	else
	{
	    track3SentinelsEnable = new JRadioButton("Sentinels Enable");  
	    track3SentinelsDisable = new JRadioButton("Sentinels Disable", true); 
	}

	if ( (track3Flags & 2) == 2 )
	{
	    track3CarriageReturnEnable = 
		new JRadioButton("Carriage Return Enable",
				 true ); 

	    track3CarriageReturnDisable = 
		new JRadioButton("Carriage Return Disable");
 	}
	else
	{
	    track3CarriageReturnEnable = 
		new JRadioButton("Carriage Return Enable"); 
	    track3CarriageReturnDisable = 
		new JRadioButton("Carriage Return Disable", true ); 
	}


	if ( (track3Flags & 4) == 4 )
	{
	    track3ProgSentinelsEnable = 
		new JRadioButton("Programmable Sentinels Enable",
				 true ); 
	    track3ProgSentinelsDisable = 
		new JRadioButton("Programmable Sentinels Disable"); 
	}
	else
	{
	    track3ProgSentinelsEnable = 
		new JRadioButton("Programmable Sentinels Enable");
	    track3ProgSentinelsDisable = 
		new JRadioButton("Programmable Sentinels Disable",
				  true ); 
	}

	// Adding RadioButtons to the track3Panel
	track3SubPanel.add( track3SentinelsEnable );
	track3SubPanel.add( track3SentinelsDisable );

	track3SubPanel.add( track3CarriageReturnEnable );
	track3SubPanel.add( track3CarriageReturnDisable );

	track3SubPanel.add( track3ProgSentinelsEnable );
	track3SubPanel.add( track3ProgSentinelsDisable );

	// Organize the three pairs of track3 RadioButtons
	// into RadioButtonGroup, respectively.
	sentinelsGroup = new ButtonGroup();
	carriageReturnGroup = new ButtonGroup();
	progSentinelsGroup = new ButtonGroup();

	sentinelsGroup.add(track3SentinelsEnable);
	sentinelsGroup.add(track3SentinelsDisable);

	carriageReturnGroup.add(track3CarriageReturnEnable);
	carriageReturnGroup.add(track3CarriageReturnDisable);

	progSentinelsGroup.add(track3ProgSentinelsEnable);
	progSentinelsGroup.add(track3ProgSentinelsDisable);


	//
	// Create sub panles for individually selectable panel !
	//

	// Create row box 
	JPanel row = new JPanel();

	// use BoxLayout
	row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));

	// Create individually selectable sub panel 
	JPanel individualSubPanel = new JPanel();  

	// 340 + 260 (speed panel) = 600, the width of the track subpanels above.
	individualSubPanel.setPreferredSize(new Dimension(340, 90));
	individualSubPanel.setMaximumSize(new Dimension(340, 90));
	individualSubPanel.setMinimumSize(new Dimension(340, 90));
 
	// Set for GridLayout
	individualSubPanel.setLayout( new GridLayout(3, 2) );

	// Create TitledBorder component and assign it to
	// the panal.    
	border = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.blue, 2), 
					"Individually Selectable Panel");
	individualSubPanel.setBorder( border );

	// get MSR individually selectable setting 
	if ( (track1Flags & 8) == 8 )  
	{
	    track1IndividualEnable = new JRadioButton("Track-1 Enable", true);  
	    track1IndividualDisable = new JRadioButton("Track-1 Disable"); 
	}
	else
	{
	    track1IndividualEnable = new JRadioButton("Track-1 Enable");  
	    track1IndividualDisable = new JRadioButton("Track-1 Disable", 
						       true); 
	}

	if ( (track2Flags & 8) == 8 )  
	{
	    track2IndividualEnable = new JRadioButton("Track-2 Enable", true);  
	    track2IndividualDisable = new JRadioButton("Track-2 Disable"); 
	}
	else
	{
	    track2IndividualEnable = new JRadioButton("Track-2 Enable");  
	    track2IndividualDisable = new JRadioButton("Track-2 Disable", 
						       true); 
	}

	if ( (track3Flags & 8) == 8 )  
	{
	    track3IndividualEnable = new JRadioButton("Track-3 Enable", true);  
	    track3IndividualDisable = new JRadioButton("Track-3 Disable"); 
	}
	else
	{
	    track3IndividualEnable = new JRadioButton("Track-3 Enable");  
	    track3IndividualDisable = new JRadioButton("Track-3 Disable", 
						       true); 
	}

	// Adding individually selectable RadioButtons to the panel
	individualSubPanel.add( track1IndividualEnable );
	individualSubPanel.add( track1IndividualDisable );

	individualSubPanel.add( track2IndividualEnable );
	individualSubPanel.add( track2IndividualDisable );

	individualSubPanel.add( track3IndividualEnable );
	individualSubPanel.add( track3IndividualDisable );

	// Organize the three pairs of RadioButtons
	// into RadioButtonGroup, respectively.
	ButtonGroup track1Group = new ButtonGroup();
	ButtonGroup track2Group = new ButtonGroup();
	ButtonGroup track3Group = new ButtonGroup();

	track1Group.add(track1IndividualEnable);
	track1Group.add(track1IndividualDisable);

	track2Group.add(track2IndividualEnable);
	track2Group.add(track2IndividualDisable);

	track3Group.add(track3IndividualEnable);
	track3Group.add(track3IndividualDisable);

	// Create sub panel for data speed selectable panle 
	JPanel speedSubPanel = new JPanel();  

	speedSubPanel.setPreferredSize(new Dimension(260, 90));
	speedSubPanel.setMaximumSize(new Dimension(260, 90));
	speedSubPanel.setMinimumSize(new Dimension(260, 90));
 
	// Set for GridLayout
	speedSubPanel.setLayout( new GridLayout(3, 1) );

	// Create TitledBorder component and assign it to
	// the panal.    
	border = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.blue, 2), 
					"Data Speed Selectable Panel");
	speedSubPanel.setBorder( border );

	// get MSR speed setting 
	if ( speedSetting == 35 )   // slow
	{
	    // These button texts carry the same numbers stored in speedSetting, so 35 selects Slow and
	    // 23 selects Medium. Every other value falls through to High.
	    slowSpeed = new JRadioButton("Slow(35ms)", true);  
	    mediumSpeed = new JRadioButton("Medium(23ms)");  
	    highSpeed = new JRadioButton("High(13ms)");  
	}
	else if ( speedSetting == 23 )  // medium
	{
	    slowSpeed = new JRadioButton("Slow(35ms)");  
	    mediumSpeed = new JRadioButton("Medium(23ms)", true);  
	    highSpeed = new JRadioButton("High(13ms)");  
	}	
	else  // high
	{
	    slowSpeed = new JRadioButton("Slow(35ms)");  
	    mediumSpeed = new JRadioButton("Medium(23ms)");  
	    highSpeed = new JRadioButton("High(13ms)", true);  
	}

	// Adding speed RadioButtons to the panel
	speedSubPanel.add( slowSpeed );
	speedSubPanel.add( mediumSpeed );
	speedSubPanel.add( highSpeed );

	// Organize speed RadioButtons into a RadioButtonGroup
	ButtonGroup speedGroup = new ButtonGroup();

	speedGroup.add(slowSpeed);
	speedGroup.add(mediumSpeed);
	speedGroup.add(highSpeed);
	
	// register Listeners

	track1SentinelsEnable.addItemListener( this );
	// Listeners are registered only after every button has its initial selection. Creating the
	// buttons with selected=true therefore fires no itemStateChanged, leaves mainConfig untouched
	// and sets no status text.
	track1SentinelsDisable.addItemListener( this );
     
	track1CarriageReturnEnable.addItemListener( this );
	track1CarriageReturnDisable.addItemListener( this );
 
	track1ProgSentinelsEnable.addItemListener( this );
	track1ProgSentinelsDisable.addItemListener( this );
 
// track2

	track2SentinelsEnable.addItemListener( this );
	track2SentinelsDisable.addItemListener( this );
     
	track2CarriageReturnEnable.addItemListener( this );
	track2CarriageReturnDisable.addItemListener( this );
 
	track2ProgSentinelsEnable.addItemListener( this );
	track2ProgSentinelsDisable.addItemListener( this );
    
// track3

	track3SentinelsEnable.addItemListener( this );
	track3SentinelsDisable.addItemListener( this );
     
	track3CarriageReturnEnable.addItemListener( this );
	track3CarriageReturnDisable.addItemListener( this );
 
	track3ProgSentinelsEnable.addItemListener( this );
	track3ProgSentinelsDisable.addItemListener( this );
 
// indiviaually setting 

	track1IndividualEnable.addItemListener( this );
	track1IndividualDisable.addItemListener( this );
 
	track2IndividualEnable.addItemListener( this );
	track2IndividualDisable.addItemListener( this );
 
	track3IndividualEnable.addItemListener( this );
	track3IndividualDisable.addItemListener( this );
  
// speed setting 

	slowSpeed.addItemListener( this );
	mediumSpeed.addItemListener( this );
	highSpeed.addItemListener( this );
	
	// add individually setting and speed selectable panel !
	row.add( individualSubPanel  );
	row.add( speedSubPanel  );

	// add track1Panel to configuration panel 
 	panel.add( track1SubPanel );

	// add vertical space for division
        panel.add( Box.createRigidArea(new Dimension(5,10)) );

	// add track2Panel to configuration panel 
	panel.add( track2SubPanel );

	// add vertical space for division
        panel.add( Box.createRigidArea(new Dimension(5,10)) );

	// add track3Panel to configuration panel 
	panel.add( track3SubPanel );

	// add vertical space for division
        panel.add( Box.createRigidArea(new Dimension(5,10)) );

       // add the rest two panels to main Panel
	panel.add( row );
	
	// Set main Panel for BoxLayout
	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	
	// Leave room glue

	this.add( Box.createVerticalGlue() );

	// Add main panel to the JPanel object for which this class is derived
	this.add(panel);

	// Glue above and below the fixed-size panel splits spare height evenly, keeping it vertically
	// centred.
	this.add( Box.createVerticalGlue() );	
	
    } // end of MsrConfigPanel() !


//
//    Function: itemStateChanged !
//
//    Description:
//
//    This is a listener for the configuration panel of MSR,
//    We have to decide which radioButton is selected.
//
//
//    Input Params:
//
//    event: The ItemEvent object to be processed.  
//
//    Return;
//
//    None.
//
//
    public void itemStateChanged(ItemEvent event) 
    { 
	// Changing a pair fires DESELECTED for the old button and SELECTED for the new one. Acting on
	// SELECTED only gives exactly one flag update per user change.
	if ( event.getStateChange() == ItemEvent.SELECTED )
	{
	    // update the flags for the selected button.

	    if ( event.getSource() == track1SentinelsEnable )
		mainConfig.track1Flags |= 1;

	    // The clear masks treat the flags as one byte. Besides the target bit they also clear
	    // every bit above 0x80, e.g. 0x0F & 0xfe = 0x0E.
	    if ( event.getSource() == track1SentinelsDisable )
		mainConfig.track1Flags &= 0xfe;
     
	    if ( event.getSource() == track1CarriageReturnEnable )
		mainConfig.track1Flags |= 2;

	    // 0xfd clears bit 2, e.g. 0x0F becomes 0x0D.
	    if ( event.getSource() == track1CarriageReturnDisable )
		mainConfig.track1Flags &= 0xfd;
 
	    if ( event.getSource() == track1ProgSentinelsEnable )
		mainConfig.track1Flags |= 4;

	    // 0xfb clears bit 4, e.g. 0x0F becomes 0x0B.
	    if ( event.getSource() == track1ProgSentinelsDisable )
		mainConfig.track1Flags &= 0xfb;
	
	     // track2
	    if ( event.getSource() == track2SentinelsEnable )
		mainConfig.track2Flags |= 1;

	    if ( event.getSource() == track2SentinelsDisable )
		mainConfig.track2Flags &= 0xfe;
     
	    if ( event.getSource() == track2CarriageReturnEnable )
		mainConfig.track2Flags |= 2;

	    if ( event.getSource() == track2CarriageReturnDisable )
		mainConfig.track2Flags &= 0xfd;
 
	    if ( event.getSource() == track2ProgSentinelsEnable )
		mainConfig.track2Flags |= 4;

	    if ( event.getSource() == track2ProgSentinelsDisable )
		mainConfig.track2Flags &= 0xfb;
	  
	    // track3
	    if ( event.getSource() == track3SentinelsEnable )
		mainConfig.track3Flags |= 1;

	    if ( event.getSource() == track3SentinelsDisable )
		mainConfig.track3Flags &= 0xfe;
     
	    if ( event.getSource() ==  track3CarriageReturnEnable )
		mainConfig.track3Flags |= 2;

	    if ( event.getSource() == track3CarriageReturnDisable )
		mainConfig.track3Flags &= 0xfd;
 
	    if ( event.getSource() == track3ProgSentinelsEnable )
		mainConfig.track3Flags |= 4;

	    if ( event.getSource() == track3ProgSentinelsDisable )
		mainConfig.track3Flags &= 0xfb;
	 
	    // indiviaually setting
	    if ( event.getSource() == track1IndividualEnable )
		mainConfig.track1Flags |= 8;

	    // 0xf7 clears bit 8, e.g. 0x0F becomes 0x07.
	    if ( event.getSource() == track1IndividualDisable )
		mainConfig.track1Flags &= 0xf7;
 
	    if ( event.getSource() == track2IndividualEnable )
		mainConfig.track2Flags |= 8;

	    if ( event.getSource() == track2IndividualDisable )
		mainConfig.track2Flags &= 0xf7;
	 
	    if ( event.getSource() == track3IndividualEnable )
		mainConfig.track3Flags |= 8;

	    if ( event.getSource() == track3IndividualDisable )
		mainConfig.track3Flags &= 0xf7;
	  	  
	    // speed setting
	    if ( event.getSource() == slowSpeed )
		mainConfig.speedSetting = 35;
  
	    // The values written are the same ones the constructor tests, so a panel built later
	    // reselects the same speed button.
	    if ( event.getSource() == mediumSpeed )
		mainConfig.speedSetting = 23;
	
	    if ( event.getSource() == highSpeed )
		mainConfig.speedSetting = 13;
	
	    // Set Status Line !
	    mainConfig.setStatus("MSR Characteristics is modified");
		      
	} // end of if .. 

    }  // end of itemStateChanged()  

	  
} // end of MsrConfigPanel class !
