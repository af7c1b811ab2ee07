/*
 * Shows a storage array's host topology as a tree next to a sortable table of the LUN mappings
 * that belong to the selected tree node. Menu, popup, mouse and Delete-key actions are turned into
 * dialogs that change that topology or those mappings. Selecting a tree node refills the shared
 * m_SelectedMappings vector through MappingTableModel, which the table reads by model row. Tree
 * and table selections each rebuild the enabled state of the menu-bar and popup items from a fully
 * disabled start. m_LastFocusedComponent records whether the tree or the table acted last; it
 * decides what delete acts on and which view paints a highlighted selection. Facade events of type
 * 0 re-read the array snapshot and replay the tree, table and label updates on the Swing event
 * thread.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.ConfirmationBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SortableJTable;
import zaltevo.v0702api03.sam.SortableTableModel;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayEvent;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayListener;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.symbol.UnicodeTranslator;
import zaltevo.v0702api03.symbol.UserAssignedLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MappingFrame extends javax.swing.JFrame implements StorageArrayListener, ActionListener
{
	/**
	 * Column indices shared by m_ColumnHeadings, MappingTableModel.getValueAt and
	 * MappingTableRenderer, which left-aligns only SCOPE_COLUMN; reordering them changes all three
	 * together.
	 */
	static final int SCOPE_COLUMN = 0;
	static final int VOLUME_NAME_COLUMN = 1;
	static final int VOLUME_ID_COLUMN = 2;
	static final int LUN_COLUMN = 3;

	/**
	 * Largest fraction of the frame's preferred width the tree side of the split pane may take
	 * when the frame is shown; setVisible moves the divider back to this fraction when it lies
	 * further right.
	 */
	final double MAX_TREE_PANE_SIZE_PERCENTAGE = 0.3;

	public static final int ONE_MAPPING_LEFT = 1;

	/**
	 * Tree row selected by notify when a refresh leaves no selection, so the table and menus still
	 * have a target.
	 */
	public static final int DEFAULT_CLUSTER_ROW_INDEX = 1;
	/**
	 * Equals the value JTable.getSelectedRow returns when no row is selected.
	 */
	public static final int NO_SELECTION_ROW = -1;

	/**
	 * Localized headings that are also the table's column identifiers, so setInitialTableWidths
	 * finds columns by these strings; their order must match the column constants above.
	 */
	private final String[] m_ColumnHeadings =
		{
			Resource.getString("MAPPING_HEADER_SCOPE"),
			Resource.getString("MAPPING_HEADER_VOLUMENAME"),
			Resource.getString("MAPPING_HEADER_VOLUMEID"),
			Resource.getString("MAPPING_HEADER_LUN"),
		};

	private JTree m_ClientTree;
	/**
	 * Tree model that notify refreshes from each new array snapshot; it is given the tree it
	 * serves before its first refresh.
	 */
	private MappingTreeModel m_MappingTreeModel;

	private JTable m_MappingTable;
	/**
	 * Unsorted model under the SortableTableModel wrapper; its rows are positions in
	 * m_SelectedMappings.
	 */
	private MappingTableModel m_MappingTableModel;

	private StorageArrayFacade m_Facade;
	/**
	 * Cached array snapshot read by the tree model, both renderers, the table model and the
	 * dialogs; notify replaces it on each type-0 event.
	 */
	private StorageArrayInfo m_SaInfo;

	/**
	 * Mappings of the selected tree node in model-row order;
	 * MappingTableModel.showAssociatedMappings fills it and the action methods index it with rows
	 * converted by getTrueRowIndex.
	 */
	private Vector m_SelectedMappings;

	/**
	 * Either the tree or the table, whichever took selection or focus last; deleteSelectedNode
	 * acts on it, and both renderers paint the highlight colour only for the component it names.
	 * It is set to the tree by the first row selection in the constructor.
	 */
	private JComponent m_LastFocusedComponent;
	private HelpBroker m_HelpBroker;

	/**
	 * Label above the table that updateMappingTableLabel rewrites with the partition counts after
	 * each refresh.
	 */
	private JLabel m_MappingTableLabel;
	private JSplitPane m_SplitPane;

	// Frame Menus
	private JMenuBar m_MenuBar;
	private JMenu m_FileMenu;
	private JMenu m_EditMenu;
	private JMenu m_ConfigureMenu;
	private JMenu m_TopologyMenu;
	private JMenu m_MappingsMenu;
	private JMenu m_HelpMenu;
	private JMenuItem m_ExitMenuItem;
	private JMenuItem m_RenameMenuItem;
	private JMenuItem m_DeleteMenuItem;
	private JMenuItem m_CreateClusterMenuItem;
	private JMenuItem m_CreateHostMenuItem;
	private JMenuItem m_CreateHostPortMenuItem;
	private JMenuItem m_MoveHostMenuItem;
	private JMenuItem m_MoveHostPortMenuItem;
	private JMenuItem m_ReplaceHostPortMenuItem;
	private JMenuItem m_DefineMappingMenuItem;
	private JMenuItem m_ChangeMappingMenuItem;
	private JMenuItem m_HelpContentsMenuItem;

	// Popup Menus
	private JPopupMenu m_RootPopup;
	private JPopupMenu m_DefaultClusterPopup;
	private JPopupMenu m_ClusterPopup;
	private JPopupMenu m_HostPopup;
	private JPopupMenu m_HostPortPopup;
	private JPopupMenu m_MappingPopup;

	private JMenuItem m_ClusterRenamePopupItem;
	private JMenuItem m_HostRenamePopupItem;
	private JMenuItem m_HostPortRenamePopupItem;
	private JMenuItem m_ClusterDeletePopupItem;
	private JMenuItem m_HostDeletePopupItem;
	private JMenuItem m_HostPortDeletePopupItem;
	private JMenuItem m_MappingDeletePopupItem;
	private JMenuItem m_RootCreateClusterPopupItem;
	private JMenuItem m_DefaultClusterCreateClusterPopupItem;
	private JMenuItem m_RootCreateHostPopupItem;
	private JMenuItem m_DefaultClusterCreateHostPopupItem;
	private JMenuItem m_ClusterCreateHostPopupItem;
	private JMenuItem m_CreateHostPortPopupItem;
	private JMenuItem m_MoveHostPopupItem;
	private JMenuItem m_MoveHostPortPopupItem;
	private JMenuItem m_ReplaceHostPortPopupItem;
	private JMenuItem m_DefaultClusterDefineMappingPopupItem;
	private JMenuItem m_ClusterDefineMappingPopupItem;
	private JMenuItem m_HostDefineMappingPopupItem;
	private JMenuItem m_ChangeMappingPopupItem;
	private JMenuItem m_ShowUnnamedPortPopupItem;

	/**
	 * Builds the menus, popups, tree and table, wires their listeners, centers the frame over
	 * owner, and selects the first tree row. Only after all that does it subscribe to facade
	 * events, so notify never runs against a partly built frame. owner must not be null, because
	 * its location and size are used for centering. helpBroker may be null, in which case no help
	 * binding is made.
	 */
	public MappingFrame(StorageArrayFacade facade, JFrame owner, javax.help.HelpBroker helpBroker)
	{
		/* Initialize JFrame */
		super();
		m_Facade = facade;
		// First snapshot of the array; notify replaces this field later.
		m_SaInfo = m_Facade.getStorageArrayInfo();
		m_SelectedMappings = new Vector();
		m_HelpBroker = helpBroker;

		Icon frameIcon = SamResource.getGlobalIcon("ICON_PARTITIONS");

		if(frameIcon != null)
			setIconImage(((ImageIcon)frameIcon).getImage());

		setTitle(m_SaInfo.getUserAssignedLabel() + Resource.getString("MAPPING_FRAME_TITLE"));

		// With no broker, the help key on the frame gets no binding here, and neither does the
		// Help Contents item below.
		if (m_HelpBroker != null)
		{
			m_HelpBroker.enableHelpKey(getRootPane(), "spool_main_screen", null);
		}

		/* Initialize Frame Menu Bar */

		m_MenuBar = new JMenuBar();

		/* File Menu */
		m_FileMenu = new JMenu(Resource.getString("MENU_FILE"));
		m_FileMenu.setMnemonic(Resource.getChar("MENU_FILE_MNEMONIC"));

		// Every item built through addMenuItem or addPopupItem sends its clicks to
		// actionPerformed, which tells the items apart by identity.
		m_ExitMenuItem = addMenuItem(m_FileMenu, Resource.getString("MENU_ITEM_EXIT"));

		m_MenuBar.add(m_FileMenu);

		/* Edit Menu */

		m_EditMenu = new JMenu(Resource.getString("MENU_EDIT"));
		m_EditMenu.setMnemonic(Resource.getChar("MENU_EDIT_MNEMONIC"));

		m_DeleteMenuItem = addMenuItem(m_EditMenu, Resource.getString("MENU_ITEM_DELETE"));

		m_RenameMenuItem = addMenuItem(m_EditMenu, Resource.getString("MENU_ITEM_RENAME"));

		m_MenuBar.add(m_EditMenu);

		/* Configure Menu */
		m_ConfigureMenu = new JMenu(Resource.getString("MENU_CONFIGURE"));
		m_ConfigureMenu.setMnemonic(Resource.getChar("MENU_CONFIGURE_MNEMONIC"));

		m_TopologyMenu = new JMenu(Resource.getString("MENU_CONFIGURE_TOPOLOGY"));

		m_CreateClusterMenuItem = addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_DEFINE_CLUSTER"));

		m_CreateHostMenuItem = addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_DEFINE_HOST"));

		m_CreateHostPortMenuItem = addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_DEFINE_HOST_PORT"));

		m_MoveHostMenuItem = addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_MOVE_HOST"));

		m_MoveHostPortMenuItem = addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_MOVE_HOST_PORT"));

		m_ReplaceHostPortMenuItem = addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_REPLACE_HOST_PORT"));

		m_ConfigureMenu.add(m_TopologyMenu);

		m_MappingsMenu = new JMenu(Resource.getString("MENU_CONFIGURE_MAPPING"));

		m_DefineMappingMenuItem = addMenuItem(m_MappingsMenu, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));

		m_ChangeMappingMenuItem = addMenuItem(m_MappingsMenu, Resource.getString("MENU_ITEM_CHANGE_MAPPING"));

		m_ConfigureMenu.add(m_MappingsMenu);

		m_MenuBar.add(m_ConfigureMenu);

		/* Help Menu */
		m_HelpMenu = new JMenu(Resource.getString("MENU_HELP"));
		m_HelpMenu.setMnemonic(Resource.getChar("MENU_HELP_MNEMONIC"));

		// Built directly instead of through addMenuItem, so it gets no action listener; only the
		// help broker, when present, responds to it.
		m_HelpContentsMenuItem = new JMenuItem(Resource.getString("MENU_ITEM_CONTENTS_HELP"));
		m_HelpMenu.add(m_HelpContentsMenuItem);

		if (m_HelpBroker != null)
		{
			m_HelpBroker.enableHelpOnButton(m_HelpContentsMenuItem, "spool_intro", null);
		}

		m_MenuBar.add(m_HelpMenu);

		setJMenuBar(m_MenuBar);

		// One popup per node kind. MappingTreeMouseListener picks the popup from the element type
		// under the pointer, and enableTopologyMenus enables the entries of each popup.
		m_RootPopup = new JPopupMenu();
		m_RootCreateClusterPopupItem = addPopupItem(m_RootPopup, Resource.getString("MENU_ITEM_DEFINE_CLUSTER"));
		m_RootCreateHostPopupItem = addPopupItem(m_RootPopup, Resource.getString("MENU_ITEM_DEFINE_HOST"));

		m_DefaultClusterPopup = new JPopupMenu();
		m_DefaultClusterCreateClusterPopupItem =
			addPopupItem(m_DefaultClusterPopup, Resource.getString("MENU_ITEM_DEFINE_CLUSTER"));
		m_DefaultClusterCreateHostPopupItem =
			addPopupItem(m_DefaultClusterPopup, Resource.getString("MENU_ITEM_DEFINE_HOST"));
		m_DefaultClusterPopup.add(new JSeparator());
		m_DefaultClusterDefineMappingPopupItem =
			addPopupItem(m_DefaultClusterPopup, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));
		m_DefaultClusterPopup.add(new JSeparator());
		m_ShowUnnamedPortPopupItem = addPopupItem(m_DefaultClusterPopup, Resource.getString("POPUP_ITEM_SHOW_UNDEFINED"));

		m_ClusterPopup = new JPopupMenu();
		m_ClusterCreateHostPopupItem = addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_DEFINE_HOST"));
		m_ClusterPopup.add(new JSeparator());
		m_ClusterDefineMappingPopupItem =
			addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));
		m_ClusterPopup.add(new JSeparator());
		m_ClusterDeletePopupItem = addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_DELETE"));
		m_ClusterRenamePopupItem = addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_RENAME"));

		m_HostPopup = new JPopupMenu();
		m_CreateHostPortPopupItem = addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_DEFINE_HOST_PORT"));
		m_HostPopup.add(new JSeparator());
		m_HostDefineMappingPopupItem = addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));
		m_HostPopup.add(new JSeparator());
		m_MoveHostPopupItem = addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_MOVE_HOST"));
		m_HostPopup.add(new JSeparator());
		m_HostDeletePopupItem = addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_DELETE"));
		m_HostRenamePopupItem = addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_RENAME"));

		m_HostPortPopup = new JPopupMenu();
		m_MoveHostPortPopupItem = addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_MOVE_HOST_PORT"));
		m_ReplaceHostPortPopupItem = addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_REPLACE_HOST_PORT"));
		m_HostPortPopup.add(new JSeparator());
		m_HostPortDeletePopupItem = addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_DELETE"));
		m_HostPortRenamePopupItem = addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_RENAME"));

		m_MappingPopup = new JPopupMenu();
		m_ChangeMappingPopupItem = addPopupItem(m_MappingPopup, Resource.getString("MENU_ITEM_CHANGE_MAPPING"));
		m_MappingPopup.add(new JSeparator());
		m_MappingDeletePopupItem = addPopupItem(m_MappingPopup, Resource.getString("MENU_ITEM_DELETE"));

		/* Initialize Mapping Table */
		m_MappingTableModel = new MappingTableModel(this);

		// Rows are sorted through SortableTableModel, so view rows can differ from
		// MappingTableModel rows; any code that indexes m_SelectedMappings converts with
		// getTrueRowIndex first.
		m_MappingTable =
			new SortableJTable(new SortableTableModel(m_MappingTableModel))
			{
				// Returning false tells Swing the table does not keep Tab for itself, so Tab can
				// pass focus to the tree as arranged in setVisible.
				public boolean isManagingFocus()
				{
					return false;
				}
			};

		// Runs before MappingTableRenderer is installed below, so the widths are measured with the
		// renderer the table starts with.
		setInitialTableWidths();
		m_MappingTable.setBackground(Color.white);
		m_MappingTable.setShowGrid(false);
		m_MappingTable.setDefaultRenderer(
			Object.class,
			new MappingTableRenderer(this));
		// Single selection lets every table action work from the one row that getSelectedRow
		// returns.
		m_MappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		/* Initialize Tree model/JTree/Tree Cell Renderer */
		m_MappingTreeModel = new MappingTreeModel(m_SaInfo);
		// The tree must exist before MappingTreeCellRenderer is built, because that renderer reads
		// the tree's background colour in its constructor.
		m_ClientTree = new JTree(m_MappingTreeModel);
		m_MappingTreeModel.setOwningTree(m_ClientTree);
		m_MappingTreeModel.refresh(m_SaInfo);

		m_ClientTree.setBackground(Color.white);
		m_ClientTree.setCellRenderer(new MappingTreeCellRenderer(this, m_SaInfo));
		m_ClientTree.setSelectionModel(new DefaultTreeSelectionModel());
		m_ClientTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The listeners are attached before setSelectionRow(0) further down, so that first
		// selection already loads the table and sets the menus.
		m_ClientTree.addTreeSelectionListener(new MappingTreeSelectionListener());
		m_ClientTree.addFocusListener(new MappingTreeFocusHandler());
		m_ClientTree.addMouseListener(new MappingTreeMouseListener(this));
		m_ClientTree.setEditable(false);
		m_ClientTree.setShowsRootHandles(false);
		m_ClientTree.setRowHeight(25);
		// Tooltips show only for registered components; the cell renderer sets host-port type text
		// as the tooltip.
		ToolTipManager.sharedInstance().registerComponent(m_ClientTree);

		// Keypad plus expands the selected node and keypad minus collapses it; both do nothing
		// when no node is selected.
		ActionListener expander = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				TreePath selPath = m_ClientTree.getSelectionPath();

				if (selPath != null)
					m_ClientTree.expandPath(selPath);
			}
		};
		// Active while the tree itself holds focus or contains the focused component.
		m_ClientTree.registerKeyboardAction(
			expander,
			KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0, false),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		ActionListener collapser = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				TreePath selPath = m_ClientTree.getSelectionPath();

				if (selPath != null)
					m_ClientTree.collapsePath(selPath);
			}
		};
		m_ClientTree.registerKeyboardAction(
			collapser,
			KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0, false),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		/* Register Table Listeners */
		m_MappingTable.getSelectionModel().addListSelectionListener(new MappingTableListener());
		m_MappingTable.addMouseListener(new MappingTableMouseListener(this));
		m_MappingTable.addFocusListener(new MappingTableFocusHandler());

		/* Table Panel with Label */
		JPanel mappingTablePanel = new JPanel();
		mappingTablePanel.setLayout(new BorderLayout());

		m_MappingTableLabel = new JLabel();
		// Filled now so the partition counts show before any refresh event arrives.
		updateMappingTableLabel(m_SaInfo);
		m_MappingTableLabel.setOpaque(true);
		m_MappingTableLabel.setBorder(new EmptyBorder(0, 2, 0, 0));
		mappingTablePanel.add(m_MappingTableLabel, BorderLayout.NORTH);
		mappingTablePanel.add(new JScrollPane(m_MappingTable), BorderLayout.CENTER);
		mappingTablePanel.setBackground(m_MappingTable.getBackground());

		/* Tree Panel with Label */
		JPanel treePanel = new JPanel();
		treePanel.setLayout(new BorderLayout());

		JLabel treeLabel = new JLabel(Resource.getString("MAPPING_TREE_LABEL"));
		treeLabel.setOpaque(true);
		treeLabel.setBorder(new EmptyBorder(0, 2, 0, 0));
		treePanel.add(treeLabel, BorderLayout.NORTH);
		treePanel.add(new JScrollPane(m_ClientTree), BorderLayout.CENTER);
		// A single-cell GridLayout makes the split pane fill the whole content pane.
		getContentPane().setLayout(new GridLayout());

		/* Create JSplitPanel */
		m_SplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, mappingTablePanel);

		getContentPane().add(m_SplitPane);
		// The frame is sized here so that the centering below uses its real size. The Delete
		// binding that follows is on the root pane for the whole window and goes through
		// deleteSelectedNode.
		setSize(getPreferredSize());

		// Allow the Delete Key functionality
		getRootPane().registerKeyboardAction(
			new DeleteListener(),
			KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Center frame on the owner
		setLocation(
			owner.getLocation().x + (owner.getSize().width - getSize().width) / 2,
			owner.getLocation().y + (owner.getSize().height - getSize().height) / 2);

		// Centering can place the top edge above the screen when the frame is taller than its
		// owner. For example, owner y=10, owner height 300 and frame height 500 give 10 + (300 -
		// 500) / 2 = -90, which is clamped to 0. Only the top edge is clamped.
		if (getLocation().y < 0) // Top Edge off the screen
		{
			setLocation(getLocation().x, 0);
		}

		// Select first client node
		m_ClientTree.setSelectionRow(0);

		// Rebuilds the menus from the row-0 selection made above, so the frame opens with the
		// items that fit that node.
		disableAllMenuItems();
		enableTopologyMenus();

		// Subscribing last means events start arriving only once every view and field exists.
		m_Facade.addStorageArrayListener(this);
	}

	/**
	 * Sends each menu or popup click to its handler by comparing the event source with the stored
	 * items. The menu-bar and popup versions of an action share one handler, and a source that
	 * matches no item does nothing.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_CreateHostMenuItem
			|| source == m_RootCreateHostPopupItem
			|| source == m_DefaultClusterCreateHostPopupItem
			|| source == m_ClusterCreateHostPopupItem)
		{
			displayCreateHostDialog();
		}
		else if (
			source == m_CreateClusterMenuItem
				|| source == m_RootCreateClusterPopupItem
				|| source == m_DefaultClusterCreateClusterPopupItem)
		{
			displayCreateClusterDialog();
		}
		else if (source == m_CreateHostPortMenuItem
			|| source == m_CreateHostPortPopupItem)
		{
			displayCreateHostPortDialog();
		}
		else if (
			source == m_MoveHostPortMenuItem
				|| source == m_MoveHostPortPopupItem)
		{
			moveHostPort();
		}
		else if (
			source == m_MoveHostMenuItem
				|| source == m_MoveHostPopupItem)
		{
			moveHost();
		}
		else if (
			source == m_DeleteMenuItem
				|| source == m_ClusterDeletePopupItem
				|| source == m_HostDeletePopupItem
				|| source == m_HostPortDeletePopupItem
				|| source == m_MappingDeletePopupItem)
		{
			deleteSelectedNode();
		}
		else if (
			source == m_DefineMappingMenuItem
				|| source == m_DefaultClusterDefineMappingPopupItem
				|| source == m_ClusterDefineMappingPopupItem
				|| source == m_HostDefineMappingPopupItem)
		{
			displayCreateMappingDialog();
		}
		else if (
			source == m_ChangeMappingMenuItem
				|| source == m_ChangeMappingPopupItem)
		{
			changeSelectedMapping();
		}
		else if (
			source == m_ReplaceHostPortMenuItem
				|| source == m_ReplaceHostPortPopupItem)
		{
			replaceHostPort();
		}
		else if (
			source == m_RenameMenuItem
				|| source == m_ClusterRenamePopupItem
				|| source == m_HostRenamePopupItem
				|| source == m_HostPortRenamePopupItem)
		{
			renameSelectedNode();
		}
		else if (source == m_ExitMenuItem)
		{
			// Posts a window-closing event instead of disposing the frame, so Exit goes through
			// the same close handling as the window's close box.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
		else if (source == m_ShowUnnamedPortPopupItem)
		{
			showUnnamedHostPorts();
		}
	} // actionPerformed

	/**
	 * Adds an item with the given text to the menu and routes its clicks to actionPerformed;
	 * addPopupItem below does the same for popups.
	 */
	private JMenuItem addMenuItem(JMenu menu, String key)
	{
		JMenuItem retVal = new JMenuItem(key);
		menu.add(retVal);
		retVal.addActionListener(this);

		return retVal;
	} // addMenuItem

	private JMenuItem addPopupItem(JPopupMenu popupMenu, String key)
	{
		JMenuItem retVal = new JMenuItem(key);
		popupMenu.add(retVal);
		retVal.addActionListener(this);

		return retVal;
	}

	/**
	 * The selected view row is converted to a model row before indexing, because sorting reorders
	 * the view while m_SelectedMappings keeps model order. For example, if view row 0 shows model
	 * row 2, the mapping at index 2 is edited. The change items are enabled only by
	 * enableMappingMenus, which requires a selected row.
	 */
	public void changeSelectedMapping()
	{
		int selectedRow = m_MappingTable.getSelectedRow();
		SortableTableModel sortableModel = (SortableTableModel)m_MappingTable.getModel();
		selectedRow = sortableModel.getTrueRowIndex(selectedRow);
		LunMappingInfo selectedMapping = (LunMappingInfo)m_SelectedMappings.elementAt(selectedRow);
		new ChangeMappingDialog(this, m_Facade, m_SaInfo, selectedMapping, m_HelpBroker).setVisible(true);
	}

	public void deleteSelectedNode()
	{
		// The target follows m_LastFocusedComponent: the selected tree element or the selected
		// table mapping. If that field names neither view, nothing is deleted.
		if (m_LastFocusedComponent == m_ClientTree)
		{
			MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
			TopologyElement element = currentSelection.getClient();
			new MappingDeleteHandler(
				this,
				m_Facade,
				m_SaInfo,
				m_ClientTree).confirmDeleteClient(element);
		}
		else if (m_LastFocusedComponent == m_MappingTable)
		{
			// The window-wide Delete key can fire while no table row is selected, so the method
			// returns quietly in that case.
			int selectedRow = m_MappingTable.getSelectedRow();
			if (selectedRow == NO_SELECTION_ROW)
				return;
			SortableTableModel sortableModel = (SortableTableModel)m_MappingTable.getModel();
			selectedRow = sortableModel.getTrueRowIndex(selectedRow);
			LunMappingInfo mapping = (LunMappingInfo)m_SelectedMappings.elementAt(selectedRow);
			new MappingDeleteHandler(
				this,
				m_Facade,
				m_SaInfo,
				m_ClientTree).confirmDeleteMapping(mapping);
		}
	}

	/**
	 * Disables every action item except Exit and Help Contents. The enable methods only switch
	 * items on, so callers run this first to start from a blank state.
	 */
	void disableAllMenuItems()
	{
		m_RenameMenuItem.setEnabled(false);
		m_DeleteMenuItem.setEnabled(false);
		m_CreateClusterMenuItem.setEnabled(false);
		m_CreateHostMenuItem.setEnabled(false);
		m_CreateHostPortMenuItem.setEnabled(false);
		m_MoveHostMenuItem.setEnabled(false);
		m_MoveHostPortMenuItem.setEnabled(false);
		m_ReplaceHostPortMenuItem.setEnabled(false);
		m_DefineMappingMenuItem.setEnabled(false);
		m_ChangeMappingMenuItem.setEnabled(false);

		// These go with the menu items above
		m_ClusterRenamePopupItem.setEnabled(false);
		m_HostRenamePopupItem.setEnabled(false);
		m_HostPortRenamePopupItem.setEnabled(false);
		m_ClusterDeletePopupItem.setEnabled(false);
		m_HostDeletePopupItem.setEnabled(false);
		m_HostPortDeletePopupItem.setEnabled(false);
		m_MappingDeletePopupItem.setEnabled(false);
		m_RootCreateClusterPopupItem.setEnabled(false);
		m_DefaultClusterCreateClusterPopupItem.setEnabled(false);
		m_RootCreateHostPopupItem.setEnabled(false);
		m_DefaultClusterCreateHostPopupItem.setEnabled(false);
		m_ClusterCreateHostPopupItem.setEnabled(false);
		m_CreateHostPortPopupItem.setEnabled(false);
		m_MoveHostPopupItem.setEnabled(false);
		m_MoveHostPortPopupItem.setEnabled(false);
		m_ReplaceHostPortPopupItem.setEnabled(false);
		m_DefaultClusterDefineMappingPopupItem.setEnabled(false);
		m_ClusterDefineMappingPopupItem.setEnabled(false);
		m_HostDefineMappingPopupItem.setEnabled(false);
		m_ChangeMappingPopupItem.setEnabled(false);
		m_ShowUnnamedPortPopupItem.setEnabled(false);
	}

	/**
	 * The new cluster does not depend on the tree selection, unlike the host and host-port dialogs
	 * below.
	 */
	public void displayCreateClusterDialog()
	{
		new CreateClusterDialog(this, m_Facade, m_HelpBroker).setVisible(true);
	}

	/**
	 * A cluster selection makes the new host belong to that cluster; any other selection passes
	 * null.
	 */
	public void displayCreateHostDialog()
	{
		MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
		TopologyElement selectedNodeHolder = currentSelection.getClient();

		if (selectedNodeHolder instanceof ClusterInfo)
		{
			ClusterInfo cluster = (ClusterInfo)selectedNodeHolder;
			new CreateHostDialog(this, m_Facade, cluster, m_HelpBroker).setVisible(true);
		}
		else
			new CreateHostDialog(this, m_Facade, null, m_HelpBroker).setVisible(true);
	}

	/**
	 * Opens the dialog only when a host is selected; for any other node the call does nothing.
	 */
	public void displayCreateHostPortDialog()
	{
		MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
		TopologyElement selectedNodeHolder = currentSelection.getClient();

		if (selectedNodeHolder instanceof HostInfo)
			new HostPortCreateDialog(this, m_Facade, m_SaInfo, (HostInfo)selectedNodeHolder, m_HelpBroker).setVisible(true);
	}

	/**
	 * A default-mappings node opens the dialog with a null client and never asks for confirmation.
	 * A host or cluster whose flag asks for confirmation first shows a ConfirmationBox, whose
	 * accept action opens the dialog. Any other element, or a host or cluster without the flag,
	 * opens the dialog for that element directly.
	 */
	public void displayCreateMappingDialog()
	{
		MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
		TopologyElement client = currentSelection.getClient();

		boolean confirmRequired = false;

		// Determine if confirmation is required
		if (client instanceof HostInfo)
			confirmRequired = ((HostInfo)client).getConfirmLUNMappingCreation();
		else if (client instanceof ClusterInfo)
			confirmRequired = ((ClusterInfo)client).getConfirmLUNMappingCreation();
		else if (client instanceof DefaultMappingsCluster)
		{
			new DefineMappingDialog(this, m_Facade, m_SaInfo, null, m_HelpBroker).setVisible(true);
			return;
		}

		if (confirmRequired)
		{
			ConfirmationBox messageBox =
				new ConfirmationBox(
					this,
					Resource.getString("DEFINE_MAPPING_DIALOG_TITLE"),
					Resource.getString("DEFINE_MAPPING_CONFIRMATION"),
					2,
					7,
					11);
			// The listener keeps the element chosen now, so the dialog opens for this node even if
			// the tree selection changes while the box is open.
			messageBox.setActionListener(new DefineMappingConfirmation(client, messageBox));
			messageBox.setVisible(true);
		}
		else
		{
			new DefineMappingDialog(this, m_Facade, m_SaInfo, client, m_HelpBroker).setVisible(true);
		}
	}

	/**
	 * With a selected row, enables the table's delete and change items. With no row, clears every
	 * item, so no table item stays enabled after the table empties.
	 */
	void enableMappingMenus()
	{
		if (m_MappingTable.getSelectedRow() != (-1))
		{
			m_DeleteMenuItem.setEnabled(true);
			m_ChangeMappingMenuItem.setEnabled(true);

			// The following popup items go with the 2 above
			m_MappingDeletePopupItem.setEnabled(true);
			m_ChangeMappingPopupItem.setEnabled(true);
		}
		else
			disableAllMenuItems();
	}

	/**
	 * Enables the items that fit the kind of the selected node, on top of whatever the caller
	 * already cleared. The menu-bar Define Mapping item follows checkForRestrictions for every
	 * kind, including the root and host ports. With no selection, every item is cleared.
	 */
	void enableTopologyMenus()
	{
		MappingTreeNode currentNode = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();

		if (currentNode != null)
		{
			TopologyElement nodeHolder = currentNode.getClient();
			m_DefineMappingMenuItem.setEnabled(
				DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, nodeHolder));

			if (nodeHolder instanceof RootNode)
			{
				m_CreateClusterMenuItem.setEnabled(true);
				m_CreateHostMenuItem.setEnabled(true);

				// The following popup items go with the 2 above
				m_RootCreateClusterPopupItem.setEnabled(true);
				m_RootCreateHostPopupItem.setEnabled(true);
			}
			else if (nodeHolder instanceof DefaultMappingsCluster)
			{
				m_CreateClusterMenuItem.setEnabled(true);
				m_CreateHostMenuItem.setEnabled(true);

				// The following popup items go with the 2 above
				m_DefaultClusterCreateClusterPopupItem.setEnabled(true);
				m_DefaultClusterCreateHostPopupItem.setEnabled(true);
				m_DefaultClusterDefineMappingPopupItem.setEnabled(
					DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, nodeHolder));
				m_ShowUnnamedPortPopupItem.setEnabled(true);
			}
			else if (nodeHolder instanceof ClusterInfo)
			{
				m_CreateHostMenuItem.setEnabled(true);
				m_RenameMenuItem.setEnabled(true);
				m_DeleteMenuItem.setEnabled(true);

				// The following popup items go with the 3 above
				m_ClusterCreateHostPopupItem.setEnabled(true);
				m_ClusterDefineMappingPopupItem.setEnabled(
					DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, nodeHolder));
				m_ClusterRenamePopupItem.setEnabled(true);
				m_ClusterDeletePopupItem.setEnabled(true);
			}
			else if (nodeHolder instanceof HostInfo)
			{
				m_CreateHostPortMenuItem.setEnabled(true);
				m_MoveHostMenuItem.setEnabled(true);
				m_RenameMenuItem.setEnabled(true);
				m_DeleteMenuItem.setEnabled(true);

				// The following popup items go with the 4 above
				m_CreateHostPortPopupItem.setEnabled(true);
				m_MoveHostPopupItem.setEnabled(true);
				m_HostDefineMappingPopupItem.setEnabled(
					DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, nodeHolder));
				m_HostRenamePopupItem.setEnabled(true);
				m_HostDeletePopupItem.setEnabled(true);
			}
			else if (nodeHolder instanceof HostPortInfo)
			{
				// Host ports get no Define Mapping popup item; only the menu-bar item above still
				// follows checkForRestrictions for them.
				m_MoveHostPortMenuItem.setEnabled(true);
				m_ReplaceHostPortMenuItem.setEnabled(true);
				m_RenameMenuItem.setEnabled(true);

				m_DeleteMenuItem.setEnabled(true);

				// The following popup items go with the 4 above
				m_MoveHostPortPopupItem.setEnabled(true);
				m_ReplaceHostPortPopupItem.setEnabled(true);
				m_HostPortRenamePopupItem.setEnabled(true);
				m_HostPortDeletePopupItem.setEnabled(true);
			}

		}
		else
			disableAllMenuItems();
	}

	/**
	 * Clears the menus, then, if a node is selected, reloads the table for it and enables its
	 * topology items.
	 */
	public void handleClientSelection()
	{
		disableAllMenuItems();

		if (!m_ClientTree.isSelectionEmpty())
		{
			// Loading selects the table's first row, which can run handleMappingSelection and
			// point m_LastFocusedComponent at the table. The assignment below runs afterwards and
			// makes the tree the delete target again.
			m_MappingTableModel.showAssociatedMappings();

			enableTopologyMenus();

			m_LastFocusedComponent = m_ClientTree;
		}
	}

	/**
	 * Clears the menus; only a selected row turns the table items back on and makes the table the
	 * delete target.
	 */
	public void handleMappingSelection()
	{
		disableAllMenuItems();

		if (m_MappingTable.getSelectedRow() != -1)
		{
			/*
			 * Enables the delete and change mapping menu items
			 * when a table row is selected.
			 */
			enableMappingMenus();

			m_LastFocusedComponent = m_MappingTable;
		}
	}

	/**
	 * Opens the dialog only when a host is selected; the dialog also receives the tree.
	 */
	public void moveHost() 
	{
		MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
		TopologyElement element = currentSelection.getClient();
		
		if (element instanceof HostInfo)
			new MoveHostDialog(
				this,
				m_Facade,
				m_SaInfo,
				m_ClientTree,
				(HostInfo)element,
				m_HelpBroker).setVisible(true);
	}
	/**
	 * Same pattern as moveHost, but only a selected host port opens the dialog.
	 */
	public void moveHostPort() 
	{
		MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
		TopologyElement element = currentSelection.getClient();

		if (element instanceof HostPortInfo)
			new MoveHostPortDialog(
				this,
				m_Facade,
				m_SaInfo,
				m_ClientTree,
				(HostPortInfo)element,
				m_HelpBroker).setVisible(true);
	}

	/**
	 * Type 0 re-reads the array info, then queues the tree refresh, a fallback selection, the
	 * table reload and the label update. These run in that order on the Swing event thread,
	 * whatever thread delivered the event. Every other event type is ignored.
	 */
	public void notify(StorageArrayEvent event)
	{
		switch (event.getEventType())
		{
			case 0 :
				// The field is replaced before the queued task runs, and the task reads the field
				// when it runs, so each queued refresh uses the newest snapshot.
				m_SaInfo = m_Facade.getStorageArrayInfo();

				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							m_MappingTreeModel.refresh(m_SaInfo);

							// If the refresh leaves nothing selected, row 1
							// (DEFAULT_CLUSTER_ROW_INDEX) is selected so the table and menus have
							// a node to follow.
							if (m_ClientTree.getSelectionPath() == null)
								m_ClientTree.setSelectionRow(DEFAULT_CLUSTER_ROW_INDEX);

							// Called directly because a selection that survives the refresh fires
							// no selection event, while its mappings may still have changed.
							m_MappingTableModel.showAssociatedMappings();

							updateMappingTableLabel(m_SaInfo);
						} // run()
					});
				break;

			default :
				;// ignore all other events 
		}
	} // notify(StorageArrayEvent)

	/** Rename selected node */
	public void renameSelectedNode()
	{
		// Renames whatever element is selected; the rename items are enabled only for clusters,
		// hosts and host ports.
		MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
		TopologyElement nodeHolder = currentSelection.getClient();
		new RenameDialog(this, m_Facade, nodeHolder, m_HelpBroker).setVisible(true);
	}

	/**
	 * Opens the dialog only when a host port is selected; other nodes are ignored.
	 */
	public void replaceHostPort()
	{
		MappingTreeNode currentSelection = (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
		TopologyElement element = currentSelection.getClient();

		if (element instanceof HostPortInfo)
			new ReplaceHostPortDialog(this, m_Facade, (HostPortInfo)element, m_HelpBroker).setVisible(true);
	}

	/**
	 * Gives each column a preferred width from a sample value: the default-cluster text for scope,
	 * the heading text for volume name and LUN, and the hex form of a 12-byte identifier for
	 * volume ID.
	 */
	private void setInitialTableWidths()
	{
		Class cls = null;
		TableCellRenderer renderer = m_MappingTable.getDefaultRenderer(Object.class);
		TableColumn column;
		Component comp;

		column = m_MappingTable.getColumn(m_ColumnHeadings[SCOPE_COLUMN]);
		comp =
			renderer.getTableCellRendererComponent(
				m_MappingTable,
				Resource.getString("TREE_DEFAULT_CLUSTER"),
				false,
				false,
				0,
				0);
		column.setPreferredWidth(comp.getPreferredSize().width);

		// Set width to be exactly right to fit column
		column.sizeWidthToFit();

		column = m_MappingTable.getColumn(m_ColumnHeadings[VOLUME_NAME_COLUMN]);
		comp = renderer.getTableCellRendererComponent(m_MappingTable, m_ColumnHeadings[VOLUME_NAME_COLUMN], false, false, 0, 0);
		column.setPreferredWidth(comp.getPreferredSize().width);

		// Set width to be exactly right to fit column
		column.sizeWidthToFit();

		// Only the array's length matters here: it sets how long the hex sample string is.
		byte[] volumeId = new byte[12];
		column = m_MappingTable.getColumn(m_ColumnHeadings[VOLUME_ID_COLUMN]);
		comp = renderer.getTableCellRendererComponent(m_MappingTable, Convert.toHexNoSpaces(volumeId), false, false, 0, 0);
		column.setPreferredWidth(comp.getPreferredSize().width);

		// Set width to be exactly right to fit column
		column.sizeWidthToFit();

		column = m_MappingTable.getColumn(m_ColumnHeadings[LUN_COLUMN]);
		comp = renderer.getTableCellRendererComponent(m_MappingTable, m_ColumnHeadings[LUN_COLUMN], false, false, 0, 0);
		column.setPreferredWidth(comp.getPreferredSize().width);

		// Set width to be exactly right to fit column
		column.sizeWidthToFit();
	}

	/**
	 * When shown, the frame focuses the tree, makes Tab alternate between tree and table, and
	 * limits the tree pane. The divider is checked only after super.setVisible, because
	 * proportional placement uses the split pane's current on-screen size. Example: a divider at
	 * 400 with a preferred width of 1000 gives 0.4 > 0.3, so the divider moves to 30% of the pane.
	 */
	public void setVisible(boolean isVisible)
	{
		super.setVisible(isVisible);

		if (isVisible)
		{
			// Set the focus on the tree
			m_ClientTree.requestFocus();

			// Set the next focusable component
			m_ClientTree.setNextFocusableComponent(m_MappingTable);

			m_MappingTable.setNextFocusableComponent(m_ClientTree);

			// Check to see if the percentage of the tree pane is greater than the max percentage
			if ((double)m_SplitPane.getDividerLocation() / (double)getPreferredSize().width
				> MAX_TREE_PANE_SIZE_PERCENTAGE)
				m_SplitPane.setDividerLocation(MAX_TREE_PANE_SIZE_PERCENTAGE);
		}
	}

	/**
	 * Opens a dialog that is not tied to the selected node; it is reachable only from the
	 * default-mappings popup.
	 */
	public void showUnnamedHostPorts()
	{
		new UnnamedPortsDialog(this, m_Facade, m_HelpBroker).setVisible(true);
	}

	/**
	 * Fills the label pattern with the maximum partition count as argument 0 and the defined count
	 * as argument 1. For example, a maximum of 64 with 3 defined passes {64, 3}.
	 */
	private void updateMappingTableLabel(StorageArrayInfo saInfo)
	{
		Object[] messageArgs =
			{
				new Integer(saInfo.getFeatureParameters().getMaxPartitionCount()),
				new Integer(saInfo.getDefinedPartitionCount()) };
		m_MappingTableLabel.setText(MessageFormat.format(Resource.getString("MAPPING_TABLE_LABEL"), messageArgs));
	}

	/*
	 *
	 * Tree Selection Listener
	 *
	 */
	class MappingTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * Any change in tree selection reloads the table and menus, then hides every popup so none
		 * stays open for a node that is no longer selected. The right-click listener changes the
		 * selection before it shows its popup, so this does not close that popup.
		 */
		public void valueChanged(TreeSelectionEvent tse)
		{
			handleClientSelection();

			m_RootPopup.setVisible(false);
			m_DefaultClusterPopup.setVisible(false);
			m_ClusterPopup.setVisible(false);
			m_HostPopup.setVisible(false);
			m_HostPortPopup.setVisible(false);
			m_MappingPopup.setVisible(false);

		}
	} // MappingTreeSelectionListener

	/*
	 *
	 * Mapping Table Listener
	 *
	 */
	class MappingTableListener implements ListSelectionListener
	{
		/**
		 * Every change in table selection rebuilds the menus for the table, including the row-0
		 * selection made by showAssociatedMappings.
		 */
		public void valueChanged(ListSelectionEvent lse)
		{
			handleMappingSelection();
		}
	} // MappingTableListener

	/*
	 *
	 * Mapping Tree Focus Handler
	 *
	 */
	class MappingTreeFocusHandler implements FocusListener
	{
		/**
		 * Menus are rebuilt only when focus arrives from the other view, so returning to the same
		 * view keeps its menu state. The repaint lets MappingTreeCellRenderer switch between
		 * highlighted and plain selection colours.
		 */
		public void focusGained(FocusEvent fe)
		{
			if (m_LastFocusedComponent != m_ClientTree)
			{
				m_LastFocusedComponent = m_ClientTree;
				disableAllMenuItems();
				enableTopologyMenus();
			}

			m_ClientTree.repaint();
		}

		/**
		 * Repaints the selected node; its colours depend on m_LastFocusedComponent, which changes
		 * only when the table gains focus.
		 */
		public void focusLost(FocusEvent fe)
		{
			m_ClientTree.repaint();
		}

	}

	/*
	 *
	 * Mapping Table Focus Handler
	 *
	 */
	class MappingTableFocusHandler implements FocusListener
	{
		/**
		 * Mirror of the tree's handler: switching to the table swaps in the mapping items and
		 * repaints so the selected row is highlighted.
		 */
		public void focusGained(FocusEvent fe)
		{
			if (m_LastFocusedComponent != m_MappingTable)
			{
				m_LastFocusedComponent = m_MappingTable;
				disableAllMenuItems();
				enableMappingMenus();
			}

			m_MappingTable.repaint();
		}

		public void focusLost(FocusEvent fe)
		{
			m_MappingTable.repaint();
		}

	}

	class DeleteListener implements ActionListener
	{
		/**
		 * Bound to Delete for the whole window, so the key deletes whatever m_LastFocusedComponent
		 * points to, not necessarily the component holding keyboard focus.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			deleteSelectedNode();
		}
	}

	/*
	 *
	 * Mapping Tree Mouse Listener
	 *
	 */
	static class MappingTreeMouseListener extends MouseAdapter
	{
		private MappingFrame mappingFrame;

		MappingTreeMouseListener(MappingFrame mappingFrame)
		{
			super();
			this.mappingFrame = mappingFrame;
		}

		/**
		 * Only a press whose modifiers equal the right-button mask alone opens a popup; a right
		 * click with Shift or Ctrl held is ignored. The node under the pointer is selected first,
		 * because every action reads the tree's selection.
		 */
		public void mousePressed(MouseEvent me)
		{
			if (me.getModifiers() != InputEvent.BUTTON3_MASK)
				return;

			TreePath selected = mappingFrame.m_ClientTree.getPathForLocation(me.getX(), me.getY());

			if (selected != null)
			{
				mappingFrame.m_ClientTree.setSelectionPath(selected);
				// Called directly because setting a path that is already selected fires no
				// selection event.
				mappingFrame.handleClientSelection();

				MappingTreeNode currentNode = (MappingTreeNode)selected.getLastPathComponent();
				TopologyElement element = currentNode.getClient();

				// The popup is chosen by element type; an element of any other type gets no popup.
				if (element instanceof RootNode)
					mappingFrame.m_RootPopup.show(mappingFrame.m_ClientTree, me.getX(), me.getY());
				else if (element instanceof DefaultMappingsCluster)
					mappingFrame.m_DefaultClusterPopup.show(mappingFrame.m_ClientTree, me.getX(), me.getY());
				else if (element instanceof ClusterInfo)
					mappingFrame.m_ClusterPopup.show(mappingFrame.m_ClientTree, me.getX(), me.getY());
				else if (element instanceof HostInfo)
					mappingFrame.m_HostPopup.show(mappingFrame.m_ClientTree, me.getX(), me.getY());
				else if (element instanceof HostPortInfo)
					mappingFrame.m_HostPortPopup.show(mappingFrame.m_ClientTree, me.getX(), me.getY());

			}
		}
	}

	/*
	 *
	 * Mapping Table Mouse Listener
	 *
	 */
	static class MappingTableMouseListener extends MouseAdapter
	{
		private MappingFrame mappingFrame;

		MappingTableMouseListener(MappingFrame mappingFrame)
		{
			super();
			this.mappingFrame = mappingFrame;
		}

		/**
		 * Uses the same right-button rule as the tree; the row under the pointer becomes the
		 * selection, so the popup's actions apply to it.
		 */
		public void mousePressed(MouseEvent me)
		{
			if (me.getModifiers() != InputEvent.BUTTON3_MASK)
				return;

			int rowSelected = mappingFrame.m_MappingTable.rowAtPoint(me.getPoint());

			// Click below the last row hits no row
			if (rowSelected < 0)
				return;

			mappingFrame.m_MappingTable.setRowSelectionInterval(rowSelected, rowSelected);
			// Called directly so the menus and the delete target follow the click even when that
			// row was already selected.
			mappingFrame.handleMappingSelection();
			mappingFrame.m_MappingPopup.show(mappingFrame.m_MappingTable, me.getX(), me.getY());

		}
	}

	/**
	 * Accept action of the define-mapping ConfirmationBox. It closes the box, then opens
	 * DefineMappingDialog for the element captured when the box was built, passing the frame's
	 * m_SaInfo as it is at click time.
	 */
	class DefineMappingConfirmation implements ActionListener
	{
		TopologyElement m_SelectedObject;
		ConfirmationBox m_MessageBox;

		public DefineMappingConfirmation(TopologyElement selectedObject, ConfirmationBox messageBox)
		{
			m_SelectedObject = selectedObject;
			m_MessageBox = messageBox;
		}

		public void actionPerformed(ActionEvent e)
		{
			m_MessageBox.done();
			new DefineMappingDialog(
				MappingFrame.this,
				m_Facade,
				m_SaInfo,
				m_SelectedObject,
				m_HelpBroker).setVisible(true);
		}
	}

	/**
	 * Table model over the frame's m_SelectedMappings vector; it holds no rows of its own, so it
	 * and the frame's action methods read the same list. Row indexes here are model rows, before
	 * any sorting.
	 */
	static class MappingTableModel extends AbstractTableModel
	{
		private MappingFrame mappingFrame;

		MappingTableModel(MappingFrame mappingFrame)
		{
			super();
			this.mappingFrame = mappingFrame;
		} // MappingTableModel(MappingFrame)

		public int getColumnCount()
		{
			return mappingFrame.m_ColumnHeadings.length;
		}

		public String getColumnName(int columnIndex)
		{
			return mappingFrame.m_ColumnHeadings[columnIndex];
		}

		public int getRowCount()
		{
			return mappingFrame.m_SelectedMappings.size();
		}

		/**
		 * Scope is a cluster or host phrase built from the element's label, or the default-cluster
		 * text when the mapping has no element. Volume name and ID come from the volume info, with
		 * the ID as hex, and LUN is returned as a string. Other element types and mappings without
		 * volume info give null, which the renderer shows as empty text.
		 */
		public Object getValueAt(int trueRowIndex, int columnIndex)
		{
			LunMappingInfo currentMapping = (LunMappingInfo)mappingFrame.m_SelectedMappings.elementAt(trueRowIndex);
			TopologyElement nodeHolder = currentMapping.getTopologyElement();
			Object[] messageArgs = new Object[1];

			switch (columnIndex)
			{
				case SCOPE_COLUMN :
					if (nodeHolder instanceof ClusterInfo)
					{
						messageArgs[0] = ((ClusterInfo)nodeHolder).getClusterLabel();
						return MessageFormat.format(Resource.getString("MAPPING_SCOPE_CLUSTER"), messageArgs);
					}
					else if (nodeHolder instanceof HostInfo)
					{
						messageArgs[0] = ((HostInfo)nodeHolder).getHostLabel();
						return MessageFormat.format(Resource.getString("MAPPING_SCOPE_HOST"), messageArgs);
					}
					else if (nodeHolder == null)
					{
						return Resource.getString("MAPPING_SCOPE_DEFAULT_CLUSTER");
					}

					break;

				case VOLUME_NAME_COLUMN :
					if (currentMapping.getVolumeInfo() != null)
						return currentMapping.getVolumeInfo().getUserAssignedLabel();

					break;

				case VOLUME_ID_COLUMN :
					if (currentMapping.getVolumeInfo() != null)
						return Convert.toHexNoSpaces(currentMapping.getVolumeInfo().getWorldWideName());

					break;

				case LUN_COLUMN :
					return String.valueOf(currentMapping.getLun());
			}

			return null;
		}

		/**
		 * Replaces the vector's contents with the selected node's mappings from the current
		 * m_SaInfo. With no selection, or a null array, the table becomes empty. If any rows
		 * remain, the first one is selected, which fires the table's selection listener.
		 */
		public void showAssociatedMappings()
		{
			mappingFrame.m_SelectedMappings.removeAllElements();
			MappingTreeNode currentNode = (MappingTreeNode)mappingFrame.m_ClientTree.getLastSelectedPathComponent();

			if (currentNode != null)
			{
				TopologyElement clientHolder = currentNode.getClient();
				LunMappingInfo[] mappings = clientHolder.getMappings(mappingFrame.m_SaInfo);

				if (mappings != null)
				{
					for (int x = 0; x < mappings.length; x++)
						mappingFrame.m_SelectedMappings.addElement(mappings[x]);
				}
			}

			// Fired before the row selection below, so the table knows the new row count when row
			// 0 is selected.
			fireTableDataChanged();

			/*
			 * Select the top row of the table after the mappings are reloaded.
			 */
			if (getRowCount() > 0)
				mappingFrame.m_MappingTable.getSelectionModel().setSelectionInterval(0, 0);
		}
	} // MappingTableModel

	/**
	 *
	 * Tree Cell Renderer
	 *
	 */
	static class MappingTreeCellRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * Renders each node with an icon and text chosen by its element type, and draws the
		 * selection as a highlight only while the tree is the focus target.
		 */
		private MappingFrame mappingFrame;

		Icon rootNodeIcon;
		Icon hostNodeIcon;
		Icon hostPortNodeIcon;
		Icon clusterNodeIcon;
		Icon defaultClusterNodeIcon;

		boolean m_IsSelected;
		/**
		 * Tooltip text per host-port type, in the same order as saInfo.getHostPortType(); a port's
		 * getHostPortTypeIndex picks its entry. The list is built once here, so later snapshots
		 * from notify do not change it.
		 */
		String[] m_PortTypes;

		public MappingTreeCellRenderer(MappingFrame frame, StorageArrayInfo saInfo)
		{
			super();
			mappingFrame = frame;
			rootNodeIcon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");
			hostNodeIcon = Resource.getIcon(getClass(), "ICON_HOST_NODE");
			hostPortNodeIcon = Resource.getIcon(getClass(), "ICON_HOST_PORT_NODE");
			clusterNodeIcon = Resource.getIcon(getClass(), "ICON_CLUSTER_NODE");
			defaultClusterNodeIcon = Resource.getIcon(getClass(), "ICON_DEFAULT_CLUSTER_NODE");

			Object[] messageArgs = new Object[1];
			UserAssignedLabel[] types = saInfo.getHostPortType();

			setTextNonSelectionColor(Color.black);
			// Requires the tree to exist already; the frame creates it before this renderer.
			setBackgroundNonSelectionColor(frame.m_ClientTree.getBackground());
			setBorderSelectionColor(Color.black);

			m_PortTypes = new String[types.length];

			for (int x = 0; x < types.length; x++)
			{
				messageArgs[0] = UnicodeTranslator.getString(types[x].getValue());
				m_PortTypes[x] = MessageFormat.format(Resource.getString("TREE_CELL_PORT_TYPE"), messageArgs);
			}
		}

		public Component getTreeCellRendererComponent(
			JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus)
		{
			Object[] messageArgs = new Object[1];

			// While the table is the focus target, a selected node is painted in the tree's
			// background with black text, so only the table shows a highlight.
			if (mappingFrame.m_LastFocusedComponent == tree)
			{
				setBackgroundSelectionColor(UIManager.getColor("textHighlight"));
				setTextSelectionColor(UIManager.getColor("textHighlightText"));
			}
			else
			{
				setBackgroundSelectionColor(mappingFrame.m_ClientTree.getBackground());
				setTextSelectionColor(Color.black);
			}

			// hasFocus is passed as false so the default focus indicator is never drawn.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, false);

			MappingTreeNode currentNode = (MappingTreeNode)value;
			TopologyElement clientHolder = currentNode.getClient();
			// Kept for paint, which fills the cell in the matching colour.
			m_IsSelected = sel;

			// Every node kind starts from its label through UnicodeTranslator; roots and the
			// default-mappings node show it as is, and the other kinds wrap it in a localized
			// pattern.
			messageArgs[0] = UnicodeTranslator.getString(clientHolder.getLabel().getValue());

			if (clientHolder instanceof RootNode)
			{
				setText((String)messageArgs[0]);
				setIcon(rootNodeIcon);
				setToolTipText(null);
			}
			else if (clientHolder instanceof ClusterInfo)
			{
				setText(MessageFormat.format(Resource.getString("CLUSTER_NODE_LABEL"), messageArgs));
				setIcon(clusterNodeIcon);
				setToolTipText(null);
			}
			else if (clientHolder instanceof DefaultMappingsCluster)
			{
				setText((String)messageArgs[0]);
				setIcon(defaultClusterNodeIcon);
				setToolTipText(null);
			}
			else if (clientHolder instanceof HostInfo)
			{
				setText(MessageFormat.format(Resource.getString("HOST_NODE_LABEL"), messageArgs));
				setIcon(hostNodeIcon);
				setToolTipText(null);
			}
			else if (clientHolder instanceof HostPortInfo)
			{
				setText(MessageFormat.format(Resource.getString("PORT_NODE_LABEL"), messageArgs));
				setIcon(hostPortNodeIcon);

				// A tooltip is set only when the array reported port types; otherwise none is
				// shown.
				if (m_PortTypes.length > 0)
					setToolTipText(m_PortTypes[((HostPortInfo)clientHolder).getHostPortTypeIndex()]);
				else
					setToolTipText(null);
			}

			return this;
		}

		/**
		 * Fills the whole cell, including the icon area, before the default painting, which on its
		 * own paints the background only behind the text. A null non-selection colour falls back
		 * to the component's background.
		 */
		public void paint(Graphics g)
		{
			Color bColor;

			if (m_IsSelected)
				bColor = getBackgroundSelectionColor();
			else
				if ((bColor = getBackgroundNonSelectionColor()) == null)
					bColor = getBackground();

			g.setColor(bColor);

			g.fillRect(0, 0, getWidth(), getHeight());

			super.paint(g);
		}
	} // MappingTreeCellRenderer

	/*
	 *
	 * Mapping Table Renderer
	 *
	 */
	static class MappingTableRenderer extends DefaultTableCellRenderer
	{
		private MappingFrame mappingFrame;

		MappingTableRenderer(MappingFrame mappingFrame)
		{
			super();
			this.mappingFrame = mappingFrame;
		}

		/**
		 * When drawing the selected row, sets the table's selection background: the system
		 * highlight while the table is the focus target, otherwise the table's own background, so
		 * the row looks unselected. hasFocus is dropped so no focus border is drawn. The scope
		 * column is left-aligned and the rest are centered.
		 */
		public Component
			getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
		{
			// The colours are set on the table itself, so they apply to every selected cell drawn
			// afterwards; with single selection only one row uses them.
			if (table.getSelectedRow() == row)
			{
				if (mappingFrame.m_LastFocusedComponent == table)
				{
					table.setSelectionBackground(UIManager.getColor("textHighlight"));
					table.setSelectionForeground(UIManager.getColor("textHighlightText"));
				}
				else
				{
					table.setSelectionBackground(table.getBackground());
					table.setSelectionForeground(UIManager.getColor(Color.black));
				}
			}

			super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

			if (column == SCOPE_COLUMN)
			{
				setHorizontalAlignment(SwingConstants.LEFT);
			}
			else
			{
				setHorizontalAlignment(SwingConstants.CENTER);
			}

			return this;
		} // getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	} // MappingTableRenderer
} // MappingFrame
