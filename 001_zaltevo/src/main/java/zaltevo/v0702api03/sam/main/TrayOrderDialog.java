/*
 * Shows a modal dialog that lists a storage array's trays in their current position order and lets
 * the user move one tray at a time before sending the new order to the array. The constructor
 * copies the array's tray positions and adds one label per position, taken from the TrayInfo with
 * the same id. The action handler swaps neighbouring entries in both the list model and
 * m_TrayPositions so the two stay paired by index. On OK with changes, a BackgroundTask calls
 * setSATrayPositions while a BusyWindow is shown, and the task reports back through done or
 * handleException.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TrayInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.symbol.TrayPosition;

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
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
Dialog for changing the order of the trays in a storage array.
*/

public class TrayOrderDialog extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
	JButton				m_OkButton;
	JButton				m_CancelButton;
	JButton				m_HelpButton;

	JButton				m_UpButton = new JButton();
	JButton				m_DownButton = new JButton();
	JLabel				m_RaidLevel;
	
	StorageArrayFacade				m_StorageArrayFacade;
	DefaultListModel<String>		m_TrayListModel = new DefaultListModel<String>();
	JList<String>					m_TrayJList;
	/**
	 * Set by any move, even one that later moves a tray back, so OK then still sends the order.
	 */
	boolean							m_ListChanged = false;
	/**
	 * The dialog's own copy of the array's positions, reordered in step with the list rows and
	 * sent whole on OK.
	 */
	TrayPosition[]					m_TrayPositions;
	BusyWindow						m_BusyWindow;
	 
/**
  CONSTRUCTOR for the tray order dialog.
*/

public TrayOrderDialog( Window parent, StorageArrayFacade facade, HelpBroker hb )
{
	// Call super class.
	super( parent );

	JPanel mainPanel = new JPanel();
	JPanel topRightPanel = new JPanel();
	
	m_StorageArrayFacade = facade;
	StorageArrayInfo saInfo = m_StorageArrayFacade.getStorageArrayInfo();

	/** GET THE CONTENT PANE. **/
    getContentPane().setLayout( new BorderLayout() );

	/** SET WINDOW ATTRIBUTES. **/
	setVisible(false);
	// Placeholder size; the setSize(getPreferredSize()) call at the end of the constructor
	// replaces it.
	setSize(350,200);
	setResizable(false);
	
	/** SET UP THE LAYOUT. **/
	mainPanel.setLayout( new BorderLayout() );	
	mainPanel.setBorder( new EmptyBorder( 20, 20, 0, 12 ) );
	getContentPane().add("Center", mainPanel);

	/* Enable help */
	if (hb != null)
	{
		// With no help broker the F1 key and the Help button get no broker wiring, though the
		// button's context help id is still set below.
		hb.enableHelpKey(getRootPane(), "change_tray_order",null);
	}


	/* Setup the Tray List */
	
	TrayPosition[]	trayPositions = saInfo.getTrayPositionList().getTrayPosition();	
	// Copies the entries into a new array so reordering does not rearrange the array returned by
	// getTrayPositionList.
	m_TrayPositions = new TrayPosition[trayPositions.length];
	for(int i = 0; i < trayPositions.length; i++)
	{
		m_TrayPositions[i] = trayPositions[i];
	}
	
	TrayInfo[] trayInfos = saInfo.getTrayInfos();
	
	// Walks the positions in order and, for each, adds the label of the first TrayInfo whose id
	// matches, so list row i describes m_TrayPositions[i] whenever every position finds a match.
	for(int i = 0; i < m_TrayPositions.length; i++)
	{
		for(int j = 0; j < trayInfos.length; j++)
		{
			if(m_TrayPositions[i].getTrayId() == trayInfos[j].getTrayId())
			{
				addTray(trayInfos[j]);
				break;
			}
		}
	}
	
	/* Setup the List */
	
	m_TrayJList =  new JList<String>(m_TrayListModel);
	m_TrayJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// The listener is attached before setSelectedIndex(0) below, so that first selection already
	// disables the Up button.
	m_TrayJList.addListSelectionListener(new TrayListListener());
	m_TrayJList.setBackground(Color.white);
	
	JScrollPane sp = new JScrollPane(m_TrayJList);
	sp.setPreferredSize(new Dimension(200,100));

	mainPanel.add("Center", sp);

	/** CREATE THE BUTTON PANEL. **/
	topRightPanel.setLayout( new GridBagLayout() );
	getContentPane().add("East", topRightPanel);

	/** Up Button. **/
	GridBagConstraints propertiesGBC = new GridBagConstraints();
	propertiesGBC.gridx		= GridBagConstraints.RELATIVE;
	propertiesGBC.weightx	= 0;
	propertiesGBC.weighty	= 0;
	propertiesGBC.fill		= GridBagConstraints.HORIZONTAL;
	propertiesGBC.anchor	= GridBagConstraints.WEST;
	propertiesGBC.gridwidth	= GridBagConstraints.REMAINDER;
	propertiesGBC.insets	= new Insets( 10, 0, 10, 10 );
	((GridBagLayout)topRightPanel.getLayout()).setConstraints( m_UpButton, propertiesGBC );
	topRightPanel.add( m_UpButton );

	/** Down Button. **/
	propertiesGBC = new GridBagConstraints();
	propertiesGBC.gridx		= GridBagConstraints.RELATIVE;
	propertiesGBC.weightx	= 0;
	propertiesGBC.weighty	= 0;
	propertiesGBC.fill		= GridBagConstraints.HORIZONTAL;
	propertiesGBC.anchor	= GridBagConstraints.WEST;
	propertiesGBC.gridwidth	= GridBagConstraints.REMAINDER;
	propertiesGBC.insets	= new Insets( 10, 0, 50, 10 );
	((GridBagLayout)topRightPanel.getLayout()).setConstraints( m_DownButton, propertiesGBC );
	topRightPanel.add( m_DownButton );


	
	// Set images on the buttons; orientation value 2 gets left/right buttons

	if((trayInfos.length > 0) && (trayInfos[0].getOrientation().getValue() == 2))
	{
		m_UpButton.setText(Resource.getString("TRAY_ORDER_LEFT"));
		m_UpButton.setMnemonic(Resource.getChar("TRAY_ORDER_LEFT_MNEMONIC"));
		m_UpButton.setIcon(Resource.getIcon(this.getClass(),"ICON_TRAY_ORDER_LEFT"));
		
		m_DownButton.setText(Resource.getString("TRAY_ORDER_RIGHT"));
		m_DownButton.setMnemonic(Resource.getChar("TRAY_ORDER_RIGHT_MNEMONIC"));
		m_DownButton.setIcon(Resource.getIcon(this.getClass(),"ICON_TRAY_ORDER_RIGHT"));
	}
	else
	{	
		m_UpButton.setText(Resource.getString("TRAY_ORDER_UP"));
		m_UpButton.setMnemonic(Resource.getChar("TRAY_ORDER_UP_MNEMONIC"));
		m_UpButton.setIcon(Resource.getIcon(this.getClass(),"ICON_TRAY_ORDER_UP"));
		
		m_DownButton.setText(Resource.getString("TRAY_ORDER_DOWN"));
		m_DownButton.setMnemonic(Resource.getChar("TRAY_ORDER_DOWN_MNEMONIC"));
		m_DownButton.setIcon(Resource.getIcon(this.getClass(),"ICON_TRAY_ORDER_DOWN"));
	}

	/* Buttons */
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,  20 , 12) );
	mainPanel.add("South", buttonPanel);

	// Add the buttons

	m_OkButton = new JButton();
	m_OkButton.setText(Resource.getString("OK"));
	buttonPanel.add(m_OkButton);

	m_CancelButton = new JButton();
	m_CancelButton.setText(Resource.getString("CANCEL"));
	buttonPanel.add(m_CancelButton);

	m_HelpButton = new JButton();
	m_HelpButton.setText(Resource.getString("HELP"));
	m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
	buttonPanel.add(m_HelpButton);
	if (hb != null)
	{
		hb.enableHelpOnButton(m_HelpButton, "change_tray_order", null);
	}
	CSH.setHelpIDString(m_HelpButton,"change_tray_order");

	/* Set up focus order and action handlers */

	m_TrayJList.setNextFocusableComponent(m_OkButton);
	m_HelpButton.setNextFocusableComponent(m_DownButton);
	m_DownButton.setNextFocusableComponent(m_UpButton);
	m_UpButton.setNextFocusableComponent(m_TrayJList);
	
	m_OkButton.addActionListener(this);
	m_CancelButton.addActionListener(this);
	m_UpButton.addActionListener(this);
	m_DownButton.addActionListener(this);
	
	setTitle(Resource.getString("TRAY_ORDER_TITLE"));
	
	// Starts with the top tray selected so a move button works without a click.
	m_TrayJList.setSelectedIndex(0);

	setSize(getPreferredSize());
}

/** Action Handler */

public void actionPerformed(ActionEvent event) 
{
	Object object = event.getSource();

	if(object == m_UpButton)
	{
		int selectedIndex = m_TrayJList.getSelectedIndex();
		// Covers both no selection (-1) and the top row (0), which has nothing above it.
		if(selectedIndex < 1)
		{
			return;
		}
		
		// The setSelectedIndex call after the move fires TrayListListener again, which resets
		// which move buttons are enabled for the new row.
		m_TrayJList.clearSelection();
		
		// Moves the row above down rather than the selected row up; the effect is the same swap.
		// Example: rows A,B,C with C (index 2) selected: B is removed to give A,C, then put back
		// at index 2 to give A,C,B.
		String row = m_TrayListModel.remove(selectedIndex-1);
		m_TrayListModel.insertElementAt(row,selectedIndex);
		
		TrayPosition tp1 = m_TrayPositions[selectedIndex-1];
		TrayPosition tp2 = m_TrayPositions[selectedIndex];
		
		m_TrayPositions[selectedIndex] = tp1;
		m_TrayPositions[selectedIndex-1] = tp2;

		m_TrayJList.setSelectedIndex(selectedIndex-1);

		// Asks the list to show the row above the new selection so the next tray up stays in view.
		m_TrayJList.ensureIndexIsVisible(selectedIndex-2);
		
		m_ListChanged = true;
		return;
	}
	else if(object == m_DownButton)
	{
		int selectedIndex = m_TrayJList.getSelectedIndex();
		// Stops when nothing is selected or the selection is already the last row. Example: with 3
		// rows and index 2 selected, 2+2 = 4 > 3, so nothing moves.
		if(selectedIndex < 0 || (selectedIndex+2) > m_TrayListModel.getSize())
		{
			return;
		}
		
		m_TrayJList.clearSelection();
		
		// Takes the selected row out and reinserts it one place lower. The matching swap in
		// m_TrayPositions follows below.
		String row = m_TrayListModel.remove(selectedIndex);
		m_TrayListModel.insertElementAt(row,selectedIndex+1);
		
		m_TrayJList.setSelectedIndex(selectedIndex+1);

		m_TrayJList.ensureIndexIsVisible(selectedIndex+2);

		TrayPosition tp1 = m_TrayPositions[selectedIndex];
		TrayPosition tp2 = m_TrayPositions[selectedIndex+1];
		
		m_TrayPositions[selectedIndex+1] = tp1;
		m_TrayPositions[selectedIndex] = tp2;

		m_ListChanged = true;
		return;
	}
	else if (object == m_CancelButton)
	{
		closeWindow();
		return;
	}
	else if(object == m_OkButton)
	{
		/** Push the list down to storage Management Interface. **/

		if(m_ListChanged)
		{
			// Show the busy window and start the background task that sets the new tray positions
            m_BusyWindow = new BusyWindow(this);
            m_BusyWindow.setVisible(true);
			m_BusyWindow.toFront();

			// setSATrayPositions runs inside the task's performOp. The dialog stays open until the
			// task calls back done() or handleException().
			new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					m_StorageArrayFacade.setSATrayPositions(m_TrayPositions);
				}
			}.start();
		}
		else
			closeWindow();
	}
}

void addTray(TrayInfo tp)
{

	String trayIdString = "";
	Object[] args = new Object[1];
	
	// A tray id of -1 puts an empty string into the label's argument instead of a number.
	if(tp.getTrayId() != -1)
	{
		trayIdString = Integer.toString(tp.getTrayId());
	}
	
	args[0] = trayIdString;
	
	String stringToAdd;	

	// Chooses the label by slot counts: only controller slots gives the controller label, only
	// drive slots gives the drive label, and both zero or both non-zero give the generic label.
	if(tp.getNumDriveSlots() == 0 && tp.getNumControllerSlots() > 0)
	{
		stringToAdd = MessageFormat.format(Resource.getString("TRAY_ORDER_CONTROLLER_TRAY"), args);
	}
	else if(tp.getNumDriveSlots() > 0 && tp.getNumControllerSlots() == 0)
	{
		stringToAdd = MessageFormat.format(Resource.getString("TRAY_ORDER_DRIVE_TRAY"), args);
	}
	else
	{
		stringToAdd = MessageFormat.format(Resource.getString("TRAY_ORDER_GENERIC_TRAY"), args);
	}
	
	
	
	m_TrayListModel.addElement(stringToAdd);
}

protected void closeWindow()
{
	super.closeWindow();
}


public void done()
{
	// The busy window is closed by sending it a WINDOW_CLOSING event, then the dialog itself
	// closes.
	if (m_BusyWindow != null)
	        m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
	closeWindow();
}

public void handleException( Exception e )
{
	// Unlike done(), this leaves the dialog open after the error box, so the user can retry OK or
	// cancel.
	m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );

	if (e instanceof ManagementOperationFailedException)
	{
		ManagementOperationFailedException mex = (ManagementOperationFailedException) e;
		// Errors from the management layer are shown through the text looked up for their return
		// code. Any other exception is shown with its toString text.
		MessageBox messageBox = new MessageBox( this, SamResource.getGlobalString( "ERROR" ), SamResource.getErrorString( mex.getJALReturnCode() ), 18, 4, 10 );
		messageBox.setVisible( true );
	}
	else
	{
		MessageBox messageBox = new MessageBox( this, SamResource.getGlobalString( "ERROR" ), e.toString(), 18, 4, 10 );
		messageBox.setVisible( true );
	}

}

public void setVisible(boolean visible)
{
	super.setVisible(visible);
	
	if(visible)
	{
		// Puts keyboard focus on the tray list each time the dialog is shown.
		m_TrayJList.requestFocus();
	}
}

class TrayListListener implements ListSelectionListener
{
	public void valueChanged(ListSelectionEvent evt)
	{
		// A single-row list takes this branch and enables Down, which the action handler then
		// ignores. A cleared selection (-1) skips this branch. It reaches the last-row branch only
		// when the list is empty; otherwise it enables both buttons.
		if(m_TrayJList.getSelectedIndex() == 0)
		{
			m_UpButton.setEnabled(false);
			m_DownButton.setEnabled(true);
		}
		else if(m_TrayJList.getSelectedIndex() == (m_TrayListModel.getSize() -1))
		{
			m_UpButton.setEnabled(true);
			m_DownButton.setEnabled(false);
		}
		else
		{
			m_UpButton.setEnabled(true);
			m_DownButton.setEnabled(true);
		}
	}
}
}
