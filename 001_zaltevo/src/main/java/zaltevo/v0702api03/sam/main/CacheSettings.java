package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.JALReturnCode;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.symbol.SACache;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//
// This class comprises the CacheSettings dialog window.
//
public class CacheSettings extends ParentModalDialog implements ChangeListener, BackgroundTaskComplete, ActionListener
{

	JCheckBox m_ScanEnableCheckBox;

	final int KILO_BYTE = 1024;

	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;
	JComboBox m_BlockSizes;
	StorageArrayInfo m_StorageArrayInfo;
	SpinBox m_StartSpinner;
	SpinBox m_StopSpinner;
	int m_InitialStartValue;
	int m_InitialStopValue;
	int m_InitialCachePosition;
	int[] m_CacheBlockSizes;
	SACache m_SaCache;
	ColorPanel m_ColorPanel;
	StorageArrayFacade m_Array;
	BusyWindow m_BusyWindow;

	//
	// This constructs a new CacheSettings object.
	//
	public CacheSettings(Window window, StorageArrayFacade array, HelpBroker helpBroker)
	{
		super(window);

		//
		// Now create all the components
		//
		m_BlockSizes = new JComboBox();
		m_StartSpinner = new SpinBox();
		m_StopSpinner = new SpinBox();

		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new BorderLayout());
		JPanel changeSettingsPanel = new JPanel(new GridBagLayout());
		JPanel bottomPanel = new JPanel(new BorderLayout());
		JPanel blockSizePanel = new JPanel(new GridBagLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 12));
		
		JTextArea joinText = new JTextArea();
		// One-element argument array, reused for every entry passed to MessageFormat.
		Object[] texts = new Object[1];

		m_Array = array;
		m_StorageArrayInfo = m_Array.getStorageArrayInfo();
		m_SaCache = new SACache(m_StorageArrayInfo.getCache());

		setResizable(false);
		getContentPane().setLayout(new BorderLayout());

		// The help key is bound only when a help broker is supplied. The help ID is still set on
		// the button below.
		if (helpBroker != null)	//Check to see if help enabled
			helpBroker.enableHelpKey(this.getRootPane(), "sarray_cache_settings", null);

		joinText.setText(Resource.getString("CACHE_SETTINGS_BAD_VALUES"));
		joinText.setSize(250, 40);
		joinText.setLineWrap(true);
		joinText.setWrapStyleWord(true);
		joinText.setEditable(false);
		joinText.setFont(topPanel.getFont());
		joinText.setBackground(topPanel.getBackground());
		joinText.setMargin(new Insets(12, 12, 0, 12));

		topPanel.add("Center", joinText);
		getContentPane().add("North", topPanel);

		// Both values are percentages read from the cache settings and are the baseline for the
		// "unchanged" check in changeSettings().
		m_InitialStartValue = m_SaCache.getDemandFlushThreshold();
		m_InitialStopValue = m_SaCache.getDemandFlushAmount();

		// The following 3 GridBagConstraints objects are used for all the
		// changeSettingsPanel's components
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

		gridBagConstraints1.gridx = GridBagConstraints.RELATIVE;
		gridBagConstraints1.weightx = 0;
		gridBagConstraints1.weighty = 1;
		gridBagConstraints1.fill = GridBagConstraints.NONE;
		gridBagConstraints1.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints1.insets = new Insets(5, 15, 10, 5);

		// gridBagConstraints2 is used to specify parameters for the
		// SpinBoxes' labels
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

		gridBagConstraints2.gridx = GridBagConstraints.RELATIVE;
		gridBagConstraints2.weightx = 0;
		gridBagConstraints2.weighty = 1;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints2.insets = new Insets(0, 5, 15, 15);

		// gridBagConstraints3 is used to construct the ColorPanel component
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

		gridBagConstraints3.gridx = GridBagConstraints.RELATIVE;
		gridBagConstraints3.weightx = 0;
		gridBagConstraints3.weighty = 0;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints3.insets = new Insets(5, 50, 5, 5);

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

		gridBagConstraints4.gridx = GridBagConstraints.RELATIVE;
		gridBagConstraints4.weightx = 1;
		gridBagConstraints4.weighty = 1;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints4.insets = new Insets(5, 0, 15, 15);

		m_StartSpinner.setMinimum(0);
		m_StartSpinner.setMaximum(100);
		m_StartSpinner.setPosition(m_InitialStartValue);
		// Three characters allow every value from 0 to 100.
		m_StartSpinner.setMaximumLength(3);

		// Fixed size for the spin boxes
		Dimension spinBoxSize = new Dimension(60, 28);

		m_StartSpinner.setPreferredSize(spinBoxSize);
		m_StartSpinner.setSize(spinBoxSize);

		m_StartSpinner.addChangeListener(this);
		((GridBagLayout) changeSettingsPanel.getLayout()).setConstraints(m_StartSpinner, gridBagConstraints1);
		changeSettingsPanel.add(m_StartSpinner);

		JLabel label = new JLabel(Resource.getString("CACHE_SETTINGS_START_SPINBOX"));

		((GridBagLayout) changeSettingsPanel.getLayout()).setConstraints(label, gridBagConstraints2);
		changeSettingsPanel.add(label);

		// Initial stop value becomes the band's bottom line and initial start value its top line,
		// matching the constructor's (bottom, top) order.
		m_ColorPanel = new ColorPanel(this, m_InitialStopValue, m_InitialStartValue);
		((GridBagLayout) changeSettingsPanel.getLayout()).setConstraints(m_ColorPanel, gridBagConstraints3);
		changeSettingsPanel.add(m_ColorPanel);

		m_StopSpinner.setMinimum(0);
		m_StopSpinner.setMaximum(100);
		m_StopSpinner.setPosition(m_InitialStopValue);
		m_StopSpinner.setMaximumLength(3);
		m_StopSpinner.setPreferredSize(spinBoxSize);
		m_StopSpinner.setSize(spinBoxSize);

		m_StopSpinner.addChangeListener(this);
		((GridBagLayout) changeSettingsPanel.getLayout()).setConstraints(m_StopSpinner, gridBagConstraints1);
		changeSettingsPanel.add(m_StopSpinner);

		label = new JLabel(Resource.getString("CACHE_SETTINGS_STOP_SPINBOX"));
		((GridBagLayout) changeSettingsPanel.getLayout()).setConstraints(label, gridBagConstraints2);
		changeSettingsPanel.add(label);

		TitledBorder titledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), Resource
				.getString("CACHE_SETTINGS_BORDER_TITLE"));

		titledBorder.setTitlePosition(TitledBorder.TOP);
		titledBorder.setTitleJustification(TitledBorder.LEFT);
		titledBorder.setTitleColor(Color.black);
		changeSettingsPanel.setBorder(titledBorder);

		Dimension dimension = changeSettingsPanel.getPreferredSize();
		Dimension borderDimension = titledBorder.getMinimumSize(changeSettingsPanel);

		// Widens the settings panel when its contents are narrower than the titled border needs,
		// so the title is not cut off. Width becomes the border's minimum plus 15 pixels.
		final int EXTRA_WIDTH_AMOUNT = 15;	//round up a little bit

		if (dimension.width < (borderDimension.width + EXTRA_WIDTH_AMOUNT))
		{
			dimension.width = borderDimension.width + EXTRA_WIDTH_AMOUNT;
			changeSettingsPanel.setPreferredSize(dimension);
		}

		getContentPane().add("Center", centerPanel);
		centerPanel.setBorder(new EmptyBorder(12, 12, 12, 12));
		centerPanel.add("Center", changeSettingsPanel);

		getContentPane().add("South", bottomPanel);
		bottomPanel.add("Center", buttonPanel);

		m_OkButton = new JButton();
		m_OkButton.setText(SamResource.getGlobalString("OK"));
		buttonPanel.add(m_OkButton);

		m_CancelButton = new JButton();
		m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
		buttonPanel.add(m_CancelButton);

		m_HelpButton = new JButton();
		m_HelpButton.setText(SamResource.getGlobalString("HELP"));
		m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
		buttonPanel.add(m_HelpButton);

		if (helpBroker != null)	//Check to see if help enabled
			helpBroker.enableHelpOnButton(m_HelpButton, "sarray_cache_settings", null);

		CSH.setHelpIDString(m_HelpButton, "sarray_cache_settings");

		setTitle(Resource.getString("CACHE_SETTINGS_DIALOG_TITLE"));

		// Add this to get the events from the buttons on the dialog
		m_CancelButton.addActionListener(this);
		m_OkButton.addActionListener(this);



		// Get the storage subsystem's cache block sizes and fill the combobox
		// with them
		m_CacheBlockSizes = m_StorageArrayInfo.getFeatureParameters().getCacheBlockSizes();

		for (int i = 0; i < m_CacheBlockSizes.length; i++)
		{
			// Sizes are in bytes and shown in KB with integer division, e.g. 8192 gives "8".
			texts[0] = Integer.toString(m_CacheBlockSizes[i] / KILO_BYTE);
			m_BlockSizes.addItem(MessageFormat.format(Resource.getString("CACHE_SETTINGS_KB"), texts));

			// Preselects the array's current block size. If no listed size matches,
			// m_InitialCachePosition keeps its default of 0.
			if (m_SaCache.getCacheBlkSize() == m_CacheBlockSizes[i])	// If
																		// this
																		// is
																		// the
																		// current
																		// block
																		// size
				{ // select its position in the combobox
				m_InitialCachePosition = i;
				m_BlockSizes.setSelectedIndex(i);
			}
		}

		((GridBagLayout) blockSizePanel.getLayout()).setConstraints(m_BlockSizes, gridBagConstraints1);
		blockSizePanel.add(m_BlockSizes);

		label = new JLabel(Resource.getString("CACHE_SETTINGS_BLOCK_SIZE"));
		((GridBagLayout) blockSizePanel.getLayout()).setConstraints(label, gridBagConstraints4);
		blockSizePanel.add(label);

		bottomPanel.add("North", blockSizePanel);

		// Dialog is not resizable, so it is fixed at the preferred size of its finished contents.
		setSize(getPreferredSize());

		// Focus starts on the start threshold spinner.
		super.setInitialFocusTo(m_StartSpinner);

	} // end of constructor

	/**
	* This method handles the actionPerformed() calls when the button's are pushed -
	* this method is declared as implementing the ActionListener interface
	*/
	public void actionPerformed(ActionEvent event)
		{
		Object source = event.getSource();
		// Help button is not handled here; it is wired to the help broker when one is supplied.
		if (source == m_CancelButton)
		{
			closeWindow();
		}
		else if (source == m_OkButton)
		{
			changeSettings();
		}
	}

	private boolean areValuesValid()
	{ // Make sure the start threshold is not less than the stop
		// threshold
		if (m_StartSpinner.getValue() >= m_StopSpinner.getValue())
			return true;
		MessageBox messageBox = new MessageBox(this, SamResource.getGlobalString("ERROR"), Resource
				.getString("CACHE_SETTINGS_BAD_VALUES"), 18, 4, 10);

		messageBox.setVisible(true);

		return false;
		}

	//
	// This changes the settings of the chosen storage subsystem
	//
	private void changeSettings()
		{

			if (! areValuesValid())
				return;

		// Check to see if any of the settings have been changed
		if (m_InitialStartValue == m_StartSpinner.getValue() && m_InitialStopValue == m_StopSpinner.getValue() && m_BlockSizes.getSelectedIndex() == m_InitialCachePosition)
		{
			closeDialog();
			return;
		}

		// All three values are written into m_SaCache before the task starts, because performOp
		// sends that object as it stands. After a failed send they stay in it, and the initial
		// values are not updated.
		m_SaCache.setCacheBlkSize(m_CacheBlockSizes[m_BlockSizes.getSelectedIndex()]);
		m_SaCache.setDemandFlushThreshold(m_StartSpinner.getValue());
		m_SaCache.setDemandFlushAmount(m_StopSpinner.getValue());

		// Create a new BusyWindow...
		m_BusyWindow = new BusyWindow(this);

		// Put the BusyWindow in front of all other windows!
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();

		// create a background task to perform the ops on the actual array
		BackgroundTask backgroundTask = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					m_Array.setSACacheParams(m_SaCache);
				}
			};
		backgroundTask.start();
	}

	/**
	 * Safe to call when no busy window is open, as on the unchanged path through closeDialog().
	 */
	private void closeBusyWindow()
	{
		if (m_BusyWindow != null)
		{
			// Closing is requested with a WINDOW_CLOSING event, so the busy window's own window
			// listeners and close operation handle it. Clearing the field makes a second call do
			// nothing.
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			m_BusyWindow = null;
		}
	}

	private void closeDialog()
	{
		closeBusyWindow();
		closeWindow();
	}

	// if the BackgroundTask was successful...
	public void done()
	{
		closeDialog();
	}

	// if there was an exception
	public void handleException(Exception e)
	{
		// Busy window goes first so the error box is not left behind it. The dialog stays open, so
		// the user can press OK again or cancel.
		closeBusyWindow();

		String errorString;
		
		// Management failures carry a JAL return code mapped to a resource message. Any other
		// exception is shown through its toString().
		if (e instanceof ManagementOperationFailedException)
		{
			JALReturnCode jalCode = ((ManagementOperationFailedException)e).getJALReturnCode();
			errorString = SamResource.getErrorString(jalCode);
			
					
		}
		else
		{
			errorString = e.toString();			
		}
		
		MessageBox messageBox = new MessageBox(this, SamResource.getGlobalString("ERROR"), errorString, 18, 4, 10);

		messageBox.setVisible(true);
	}

	/**
	* This method handles the stateChanged events to the SpinBoxes on the dialog window - this method is declared as implementing
	* the ChangeListener interface.
	*/
	public void stateChanged(ChangeEvent event)
	{

		// Stop spinner moves the bottom of the band and start spinner moves the top.
		if (event.getSource() == m_StopSpinner)
		{
		m_ColorPanel.setBottomLine(m_StopSpinner.getValue()); 
		}
		else if (event.getSource() == m_StartSpinner)
		{
			m_ColorPanel.setTopLine(m_StartSpinner.getValue());
		}

	} // end of the stateChanged() method

	/**
	* This is an inner class to paint the color demonstration of the cache thresholds. It extends the class JPanel.
	*/
	static class ColorPanel extends JPanel
	{

		// This creates the instance variables.

		private CacheSettings owner;

	// This tells where the bottom of the color band is in percent.

	int m_BottomLine;

		// This tells where the top of the color band is in percent.
		int m_TopLine;

		// This is the color panel.
		JPanel m_ColorBlock;

		// This is the top percent, for example, "80%".
		JLabel m_TopPercent;

		// This is the bottom percent, for example, "20%".
		JLabel m_BottomPercent;

		// This is the border surrounding the color block.
		LineBorder m_GoodBorder;

		// This is the color block panel.
		JPanel m_ColorBlockPanel;

		//
		// This constructs a new ColorPanel object -
		// it's an inner class to the CacheSettings class.
		//
		public ColorPanel(CacheSettings settings, int bottomLineInit, int topLineInit)
		{

			owner = settings;

			// This creates all the components.
			m_ColorBlock = new JPanel(null);
			m_TopPercent = new JLabel();
			m_BottomPercent = new JLabel();
			m_GoodBorder = new LineBorder(Color.black);
			// Null layout, so the band inside is placed only by setBounds in updateColorPanel().
			m_ColorBlockPanel = new JPanel(null);

			// This is the size of the entire color panel.
			final int HEIGHT = 100, WIDTH = 100, GAP = 30;
			// Panel is 200 wide and 130 high: the 100-pixel block plus room for the labels on the
			// right and 30 pixels of vertical gap.
			Dimension dimension = new Dimension(2 * WIDTH, HEIGHT + GAP);

			// This sets the layout of the panel to null.
			// No layout manager is used.
			setLayout(null);

			// This sets the size of the entire color panel.
			setSize(dimension);

			// This sets the sizes of the color panel.
			setPreferredSize(dimension);
			setMinimumSize(dimension);
			setMaximumSize(dimension);

			// This sets the size of the border which surrounds ( or rim ) the
			// color block.
			m_ColorBlockPanel.setSize(HEIGHT, WIDTH);

			// This creates the border around the panel.
			m_ColorBlockPanel.setBorder(m_GoodBorder);

			// This sets the location of the border within the ColorPanel.
			m_ColorBlockPanel.setLocation(0, 10);

			// This sets the bottom of the color band to a variable.
			m_BottomLine = bottomLineInit;

			// This sets the top of the color band to a variable.
			m_TopLine = topLineInit;

			// These lines set the ICONS for the top and bottom percents.
			m_TopPercent.setIcon(Resource.getIcon(this.getClass(), "ICON_CACHE_SETTINGS_START"));
			m_BottomPercent.setIcon(Resource.getIcon(this.getClass(), "ICON_CACHE_SETTINGS_STOP"));

			// This sets the border of the entire color band.
			m_ColorBlock.setBorder(new LineBorder(Color.black));

			// This sets the color of the entire color band.
			m_ColorBlock.setBackground(Color.blue);

			// This positions the color band and the percent labels.
			updateColorPanel();

			// This adds the components to the panels.
			m_ColorBlockPanel.add(m_ColorBlock);
			add(m_ColorBlockPanel);
			add(m_TopPercent);
			add(m_BottomPercent);

		} // end of the constructor.

		//
		// This method updates the color panel.
		//
		public void setBottomLine(int newStartLine)
		{
			m_BottomLine = newStartLine;

			// A bottom above the top would give the band a negative height. Instead the band takes
			// the panel background and both labels are cleared, leaving their old positions.
			if (m_BottomLine <= m_TopLine)
			{
				m_ColorBlock.setBackground(Color.blue);
				updateColorPanel();
			}
			else
			{
				m_ColorBlock.setBackground(getBackground());
				m_TopPercent.setText(" ");
				m_BottomPercent.setText(" ");
			}
			
		}

		//
		// This method updates the color panel.
		//
		public void setTopLine(int newStopLine)
		{
			m_TopLine = newStopLine;

			// Same rule as setBottomLine, checked from the top line's side.
			if (m_TopLine >= m_BottomLine)
			{
				m_ColorBlock.setBackground(Color.blue);
				updateColorPanel();
			}
			else
			{
				m_ColorBlock.setBackground(getBackground());
				m_TopPercent.setText(" ");
				m_BottomPercent.setText(" ");
			}
		}

		// This updates the color panel -

		// This sets the color band's boundaries and location.
		private void updateColorPanel()
		{
			// argument array for the message format
			Object[] inserts = new Object[1];

			// Band rectangle in the 100 by 100 block panel, with 0% at the bottom edge and 100% at
			// the top, one pixel per percent. For top 80 and bottom 20 it starts at y = 20 and is
			// 60 high.
			m_ColorBlock.setBounds(0, 100 - m_TopLine, 100, m_TopLine - m_BottomLine);

			// This puts the top percent as text in the label.
			// It also puts the label at the end of the color band,
			// and sets the size of the percent label so the full percent shows.
			inserts[0] = Integer.toString(m_TopLine);
			String temp = MessageFormat.format(Resource.getString("CACHE_SETTINGS_PERCENT"), inserts);
			m_TopPercent.setText(temp);
			m_TopPercent.setSize(m_TopPercent.getPreferredSize());
			int divide = m_TopPercent.getSize().height / 2;
			// Block panel sits 10 pixels down, so a percentage p lies at y = 110 - p. Subtracting
			// half the label height centres the label on that edge. For top 80 and a 16-pixel
			// label, y = 110 - 80 - 8 = 22. x = 110 puts it just right of the 100-wide block
			// panel.
			m_TopPercent.setLocation(110, 110 - m_TopLine - divide);

			// This puts the bottom percent as text in the label.
			// It also puts the label at the end of the color band,
			// and sets the size of the percent label so the full percent shows.
			inserts[0] = Integer.toString(m_BottomLine);
			temp = MessageFormat.format(Resource.getString("CACHE_SETTINGS_PERCENT"), inserts);
			m_BottomPercent.setText(temp);
			m_BottomPercent.setSize(m_BottomPercent.getPreferredSize());
			// Uses the half height taken from the top label, since both labels are built from the
			// same format.
			m_BottomPercent.setLocation(110, 110 - m_BottomLine - divide);

			m_ColorBlock.revalidate();

		}

	} // end of the inner class ColorPanel
} // end of the CacheSettings class
