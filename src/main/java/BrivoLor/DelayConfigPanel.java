package BrivoLor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//---------------------------------------------------------------------------
//
//    Class: DelayConfigPanel.java
//
//    Description:
//
//    The purpose of this class is to provide a interface of
//    defining a delay for uploading profile to the keyboard. 
//
//---------------------------------------------------------------------------

public class DelayConfigPanel extends JPanel
{
    protected  JButton  applyButton  = null;
  
    protected Dimension buttonSize   = null;
    
    protected JPanel sliderPanel = null;
    protected JPanel applyPanel  = null;
    protected DelayConfigPanel panel   = null;
    
    protected PrankConfigMain   config  = null;
    
    protected String prefixText = null;
    protected String suffixText = null;
     
    protected JLabel  delayLabel  =  new JLabel(); 
    
    /**
     * Both delays start from config.speedSetting, the same field MsrConfigPanel writes 35, 23 or
     * 13 into. Each panel reads it only when constructed, so neither shows a change made in the
     * other.
     */
    protected int appliedDelay = 0;
    protected int pendingDelay = 0;
    
    protected JTextField delayField = null;
    
//
//    Function:  DelayConfigPanel
//
//    Description:
//
//    Constructor.
//
//    Input Params:
//
//    config:  configuration main panel.
//
//    Return:
//
//    none.
//
    public DelayConfigPanel( PrankConfigMain config )
    {
	this.config = config;
	
	// Set prefixText and suffixText
	this.prefixText = "Key to key delay is set to: ";
	
	this.suffixText = " ms (millisecond)";
	
	// set current delay time
	this.appliedDelay = this.config.speedSetting;
	// speedSetting must lie in 0..255, since the JSlider below throws IllegalArgumentException for
	// a start value outside its range.
	this.pendingDelay = this.appliedDelay;
	
	panel = this;
	
	// Set DelayConfigPanel as BoxLayout object
	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	
	// create JSLider object for this panel
	JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 255, 
				     this.appliedDelay );
	// query the slider value
	slider.addChangeListener(new ChangeListener() 
	    {
		public void stateChanged(ChangeEvent e) 
		{
		    JSlider source = (JSlider)e.getSource();
		    // Every change is picked up, whether dragged or made with the arrow, Home/End or
		    // Page keys.
		    pendingDelay = source.getValue();

		    delayField.setText(" " + pendingDelay + " ");

		    // Set Apply button enable !
		    applyButton.setEnabled(true);

		    if ( pendingDelay == 0 )
		    {
		    }
		}
	    });

	// Set Major and Minor tick
	slider.setMajorTickSpacing(64);
	// Major spacing 64 labels 0, 64, 128 and 192. 255 gets no label, and minor ticks fall every
	// 16.
	slider.setMinorTickSpacing(16);
	slider.setPaintTicks(true);
	slider.setPaintLabels(true);
	
	// set slider size
	
	Dimension preferredSize = new Dimension(360, 80);
	
	slider.setPreferredSize(preferredSize);
	slider.setMaximumSize(preferredSize);
	slider.setMinimumSize(preferredSize);

	// adding a border for slider

	TitledBorder border = BorderFactory.createTitledBorder(
					   BorderFactory.createLineBorder(Color.blue, 0), 
					   "Output Rate for PF Keys data  (and MSR if available)" );
	slider.setBorder( border );
	
	// put slider panel on the upper panel


	JPanel row = new JPanel();
	row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
	// The slider's low end is Fast and its high end is Slow: a larger value is a longer delay.
	row.add(new JLabel("Fast"));
	row.add(slider);
	row.add(new JLabel("Slow"));

	sliderPanel = new JPanel();
	sliderPanel.setLayout(new BoxLayout(sliderPanel, BoxLayout.Y_AXIS));
	sliderPanel.add(Box.createRigidArea(new Dimension(10,50) ));
	sliderPanel.add(row);    
	
	// Put delay and set buttton and text field    
	
	JPanel row2 = new JPanel();
	row2.setLayout(new FlowLayout());
	delayLabel = new JLabel();
	
	row2.add(new JLabel(prefixText));

	// Create delay text field 
	
	delayField = new JTextField(4);
	delayField.setBorder( BorderFactory.createBevelBorder(BevelBorder.LOWERED) );
	// The field is read-only. Its text comes only from the slider listener or from the clamping on
	// Apply.
	delayField.setEditable(false);
	delayField.setHorizontalAlignment(JTextField.RIGHT);
	row2.add(delayField);

	row2.add(new JLabel(suffixText));
	
	// set text field with pendingDelay 
	
	delayField.setText(" " + pendingDelay +" ");
	
	// Define set button size    
	
	buttonSize = new Dimension(80, 30);
	
	Border buttonBorder = BorderFactory.createRaisedBevelBorder();
	
	applyButton = new JButton("Apply");
	// Apply stays disabled until the slider is moved, and is disabled again after each apply.
	applyButton.setEnabled(false);
	applyButton.setPreferredSize(buttonSize);
	applyButton.setMaximumSize(buttonSize);
	applyButton.setMinimumSize(buttonSize);
	applyButton.setBorder(buttonBorder);
	
	applyButton.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    // The field text is padded with spaces by the slider listener, so it is trimmed before
		    // parsing.
		    String textString = delayField.getText().trim();
		    int value = 0;
		    try
		    {
			value = Integer.parseInt(textString);
			
			// Out-of-range input is clamped and shown, e.g. 300 becomes 255 and -5 becomes 0, with
			// the range noted on the status line.
			if (value > 255 )
			{
			    value = 255;
			    delayField.setText( String.valueOf(value) );

			    // Set the status line for error
			    config.setStatus("Acceptable delay time range is between 0 and 255");
			}
			
			if (value < 0)
			{
			    value = 0;
			    delayField.setText( String.valueOf(value) );
			    
			    // Set the status line for error
			    config.setStatus("Acceptable delay time range is between 0 and 255");
			}
		    }
		    catch( NumberFormatException ex )
		    {
			// Inform user with a message box !

			JOptionPane.showMessageDialog( panel,
						       "Input delay time is not legal number" );
		    }  
		    
		    // Apply input delay!
		
		    appliedDelay = pendingDelay;

		    // Update for config.speedSetting! 

		    config.speedSetting = appliedDelay;
		
		    // Set Status Line!
		    config.setStatus("Delay time Apply");
	
		    // Set this Apply button disable !
		    applyButton.setEnabled(false);  
		}
	    });
	
	// Create apply button panel
	
	applyPanel = new JPanel();
	applyPanel.setLayout(new BoxLayout(applyPanel, BoxLayout.X_AXIS));
	
	applyPanel.add(applyButton);
	
	JPanel delaySetupPanel = new JPanel();
	
	delaySetupPanel.setLayout(new BoxLayout(delaySetupPanel,
						BoxLayout.Y_AXIS));
	
	TitledBorder titledBorder = BorderFactory.createTitledBorder("Upload Delay Setup Panel ");
	delaySetupPanel.setBorder(titledBorder);
	
	delaySetupPanel.add(this.sliderPanel);
	delaySetupPanel.add(Box.createRigidArea(new Dimension(10,10)));
	delaySetupPanel.add(row2);
	delaySetupPanel.add(applyPanel);
	
	// Leave room above and below

	delaySetupPanel.add(Box.createVerticalGlue());
	
	Box box = new Box(BoxLayout.X_AXIS);  // add box

	box.add( Box.createHorizontalGlue() );

	box.add( delaySetupPanel );

	box.add( Box.createHorizontalGlue() );

	// Set DelayConfigPanel with BoxLayout object
	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	
	// Leave room above and below the panel
	this.add( Box.createVerticalGlue() );
	
	this.add( box );

	this.add( Box.createVerticalGlue() );
	
    }  // end of constructor  

} // end of DelayConfigPanel class
