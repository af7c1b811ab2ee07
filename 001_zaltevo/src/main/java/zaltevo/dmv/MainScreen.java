package zaltevo.dmv;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.ServerNode;
import zaltevo.dmv.scriptframe.ScriptFrame;
import zaltevo.dmv.util.BackgroundTask;
import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.dmv.util.BusyWindow;
import zaltevo.dmv.util.ConfirmationBox;
import zaltevo.dmv.util.MessageBox;
import zaltevo.dmv.util.MessageBoxWithTraceHook;
import zaltevo.trace.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;

import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The Enterprise Management Window: the tree and the table of the devices
 * of the management domain, their overall health, and the menus and tool
 * bar of the operations on them. The subclass DmvTaskFrame puts it in a
 * frame of its own when IBM Director starts it as a task.
 */
public class MainScreen extends JApplet
{
	/**
	 * True while running as an applet; the frame that holds the window sets it
	 * to false.
	 */
	static boolean m_IsApplet = true;

	/**
	 * The frame the window runs in, made by the subclass.
	 */
	JFrame m_MainFrame;

	/**
	 * The menu bar, made by the subclass; run() fills it.
	 */
	JMenuBar m_MainMenuBar;

	/**
	 * The devices and settings kept in the user's home directory.
	 */
	private DataStore m_DataStore;

	/**
	 * The graph of the devices of the management domain.
	 */
	NodeProvider m_NodeProvider;

	/**
	 * Warns when an open Array window's device coupler is replaced.
	 */
	private MainCouplerShutdownListener m_CouplerShutdownListener;

	/**
	 * Logs what the node provider reports.
	 */
	private MainDMVLogListener m_DMVLogListener;

	/**
	 * Sends the alerts of the devices by e-mail and SNMP trap.
	 */
	AlertManager m_AlertManager;

	/**
	 * The help broker of the Enterprise window's help set.
	 */
	ModalSupportHelpBroker m_HelpBroker;

	//
	// The device tree and table, and the status bar
	//
	DeviceTreeNode m_RootNode;
	DeviceTreeModel m_DeviceTreeModel;
	JTree m_DeviceTree;
	DeviceTableModel m_DeviceTableModel;
	DeviceTableStatusRenderer m_StatusRenderer;
	JTable m_DeviceTable;
	OverallHealthStatusPanel m_OverallHealthPanel;
	DMVProgressLabel m_ProgressLabel;
	DMVProgressBar m_ProgressBar;

	/**
	 * The device last selected in the tree or the table.
	 */
	DomainNode m_SelectedNode;

	/**
	 * True while an automatic discovery or a rescan runs.
	 */
	boolean m_IsDiscovering;

	//
	// Menus and tool bar
	//
	private MenuAndToolBarListener m_MenuAndToolBarListener;

	JMenu     m_MenuEdit;
	  JMenuItem m_MenuItemAddDevice;
	  JMenuItem m_MenuItemEditComment;
	  JMenuItem m_MenuItemRemoveDevice;
	  JMenuItem m_MenuItemAlertGlobal;
	  JMenuItem m_MenuItemAlertEdit;
	  JMenuItem m_MenuItemExit;

	JMenu     m_MenuView;
	  JMenuItem m_MenuItemPartiallyManaged;

	JMenu     m_MenuTools;
	  JMenuItem m_MenuItemAutoDiscovery;
	  JMenuItem m_MenuItemRescan;
	  JMenuItem m_MenuItemManageDevice;
	  JMenuItem m_MenuItemExecuteScript;

	JMenu     m_MenuHelp;
	  JMenuItem m_MenuItemHelpContents;
	  JMenuItem m_MenuItemAbout;

	JToolBar  m_ToolBar;
	  JButton   m_ButtonAddDevice;
	  JButton   m_ButtonRemoveDevice;
	  JButton   m_ButtonManageDevice;

	public MainScreen()
	{
		super();
	}

	/**
	 * Sets the look and feel of the platform.
	 */
	void setLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			Trace.printStackTrace(30, e);
		}
	}

	/**
	 * Loads the devices and settings, builds the window and starts watching
	 * the devices. Called once the frame is shown.
	 */
	public void run()
	{
		Trace.println(30, "Entering MainScreen.run()");

		try
		{
			m_DataStore = new DataStore(false);
		}
		catch (DataStoreException e)
		{
			showErrorMessage(e.getDisplayString());
			try
			{
				m_DataStore = new DataStore(true);
			}
			catch (DataStoreException e2)
			{
				showErrorMessage(e2.getDisplayString());
				exitDMV();
				return;
			}
		}

		m_NodeProvider = new NodeProvider(m_DataStore);
		m_DMVLogListener = new MainDMVLogListener();
		m_NodeProvider.addDMVLogListener(m_DMVLogListener);
		m_AlertManager = new AlertManager(m_DataStore, m_NodeProvider);
		m_AlertManager.addDMVLogListener(m_DMVLogListener);
		m_CouplerShutdownListener = new MainCouplerShutdownListener(this, m_NodeProvider);

		createHelpBroker();
		createMenus();
		createToolBar();
		createDeviceViews();

		m_NodeProvider.start();
		m_OverallHealthPanel.showInitializationLabel(false);
		m_OverallHealthPanel.updateOverallHealthStatusDisplay();
		m_NodeProvider.addDomainChangeListener(new MainDomainChangeListener());

		updateActions();
		getRootPane().revalidate();
		if (m_NodeProvider.getNodes().length == 1)
			SwingUtilities.invokeLater(new FirstStartRunnable());
		Trace.println(30, "Exiting MainScreen.run()");
	}

	/**
	 * Creates the help broker over the Enterprise window's help set; F1 shows
	 * the help of the main window.
	 */
	private void createHelpBroker()
	{
		try
		{
			ClassLoader cl = MainScreen.class.getClassLoader();
			URL url = HelpSet.findHelpSet(cl, "zaltevo/dmv/help/dmv");

			if (url != null)
			{
				m_HelpBroker = new ModalSupportHelpBroker(new HelpSet(cl, url));
				m_HelpBroker.enableHelpKey(getRootPane(), "mainscreen", null);
			}
		}
		catch (HelpSetException e)
		{
			Trace.println(42, "MainScreen - caught HelpSetException getting help set");
		}
	}

	/**
	 * Fills the menu bar.
	 */
	private void createMenus()
	{
		m_MenuAndToolBarListener = new MenuAndToolBarListener();

		if (m_MainMenuBar == null)
		{
			m_MainMenuBar = new JMenuBar();
			setJMenuBar(m_MainMenuBar);
		}

		//------------------------------------
		// Edit menu
		//------------------------------------
		m_MenuEdit = createMenu(SalsaResource.getString("MENU_EDIT"), SalsaResource.getChar("MENU_EDIT_MNEMONIC"));
		m_MainMenuBar.add(m_MenuEdit);

		m_MenuItemAddDevice = createMenuItem(SalsaResource.getString("MENU_ITEM_ADD_DEVICE"));
		m_MenuEdit.add(m_MenuItemAddDevice);

		m_MenuItemRemoveDevice = createMenuItem(SalsaResource.getString("MENU_ITEM_REMOVE_DEVICE"));
		m_MenuEdit.add(m_MenuItemRemoveDevice);

		m_MenuItemEditComment = createMenuItem(SalsaResource.getString("MENU_ITEM_EDIT_COMMENT"));
		m_MenuEdit.add(m_MenuItemEditComment);
		m_MenuEdit.add(new JSeparator());

		m_MenuItemAlertGlobal = createMenuItem(SalsaResource.getString("MENU_ITEM_ALERT_GLOBAL"));
		m_MenuEdit.add(m_MenuItemAlertGlobal);

		m_MenuItemAlertEdit = createMenuItem(SalsaResource.getString("MENU_ITEM_ALERT_EDIT"));
		m_MenuEdit.add(m_MenuItemAlertEdit);
		m_MenuEdit.add(new JSeparator());

		m_MenuItemExit = createMenuItem(SalsaResource.getString("MENU_ITEM_EXIT"));
		m_MenuEdit.add(m_MenuItemExit);

		//------------------------------------
		// View menu
		//------------------------------------
		m_MenuView = createMenu(SalsaResource.getString("MENU_VIEW"), SalsaResource.getChar("MENU_VIEW_MNEMONIC"));
		m_MainMenuBar.add(m_MenuView);

		m_MenuItemPartiallyManaged = createMenuItem(SalsaResource.getString("MENU_ITEM_PARTIALLY_MANAGED"));
		m_MenuView.add(m_MenuItemPartiallyManaged);

		//------------------------------------
		// Tools menu
		//------------------------------------
		m_MenuTools = createMenu(SalsaResource.getString("MENU_TOOLS"), SalsaResource.getChar("MENU_TOOLS_MNEMONIC"));
		m_MainMenuBar.add(m_MenuTools);

		m_MenuItemAutoDiscovery = createMenuItem(SalsaResource.getString("MENU_ITEM_AUTO_DISCOVERY"));
		m_MenuTools.add(m_MenuItemAutoDiscovery);

		m_MenuItemRescan = createMenuItem(SalsaResource.getString("MENU_ITEM_RESCAN"));
		m_MenuTools.add(m_MenuItemRescan);
		m_MenuTools.add(new JSeparator());

		m_MenuItemManageDevice = createMenuItem(SalsaResource.getString("MENU_ITEM_MANAGE_DEVICE"));
		m_MenuTools.add(m_MenuItemManageDevice);

		m_MenuItemExecuteScript = createMenuItem(SalsaResource.getString("MENU_ITEM_EXECUTE_SCRIPT"));
		m_MenuTools.add(m_MenuItemExecuteScript);

		//------------------------------------
		// Help menu
		//------------------------------------
		m_MenuHelp = createMenu(SalsaResource.getString("MENU_HELP"), SalsaResource.getChar("MENU_HELP_MNEMONIC"));
		m_MainMenuBar.add(m_MenuHelp);

		m_MenuItemHelpContents = createMenuItem(SalsaResource.getString("MENU_ITEM_HELP_CONTENTS"));
		m_MenuHelp.add(m_MenuItemHelpContents);

		m_MenuItemAbout = createMenuItem(SalsaResource.getString("MENU_ITEM_ABOUT"));
		m_MenuHelp.add(m_MenuItemAbout);
	}

	private JMenu createMenu(String menuName, char mnemonic)
	{
		JMenu m = new JMenu(menuName);
		m.setMnemonic(mnemonic);
		m.setAlignmentY(0.0f);
		return m;
	}

	private JMenuItem createMenuItem(String itemName)
	{
		JMenuItem i = new JMenuItem(itemName);
		i.addActionListener(m_MenuAndToolBarListener);
		return i;
	}

	/**
	 * Creates the tool bar.
	 */
	private void createToolBar()
	{
		m_ToolBar = new JToolBar();
		m_ToolBar.setFloatable(false);
		m_ToolBar.setMargin(new Insets(0,0,0,0));

		m_ButtonAddDevice = createToolBarButton("ICON_ADD_DEVICE", "BUTTON_ADD_DEVICE_TOOLTIP");
		m_ToolBar.add(m_ButtonAddDevice);
		m_ButtonRemoveDevice = createToolBarButton("ICON_REMOVE_DEVICE", "BUTTON_REMOVE_DEVICE_TOOLTIP");
		m_ToolBar.add(m_ButtonRemoveDevice);
		m_ToolBar.addSeparator();

		m_ButtonManageDevice = createToolBarButton("ICON_MANAGE_DEVICE", "BUTTON_MANAGE_DEVICE_TOOLTIP");
		m_ToolBar.add(m_ButtonManageDevice);
	}

	private JButton createToolBarButton(String iconKey, String toolTipKey)
	{
		JButton b = new JButton();
		b.setIcon(SalsaResource.getIcon(getClass(), iconKey));
		b.setToolTipText(SalsaResource.getString(toolTipKey));
		b.addActionListener(m_MenuAndToolBarListener);
		b.setBorderPainted(true);
		b.setBorder(new BevelBorder(BevelBorder.RAISED));
		b.setAlignmentY(0.1f);
		return b;
	}

	/**
	 * Creates the device tree and table and the status bar, and lays out the
	 * window.
	 */
	private void createDeviceViews()
	{
		DeviceTreeCellRenderer treeRenderer = new DeviceTreeCellRenderer();
		MouseAdapter manageOnDoubleClick = new ManageMouseListener();

		m_RootNode = new DeviceTreeNode(m_NodeProvider.getNodes()[0]);
		addDeviceTreeChildren(m_RootNode);
		m_DeviceTreeModel = new DeviceTreeModel(m_RootNode, m_NodeProvider);
		m_DeviceTree = new JTree(m_DeviceTreeModel);
		m_DeviceTree.setCellRenderer(treeRenderer);
		m_DeviceTree.setRowHeight(treeRenderer.getMaxRowHeight());
		m_DeviceTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_DeviceTree.addTreeSelectionListener(new DeviceTreeSelectionListener());
		m_DeviceTree.addMouseListener(manageOnDoubleClick);
		ToolTipManager.sharedInstance().registerComponent(m_DeviceTree);
		expandDeviceTree();

		m_StatusRenderer = new DeviceTableStatusRenderer();
		m_DeviceTableModel = new DeviceTableModel(m_RootNode, m_NodeProvider);
		m_DeviceTable = new JTable(m_DeviceTableModel);
		m_DeviceTable.getColumnModel().getColumn(DeviceTableModel.STATUS_COLUMN).setCellRenderer(m_StatusRenderer);
		m_DeviceTable.setRowHeight(treeRenderer.getMaxRowHeight());
		m_DeviceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_DeviceTable.getSelectionModel().addListSelectionListener(new DeviceTableSelectionListener());
		m_DeviceTable.addMouseListener(manageOnDoubleClick);

		m_OverallHealthPanel = new OverallHealthStatusPanel(m_MainFrame, m_NodeProvider);
		m_ProgressLabel = new DMVProgressLabel();
		m_ProgressBar = new DMVProgressBar(new Dimension(150, 16));

		JPanel statusPanel = new JPanel(new BorderLayout(4, 0));
		statusPanel.add("West", m_OverallHealthPanel);
		statusPanel.add("Center", m_ProgressLabel);
		statusPanel.add("East", m_ProgressBar);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
			new JScrollPane(m_DeviceTree), new JScrollPane(m_DeviceTable));
		splitPane.setDividerLocation(250);

		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add("North", m_ToolBar);
		getContentPane().add("Center", splitPane);
		getContentPane().add("South", statusPanel);
	}

	/**
	 * Adds to the tree node the nodes whose edges lead to its device.
	 */
	private void addDeviceTreeChildren(DeviceTreeNode parent)
	{
		Edge[] edges = ((DomainNode) parent.getUserObject()).getConnectivity().getInEdges();

		for (int i = 0; i < edges.length; i++)
		{
			DeviceTreeNode child = new DeviceTreeNode(edges[i].getFromNode(), edges[i].getEdgeStatus());

			parent.add(child);
			addDeviceTreeChildren(child);
		}
	}

	private void expandDeviceTree()
	{
		for (int i = 0; i < m_DeviceTree.getRowCount(); i++)
		{
			m_DeviceTree.expandRow(i);
		}
	}

	/**
	 * Rebuilds the tree and the table from the node provider's graph. Runs on
	 * the event thread.
	 */
	void rebuildDeviceViews()
	{
		Trace.println(30, "MainScreen.rebuildDeviceViews()");
		m_SelectedNode = null;
		m_DeviceTree.clearSelection();
		m_RootNode.removeAllChildren();
		addDeviceTreeChildren(m_RootNode);
		m_DeviceTreeModel.reload();
		expandDeviceTree();

		m_DeviceTableModel.dispose();
		m_DeviceTableModel = new DeviceTableModel(m_RootNode, m_NodeProvider);
		m_DeviceTable.setModel(m_DeviceTableModel);
		m_DeviceTable.getColumnModel().getColumn(DeviceTableModel.STATUS_COLUMN).setCellRenderer(m_StatusRenderer);

		m_OverallHealthPanel.refreshOverallHealth(m_NodeProvider);
		updateActions();
	}

	/**
	 * Enables the operations that apply to the selected device.
	 */
	void updateActions()
	{
		boolean isDevice = (m_SelectedNode != null) &&
			(m_SelectedNode.getNodeType() != DomainNode.NODE_TYPE_DMVHOST_NODE);
		boolean isManageable = (m_SelectedNode instanceof SADeviceNode);

		m_MenuItemRemoveDevice.setEnabled(isDevice);
		m_MenuItemAlertEdit.setEnabled(m_SelectedNode != null);
		m_ButtonRemoveDevice.setEnabled(isDevice);
		m_MenuItemManageDevice.setEnabled(isManageable);
		m_ButtonManageDevice.setEnabled(isManageable);
		m_MenuItemEditComment.setEnabled(isDevice);
		m_MenuItemAutoDiscovery.setEnabled(!m_IsDiscovering);
		m_MenuItemRescan.setEnabled(!m_IsDiscovering && (m_SelectedNode instanceof ServerNode));
		m_MenuItemHelpContents.setEnabled(m_HelpBroker != null);
		m_MenuItemExecuteScript.setEnabled(isManageable);
	}

	/**
	 * Called by the AutoDiscoveryThread when the discovery is done.
	 */
	void autoDiscoveryCompleted()
	{
		m_IsDiscovering = false;
		SwingUtilities.invokeLater(new RebuildDeviceViewsRunnable());
	}

	/**
	 * Called by the RescanThread when the rescan is done.
	 */
	void rescanCompleted()
	{
		m_IsDiscovering = false;
		SwingUtilities.invokeLater(new RebuildDeviceViewsRunnable());
	}

	//--------------------------------------------------------------------------------------------
	// Operations
	//--------------------------------------------------------------------------------------------

	/**
	 * Opens the dialog that adds a device by its host name or IP address.
	 */
	void addDevice()
	{
		Trace.println(35, "MainScreen.addDevice()");
		new AddDeviceDialog(this, m_NodeProvider).setVisible(true);
	}

	/**
	 * Removes the selected device, once the user confirms it.
	 */
	void removeDevice()
	{
		DomainNode node = m_SelectedNode;

		if ((node == null) || (node.getNodeType() == DomainNode.NODE_TYPE_DMVHOST_NODE))
			return;
		Trace.printf(36, "MainScreen.removeDevice() %s\n", node.getName());

		Object args[] = { node.getName() };
		ConfirmationBox box = new ConfirmationBox(this,
			SalsaResource.getString("TITLE_REMOVE_DEVICE"),
			MessageFormat.format(SalsaResource.getString("MESSAGE_REMOVE_DEVICE_CONFIRM"), args),
			MessageBox.ICON_QUESTION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON2);
		box.setActionListener(new RemoveDeviceListener(box, node));
		box.setVisible(true);
	}

	/**
	 * Opens the dialog of the mail server and sender of the alert e-mails.
	 */
	void editAlertGlobals()
	{
		Trace.println(43, "MainScreen.editAlertGlobals()");
		new AlertUIGlobal(m_HelpBroker, this, m_AlertManager).setVisible(true);
	}

	/**
	 * Opens the dialog of the alert destinations of the selected node: the
	 * top node stands for all storage arrays, a host for its arrays.
	 */
	void editAlerts()
	{
		if (m_SelectedNode == null)
			return;
		Trace.printf(43, "MainScreen.editAlerts() %s\n", m_SelectedNode.getName());
		new AlertUIDialog(m_HelpBroker, this, m_SelectedNode, m_AlertManager).setVisible(true);
	}

	/**
	 * Opens the Array window of the selected storage array.
	 */
	void manageDevice()
	{
		if (!(m_SelectedNode instanceof SADeviceNode))
			return;
		Trace.printf(40, "MainScreen.manageDevice() %s\n", m_SelectedNode.getName());

		Frame frame = JOptionPane.getFrameForComponent(this);
		Point location = frame.getLocation();
		BusyWindow busyWindow = new BusyWindow(frame);

		busyWindow.setVisible(true);
		new ManageDeviceTask(new OperationComplete(busyWindow), (SADeviceNode) m_SelectedNode,
			location.x + 20, location.y + 20).start();
	}

	/**
	 * Asks whether to discover the devices of the network automatically, and
	 * starts the discovery; its progress shows in the status bar.
	 *
	 * @param messageKey the question: at the first start, or from the menu.
	 */
	void autoDiscovery(String messageKey)
	{
		if (m_IsDiscovering)
			return;
		Trace.println(38, "MainScreen.autoDiscovery()");

		MessageBox box = new MessageBox(this, SalsaResource.getString("TITLE_AUTO_DISCOVERY"),
			SalsaResource.getString(messageKey),
			MessageBox.ICON_AUTO_DISCOVER_CONFIRM, MessageBox.MB_YESDOTNO, MessageBox.DEF_BUTTON1, true);
		box.setVisible(true);

		if (box.getResponse() == MessageBox.ID_YES)
		{
			m_IsDiscovering = true;
			updateActions();
			new AutoDiscoveryThread(m_ProgressLabel, m_ProgressBar, this, m_NodeProvider).start();
		}
	}

	/**
	 * Asks whether to rescan the selected host for the storage arrays its
	 * host agent reaches, and starts the rescan.
	 */
	void rescanHost()
	{
		if (m_IsDiscovering || !(m_SelectedNode instanceof ServerNode))
			return;
		ServerNode server = (ServerNode) m_SelectedNode;
		Trace.printf(39, "MainScreen.rescanHost() %s\n", server.getName());

		Object args[] = { server.getName() };
		MessageBox box = new MessageBox(this, SalsaResource.getString("TITLE_RESCAN"),
			MessageFormat.format(SalsaResource.getString("MESSAGE_RESCAN_CONFIRM"), args),
			MessageBox.ICON_RESCAN, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON1, true);
		box.setVisible(true);

		if (box.getResponse() == MessageBox.ID_YES)
		{
			m_IsDiscovering = true;
			updateActions();
			new RescanThread(m_ProgressLabel, m_ProgressBar, this, server, m_NodeProvider).start();
		}
	}

	/**
	 * Edits the comment of the selected device, shown in the table.
	 */
	void editComment()
	{
		DomainNode node = m_SelectedNode;

		if ((node == null) || (node.getNodeType() == DomainNode.NODE_TYPE_DMVHOST_NODE))
			return;
		Trace.printf(37, "MainScreen.editComment() %s\n", node.getName());
		new EditCommentDialog(this, m_NodeProvider, node).setVisible(true);
		m_DeviceTableModel.fireTableDataChanged();
	}

	/**
	 * Lists the paths that are missing to the partially managed storage arrays.
	 */
	void showPartiallyManagedArrays()
	{
		Trace.println(30, "MainScreen.showPartiallyManagedArrays()");
		new IncompletePathDialog(this, m_NodeProvider).setVisible(true);
	}

	/**
	 * Shows the contents of the online help.
	 */
	void showHelpContents()
	{
		Trace.println(42, "MainScreen.showHelpContents()");
		m_HelpBroker.setCurrentID("mainscreen");
		m_HelpBroker.setDisplayed(true);
	}

	/**
	 * Shows the version of the window; Ctrl+T in the box opens the trace
	 * settings.
	 */
	void showAbout()
	{
		Object args[] = { VersionStamp.getVersion() };

		new MessageBoxWithTraceHook(JOptionPane.getFrameForComponent(this),
			SalsaResource.getString("TITLE_ABOUT"),
			MessageFormat.format(SalsaResource.getString("MESSAGE_ABOUT"), args),
			SalsaResource.getIcon(getClass(), "ICON_MINIMIZED_DMV_IMAGE"),
			MessageBox.MB_OK, MessageBox.DEF_BUTTON1).setVisible(true);
	}

	/**
	 * Opens the script window of the selected storage array.
	 */
	void executeScript()
	{
		if (!(m_SelectedNode instanceof SADeviceNode))
			return;
		Trace.printf(41, "MainScreen.executeScript() %s\n", m_SelectedNode.getName());
		new ScriptFrame(this, (SADeviceNode) m_SelectedNode).setVisible(true);
	}

	/**
	 * Shows an error message.
	 */
	void showErrorMessage(String message)
	{
		new MessageBox(this, SalsaResource.getString("GUI_MESSAGE_EXCEPTION_TITLE"), message,
			MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
	}

	/**
	 * Stops watching the devices, saves them and ends.
	 */
	protected void exitDMV()
	{
		Trace.println(30, "Entering MainScreen.exitDMV()");
		if (m_AlertManager != null)
			m_AlertManager.stop();
		if (m_NodeProvider != null)
		{
			m_NodeProvider.stop();
			try
			{
				m_NodeProvider.flush();
			}
			catch (DataStoreException e)
			{
				Trace.printStackTrace(7, e);
			}
		}
		finalExitDMV(0);
	}

	/**
	 * Ends the program; a frame that holds the window closes the frame instead.
	 */
	protected void finalExitDMV(int mode)
	{
		System.exit(mode);
	}

	//--------------------------------------------------------------------------------------------
	// Listeners and tasks
	//--------------------------------------------------------------------------------------------

	private class MenuAndToolBarListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();

			if (source == m_MenuItemAddDevice || source == m_ButtonAddDevice)
				addDevice();
			else if (source == m_MenuItemRemoveDevice || source == m_ButtonRemoveDevice)
				removeDevice();
			else if (source == m_MenuItemAlertGlobal)
				editAlertGlobals();
			else if (source == m_MenuItemAlertEdit)
				editAlerts();
			else if (source == m_MenuItemManageDevice || source == m_ButtonManageDevice)
				manageDevice();
			else if (source == m_MenuItemEditComment)
				editComment();
			else if (source == m_MenuItemPartiallyManaged)
				showPartiallyManagedArrays();
			else if (source == m_MenuItemAutoDiscovery)
				autoDiscovery("MESSAGE_AUTO_DISCOVERY_CONFIRM");
			else if (source == m_MenuItemRescan)
				rescanHost();
			else if (source == m_MenuItemHelpContents)
				showHelpContents();
			else if (source == m_MenuItemAbout)
				showAbout();
			else if (source == m_MenuItemExecuteScript)
				executeScript();
			else if (source == m_MenuItemExit)
				exitDMV();
		}
	}

	private class DeviceTreeSelectionListener implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent e)
		{
			TreePath path = m_DeviceTree.getSelectionPath();

			if (path != null)
			{
				m_SelectedNode = (DomainNode) ((DeviceTreeNode) path.getLastPathComponent()).getUserObject();
				updateActions();
			}
		}
	}

	private class DeviceTableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			int row = m_DeviceTable.getSelectedRow();

			if (row >= 0)
			{
				m_SelectedNode = m_DeviceTableModel.getDomainNode(row);
				updateActions();
			}
		}
	}

	/**
	 * Opens the Array window of a storage array double-clicked in the tree or
	 * the table.
	 */
	private class ManageMouseListener extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			if (e.getClickCount() == 2)
				manageDevice();
		}
	}

	/**
	 * Rebuilds the tree and the table when devices are added or removed.
	 */
	private class MainDomainChangeListener implements DomainChangeListener
	{
		public void domainChanged(DomainChangeEvent event)
		{
			switch (event.getEventType())
			{
				case DomainChangeEvent.AUTO_DISCOVERY_FINISHED_EVENT:
				case DomainChangeEvent.NODE_REMOVED_EVENT:
				case DomainChangeEvent.NODE_DISCOVERED_FINISHED_EVENT:
					SwingUtilities.invokeLater(new RebuildDeviceViewsRunnable());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Offers the automatic discovery at the first start, when the domain
	 * holds no devices.
	 */
	private class FirstStartRunnable implements Runnable
	{
		public void run()
		{
			autoDiscovery("MESSAGE_AUTO_DISCOVERY_FIRST_START");
		}
	}

	private class RebuildDeviceViewsRunnable implements Runnable
	{
		public void run()
		{
			rebuildDeviceViews();
		}
	}

	/**
	 * Writes what the node provider reports to the trace.
	 */
	private static class MainDMVLogListener implements DMVLogListener
	{
		public void doDMVLog(DMVLogEvent event)
		{
			Trace.println(7, event.toString() + ": " + event.getDescription());
		}
	}

	/**
	 * Closes the busy window of an operation, and shows its error.
	 */
	private class OperationComplete implements BackgroundTaskComplete
	{
		private BusyWindow m_BusyWindow;

		OperationComplete(BusyWindow busyWindow)
		{
			m_BusyWindow = busyWindow;
		}

		public void done()
		{
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
		}

		public void handleException(Exception e)
		{
			done();
			if (e instanceof NodeProviderException)
				showErrorMessage(((NodeProviderException) e).getDisplayString());
			else
				showErrorMessage(e.toString());
		}
	}

	/**
	 * Opens the Array window of a storage array in the background.
	 */
	private static class ManageDeviceTask extends BackgroundTask
	{
		private SADeviceNode m_Node;
		private int m_X;
		private int m_Y;

		ManageDeviceTask(BackgroundTaskComplete caller, SADeviceNode node, int x, int y)
		{
			super(caller);
			m_Node = node;
			m_X = x;
			m_Y = y;
		}

		public void performOp() throws Exception
		{
			m_Node.invokeManagementApp(m_X, m_Y);
		}
	}

	/**
	 * Removes the device in the background once the user confirms it.
	 */
	private class RemoveDeviceListener implements ActionListener
	{
		private ConfirmationBox m_Box;
		private DomainNode m_Node;

		RemoveDeviceListener(ConfirmationBox box, DomainNode node)
		{
			m_Box = box;
			m_Node = node;
		}

		public void actionPerformed(ActionEvent e)
		{
			new RemoveDeviceTask(m_Box, m_NodeProvider, m_Node).start();
		}
	}

	private static class RemoveDeviceTask extends BackgroundTask
	{
		private NodeProvider m_NodeProvider;
		private DomainNode m_Node;

		RemoveDeviceTask(BackgroundTaskComplete caller, NodeProvider nodeProvider, DomainNode node)
		{
			super(caller);
			m_NodeProvider = nodeProvider;
			m_Node = node;
		}

		public void performOp() throws Exception
		{
			m_NodeProvider.removeNode(m_Node);
		}
	}
}
