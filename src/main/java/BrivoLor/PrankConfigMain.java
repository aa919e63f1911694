package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//---------------------------------------------------------------------------
//
//    Class PrankConfigMain.java
//
//    Description:    The main window. It holds the keyboard's profile
//                    that the tabs edit, the PF keys, the track buttons
//                    and the simulated keyboard of the key editors, and
//                    reaches the keyboard through its PrankSystem.
//
//---------------------------------------------------------------------------

public class PrankConfigMain extends JFrame
{
    // Prefix/suffix flags and values, and the keyboard mode 0-3 (ConfigurationPanel)
    protected int prefixSuffixFlags = 0;
    protected int internalPrefix = 0;
    protected int internalSuffix = 0;
    protected int msrPrefix = 0;
    protected int msrSuffix = 0;
    protected int externalPrefix = 0;
    protected int externalSuffix = 0;
    protected int keyboardMode = 0;

    // Key to key delay 0-255, also the MSR data speed 35, 23 or 13
    protected int speedSetting = 13;

    // MSR flags of each track: 1 sentinels, 2 carriage return,
    // 4 programmable sentinels, 8 track enabled (MsrConfigPanel)
    protected int track1Flags = 8;
    protected int track2Flags = 8;
    protected int track3Flags = 8;

    // Translation mode 1-8 or 255 and the user defined tables
    // (MsrTranslationPanel), at start the standard track alphabets
    protected int translationMode = 1;
    protected char[] track1Table = new char[64];
    protected char[] track23Table = new char[16];

    protected boolean modified = false;
    protected boolean showMakeAndBreak = false;

    // Tracks 1 to 3 with their headers and trailers (TrackSettingsPanel)
    protected KeyProfileRadioButton[] trackButtons = null;
    protected KeyProfileRadioButton selectedTrack = null;

    // The 96 PF keys, 6 rows of 16 numbered row by row
    protected PFKeyButton[] keyButtons = null;

    // The simulated keyboard of the key editors: keyComponents[n] is the
    // key numbered n, and the named keys are there too.
    protected KeyComponent[] keyComponents = null;
    protected KeyComponent[] bindableKeys = null;
    protected KeyComponent[] stateKeys = null;
    protected String keyNamePrefix = KeyResources.PREFIXES[0];
    protected int keyboardType = 1;

    protected KeyComponent f1Key, f2Key, f3Key, f4Key, f5Key, f6Key,
	f7Key, f8Key, f9Key, f10Key, f11Key, f12Key;
    protected KeyComponent rowTwoEndKey, rowThreeEndKey;
    protected KeyComponent leftShiftKey, rightShiftKey, leftCtrlKey,
	leftAltKey, winKey, rightCtrlKey, rightAltKey;
    protected KeyComponent upArrowKey, leftArrowKey, downArrowKey, rightArrowKey;

    // Windows open beside this one
    protected VirtualKeyWindow virtualKeyWindow = null;
    protected KeyInputDialog posKeyWindow = null;
    protected JDialog editorDialog = null;
    protected HeaderTrailerDialog headerTrailerDialog = null;
    protected KeyboardProgressDialog progressDialog = null;

    protected PrankSystem keyboardHook = null;

    protected JTabbedPane tabs = null;
    protected JLabel statusLine = null;

    // The PF key view: the key grid and the editor of the key last clicked
    protected KeyDefinitionPanel pfKeyView = null;
    protected KeyEditorPanel pfKeyEditor = null;
    protected PFKeyButton editedKey = null;
    protected MouseListener pfKeyClick = null;
    protected FocusClickAdapter focusClick = null;

//
//    Function:  PrankConfigMain
//
//    Description:
//
//    Constructor: builds the window and shows it.
//
    public PrankConfigMain()
    {
	super( "POS Keyboard Configuration" );

	for ( int i = 0; i < track1Table.length; i++ )
	    track1Table[i] = (char) ( i + 32 );

	for ( int i = 0; i < track23Table.length; i++ )
	    track23Table[i] = (char) ( i + 48 );

	keyboardHook = new PrankSystem( this );

	createKeys();

	keyButtons = new PFKeyButton[96];
	for ( int i = 0; i < keyButtons.length; i++ )
	    keyButtons[i] = new PFKeyButton( i );

	// each track ends with Enter (make and break) by default
	byte[] enter = { 43, (byte) 0xAB };
	trackButtons = new KeyProfileRadioButton[3];
	for ( int i = 0; i < trackButtons.length; i++ )
	{
	    trackButtons[i] = new KeyProfileRadioButton( this, "Track " + ( i + 1 ), new byte[0], enter );
	    trackButtons[i].applyHeader();
	    trackButtons[i].applyTrailer();
	}

	pfKeyView = new KeyDefinitionPanel( this, 0 );
	pfKeyView.setLayout( new BoxLayout( pfKeyView, BoxLayout.Y_AXIS ) );
	focusClick = new FocusClickAdapter( pfKeyView );
	pfKeyView.addMouseListener( focusClick );
	editedKey = keyButtons[0];
	pfKeyClick = new MouseAdapter() {
	    public void mousePressed( MouseEvent e )
	    {
		editKey( (PFKeyButton) e.getSource() );
	    }
	};

	statusLine = new JLabel( " " );
	statusLine.setBorder( BorderFactory.createLoweredBevelBorder() );
	statusLine.setPreferredSize( new Dimension( 10, 22 ) );

	tabs = new JTabbedPane();
	tabs.addChangeListener( new ChangeListener() {
	    public void stateChanged( ChangeEvent e )
	    {
		// the views share the PF keys and the simulated keys, so the
		// view shown lays them out again
		if ( tabs.getSelectedComponent() == pfKeyView )
		    showPfKeyView();
		else if ( tabs.getSelectedComponent() instanceof KeyDefinitionPanel )
		    tabs.setComponentAt( tabs.getSelectedIndex(),
					 new KeyDefinitionPanel( PrankConfigMain.this ) );
	    }
	});
	showTabs();

	setJMenuBar( createMenus() );
	getContentPane().add( tabs, BorderLayout.CENTER );
	getContentPane().add( statusLine, BorderLayout.SOUTH );

	setDefaultCloseOperation( EXIT_ON_CLOSE );
	setSize( 820, 720 );
	setLocationRelativeTo( null );
	setVisible( true );
    }

//
//    Function:  createKeys
//
//    Description:
//
//    Builds the simulated keyboard of the current layout from the key
//    table. Shift, Ctrl, Alt and Win are toggle keys.
//
    protected void createKeys()
    {
	keyComponents = new KeyComponent[128];

	for ( int i = 0; i < KeyResources.KEYS.length; i++ )
	{
	    int[] key = KeyResources.KEYS[i];

	    keyComponents[key[0]] = new KeyComponent( this, keyName( key[0] ), key[0], null, null,
						      key[1], key[2], true );
	}

	KeyComponent[] named = new KeyComponent[KeyResources.NAMES.length];

	for ( int i = 0; i < named.length; i++ )
	{
	    int[] key = KeyResources.NAMED_KEYS[i];

	    if ( key[5] == 1 )
		named[i] = new AlphaKeyButton( this, KeyResources.NAMES[i], key[0], null, null,
					       key[1], key[2] );
	    else
		named[i] = new KeyComponent( this, KeyResources.NAMES[i], key[0], null, null,
					     key[1], key[2], true );

	    keyComponents[key[0]] = named[i];
	}

	f1Key = named[0];
	f2Key = named[1];
	f3Key = named[2];
	f4Key = named[3];
	f5Key = named[4];
	f6Key = named[5];
	f7Key = named[6];
	f8Key = named[7];
	f9Key = named[8];
	f10Key = named[9];
	f11Key = named[10];
	f12Key = named[11];
	rowTwoEndKey = named[12];
	rowThreeEndKey = named[13];
	leftShiftKey = named[14];
	rightShiftKey = named[15];
	leftCtrlKey = named[16];
	leftAltKey = named[17];
	winKey = named[18];
	rightCtrlKey = named[19];
	rightAltKey = named[20];
	upArrowKey = named[21];
	leftArrowKey = named[22];
	downArrowKey = named[23];
	rightArrowKey = named[24];

	bindableKeys = keyComponents;

	// the toggle key that Clear All resets beyond the ones it names
	stateKeys = new KeyComponent[] { leftCtrlKey };
    }

//
//    Function:  keyName
//
//    Description:
//
//    The name of the key numbered n, also of one that the simulated
//    keyboard lacks.
//
    protected String keyName( int n )
    {
	if ( keyComponents[n] != null )
	    return keyComponents[n].name;

	return keyNamePrefix + "kbd_" + n;
    }

//
//    Function:  showTabs
//
//    Description:
//
//    Builds the tabs anew from the configuration, so each shows its
//    current values (the panels copy them when they are built).
//
    protected void showTabs()
    {
	int selected = tabs.getSelectedIndex();

	tabs.removeAll();
	tabs.addTab( "Configuration", new ConfigurationPanel( this ) );
	tabs.addTab( "Delay", new DelayConfigPanel( this ) );
	tabs.addTab( "MSR Characteristics", new MsrConfigPanel( this ) );
	tabs.addTab( "MSR Translation", new MsrTranslationPanel( this ) );
	tabs.addTab( "MSR Track Settings", new TrackSettingsPanel( this ) );
	tabs.addTab( "PF Keys", pfKeyView );
	tabs.addTab( "Double-Key Definition", new KeyDefinitionPanel( this ) );

	if ( selected > 0 )
	    tabs.setSelectedIndex( selected );
    }

//
//    Function:  showPfKeyView
//
//    Description:
//
//    Lays out the PF keys and an editor in the PF key view. A click on a
//    key edits it; a click around the editor gives it the focus back.
//
    protected void showPfKeyView()
    {
	pfKeyView.removeAll();

	Box grid = new KeyGroupFactory( this ).create();
	grid.addMouseListener( focusClick );

	for ( int i = 0; i < keyButtons.length; i++ )
	{
	    MouseListener[] listeners = keyButtons[i].getMouseListeners();

	    for ( int j = 0; j < listeners.length; j++ )
		keyButtons[i].removeMouseListener( listeners[j] );

	    keyButtons[i].addMouseListener( pfKeyClick );
	    ToolTipManager.sharedInstance().registerComponent( keyButtons[i] );
	}

	pfKeyView.add( Box.createVerticalStrut( 10 ) );
	pfKeyView.add( grid );
	pfKeyView.add( Box.createVerticalStrut( 10 ) );
	pfKeyEditor = null;
	editKey( editedKey );
    }

//
//    Function:  editKey
//
//    Description:
//
//    Opens the editor of the PF key view on key, starting from its
//    current sequence.
//
    protected void editKey( PFKeyButton key )
    {
	if ( pfKeyEditor != null )
	    pfKeyView.remove( pfKeyEditor );

	// a key list window still enters keys into the last editor's buffer
	if ( virtualKeyWindow != null )
	{
	    virtualKeyWindow.dispose();
	    virtualKeyWindow = null;
	}

	editedKey = key;
	pfKeyEditor = new KeyEditorPanel( this, 1, null, key, pfKeyView );
	pfKeyView.focusTarget = pfKeyEditor;
	pfKeyView.add( pfKeyEditor );
	pfKeyView.revalidate();
	pfKeyView.repaint();
	pfKeyEditor.requestFocus();

	showStatus( "Programming " + key.getName() );
    }

//
//    Function:  chooseLayout
//
//    Description:
//
//    Takes the keyboard layout type (1-13); the next editor opened
//    shows its simulated keyboard.
//
    protected void chooseLayout( int type )
    {
	keyboardType = type;
	keyNamePrefix = KeyResources.PREFIXES[type - 1];
	createKeys();

	if ( tabs.getSelectedComponent() == pfKeyView )
	    showPfKeyView();

	showStatus( KeyResources.LAYOUTS[type - 1] + " keyboard layout" );
    }

    protected JMenuBar createMenus()
    {
	JMenuBar menuBar = new JMenuBar();
	JMenu keyboardMenu = new JMenu( "Keyboard" );

	addMenuItem( keyboardMenu, "Query Keyboard", new ActionListener() {
	    public void actionPerformed( ActionEvent e )
	    {
		keyboardHook.queryKeyboard();
	    }
	});
	addMenuItem( keyboardMenu, "Download Profile", new ActionListener() {
	    public void actionPerformed( ActionEvent e )
	    {
		keyboardHook.sendProfile( KeyboardProfile.write( PrankConfigMain.this ) );
	    }
	});
	addMenuItem( keyboardMenu, "Upload Profile", new ActionListener() {
	    public void actionPerformed( ActionEvent e )
	    {
		keyboardHook.uploadProfileFile( null );
	    }
	});
	addMenuItem( keyboardMenu, "Update Code...", new ActionListener() {
	    public void actionPerformed( ActionEvent e )
	    {
		updateCode();
	    }
	});
	menuBar.add( keyboardMenu );

	JMenu layoutMenu = new JMenu( "Layout" );
	ButtonGroup layoutGroup = new ButtonGroup();

	for ( int i = 0; i < KeyResources.LAYOUTS.length; i++ )
	{
	    final int type = i + 1;
	    JRadioButtonMenuItem item = new JRadioButtonMenuItem( KeyResources.LAYOUTS[i],
								  type == keyboardType );

	    item.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent e )
		{
		    chooseLayout( type );
		}
	    });
	    layoutGroup.add( item );
	    layoutMenu.add( item );
	}
	menuBar.add( layoutMenu );

	return menuBar;
    }

    private void addMenuItem( JMenu menu, String text, ActionListener action )
    {
	JMenuItem item = new JMenuItem( text );

	item.addActionListener( action );
	menu.add( item );
    }

//
//    Function:  updateCode
//
//    Description:
//
//    Sends the bytes of a file that the user picks to the keyboard.
//
    protected void updateCode()
    {
	JFileChooser chooser = new JFileChooser();

	if ( chooser.showOpenDialog( this ) != JFileChooser.APPROVE_OPTION )
	    return;

	File file = chooser.getSelectedFile();

	try
	{
	    keyboardHook.updateCode( Files.readAllBytes( file.toPath() ) );
	}
	catch ( IOException e )
	{
	    showColoredStatus( Color.red, "Cannot read " + file );
	}
    }

    public void showStatus( String text )
    {
	showColoredStatus( Color.black, text );
    }

    public void setStatus( String text )
    {
	showStatus( text );
    }

    public void showColoredStatus( Color color, String text )
    {
	statusLine.setForeground( color );
	statusLine.setText( text );
    }

    public void log( String text )
    {
	System.out.println( text );
	showStatus( text );
    }

} // end of PrankConfigMain.java
