/*
 * Builds and runs the main management window for one storage array: a menu bar, a tool bar, and a
 * split pane with a logical tree on the left and a physical view on the right. The constructor
 * builds only the menus, the tool bar and the help wiring. The tree, the physical view and the
 * registration with the facade are created in setVisible(true) through createSplitPane, so the
 * array snapshot must be fetched before them. Data flows from the StorageArrayFacade into
 * m_StorageArrayInfo, and populateTree turns that snapshot into typed tree nodes by marking every
 * node inactive, merging the current objects back in, and sweeping out what stays inactive.
 * Selections in either view go to updateMenusAndTreeViewText or the setEnabled*MenuItems methods,
 * which recompute which items and buttons are enabled from the state of the selected objects.
 * Closing the window, directly or through stop(), unregisters from the facade, disposes the frame
 * and clears the running flag.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.shared.ManagementApp;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.FeatureBrokerInterface;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.FreeExtentInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayEvent;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayListener;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.symbol.Drive;
import zaltevo.v0702api03.symbol.SegmentSizeTransition;
import zaltevo.v0702api03.symbol.VolumeGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
  Title: MainFrame
  Description:  This class represents the SAM main window.
 *
 */


public class MainFrame extends javax.swing.JFrame implements ManagementApp, StorageArrayListener 
{
	final String TRUE = "true";

	// Components
	ToolTipJTree m_LogicalViewTree;
	/**
	 * Left side of the split pane; it is created in createSplitPane, so it stays null until the
	 * frame is first shown.
	 */
	JPanel m_LogicalViewPanel;
	/**
	 * Centre of the content pane; it holds the tool bar at North and, once the frame is shown, the
	 * split pane at Center.
	 */
	JPanel m_MiddlePanel;
	JSplitPane m_SplitPane;

	/**
	 * Source of array snapshots and REFRESH events; the window-closing handler sets it to null
	 * after this frame unregisters from it.
	 */
	StorageArrayFacade m_StorageArrayFacade;
	/**
	 * Current snapshot of the array, replaced by setVisible(true) and by each REFRESH event. Every
	 * menu-state method reads it, so those methods require it to be non-null.
	 */
	StorageArrayInfo m_StorageArrayInfo;
	PhysicalView m_PhysicalView;
	/**
	 * Selection listener supplied by the optional feature broker; it stays null when no broker is
	 * loaded, and it is attached to the physical view only when createSplitPane runs.
	 */
	SelectionListener m_FeatureBrokerSelectionListener;

	DiscoveredController[]	m_ControllerList;
	/**
	 * Root of the tree model. It has type 0 (storage array), which lets addNodeToDataModel
	 * recognise the storage array node and update the root in place rather than add a second node.
	 */
	LogicalViewTreeNode     m_RootNode;
	DefaultTreeModel        m_TreeModel;
	/**
	 * Last selection made in the physical view; setEnabled reuses m_SelectedControllers to restore
	 * the Active/Passive radio state when the frame is re-enabled.
	 */
	DriveInfo[]             m_SelectedDrives;
	ControllerInfo[]        m_SelectedControllers;
	VolumeGroupInfo         m_SelectedVolumeGroup;
	VolumeInfo              m_SelectedVolume;

  	/**
  	 * Radio group for the segment size items. updateSegmentSizeMenuItems adds and removes items
  	 * here as the supported sizes change, which is why the group is created at declaration rather
  	 * than in the constructor.
  	 */
  	ButtonGroup m_SegmentSizeGroup = new ButtonGroup();
  ButtonGroup m_RaidLevelGroup;
  ButtonGroup m_ControllerSlot;
  ButtonGroup m_ControllerModeGroup;
	
	/**
	 * Cleared only by the window-closing handler; isRunning reports it.
	 */
	boolean m_IsRunning = true;
	/**
	 * Null when the help set could not be loaded; each use in the constructor checks for null
	 * first.
	 */
	HelpBroker m_MainHelpBroker;
	boolean   m_ComponentsAdjusted = false;
	/**
	 * One action listener shared by all menu items and tool bar buttons; it receives this frame
	 * and the help broker only in setVisible(true).
	 */
	MenuAndToolBarListener m_MenuAndToolBarListener;
	//------------------------------------------------------------------------------------------
	// Menu bar components
	//------------------------------------------------------------------------------------------
	JMenuBar m_JMenuBar;

	// Storage Array menu
	JMenu     m_MenuStorageArray;
	  JMenuItem m_MenuItemLocate;
	  JMenuItem m_MenuItemStopLocate;
	  JMenuItem m_MenuItemProfile;
	  JMenuItem m_MenuChangePassword;
	  JMenu     m_MenuFeature;
	    JMenuItem m_MenuItemFeatureEnable;
      JMenuItem m_MenuItemFeatureDisable;
	    JMenuItem m_MenuItemFeatureList;
	  JMenu     m_MenuDownload;
	    JMenuItem m_MenuItemDownloadFirmware;  // under Download menu
	    JMenuItem m_MenuItemDownloadNVSram;    // under Download menu
	  JMenuItem m_MenuItemViewLog;
      JMenuItem m_MenuItemPerfMon;
      JMenuItem m_MenuItemSetClock;
      JMenuItem m_MenuItemMediaScan;
	  JMenuItem m_MenuItemCacheSettings;
      JMenuItem m_MenuItemRedistGroups;
	  JMenuItem m_MenuItemRecoverSA;
          JMenuItem m_MenuItemRenameSA;
	  JMenuItem m_MenuItemExit;

	// Configure Menu
	JMenu     m_MenuConfigure;
	  JMenuItem m_MenuItemAutoConfig;
      JMenuItem m_MenuItemCreateVol;      
      JMenuItem m_MenuItemPartitionMappings;
      JMenuItem m_MenuItemSaveConfiguration;
	  JMenuItem m_MenuItemTrayOrder;
	  JMenuItem m_MenuItemClearConfig;
	//
	// Volume Group menu
	//
	JMenu m_MenuVolumeGroup;
	  JMenuItem m_MenuItemLocateVG;       // the vg
	  JMenu     m_MenuChangeRaidLevel;
	    JRadioButtonMenuItem m_MenuItemRaid0;
	    JRadioButtonMenuItem m_MenuItemRaid1;
	    JRadioButtonMenuItem m_MenuItemRaid3;
	    JRadioButtonMenuItem m_MenuItemRaid5;
	  JMenu     m_MenuChangeOwnership;
	    JRadioButtonMenuItem m_MenuItemSlotA;
	    JRadioButtonMenuItem m_MenuItemSlotB;
	  JMenuItem m_MenuItemAddFreeCap;
      JMenuItem m_MenuItemDefragment;
	  JMenuItem m_MenuItemOnlineVG;
	  JMenuItem m_MenuItemOfflineVG;
	  JMenuItem m_MenuItemInitVG;
      JMenuItem m_MenuItemReviveVG;
      JMenuItem m_MenuItemRedundancyVG;
	  JMenuItem m_MenuItemDeleteVG;
	  
	//
	// Volume menu
	//
	JMenu     m_MenuVolume;
	  JMenu     m_MenuSegmentSize;
	  JMenuItem m_MenuItemFormatVol;
          JSeparator m_MenuItemSeparator42;
	  JMenuItem m_MenuItemDeleteVol;
	  JMenuItem m_MenuItemRenameVol;
	  JMenuItem m_MenuItemPropertiesVol;

	// Controller menu
	JMenu     m_MenuController;
	  JMenuItem m_MenuItemOnlineCtrl;
	  JMenuItem m_MenuItemOfflineCtrl;
	  JMenu     m_MenuControllerMode;       
	    JRadioButtonMenuItem       m_MenuItemActiveCtrl;
	    JRadioButtonMenuItem       m_MenuItemPassiveCtrl;
	  JMenuItem m_MenuItemComponentsCtrl;
	  JMenuItem m_MenuItemPropertiesCtrl;
    
  // Drive menu
  JMenu     m_MenuDrive;
    JMenuItem m_MenuItemLocateDrive;
    JMenuItem m_MenuItemSetSpareDrive;
    JMenuItem m_MenuItemUnsetSpareDrive;
    JMenuItem m_MenuItemFailDrive;
    JMenuItem m_MenuItemReviveDrive;
    JMenuItem m_MenuItemReconstructDrive;
    JMenuItem m_MenuItemInitializeDrive;
    JMenuItem m_MenuItemComponentsDrive;
    JMenuItem m_MenuItemPropertiesDrive;
        
  // Help menu
  JMenu     m_MenuHelp;
    JMenuItem m_MenuItemContents;
    JMenuItem m_MenuItemRecoveryProcedures;
    JMenuItem m_MenuItemAbout;

  // Popup menus
  JPopupMenu m_FreeCapacityPopup;
    JMenuItem m_FreeCapacityPopupCreateVolume;
    
	JPopupMenu m_UnconfiguredPopup;
    JMenuItem m_UnconfiguredCreateVolume;
           
    /**
     * A single instance is attached to the popup of each top-level menu that has submenus, so
     * those submenus close together with their parent.
     */
    RemoveSubmenus m_RemoveSubmenuListener = new RemoveSubmenus();
	//------------------------------------------------------------------------------------------
	// Tool bar components
	//------------------------------------------------------------------------------------------
	JToolBar  m_ToolBar;
	JButton   m_ButtonCreateVolume;
    JButton   m_ButtonPartitions;
	JButton   m_ButtonEventLog;
	JButton   m_ButtonPerfMon;
	JButton   m_ButtonRecover;

	/**
	 * Installed on the glass pane only while the frame is disabled; see setEnabled.
	 */
	GlassMouseListener m_GlassMouseListener = new GlassMouseListener(this);
	//------------------------------------------------------------------------------------------
	// Construct the main application frame
	//------------------------------------------------------------------------------------------
    public MainFrame(StorageArrayFacade saFacade)
	{
		// Add the handler for windowClosing events to this object.
		SymWindow aSymWindow = new SymWindow(this);

		// The facade is stored here but not queried; the array snapshot is fetched later, in
		// setVisible(true).
		m_StorageArrayFacade = saFacade;

		getContentPane().setLayout(new BorderLayout(0,0));
		// The frame stays hidden while it is built. setVisible is overridden to build the split
		// pane, so the frame must be shown through that method.
		setVisible(false);
		setSize(620,400);
		this.addWindowListener(aSymWindow);

		try
		{
			HelpSet    mainHS;
			String strHomeID;
			// The class loader of this class is used to find the help set resource; the Class
			// object is cached in mainFrameClass after the first lookup.
			ClassLoader cl = (mainFrameClass != null ? mainFrameClass : (mainFrameClass = loadClass("zaltevo.v0702api03.sam.main.MainFrame"))).getClassLoader(); 

			strHomeID = "zaltevo/v0702api03/sam/help/sam";
			URL url = HelpSet.findHelpSet(cl, strHomeID);
			mainHS = new HelpSet(cl, url);

			// Registers a custom HelpBroker class name in the help set before createHelpBroker is
			// called, so the broker created on the next line is of that class.
			mainHS.setKeyData(HelpSet.implRegistry, "helpBroker/class", "zaltevo.v0702api03.sam.util.IconFrameHelpBroker");
			m_MainHelpBroker = mainHS.createHelpBroker();
			m_MainHelpBroker.initPresentation();
		}
		catch(HelpSetException hsEx)
		{  /* Display a MessageBox to inform user of problem getting help  */
			Trace.println(8, "MainFrame - caught HelpSetException getting help set");
			// On failure the broker stays null and only a message box is shown; construction
			// continues without help.
			new MessageBox(this, Resource.getString("MB_HELPSET_EXCEPTION_TITLE"),
					Resource.getString("MB_HELPSET_EXCEPTION_TEXT"),
						2,
						4, 10, true
						).setVisible(true);
		}
		// Binds the help key on the root pane to the "mainscreen" help ID, but only when a broker
		// exists.
		if (m_MainHelpBroker != null)
			m_MainHelpBroker.enableHelpKey(this.getRootPane(), "mainscreen", null);
		 

		//
		// Add the same listener to all menu items.
		//
		m_MenuAndToolBarListener = new MenuAndToolBarListener();

		// Menus are added to the bar in creation order, which sets their left-to-right order. The
		// Help menu is built below but added last, after any menus from the feature broker.
		m_JMenuBar = new JMenuBar();
		m_JMenuBar.setOpaque(false);

    //------------------------------------
    // Storage Array menu
    //------------------------------------
		m_MenuStorageArray = createMenu(Resource.getString("MENU_STORAGE_ARRAY"), Resource.getChar("MENU_STORAGE_ARRAY_MNEMONIC"));
		m_JMenuBar.add(m_MenuStorageArray);

    m_MenuItemLocate = createMenuItem(Resource.getString("MENU_ITEM_LOCATE"));
    m_MenuStorageArray.add(m_MenuItemLocate);
    m_MenuItemStopLocate = createMenuItem(Resource.getString("MENU_ITEM_STOP_LOCATE"));
    m_MenuStorageArray.add(m_MenuItemStopLocate);

		m_MenuItemProfile = createMenuItem(Resource.getString("MENU_ITEM_PROFILE"));
		m_MenuStorageArray.add(m_MenuItemProfile);

		m_MenuChangePassword = createMenuItem(Resource.getString("MENU_ITEM_PASSWORD"));
		m_MenuStorageArray.add(m_MenuChangePassword);
		m_MenuStorageArray.add(new JSeparator());

    // The Download submenu is put in place before its items are created. Swing menus accept items
    // after they have been added, so the order here affects only position.
    m_MenuDownload = createMenu(Resource.getString("MENU_DOWNLOAD"));
   	m_MenuStorageArray.add(m_MenuDownload);
		m_MenuStorageArray.add(new JSeparator());

		m_MenuItemDownloadFirmware = createMenuItem(Resource.getString("MENU_ITEM_FIRMWARE"));
    m_MenuDownload.add(m_MenuItemDownloadFirmware);

		m_MenuItemDownloadNVSram = createMenuItem(Resource.getString("MENU_ITEM_NVSRAM"));
    m_MenuDownload.add(m_MenuItemDownloadNVSram);

		m_MenuItemViewLog = createMenuItem(Resource.getString("MENU_ITEM_VIEW_LOG"));
    m_MenuStorageArray.add(m_MenuItemViewLog);

		m_MenuStorageArray.add(new JSeparator());

    m_MenuItemPerfMon = createMenuItem(Resource.getString("MENU_ITEM_PERF_MON"));
    m_MenuStorageArray.add(m_MenuItemPerfMon);
		m_MenuStorageArray.add(new JSeparator());

    m_MenuItemSetClock = createMenuItem(Resource.getString("MENU_ITEM_SET_CLOCK"));
		m_MenuStorageArray.add(m_MenuItemSetClock);

		m_MenuItemMediaScan = createMenuItem(Resource.getString("MENU_ITEM_MEDIA_SCAN"));
		m_MenuStorageArray.add(m_MenuItemMediaScan);

		m_MenuItemCacheSettings = createMenuItem(Resource.getString("MENU_ITEM_CACHE_SETTINGS"));
		m_MenuStorageArray.add(m_MenuItemCacheSettings);

		m_MenuItemRedistGroups = createMenuItem(Resource.getString("MENU_ITEM_REDIST_GROUPS"));
		m_MenuStorageArray.add(m_MenuItemRedistGroups);

		m_MenuStorageArray.add(new JSeparator());

		m_MenuItemRecoverSA = createMenuItem(Resource.getString("MENU_ITEM_RECOVER_SA"));
		m_MenuStorageArray.add(m_MenuItemRecoverSA);
		m_MenuStorageArray.add(new JSeparator());

    // The Disable item in this submenu is enabled only when updateMenusAndTreeViewText finds that
    // some premium features are enabled.
    m_MenuFeature = createMenu(Resource.getString("MENU_PREMIUM_FEATURES"));
		m_MenuStorageArray.add(m_MenuFeature);

    m_MenuStorageArray.add(new JSeparator());
    m_MenuItemFeatureEnable = createMenuItem(Resource.getString("MENU_ITEM_PREMIUM_ENABLE"));
		m_MenuFeature.add(m_MenuItemFeatureEnable);

    m_MenuItemFeatureDisable = createMenuItem(Resource.getString("MENU_ITEM_PREMIUM_DISABLE"));
		m_MenuFeature.add(m_MenuItemFeatureDisable);

		m_MenuItemFeatureList = createMenuItem(Resource.getString("MENU_ITEM_PREMIUM_LIST"));
		m_MenuFeature.add(m_MenuItemFeatureList);
                m_MenuItemRenameSA = createMenuItem(Resource.getString("MENU_ITEM_RENAME_ARRAY"));
                m_MenuStorageArray.add(m_MenuItemRenameSA);
                m_MenuStorageArray.add(new JSeparator());
		m_MenuItemExit = createMenuItem(Resource.getString("MENU_ITEM_EXIT"));
		m_MenuStorageArray.add(m_MenuItemExit);

    //------------------------------------
    // Configure menu
    //------------------------------------
		m_MenuConfigure = createMenu(Resource.getString("MENU_CONFIGURE"), Resource.getChar("MENU_CONFIGURE_MNEMONIC"));
		m_JMenuBar.add(m_MenuConfigure);

		m_MenuItemAutoConfig = createMenuItem(Resource.getString("MENU_ITEM_AUTO_CONFIG"));
		m_MenuConfigure.add(m_MenuItemAutoConfig);

        m_MenuItemCreateVol = createMenuItem(Resource.getString("MENU_ITEM_CREATE_VOLUME"));
		m_MenuConfigure.add(m_MenuItemCreateVol);

                m_MenuItemPartitionMappings = createMenuItem(Resource.getString("MENU_ITEM_PAR_MAPPINGS"));
		m_MenuConfigure.add(m_MenuItemPartitionMappings);

		m_MenuConfigure.add(new JSeparator());

	    // The save-configuration item exists only when this resource string equals "true",
	    // ignoring case. Otherwise m_MenuItemSaveConfiguration stays null, so any code that uses
	    // it must check for null.
	    if( Resource.getString("ENABLE_SAVE_CONFIGURATION").equalsIgnoreCase("true"))
		{
			m_MenuItemSaveConfiguration = createMenuItem(Resource.getString("MENU_ITEM_SAVE_CONFIG"));
			m_MenuConfigure.add(m_MenuItemSaveConfiguration);
            m_MenuConfigure.add(new JSeparator());
		}

        m_MenuItemTrayOrder = createMenuItem(Resource.getString("MENU_ITEM_TRAY_ORDER"));
        m_MenuConfigure.add(m_MenuItemTrayOrder);
		m_MenuConfigure.add(new JSeparator());

		m_MenuItemClearConfig = createMenuItem(Resource.getString("MENU_ITEM_CLEAR_CONFIG"));		
		m_MenuConfigure.add(m_MenuItemClearConfig);

    //------------------------------------
    // Volume Group menu
    //------------------------------------
		m_MenuVolumeGroup = createMenu(Resource.getString("MENU_VOLUME_GROUP"), Resource.getChar("MENU_VOLUME_GROUP_MNEMONIC"));
		m_JMenuBar.add(m_MenuVolumeGroup);
    // Add a listener to rid each item of submenus (if any) when the main menu of the item becomes invisible
    m_MenuVolumeGroup.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

		m_MenuItemLocateVG = createMenuItem(Resource.getString("MENU_ITEM_LOCATE_VG"));   // the vg
		m_MenuVolumeGroup.add(m_MenuItemLocateVG);
		m_MenuVolumeGroup.add(new JSeparator());

    m_MenuChangeRaidLevel = createMenu(Resource.getString("MENU_CHANGE_RAID_LEVEL"));
    m_MenuVolumeGroup.add(m_MenuChangeRaidLevel);

    m_MenuItemRaid0 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID0"));
    m_MenuChangeRaidLevel.add(m_MenuItemRaid0);

    m_MenuItemRaid1 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID1"));
    m_MenuChangeRaidLevel.add(m_MenuItemRaid1);

    m_MenuItemRaid3 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID3"));
    m_MenuChangeRaidLevel.add(m_MenuItemRaid3);

    m_MenuItemRaid5 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID5"));
    m_MenuChangeRaidLevel.add(m_MenuItemRaid5);

    // The ButtonGroup makes the four RAID items mutually exclusive, so when
    // setEnabledVolumeGroupMenuItems selects the current level, the other three are cleared.
    m_RaidLevelGroup = new ButtonGroup();
    m_RaidLevelGroup.add(m_MenuItemRaid0);
    m_RaidLevelGroup.add(m_MenuItemRaid1);
    m_RaidLevelGroup.add(m_MenuItemRaid3);
    m_RaidLevelGroup.add(m_MenuItemRaid5);

		m_MenuVolumeGroup.add(new JSeparator());

    m_MenuChangeOwnership = createMenu(Resource.getString("MENU_CHANGE_OWNERSHIP"));
    m_MenuVolumeGroup.add(m_MenuChangeOwnership);

    // setEnabledVolumeGroupMenuItems maps Slot A to physical slot 1 and Slot B to slot 2, and it
    // can replace these labels with their preferred variants.
    m_MenuItemSlotA = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTA"));
    m_MenuChangeOwnership.add(m_MenuItemSlotA);

    m_MenuItemSlotB = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTB"));
    m_MenuChangeOwnership.add(m_MenuItemSlotB);
    m_ControllerSlot = new ButtonGroup();
    m_ControllerSlot.add(m_MenuItemSlotA);
    m_ControllerSlot.add(m_MenuItemSlotB);

    m_MenuItemAddFreeCap = createMenuItem(Resource.getString("MENU_ITEM_ADD_FREE_CAP"));
    m_MenuVolumeGroup.add(m_MenuItemAddFreeCap);

		m_MenuItemDefragment = createMenuItem(Resource.getString("MENU_ITEM_DEFRAGMENT"));
    m_MenuVolumeGroup.add(m_MenuItemDefragment);
		m_MenuVolumeGroup.add(new JSeparator());

		m_MenuItemOnlineVG = createMenuItem(Resource.getString("MENU_ITEM_ONLINE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemOnlineVG);

		m_MenuItemOfflineVG = createMenuItem(Resource.getString("MENU_ITEM_OFFLINE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemOfflineVG);
		m_MenuVolumeGroup.add(new JSeparator());
            
		m_MenuItemInitVG = createMenuItem(Resource.getString("MENU_ITEM_INIT_VG"));
  	    m_MenuVolumeGroup.add(m_MenuItemInitVG);

		m_MenuItemReviveVG = createMenuItem(Resource.getString("MENU_ITEM_REVIVE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemReviveVG);

		m_MenuItemRedundancyVG = createMenuItem(Resource.getString("MENU_ITEM_REDUNDANCY_VG"));
		m_MenuVolumeGroup.add(m_MenuItemRedundancyVG);
		m_MenuVolumeGroup.add(new JSeparator());

		m_MenuItemDeleteVG = createMenuItem(Resource.getString("MENU_ITEM_DELETE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemDeleteVG);

    //------------------------------------
    // Volume menu
    //------------------------------------
		m_MenuVolume = createMenu(Resource.getString("MENU_VOLUME"), Resource.getChar("MENU_VOLUME_MNEMONIC"));
		m_JMenuBar.add(m_MenuVolume);
    // Add a listener to rid each item of submenus (if any) when the main menu of the item becomes invisible
    m_MenuVolume.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

    // Empty at this point; updateSegmentSizeMenuItems builds its items on demand from the segment
    // sizes the array supports.
    m_MenuSegmentSize = createMenu(Resource.getString("MENU_SEGMENT_SIZE"));
		m_MenuVolume.add(m_MenuSegmentSize);
		m_MenuVolume.add(new JSeparator());

		m_MenuItemFormatVol = createMenuItem(Resource.getString("MENU_ITEM_FORMAT_VOL"));
		m_MenuVolume.add(m_MenuItemFormatVol);
                m_MenuVolume.add(new JSeparator());

		m_MenuItemDeleteVol = createMenuItem(Resource.getString("MENU_ITEM_DELETE_VOL"));
        m_MenuVolume.add(m_MenuItemDeleteVol);
		m_MenuItemRenameVol = createMenuItem(Resource.getString("MENU_ITEM_RENAME_VOL"));
        m_MenuVolume.add(m_MenuItemRenameVol);
		m_MenuVolume.add(new JSeparator());

		m_MenuItemPropertiesVol = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_VOL"));
        m_MenuVolume.add(m_MenuItemPropertiesVol);

    //------------------------------------
    // Controller menu
    //------------------------------------
		m_MenuController = createMenu(Resource.getString("MENU_CONTROLLER"), Resource.getChar("MENU_CONTROLLER_MNEMONIC"));
		m_JMenuBar.add(m_MenuController);
    // Add a listener to rid each item of submenus (if any) when the main menu of the item becomes invisible
    m_MenuController.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

 	    m_MenuItemOnlineCtrl = createMenuItem(Resource.getString("MENU_ITEM_ONLINE_CTRL"));		
		m_MenuController.add(m_MenuItemOnlineCtrl);

      m_MenuItemOfflineCtrl = createMenuItem(Resource.getString("MENU_ITEM_OFFLINE_CTRL"));		
		m_MenuController.add(m_MenuItemOfflineCtrl);
    m_MenuController.add(new JSeparator());

	  m_MenuControllerMode = createMenu(Resource.getString("MENU_CONTROLLER_MODE"));
	  m_MenuController.add(m_MenuControllerMode);

  	  m_MenuItemActiveCtrl = createRadioMenuItem(Resource.getString("MENU_ITEM_ACTIVE_CTRL"));
	  m_MenuControllerMode.add(m_MenuItemActiveCtrl);

  	 m_MenuItemPassiveCtrl = createRadioMenuItem(Resource.getString("MENU_ITEM_PASSIVE_CTRL"));
  	  m_MenuControllerMode.add(m_MenuItemPassiveCtrl);
      m_MenuController.add(new JSeparator());
		
   		// Active and Passive are grouped so that selecting one clears the other;
   		// setEnabledControllerMenuItems also disables whichever of the two is current.
   		m_ControllerModeGroup = new ButtonGroup();
  		m_ControllerModeGroup.add(m_MenuItemActiveCtrl);
  		m_ControllerModeGroup.add(m_MenuItemPassiveCtrl);

  	
	  	m_MenuItemComponentsCtrl = createMenuItem(Resource.getString("MENU_ITEM_COMPONENTS_CTRL"));		
		m_MenuController.add(m_MenuItemComponentsCtrl);

		m_MenuItemPropertiesCtrl = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_CTRL"));		
		m_MenuController.add(m_MenuItemPropertiesCtrl);

    //------------------------------------
    // Drive menu
    //------------------------------------
    m_MenuDrive = createMenu(Resource.getString("MENU_DRIVE"), Resource.getChar("MENU_DRIVE_MNEMONIC"));
		m_JMenuBar.add(m_MenuDrive);
    // Add a listener to rid each item of submenus (if any) when the main menu of the item becomes invisible
    m_MenuDrive.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

  	m_MenuItemLocateDrive = createMenuItem(Resource.getString("MENU_ITEM_LOCATE_DRIVE"));
		m_MenuDrive.add(m_MenuItemLocateDrive);
    m_MenuDrive.add(new JSeparator());

 	  m_MenuItemSetSpareDrive = createMenuItem(Resource.getString("MENU_ITEM_SET_SPARE_DRIVE"));
 		m_MenuDrive.add(m_MenuItemSetSpareDrive);

 	  m_MenuItemUnsetSpareDrive = createMenuItem(Resource.getString("MENU_ITEM_UNSET_SPARE_DRIVE"));
 		m_MenuDrive.add(m_MenuItemUnsetSpareDrive);
    m_MenuDrive.add(new JSeparator());

 	  m_MenuItemFailDrive = createMenuItem(Resource.getString("MENU_ITEM_FAIL_DRIVE"));
 		m_MenuDrive.add(m_MenuItemFailDrive);

   	m_MenuItemReviveDrive = createMenuItem(Resource.getString("MENU_ITEM_REVIVE_DRIVE"));
 		m_MenuDrive.add(m_MenuItemReviveDrive);

	  m_MenuItemReconstructDrive = createMenuItem(Resource.getString("MENU_ITEM_RECONSTRUCT_DRIVE"));
 		m_MenuDrive.add(m_MenuItemReconstructDrive);

	  m_MenuItemInitializeDrive = createMenuItem(Resource.getString("MENU_ITEM_INIT_DRIVE"));
 		m_MenuDrive.add(m_MenuItemInitializeDrive);
    m_MenuDrive.add(new JSeparator());

  	m_MenuItemComponentsDrive = createMenuItem(Resource.getString("MENU_ITEM_COMPONENTS_DRIVE"));
		m_MenuDrive.add(m_MenuItemComponentsDrive);

		m_MenuItemPropertiesDrive = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_DRIVE"));
		m_MenuDrive.add(m_MenuItemPropertiesDrive);

    //------------------------------------
    // Help menu
    //------------------------------------
		m_MenuHelp = createMenu(Resource.getString("MENU_HELP"), Resource.getChar("MENU_HELP_MNEMONIC"));


		// The help menu is NOT added to the menu bar here, it is done later

                m_MenuItemContents = createMenuItem(Resource.getString("MENU_ITEM_CONTENTS"));
		// The help menu is filled here but attached to the bar only at the end of the constructor.
		m_MenuHelp.add(m_MenuItemContents);
        m_MenuHelp.addSeparator();

                m_MenuItemRecoveryProcedures = createMenuItem(Resource.getString("MENU_ITEM_REC_PROCS"));
                m_MenuHelp.add(m_MenuItemRecoveryProcedures);
                m_MenuHelp.addSeparator();

		m_MenuItemAbout = createMenuItem(Resource.getString("MENU_ITEM_ABOUT"));
		m_MenuHelp.add(m_MenuItemAbout);

		if (m_MainHelpBroker != null)
		{
			// When a broker is present, these two items open help at fixed IDs directly through
			// the broker.
			m_MainHelpBroker.enableHelpOnButton(m_MenuItemRecoveryProcedures, "rec_procedures", null);
			m_MainHelpBroker.enableHelpOnButton(m_MenuItemContents, "intro_SAM", null);
		}

		m_MiddlePanel = new JPanel();
		m_MiddlePanel.setLayout(new BorderLayout(0,0));
		// The menu bar is placed as an ordinary component at North of the content pane, not
		// through setJMenuBar.
		this.getContentPane().add("North", m_JMenuBar);

        //------------------------------------------------------------------------------------------
        // Create all the tool bar components
        //------------------------------------------------------------------------------------------
		m_ToolBar = new JToolBar();
		// A fixed tool bar with no margin; every button below shares m_MenuAndToolBarListener with
		// the menu items.
		m_ToolBar.setFloatable(false);
		m_ToolBar.setMargin(new Insets(0,0,0,0));

    //------------------------------------
    // Create Volume button
    //------------------------------------
		m_ButtonCreateVolume = new JButton();
		m_ButtonCreateVolume.setIcon(SamResource.getGlobalIcon("ICON_VOLUME_CREATE"));
        m_ButtonCreateVolume.setToolTipText(Resource.getString("BUTTON_CREATE_VOLUME_TOOLTIP"));
        m_ButtonCreateVolume.addActionListener(m_MenuAndToolBarListener);
		m_ButtonCreateVolume.setBorderPainted(true);
		m_ButtonCreateVolume.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonCreateVolume.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonCreateVolume);
		
		m_ButtonPartitions = new JButton();
		m_ButtonPartitions.setIcon(SamResource.getGlobalIcon("ICON_PARTITIONS"));
		m_ButtonPartitions.setToolTipText(Resource.getString("BUTTON_PARTITIONS_TOOLTIP"));
		m_ButtonPartitions.addActionListener(m_MenuAndToolBarListener);
		m_ButtonPartitions.setBorderPainted(true);
		m_ButtonPartitions.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonPartitions.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonPartitions);
		m_ToolBar.addSeparator();

    //------------------------------------
    // View Event Log button
    //------------------------------------
		m_ButtonEventLog = new JButton();
		m_ButtonEventLog.setIcon(SamResource.getGlobalIcon("ICON_VIEW_EVENT_LOG"));
        m_ButtonEventLog.setToolTipText(Resource.getString("BUTTON_EVENT_LOG_TOOLTIP"));
        m_ButtonEventLog.addActionListener(m_MenuAndToolBarListener);
		m_ButtonEventLog.setBorderPainted(true);
		m_ButtonEventLog.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonEventLog.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonEventLog);
		m_ToolBar.addSeparator();

    //------------------------------------
    // Perfomance Monitor button
    //------------------------------------
		m_ButtonPerfMon = new JButton();
		m_ButtonPerfMon.setIcon(SamResource.getGlobalIcon("ICON_PERFORMANCE_MONITOR"));
        m_ButtonPerfMon.setToolTipText(Resource.getString("BUTTON_PERF_MONITOR_TOOLTIP"));
        m_ButtonPerfMon.addActionListener(m_MenuAndToolBarListener);
		m_ButtonPerfMon.setBorderPainted(true);
		m_ButtonPerfMon.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonPerfMon.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonPerfMon);
		m_ToolBar.addSeparator();

    //------------------------------------
    // Recovery Guru button
    //------------------------------------
        m_ButtonRecover = new JButton();
		// Starts with the optimal icon; updateMenusAndTreeViewText switches it to the
		// needs-attention icon whenever the array reports that it needs attention.
		m_ButtonRecover.setIcon(SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL"));
        m_ButtonRecover.setToolTipText(Resource.getString("BUTTON_RECOVERY_GURU_TOOLTIP"));
        m_ButtonRecover.addActionListener(m_MenuAndToolBarListener);
        m_ButtonRecover.setBorderPainted(true);
		m_ButtonRecover.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonRecover.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonRecover);

    m_MiddlePanel.add("North", m_ToolBar);
	this.getContentPane().add("Center", m_MiddlePanel);

    //------------------------------------------------------------------------------------------
    // Create the popup menus
    //------------------------------------------------------------------------------------------

    //------------------------------------
    // Free Capacity popup menu
    //------------------------------------
    m_FreeCapacityPopup = new JPopupMenu();

    // Add the menu or menu item
    m_FreeCapacityPopupCreateVolume = createMenuItem(Resource.getString("MENU_ITEM_CREATE_VOLUME"));
    // Popup for free capacity; its Create Volume item is enabled and disabled together with the
    // main Create Volume item and button.
    m_FreeCapacityPopup.add(m_FreeCapacityPopupCreateVolume);

    //------------------------------------
    // Unconfigured popup menu
    //------------------------------------
    m_UnconfiguredPopup = new JPopupMenu();

    // Add the menu or menu item
    m_UnconfiguredCreateVolume = createMenuItem(Resource.getString("MENU_ITEM_CREATE_VOLUME_GROUP"));
    // Popup for unconfigured capacity, holding an item labelled for creating a volume group.
    m_UnconfiguredPopup.add(m_UnconfiguredCreateVolume);

    //
    // Setup and add the feature broker secondary GUI elements to the main GUI
    //
    setupFeatureBroker();

	// Added last, so any menus contributed by the feature broker sit to its left.
	m_JMenuBar.add(m_MenuHelp);
	}

	//============================================================================================
	// Some private methods for managing the physical view panel, the logical view tree, and
	// updating the menu states.
	//============================================================================================

	//--------------------------------------------------------------------------------------------
	// Adds a node under the given parent, or updates the matching node if it already exists.
	//--------------------------------------------------------------------------------------------
	private void addNodeToDataModel(LogicalViewTreeNode parentNode, LogicalViewTreeNode newNode)
	{
		// Merges one node into the tree model. The storage array node updates the root; an
		// existing child of the parent that is equal to the new node is updated and reactivated;
		// anything else is inserted at its ordered position. Matching uses
		// LogicalViewTreeNode.equals, not identity.
		Enumeration                nodeEnum = null;
		LogicalViewTreeNode        node     = null;
		boolean                    found = false;

		// Make sure that we have the correct parent
		node = (LogicalViewTreeNode)m_TreeModel.getRoot();

		// Only the storage array node shares the root's type 0, so populateTree's call with a null
		// parent lands here and never uses parentNode.
		if (newNode.getType() == node.getType())   // we already exist in the data model
		{
			// An unchanged root is left alone; otherwise its content is copied from newNode, so
			// the tree keeps the same root object.
			if (node.equals(newNode)) ; // we are already up-to-date...
			else
				node.update(newNode);
			return;
		}

		// Make sure we know where our parent is and find it
		nodeEnum = node.breadthFirstEnumeration();
		while (nodeEnum.hasMoreElements())
		{
			node = (LogicalViewTreeNode)nodeEnum.nextElement();

			if (node.equals(parentNode) )
			{
				found = true;
				break;
			}
		}

		// A missing parent is only traced, and the new node is dropped.
		if (found == false)
		{
			Trace.println(8, "Parent not found for node " + newNode.getUserObject());
			Trace.println(8, "MainFrame - parent was " + parentNode.getUserObject());
			return;
		}
		
		// At this point, node is set to refer to the LogicalViewTreeNode in our data model
		// that equals parentNode. If one of its children equals newNode, update that child.
		int i;
		for (i=0; i < node.getChildCount(); i++)
		{
			LogicalViewTreeNode child = (LogicalViewTreeNode) node.getChildAt(i);

			// A matching child is updated in place and marked active, so the sweep in
			// removeInactiveChildNodes keeps it; nodeChanged repaints it.
			if (child.equals(newNode))
			{	
				child.update(newNode);
				child.setActive(true);
				m_TreeModel.nodeChanged(child);

				return;
			}
		}

        // Volume Group nodes are added according to their sequence numbers
        if (newNode.getType() == 2)
        {
            addVolumeGroup(node, newNode);
        }
		// Volume and Free Capacity nodes appear under Volume Group nodes
		else if ((newNode.getType() == 1) ||
                 (newNode.getType() == 3))
        {
			addVolumeOrCapacityNode(node, newNode);
		}
		else // default: simply add the node
		{
			// Other types, such as unconfigured capacity, go at the end, and the root row is
			// expanded so that top-level nodes are visible.
			m_TreeModel.insertNodeInto(newNode, node, node.getChildCount());

			if (m_LogicalViewTree.isExpanded(0) == false)
				m_LogicalViewTree.expandRow(0);
		}

	} // addNodeToDataModel

	//--------------------------------------------------------------------------------------------
	// Add a volume group node
	//--------------------------------------------------------------------------------------------
	private void addVolumeGroup(LogicalViewTreeNode parent, LogicalViewTreeNode newNode)
	{
		// Inserts the node before the first volume group with a larger sequence number or before
		// the unconfigured capacity node, whichever comes first; otherwise the node is appended.
		// For example, with children VG1, VG3 and Unconfigured and a new VG2: at i=0 the test 1>2
		// fails, and at i=1 the test 3>2 succeeds, so VG2 goes to index 1.
		LogicalViewTreeNode nextNode;
		long               nextSeqNum, newSeqNum = -1;
		int                i;
		boolean            foundSpot = false;

		nextSeqNum = -1;
		newSeqNum  = ((VolumeGroupInfo)newNode.getObject()).getSequenceNum();

		for (i=0; i < parent.getChildCount(); i++)
		{
			nextNode = (LogicalViewTreeNode) parent.getChildAt(i);

			// A child of any other type keeps the sequence number of the last volume group seen,
			// so it does not reset the comparison.
			if (nextNode.getType() == 2)
				nextSeqNum = ((VolumeGroupInfo)nextNode.getObject()).getSequenceNum();
			else if (nextNode.getType() == 4)  // keep volume groups above the unconfigured capacity node
			{
				m_TreeModel.insertNodeInto(newNode, parent, i);
				foundSpot = true;
				break;
			}

			if (nextSeqNum > newSeqNum)
			{
				m_TreeModel.insertNodeInto(newNode, parent, i);
				foundSpot = true;
				break;
			}
		}

		if (foundSpot == false)
			m_TreeModel.insertNodeInto(newNode, parent, parent.getChildCount());
	} // addVolumeGroup

	//--------------------------------------------------------------------------------------------
	// Add a volume or free capacity node
	//--------------------------------------------------------------------------------------------
	private void addVolumeOrCapacityNode(LogicalViewTreeNode parent, LogicalViewTreeNode newNode)
	{
		// Keeps the volumes and free extents under a volume group in sector-offset order. For
		// example, with children at offsets 0 and 2048 and a new node at 1024: 0>1024 fails and
		// 2048>1024 succeeds, so the node goes to index 1. When offsets are equal, the new node
		// goes after the existing one, because the test is strictly greater.
		LogicalViewTreeNode nextNode;
		TreePath            tPath;
		long               nextSectorOffset, newSectorOffset;
		int                i, rowCount;
		boolean            foundSpot = false;

		nextSectorOffset = 0;
		newSectorOffset  = 0;

		if (newNode.getType() == 1)
			newSectorOffset = ((VolumeInfo)newNode.getObject()).getSectorOffset();
		else if (newNode.getType() == 3)
			newSectorOffset = ((FreeExtentInfo)newNode.getObject()).getSectorOffset();


		for (i=0; i < parent.getChildCount(); i++)
		{
			nextNode = (LogicalViewTreeNode) parent.getChildAt(i);

			if (nextNode.getType() == 1)
				nextSectorOffset = ((VolumeInfo)nextNode.getObject()).getSectorOffset();
			else if (nextNode.getType() == 3)
				nextSectorOffset = ((FreeExtentInfo)nextNode.getObject()).getSectorOffset();

			if (nextSectorOffset > newSectorOffset)
			{
				m_TreeModel.insertNodeInto(newNode, parent, i);
				foundSpot = true;
				break;
			}
		}

		if (foundSpot == false)
			m_TreeModel.insertNodeInto(newNode, parent, parent.getChildCount());

        // After a volume is added, the root row and the row of the parent volume group are
        // expanded so the new volume is visible; adding a free extent does not change expansion.
        if (newNode.getType() == 1) 
		{
			if (m_LogicalViewTree.isExpanded(0) == false)
				m_LogicalViewTree.expandRow(0);

			// Visible rows are scanned by index because expansion here works by row, and the
			// parent's row is found by comparing each path's last component by identity.
			rowCount = m_LogicalViewTree.getRowCount();
			for (i=0; i < rowCount; i++)
			{
				tPath = m_LogicalViewTree.getPathForRow(i);
				if ((LogicalViewTreeNode) tPath.getLastPathComponent() ==  parent)
				{
					if (m_LogicalViewTree.isExpanded(i) == false)
						m_LogicalViewTree.expandRow(i);
					return;
				}
			}
		}
	}

	//--------------------------------------------------------------------------------------------
	// Some methods for creating menus and buttons...
	//--------------------------------------------------------------------------------------------
	private JMenu createMenu(String menuName)
	{
		// Both createMenu forms use zero Y alignment; the two-argument form also sets the keyboard
		// mnemonic used for menu bar entries.
		JMenu m = new JMenu(menuName);
		m.setAlignmentY(0.0f);
		return m;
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
		// Every plain item is wired to the shared listener when it is created, so callers that add
		// it to a menu need no further wiring.
		JMenuItem i = new JMenuItem(itemName);
		i.addActionListener(m_MenuAndToolBarListener);
		return i;
	}

	private JRadioButtonMenuItem createRadioMenuItem(String rbMenuItemName)
	{
		JRadioButtonMenuItem mi = new JRadioButtonMenuItem(rbMenuItemName);
		mi.addActionListener(m_MenuAndToolBarListener);
		return mi;
	}

	//--------------------------------------------------------------------------------------------
	// Creates a split pane from the panels internal to MainFrame and places the pane in the center
	// of the other components
	//--------------------------------------------------------------------------------------------

    private void createSplitPane()
	{
		// Builds both views. It must run after m_StorageArrayInfo is set, because initializeTree
		// and populateTree both read it.
		JScrollPane        physicalViewScrollPane;
		JLabel             headerLabel;
		Font               font;
		JPanel             physicalViewPanel;

    // physical view
		physicalViewPanel = new JPanel();
    		// The physical view gets two listeners: its selections update the drive and controller
    		// menus, and its popup requests show the Drive or Controller menu at the click.
    		m_PhysicalView = new PhysicalViewPanel(this, m_StorageArrayFacade);
		// One listener listens for actionPerformed SelectionEvents
    		m_PhysicalView.addSelectionListener(new PhysicalPanelListener());

		// Another listens for popup request from PhysicalViewPanel
    		m_PhysicalView.addPopupMenuListener(new PhysicalViewPanelPopupListener());

		// The feature broker, if present, also listens for selections
		if (m_FeatureBrokerSelectionListener != null)
			m_PhysicalView.addSelectionListener(m_FeatureBrokerSelectionListener);

    		physicalViewPanel.setLayout (new BorderLayout ());
    		physicalViewPanel.setMinimumSize(new Dimension (50, 100));

        physicalViewScrollPane = new JScrollPane(m_PhysicalView);

        //
        // Make the increment of the scroll bar somewhat quicker/larger
        // This makes it easier to navigate through the physical view
    		physicalViewScrollPane.getVerticalScrollBar().setUnitIncrement (10);

    		physicalViewPanel.add("Center", physicalViewScrollPane);

      // Logical view
				initializeTree();

    		m_LogicalViewPanel = new JPanel ();
    		m_LogicalViewPanel.setLayout (new BorderLayout ());
    		m_LogicalViewPanel.setMinimumSize(new Dimension (50, 100));
				m_LogicalViewPanel.add("Center", new JScrollPane (m_LogicalViewTree));
				
       	// Both headers use a bold version of the logical panel's font; the leading spaces indent
       	// the label text.
       	headerLabel = new JLabel ("    " + Resource.getString("LOGICAL_VIEW_PANEL_LABEL"));
    		font = new Font (m_LogicalViewPanel.getFont ().getName (), Font.BOLD, m_LogicalViewPanel.getFont ().getSize ());
    		headerLabel.setFont (font);
	    m_LogicalViewPanel.add("North",headerLabel);

			headerLabel = new JLabel ("    " + Resource.getString("PHYSICAL_VIEW_PANEL_LABEL"));
            headerLabel.setFont (font);
			physicalViewPanel.add("North", headerLabel);

    		// Horizontal split with the logical tree on the left and the physical view on the
    		// right; with continuous layout off, the panes are laid out again only when the
    		// divider is released.
    		m_SplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_LogicalViewPanel, physicalViewPanel);
    		m_SplitPane.setContinuousLayout(false);
    		m_SplitPane.setDividerSize(5);
    		m_MiddlePanel.add("Center", m_SplitPane);

        // The tree is filled only after it sits in the split pane, since populateTree expands rows
        // through m_LogicalViewTree. Registration with the facade comes after this, so a REFRESH
        // cannot arrive before the tree and the physical view exist.
        populateTree();

		// Register us to receive events from the facade
		m_StorageArrayFacade.addStorageArrayListener(this);
	}


	// Makes some calls to create and populate our JTree
	//
	private void initializeTree()
	{
		// Creates a model whose root carries the array label and type 0, then the tree on top of
		// it; populateTree later replaces both the root's content and the title.
		String saLabel = m_StorageArrayInfo.getUserAssignedLabel();

		setTitle(saLabel + Resource.getString("MAIN_FRAME_TITLE"));
		m_RootNode     = new LogicalViewTreeNode(saLabel);
		m_RootNode.setType(0);
		m_TreeModel    = new DefaultTreeModel(m_RootNode);
		m_LogicalViewTree = new ToolTipJTree(m_TreeModel, this);
		m_LogicalViewTree.setBackground(Color.white);

		m_LogicalViewTree.addTreeSelectionListener(new LogicalViewTreeListener());
		// Selecting row 0, the root, right away means the tree starts with a selection.
		m_LogicalViewTree.setSelectionRow(0);

		// Puts keyboard actions in for +/- keys to expand/collapse selected node
		ActionListener ac = new ActionListener()
		{ public void actionPerformed(ActionEvent ae)
			{
				TreePath tPath = m_LogicalViewTree.getLeadSelectionPath();
				if (tPath != null)
					m_LogicalViewTree.expandPath(tPath);
			}
		};
		// VK_ADD and VK_SUBTRACT are the numeric keypad plus and minus. With
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT they act whenever the tree or one of its children has
		// focus, and they do nothing when there is no lead selection.
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0, false);
		m_LogicalViewTree.registerKeyboardAction(ac, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		ac = new ActionListener()
		{ public void actionPerformed(ActionEvent ae)
			{
				TreePath tPath = m_LogicalViewTree.getLeadSelectionPath();
				if (tPath != null)
					m_LogicalViewTree.collapsePath(tPath);
			}
		};
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0, false);
		m_LogicalViewTree.registerKeyboardAction(ac, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Stays true from construction until the window-closing handler runs, so callers can poll
	 * whether this window is still open.
	 */
	public boolean isRunning()
	{
		return m_IsRunning;
	}

	//--------------------------------------------------------------------------------------------
	// Receives storage array events from the facade; a REFRESH event rebuilds the main screen.
	//--------------------------------------------------------------------------------------------
	public void notify(StorageArrayEvent saEvent)
	{
		// Only event type 0, the REFRESH event, is handled; any other type is ignored.
		if (saEvent.getEventType() == 0)
		{
			Trace.println(8, "Updating SAM's main screen after receiving a REFRESH event from the facade.");
			// The snapshot is fetched on the notifying thread, while the Swing work is queued with
			// invokeLater, so the tree, the menus and the physical view change only on the event
			// thread.
			m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					final Cursor currentCursor = getCursor();
					// The wait cursor shows during the rebuild. Because the catch only traces, the
					// previous cursor is restored even when an update step throws.
					setCursor(new Cursor(Cursor.WAIT_CURSOR));

					try
					{
						populateTree();
						updateMenusAndTreeViewText(m_LogicalViewTree.getSelectionPath());
						m_PhysicalView.updatePhysicalView();
					}
					catch (Exception e)
					{
						Trace.println(8, "Got an exception updating the SAM's main screen");
						Trace.printStackTrace(8, e);
					}
					setCursor(currentCursor);
			}});
		}
	}

    private void populateTree()
    {
		// Rebuilds the tree from m_StorageArrayInfo without recreating nodes that still exist.
		// First every node is marked inactive; then each current array object is merged back
		// through addNodeToDataModel, which reactivates matches; finally removeInactiveChildNodes
		// deletes whatever is still inactive. Nodes that survive stay as the same objects in the
		// model.
		VolumeGroupInfo    vGInfos[];
		VolumeGroupInfo    vGInfosCopy[];
		VolumeInfo         volInfos[];
		FreeExtentInfo     extInfos[];
		DriveInfo          dInfos[];
		LogicalViewTreeNode volumeGroupNode, volumeNode, storageArrayNode, unconfigCapNode, freeCapSCNode;
		Object             args[] = new Object[2], arrayLabelArgs[] = new Object[1];
		StringBuffer        rawFreeCapString;
		float unconfiguredCapacity = 0.0f;
		String saLabel;

		// Null means start from the root. The marking must come before the merge; otherwise the
		// sweep at the end could not tell stale nodes from current ones.
		setChildNodesInactive(null);
		saLabel = m_StorageArrayInfo.getUserAssignedLabel();
		arrayLabelArgs[0] = saLabel;
		// The title is built by formatting the MAIN_FRAME_TITLE pattern with the array label as
		// its single argument.
		setTitle(MessageFormat.format(Resource.getString("MAIN_FRAME_TITLE"), arrayLabelArgs));
		storageArrayNode = new LogicalViewTreeNode(Resource.getString("TREE_NODE_STORAGE_ARRAY") + saLabel);

		// Type 0 makes addNodeToDataModel update the root instead of inserting a node, which is
		// why the parent argument can be null.
		storageArrayNode.setType(0);
		addNodeToDataModel(null, storageArrayNode);   // <- don't add duplicates
		vGInfos = m_StorageArrayInfo.getVolumeGroupInfos();

		// Sort volume groups by sequence number
		vGInfosCopy = new VolumeGroupInfo[vGInfos.length];
		int i;
		for (i=0; i < vGInfos.length; i++)
			vGInfosCopy[i] = vGInfos[i];

		// Bubble sort on the copy, repeated until a pass makes no swap. For example, with sequence
		// numbers 3,1,2, the first pass gives 1,3,2 and then 1,2,3 and sets needToSort; the second
		// pass swaps nothing and ends the loop. The array from getVolumeGroupInfos is not
		// reordered.
		boolean needToSort = true;

		while (needToSort)
		{
			needToSort = false;

			for (i=0; i < vGInfosCopy.length; i++)
			{
				// The (i + 1) < length test keeps the last element from being compared past the
				// end of the array.
				if (((i + 1) < vGInfosCopy.length) &&
					(vGInfosCopy[i].getSequenceNum() > vGInfosCopy[i+1].getSequenceNum()))
				{
					needToSort = true;
					VolumeGroupInfo tempVG;
					tempVG = vGInfosCopy[i+1];
					vGInfosCopy[i+1] = vGInfosCopy[i];
					vGInfosCopy[i]   = tempVG;
				}
			}
		}
		vGInfos = vGInfosCopy;
    	for (i=0; i < vGInfos.length; i++)
    	{
			// The label pattern takes the sequence number and the RAID level value, each boxed as
			// an Integer for MessageFormat.
			args[0] = new Integer(vGInfos[i].getSequenceNum());
			args[1] = new Integer(vGInfos[i].getRaidLevel().getValue());
			volumeGroupNode = new LogicalViewTreeNode(MessageFormat.format(Resource.getString("TREE_NODE_VOLUME_GROUP"), args));
			volumeGroupNode.setType(2);
			volumeGroupNode.setObject(vGInfos[i]);

			// This new group node is also the parent key for the volumes and free extents merged
			// below; if an equal group node already exists, that one is found and used instead.
			addNodeToDataModel(storageArrayNode, volumeGroupNode);

			// Volumes are fetched by the group's reference, so only the volumes of this group are
			// placed under it.
			volInfos = m_StorageArrayInfo.getVolumeInfosInVolGroup(vGInfos[i].getVolumeGroupRef());

			for (int j = 0; j < volInfos.length; j++)
			{
				args[0] = volInfos[j].getUserAssignedLabel();
				args[1] = Resource.createCapacityString(volInfos[j].getCapacity());
				volumeNode = new LogicalViewTreeNode(MessageFormat.format(Resource.getString("TREE_NODE_VOLUME"), args));

				volumeNode.setType(1);
				volumeNode.setObject(volInfos[j]);

				addNodeToDataModel(volumeGroupNode, volumeNode);
			}

			extInfos = m_StorageArrayInfo.getFreeExtentInfosInVolGroup(vGInfos[i].getVolumeGroupRef());

			for (int j = 0; j < extInfos.length; j++) {

				// arrayLabelArgs is reused here and for the unconfigured capacity label; it is
				// just a one-slot argument array for MessageFormat.
				arrayLabelArgs[0] = Resource.createCapacityString(extInfos[j].getRawCapacity());
				rawFreeCapString = new StringBuffer(MessageFormat.format(Resource.getString("TREE_NODE_FREE_CAPACITY"), arrayLabelArgs));
				freeCapSCNode = new LogicalViewTreeNode(rawFreeCapString.toString());
				freeCapSCNode.setType(3);
				freeCapSCNode.setObject(extInfos[j]);
				addNodeToDataModel(volumeGroupNode, freeCapSCNode);
			}
		}

		// Calculate unconfigured capacity
		dInfos = m_StorageArrayInfo.getDriveInfos();

		// Add together the capacities
		for (i=0; i < dInfos.length; i++)
		{
			// Unconfigured capacity is the sum of usable capacity over the drives that report
			// available; each DriveInfo element is read through the Drive type.
			Drive drive = dInfos[i];

			if (drive.getAvailable() == true)
				unconfiguredCapacity += drive.getUsableCapacity();
		}

		// With no available drives the sum is 0, no unconfigured node is merged, and the sweep
		// below removes any earlier one.
		if (unconfiguredCapacity > 0)
		{
			arrayLabelArgs[0] = Resource.createCapacityString(unconfiguredCapacity);
			unconfigCapNode = new LogicalViewTreeNode(
				MessageFormat.format(Resource.getString("TREE_NODE_UNCONFIGURED_CAPACITY"), arrayLabelArgs));

			unconfigCapNode.setType(4);
			addNodeToDataModel(storageArrayNode, unconfigCapNode);
		}

		// Null starts the sweep at the root's children, so the root itself is never removed even
		// though it was marked inactive.
		removeInactiveChildNodes(null);
    } // populateTree()



	/**
	  Removes all child nodes that are marked "inactive". If this turns out to be the node that is
	  selected in the tree, we will point the selection to the root of the tree.

	  @param node Get child nodes of this node and remove them if they are inactive.
									 If null, this is assumed to already be the root of the tree.
	  @see zaltevo.v0702api03.sam.main.LogicalViewTreeNode
	 */
	private void removeInactiveChildNodes(LogicalViewTreeNode node)
	{
		// Walks children from last to first, so removing a child does not shift the indices still
		// to be visited. An inactive node is removed together with its whole subtree, without
		// looking at its children; an active node is descended into.
		TreePath selectedTreePath = null;
		LogicalViewTreeNode rootNode = null;
		int i, j;
		LogicalViewTreeNode getNode = null;

		if (node == null)
		{
			rootNode = (LogicalViewTreeNode) m_TreeModel.getRoot();
			i = m_TreeModel.getChildCount(rootNode);
			for (j = i - 1; j > -1; j--)
			{
				getNode = (LogicalViewTreeNode) m_TreeModel.getChild(rootNode, j);
				removeInactiveChildNodes(getNode);
			}
			return;
		}

		if (node.isActive() == false)
		{
			// If the node about to be removed is the selected one, the selection moves to row 0
			// first, so it does not point at a removed node.
			selectedTreePath = m_LogicalViewTree.getSelectionPath();

			if (selectedTreePath != null)
			{
				if (node == selectedTreePath.getLastPathComponent())
				{
					// The selected node is about to be removed; select the root instead
					m_LogicalViewTree.setSelectionRow(0);
				}
			}

			// Remove the node in a way that repaints any related areas of the tree
			m_TreeModel.removeNodeFromParent(node);
		}
		else
		{
			i = m_TreeModel.getChildCount(node);
			for (j = i - 1; j > -1; j--)
			{
				getNode = (LogicalViewTreeNode) m_TreeModel.getChild(node, j);
				removeInactiveChildNodes(getNode);
			}
		}
	} // removeInactiveChildNodes


    // Recursively clears the isActive() flags of every node in the tree, or of the specified
    // node and its children, if a node is given.
    //
	 private void setChildNodesInactive(LogicalViewTreeNode node)
    {
	    // Depth-first walk that clears the active flag on the given node and all its descendants,
	    // including the root when called with null; populateTree relies on it reaching every node.
	    int i;

		if (node == null)
			node = (LogicalViewTreeNode) m_TreeModel.getRoot();

	    /* Sets the "isActive" field of every node in the tree as inactive*/
	    node.setActive(false);

		for (i = 0; i < node.getChildCount(); i++)
			setChildNodesInactive((LogicalViewTreeNode) node.getChildAt(i));
    }

	public void setDiscoveredControllers ( DiscoveredController[] Lst )
	{
		// A null list leaves the previous copy in place. Otherwise the array is copied, so later
		// changes to the caller's array do not reach m_ControllerList, though the element objects
		// are shared.
		if ( Lst != null )
		{
			m_ControllerList = new DiscoveredController[ Lst.length ];
			for ( int j = 0; j < Lst.length; j++ )
				m_ControllerList[ j ] = Lst[ j ];
		}
	}

    public void setEnabled(boolean be)
    {
    	// Overrides JFrame.setEnabled to block mouse clicks while the frame is disabled: the glass
    	// pane is shown with a listener that consumes clicks. On re-enable, the pane is hidden and
    	// the menu states are recomputed from the tree's lead selection.
    	TreePath tPath = null;
    
        JComponent c = (JComponent)getRootPane().getGlassPane();
        if (be)
        {
            c.removeMouseListener(m_GlassMouseListener);
            c.setVisible(false);

			// The tree is null until the frame is first shown, so enabling before then skips the
			// menu refresh.
			if (m_LogicalViewTree != null)
				tPath = m_LogicalViewTree.getLeadSelectionPath();

	        if (tPath != null)
			{
  	    	updateMenusAndTreeViewText(tPath);
			}
			// The controller mode radio is restored from the first selected controller, because
			// updateMenusAndTreeViewText does not look at physical view selections.
			if (m_SelectedControllers != null && m_SelectedControllers.length > 0)
			{
				if (m_SelectedControllers[0].getActive())
					m_MenuItemActiveCtrl.setSelected(true);
				else
					m_MenuItemPassiveCtrl.setSelected(true);
			}
        }
        else
        {
            c.addMouseListener(m_GlassMouseListener);
            c.setVisible(true);
        }
        // super.setEnabled is called last, after the glass pane already matches the new state.
        super.setEnabled(be);
    }

	private void setEnabledControllerMenuItems (ControllerInfo controller)
	{
		// Sets the controller items from one controller's status value and active flag. Status 3
		// disables everything, then re-enables only the mode submenu, with Passive choosable, when
		// this controller is the current manager of some volume group. Status 1 enables Offline
		// and the mode submenu; status 2 enables Online. Otherwise the radio for the current mode
		// is selected and disabled and the other is enabled, so only a real change can be picked.
		VolumeGroupInfo[] vgList;

		// Failed controller: everything disabled except switching its mode
		if (controller.getStatus().getValue() == 3 )
		{
			setEnabledControllerMenuItems(false);

			// Find which vg are associated with the controller
			vgList = m_StorageArrayInfo.getVolumeGroupInfos();
			for (int i = 0; i < vgList.length; i++)
			{
				// Controllers are compared by reference with each group's current manager; the
				// first match decides, and the method returns.
				if (vgList[i].getCurrentManagerInfo().getReference().equals(controller.getReference()))
				{
					// If the disabled controller is currently 'active' for this vg
					// Then we need to enable this particular controller menu item
					m_MenuControllerMode.setEnabled(true);
					m_MenuItemActiveCtrl.setSelected(true);
					m_MenuItemPassiveCtrl.setEnabled(true);
					m_MenuItemActiveCtrl.setEnabled(false);
					return;
				}
			}
			// If the selected controller was not 'active' for any
			// vg then just return
			return;
		}

		// If the controller is online then allow offline menu item
		if (controller.getStatus().getValue() == 1)
		{
			m_MenuItemOnlineCtrl.setEnabled(false);
			m_MenuItemOfflineCtrl.setEnabled(true);
			m_MenuControllerMode.setEnabled(true);
		}

		// Otherwise the controller is offline so allow the online menu item
		else if (controller.getStatus().getValue() == 2)
		{
			// For status 2 the mode submenu is not touched here and keeps whatever state the
			// caller left it in.
			m_MenuItemOnlineCtrl.setEnabled(true);
			m_MenuItemOfflineCtrl.setEnabled(false);
		}

		if (controller.getActive())
		{
			// The selected controller is currently Active
			m_MenuItemActiveCtrl.setSelected(true);
			m_MenuItemPassiveCtrl.setEnabled(true);
			m_MenuItemActiveCtrl.setEnabled(false);
		}
		else
		{
			// The selected controller is currently Passive
			m_MenuItemPassiveCtrl.setSelected(true);
			m_MenuItemActiveCtrl.setEnabled(true);
			m_MenuItemPassiveCtrl.setEnabled(false);
		}

		// Components and Properties are enabled for every status except 3.
		m_MenuItemComponentsCtrl.setEnabled(true);
		m_MenuItemPropertiesCtrl.setEnabled(true);
	} // setEnabledControllerMenuItems(ControllerInfo controller)


	private void setEnabledControllerMenuItems (boolean enabled)
	{

		// Only the mode submenu is switched here; the Active and Passive radio items keep their
		// own state.
		m_MenuItemOnlineCtrl.setEnabled(enabled);
		m_MenuItemOfflineCtrl.setEnabled(enabled);
		m_MenuItemComponentsCtrl.setEnabled(enabled);
		m_MenuItemPropertiesCtrl.setEnabled(enabled);
		m_MenuControllerMode.setEnabled(enabled);
	}


	private void setEnabledDriveMenuItems(boolean enabled)
	{
	    // Resets every Drive menu item. Callers pass false to clear the menu, and the array form
	    // passes true as its starting point.
	    m_MenuItemLocateDrive.setEnabled(enabled);
	    m_MenuItemSetSpareDrive.setEnabled(enabled);
	    m_MenuItemUnsetSpareDrive.setEnabled(enabled);
	    m_MenuItemFailDrive.setEnabled(enabled);
	    m_MenuItemReviveDrive.setEnabled(enabled);
	    m_MenuItemReconstructDrive.setEnabled(enabled);
	    m_MenuItemInitializeDrive.setEnabled(enabled);
	    m_MenuItemComponentsDrive.setEnabled(enabled);
	    m_MenuItemPropertiesDrive.setEnabled(enabled);
	}


	private void setEnabledDriveMenuItems(DriveInfo[] dInfos)
	{
		// Starts with every drive item enabled and only disables, drive by drive, so with several
		// drives an item stays enabled only if every drive allows it. For example, with an in-use
		// hot spare and an optimal drive, Set Spare, Initialize and Unset Spare go off because of
		// the spare, and Reconstruct and Revive go off because of the optimal drive, among other
		// rules.
		VolumeGroup vgInfos;
		VolumeInfo volInfos[];

		setEnabledDriveMenuItems(true);

	    // Selecting more than one drive disables the single-drive actions Components, Properties
	    // and Fail.
	    if (dInfos.length > 1)
	    {
	        m_MenuItemComponentsDrive.setEnabled(false);
	        m_MenuItemPropertiesDrive.setEnabled(false);
	        m_MenuItemFailDrive.setEnabled(false);
	    }

	    for (int i = 0; i < dInfos.length; i++)
	    {
	         // If removed, everything disabled
	      if (dInfos[i] == null || dInfos[i].getRemoved())
	      {
	        // A null drive disables the whole menu too, and the return ends the loop regardless of
	        // what earlier drives allowed.
	        setEnabledDriveMenuItems(false);
                return;
	      }

	      // A hot spare can't be made a spare again or initialized
	      if (dInfos[i].getHotSpare())
	      {
	        m_MenuItemSetSpareDrive.setEnabled(false);
	        m_MenuItemInitializeDrive.setEnabled(false);
    	 
	        // If it is a hot spare which is in use, don't enable UnsetSpareDrive
	        if (dInfos[i].getVolumeGroupInfo() != null)
	        {
	          m_MenuItemUnsetSpareDrive.setEnabled(false);
	        }
	      }
	      else
	      {
	        // Not a HotSpare, so don't
	        m_MenuItemUnsetSpareDrive.setEnabled(false);
	      }

	      // Status 1 rules out Reconstruct and Revive, status 3 rules out Set Spare, and any other
	      // status rules out both Set Spare and Fail.
	      if (dInfos[i].getStatus().getValue() == 1)
	      {
	        // If it is optimal, only allow FailDrive and not Reconstruct or Revive
			m_MenuItemReconstructDrive.setEnabled(false);
	        m_MenuItemReviveDrive.setEnabled(false);
	      }
		  else if (dInfos[i].getStatus().getValue() == 3)
		  {
			// If it is failed, not optimal
			m_MenuItemSetSpareDrive.setEnabled(false);
		  }
		  else
		  {
			// Neither optimal nor failed - remove these options
			m_MenuItemSetSpareDrive.setEnabled(false);
			m_MenuItemFailDrive.setEnabled(false);
		  }

			if (dInfos[i].getOffline())
			{
				// If the drive is offline, remove these options
				m_MenuItemLocateDrive.setEnabled(false);
				m_MenuItemSetSpareDrive.setEnabled(false);
				m_MenuItemUnsetSpareDrive.setEnabled(false);
                m_MenuItemReconstructDrive.setEnabled(false);
			}

	      if (dInfos[i].getAvailable())
	      {
	        // An available drive is a drive that has no VG associated with it -
	        //   possibly a Hot Spare
	        // Disallow reconstruct, since you can't reconstruct a drive that is not
	        //    part of a volume.
	        m_MenuItemReconstructDrive.setEnabled(false);
	      }
	      else
	      {
	        // VG-attached drive should never have set spare option (drive modes only)
	        m_MenuItemSetSpareDrive.setEnabled(false);
	      }
 
         // Initialize stays enabled only for a drive that is offline and not in status 3; for
         // example, an online drive or an offline failed one turns it off.
         if (!(dInfos[i].getOffline()) || dInfos[i].getStatus().getValue() == 3)
         {
	    	  m_MenuItemInitializeDrive.setEnabled(false);
         } 

	      vgInfos = dInfos[i].getVolumeGroupInfo();

	      // A drive outside any group cannot be reconstructed; for a drive inside a group,
	      // Reconstruct also goes off if any volume in that group has status 3.
	      if (vgInfos == null) // no VG, nothing more to check!
		  {
 			m_MenuItemReconstructDrive.setEnabled(false);
	      }
	      else // does VG enable reconstruct?
		  {
	        volInfos = m_StorageArrayInfo.getVolumeInfosInVolGroup(vgInfos.getVolumeGroupRef());

	        if (volInfos != null) {
	          for (int j = 0; j < volInfos.length; j++)
	          {
	            if (volInfos[j].getStatus().getValue() == 3 )
	            {
					// If any volume under that vg has failed status, don't allow
				    // Reconstruct to play
				    m_MenuItemReconstructDrive.setEnabled(false);
	                  break;
	              }
	          }
	        }
	      }
	    }// for
	} // setEnabledDriveMenuItems(DriveInfo dInfos[])


  private void setEnabledVolumeGroupMenuItems(VolumeGroupInfo vgInfo)
  {
    // Starts with all group items enabled and disables them by rule: volume health, offline state,
    // RAID level and drive availability. The ownership radios are relabelled and selected from the
    // slots of the preferred and current managers, and enabled from the controllers' states.
    VolumeInfo        volInfos[];
	DriveInfo         dInfos[];
    ControllerInfo    cInfos[];
	boolean           isAnyOptimal   = false;
	boolean           isAnyDegraded  = false;
	boolean           isAnyFailed    = false;
	boolean           isAnyAvailable = false;
	
	dInfos = m_StorageArrayInfo.getDriveInfos();

    cInfos = m_StorageArrayInfo.getControllerInfos();

    setEnabledVolumeGroupMenuItems(true);

    // Determine what status each volume under the selected vg has, so that the correct menu
    // items can be chosen. This is done because the vg of the selected node does not contain
    // its volumes directly
    volInfos = m_StorageArrayInfo.getVolumeInfosInVolGroup(vgInfo.getVolumeGroupRef());
    // Any status other than 1 counts as degraded, so a volume with status 3 sets both
    // isAnyDegraded and isAnyFailed. For example, with statuses 1 and 3, RAID change, Add Free
    // Capacity and Defragment go off, while Redundancy and Revive stay on. With no volumes all
    // flags stay false, so Redundancy and Revive go off.
    for (int i = 0; i < volInfos.length; i++)
    {
      if (volInfos[i].getStatus().getValue() == 1)
        isAnyOptimal = true;
      else
        isAnyDegraded = true;

      if (volInfos[i].getStatus().getValue() == 3)
        isAnyFailed = true;
    }

    if (isAnyDegraded)
    {
      m_MenuChangeRaidLevel.setEnabled(false);
      m_MenuItemAddFreeCap.setEnabled(false);
	  m_MenuItemDefragment.setEnabled(false);
    }

    if (!isAnyOptimal)
    {
      m_MenuItemRedundancyVG.setEnabled(false);
    }

    if (!isAnyFailed)
    {
      m_MenuItemReviveVG.setEnabled(false);
    }

    if (vgInfo.getOffline())
    {
      // No appropriate actions on offline VGs -- just allow Locate and Online
      m_MenuChangeRaidLevel.setEnabled(false);
      m_MenuChangeOwnership.setEnabled(false);
      m_MenuItemAddFreeCap.setEnabled(false);
	  m_MenuItemDefragment.setEnabled(false);
      m_MenuItemOfflineVG.setEnabled(false);
      m_MenuItemInitVG.setEnabled(false);
      m_MenuItemReviveVG.setEnabled(false);
      m_MenuItemDeleteVG.setEnabled(false);
    }
    else
    {
      // Not offline, don't allow online operation
      m_MenuItemOnlineVG.setEnabled(false);
    }

    // Change Ownership submenus
    m_MenuItemSlotA.setText(Resource.getString("MENU_ITEM_SLOTA"));
    m_MenuItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB"));

    // Both labels were just reset to plain text, so only the slot (1 or 2) of the preferred
    // manager gets the preferred label, and a marker left from an earlier group is cleared.
    int preferredSlot = vgInfo.getPreferredManagerInfo().getPhysicalLocation().getSlot();

    if (preferredSlot == 1)
    {
      m_MenuItemSlotA.setText (Resource.getString ("MENU_ITEM_SLOTA_PREFERRED"));
    }
    else if (preferredSlot == 2)
    {
      m_MenuItemSlotB.setText (Resource.getString ("MENU_ITEM_SLOTB_PREFERRED"));
    }


    // The current manager's slot decides which radio is selected; a slot other than 1 or 2 leaves
    // the previous selection.
    int currentSlot = vgInfo.getCurrentManagerInfo().getPhysicalLocation().getSlot();
    if (currentSlot == 1)
    {
      m_MenuItemSlotA.setSelected(true);
    }
    else if (currentSlot == 2)
    {
      m_MenuItemSlotB.setSelected(true);
    }

	// A slot can only be chosen if its controller is optimal and active
	m_MenuItemSlotA.setEnabled(false);
	m_MenuItemSlotB.setEnabled(false);

	// A slot is enabled if any controller in it has status 1 and is active, whichever slot
	// currently owns the group.
	for (int i = 0; i < cInfos.length; i++)
	{
		if ((cInfos[i].getPhysicalLocation().getSlot() == 1) &&
			(cInfos[i].getStatus().getValue() == 1) &&
			(cInfos[i].getActive()))
		{
			m_MenuItemSlotA.setEnabled(true);
		}
		else if ((cInfos[i].getPhysicalLocation().getSlot() == 2) &&
				(cInfos[i].getStatus().getValue() == 1) &&
				(cInfos[i].getActive()))
		{
			m_MenuItemSlotB.setEnabled(true);
		}
	}

    // The radio for the group's RAID level is selected; a level other than 0, 1, 3 or 5 leaves the
    // previous radio selected.
    switch (vgInfo.getRaidLevel().getValue())
    {
      case 0:
        m_MenuItemRaid0.setSelected(true);

        // RAID 0 has no redundancy to check
        m_MenuItemRedundancyVG.setEnabled(false);
        break;

      case 1:
        m_MenuItemRaid1.setSelected(true);
        break;
      case 3:
        m_MenuItemRaid3.setSelected(true);
        break;
      case 5:
        m_MenuItemRaid5.setSelected(true);
        break;
    }

    // Adding free capacity can be done only when there are free (unconfigured) drives available
    isAnyAvailable = false;

    // Add Free Capacity needs at least one available drive; this check runs after the degraded and
    // offline checks and can only turn the item off.
    dInfos = m_StorageArrayInfo.getDriveInfos();
    for (int i = 0; i < dInfos.length; i++)
    {
      if (dInfos[i].getAvailable())
      {
        isAnyAvailable = true;
        break;
      }
    }

    if (!isAnyAvailable)
    {
      m_MenuItemAddFreeCap.setEnabled(false);
    }

  } // setEnabledVolumeGroupMenuItems(VolumeGroupInfo vgInfo)




  private void setEnabledVolumeGroupMenuItems(boolean enabled)
  {
    // Only the submenus are switched; the RAID and slot radio items inside them are left as they
    // are.
    m_MenuItemLocateVG.setEnabled(enabled);
    m_MenuChangeRaidLevel.setEnabled(enabled);
    m_MenuChangeOwnership.setEnabled(enabled);
    m_MenuItemAddFreeCap.setEnabled(enabled);
	m_MenuItemDefragment.setEnabled(enabled);
    m_MenuItemOnlineVG.setEnabled(enabled);
    m_MenuItemOfflineVG.setEnabled(enabled);
    m_MenuItemInitVG.setEnabled(enabled);
    m_MenuItemReviveVG.setEnabled(enabled);
    m_MenuItemRedundancyVG.setEnabled(enabled);
    m_MenuItemDeleteVG.setEnabled(enabled);
  }


  private void setEnabledVolumeMenuItems(VolumeInfo volInfo)
  {
    // Enables the volume items, then narrows them: an offline volume disables all of them, and
    // status 3 disables Format and Segment Size. Inside the segment size submenu, only the current
    // size and the neighbours allowed by the array's transitions are enabled. The items must
    // already be SegmentSizeMenuItem entries, which holds when updateSegmentSizeMenuItems runs
    // first.
    boolean           singleTransition = false;
    boolean           multipleTransition = false;

    setEnabledVolumeMenuItems(true);

    if (volInfo.getOffline())
    {
      setEnabledVolumeMenuItems(false);
      return;
    }

    if (volInfo.getStatus().getValue() == 3)
    {
      m_MenuItemFormatVol.setEnabled(false);
      m_MenuSegmentSize.setEnabled(false);
    }

    SegmentSizeTransition[] segmentSizeTransitions =
      m_StorageArrayInfo.getFeatureParameters().getSegTransitions();

    // Transition value 1 allows the previous menu item (index i-1) and value 2 allows the next one
    // (index i+1); both flags can be set at once.
    for (int i = 0; i < segmentSizeTransitions.length; i++)
    {
      if (segmentSizeTransitions[i].getValue() == 1)
      {
        singleTransition = true;
      }
      else if (segmentSizeTransitions[i].getValue() == 2)
      {
        multipleTransition = true;
      }
    }

    for (int i = 0; i < m_MenuSegmentSize.getItemCount(); i++)
    {
      m_MenuSegmentSize.getItem(i).setEnabled(false);
    }

    // Sizes under 1000 are scaled by 1024 to match the item values, so 64 becomes 65536; larger
    // values are compared as they are.
    int segSize = volInfo.getSegmentSize();
    for (int i = 0; i < m_MenuSegmentSize.getItemCount(); i++)
    {
      SegmentSizeMenuItem item = (SegmentSizeMenuItem) m_MenuSegmentSize.getItem(i);

      
      if(segSize < 1000)
    	  segSize = segSize * 1024;
      // For example, with items for 16384, 32768 and 65536 and a volume at 32768, index 1 is
      // selected and enabled, index 0 follows with a value-1 transition, and index 2 with a
      // value-2 transition. If no item matches, all items stay disabled.
      if (item.getSegmentSize() == segSize)
      {
        item.setSelected(true);
        item.setEnabled(true);

        // So now it is selected, detect if we are able to transition from here
        if (singleTransition && (i - 1) > -1)
        {
          // single transition, ok.
          m_MenuSegmentSize.getItem(i - 1).setEnabled(true);
        }

        if (multipleTransition && (i + 1) < m_MenuSegmentSize.getItemCount())
        {
          // Max is enabled! ok...
          m_MenuSegmentSize.getItem(i + 1).setEnabled(true);
        }

        // All done here
        break;
      }
    }
  }


  private void setEnabledVolumeMenuItems(boolean enabled)
  {
    m_MenuSegmentSize.setEnabled(enabled);
    m_MenuItemFormatVol.setEnabled(enabled);
    m_MenuItemDeleteVol.setEnabled(enabled);
    m_MenuItemRenameVol.setEnabled(enabled);
    m_MenuItemPropertiesVol.setEnabled(enabled);
  }


  public void setVisible(boolean be)
  {
    // The frame icon is set on every call, whether showing or hiding, when the resource exists;
    // the cast requires it to be an ImageIcon.
    Icon image = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");

    //
    // Only set the frame's icon if there is one
    //

    if (image != null)
      this.setIconImage(((ImageIcon)image).getImage());

    if (be)
    {
      // Showing fetches a fresh snapshot before createSplitPane, which needs it to build and fill
      // the tree.
      m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
      createSplitPane();

      this.validate();

      // The shared listener receives the frame and the help broker here, after the views it acts
      // on exist.
      m_MenuAndToolBarListener.setMainFrameAndHelpBroker(this, m_MainHelpBroker);

      // Overriding tab traversal for selection components so it skips splitpane divider and panes
      m_LogicalViewTree.setNextFocusableComponent(m_ButtonCreateVolume);
      m_PhysicalView.setNextFocusableComponent(m_ButtonCreateVolume);
    }

    super.setVisible(be);

	if (be)
    {
      // Focus is requested after super.setVisible, once the tree is displayable.
      m_LogicalViewTree.requestFocus();
    }
  }


  //============================================================================================
  // Loads the optional feature broker and adds its menus, buttons and listeners to the GUI
  //============================================================================================
	private void setupFeatureBroker()
	{
		// Loads the broker class by name and creates it with its no-argument constructor; if the
		// class is absent, the GUI stays as built. The broker receives the facade, this window and
		// the help broker, and it contributes menus, tool bar buttons and a selection listener.
		// Any other exception is traced and stops the setup at that step, keeping what was already
		// added.
		try
		{
			FeatureBrokerInterface featureBroker;

			featureBroker = (FeatureBrokerInterface) Class.forName("zaltevo.v0702api03.sam.featurebroker.FeatureBroker").newInstance();

			featureBroker.setStorageArrayFacade( m_StorageArrayFacade );
			featureBroker.setParentWindow( this );

			HelpSet hs = featureBroker.getHelpSetToMerge();
			// The broker's help set is merged into the main one, so its topics are reachable
			// through the same broker.
			if (hs != null)
				m_MainHelpBroker.getHelpSet().add(hs);

			featureBroker.setHelpBroker(m_MainHelpBroker);

			// Customize the GUI elements
			JMenu[] menus = featureBroker.getMenus();

			if (menus != null)
			{
				for (int i = 0; i < menus.length; i++)
				{
					m_JMenuBar.add(menus[i]);
				}
			}

			JButton[] buttons = featureBroker.getButtons();

			if (buttons != null)
			{
				// A separator is added only when there is at least one button, to keep the
				// broker's buttons apart from the built-in ones.
				if (buttons.length > 0)
				{
					m_ToolBar.addSeparator();
				}

				for ( int i = 0 ; i < buttons.length; i++)
				{
					m_ToolBar.add(buttons[i]);
				}
			}


			SelectionListener selectionListener = featureBroker.getSelectionListener();

			// The listener is only stored here; createSplitPane attaches it to the physical view
			// once that view exists.
			if (selectionListener == null)
				return;

			m_FeatureBrokerSelectionListener = selectionListener;
		}
		catch ( ClassNotFoundException cnfe )
		{
			Trace.println(8, "MainFrame - no feature broker class found.");
		}
		catch ( Exception e )
		{
			Trace.println(8, "MainFrame - Exception setting up feature broker.");
			Trace.printStackTrace(8, e);
		}
	}

	public void start(int x, int y)
	{
	    // Positions and shows the frame only if it is hidden, so repeated calls neither move nor
	    // rebuild a visible window.
	    if (!isVisible())
	    {
	      setLocation(x, y);
	      setVisible(true);
	    }
	}
	public void stop()
	{
    // Stops the shared listener and dispatches a WINDOW_CLOSING event, so the same SymWindow
    // teardown runs as when the user closes the window; a hidden frame is left alone.
    if (isVisible())
    {
	  	m_MenuAndToolBarListener.stop();
      	dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
	}

  private void updateMenusAndTreeViewText(TreePath selectionPath)
  {
    // Recomputes the whole menu and tool bar state for the given tree selection. It first disables
    // the controller, drive and create items; then the selected node's type sets the group, volume
    // and create items; finally array-wide rules set auto configuration, redistribution, premium
    // disable and the recovery icon. A null path skips the per-type part.
    LogicalViewTreeNode node;
    ControllerInfo cInfos[];
    boolean enabled = true;
	
	cInfos = m_StorageArrayInfo.getControllerInfos();

	// Controller / Drive menus default to disabled
    setEnabledControllerMenuItems(false);
    setEnabledDriveMenuItems(false);

    // Some menu items are disabled by default
    m_MenuItemCreateVol.setEnabled(false);
    m_MenuItemAutoConfig.setEnabled(false);
    m_ButtonCreateVolume.setEnabled(false);
    m_FreeCapacityPopupCreateVolume.setEnabled(false);
    m_MenuItemRedistGroups.setEnabled(false);
            m_MenuItemFeatureDisable.setEnabled(false);

    if (selectionPath != null)
    {
      // Determine what type of element has been selected and enable/disable menu items and buttons
      updateSegmentSizeMenuItems();

	  // The segment size submenu is brought up to date before the switch, so
	  // setEnabledVolumeMenuItems finds SegmentSizeMenuItem entries for the current feature
	  // parameters.
	  node = (LogicalViewTreeNode)selectionPath.getLastPathComponent();
	  switch (node.getType())
	  {
        case 0: // storage array
          setEnabledVolumeMenuItems(false);
          setEnabledVolumeGroupMenuItems(false);
          break;

        case 1: // volume
          setEnabledVolumeGroupMenuItems(false);
          m_SelectedVolume = (VolumeInfo)node.getObject();
          setEnabledVolumeMenuItems(m_SelectedVolume);
		  // setAssociated marks the node, so the tree listener can clear the mark on the next
		  // selection change.
		  node.setAssociated(true);
          break;

        case 2: // volume group
          setEnabledVolumeMenuItems(false);
          m_SelectedVolumeGroup = (VolumeGroupInfo)node.getObject();
          setEnabledVolumeGroupMenuItems(m_SelectedVolumeGroup);
          node.setAssociated(true);
          break;

        case 3: // free capacity
		  FreeExtentInfo freeCapacityParams = (FreeExtentInfo) node.getObject();
    	  setEnabledVolumeMenuItems(false);
    	  setEnabledVolumeGroupMenuItems(false);

           m_MenuItemCreateVol.setText(Resource.getString("MENU_ITEM_CREATE_VOLUME"));

           // Create Volume on free capacity requires capability 6 to be enabled on the array and
           // the extent's group to be online; the menu item, the button and the popup item change
           // together.
           if (m_StorageArrayInfo.isCapabilityEnabled(6) &&
               !freeCapacityParams.getVolumeGroupInfo().getOffline())
           {
              m_MenuItemCreateVol.setEnabled(true);
              m_ButtonCreateVolume.setEnabled(true);
              m_FreeCapacityPopupCreateVolume.setEnabled(true);
           }

           node.setAssociated(true);
          break;

        case 4: // unconfigured capacity
    	  setEnabledVolumeMenuItems(false);
    	  setEnabledVolumeGroupMenuItems(false);

          // On unconfigured capacity the same item is relabelled to create a volume group and is
          // always enabled.
          m_MenuItemCreateVol.setText(Resource.getString("MENU_ITEM_CREATE_VOLUME_GROUP"));
          m_MenuItemCreateVol.setEnabled(true);
          m_ButtonCreateVolume.setEnabled(true);
          m_FreeCapacityPopupCreateVolume.setEnabled(true);

          node.setAssociated(true);
          break;

        default: // not selected
          setEnabledVolumeMenuItems(false);
          setEnabledVolumeGroupMenuItems(false);
          break;
      }// switch node type
    }

    // Auto configuration is allowed only if there are free drives or free capacity
    if (m_StorageArrayInfo.getFreeExtentInfos().length <= 0)
    {
      // With no free extents, auto configuration is enabled only if some drive is available; with
      // any free extent it is enabled straight away.
      DriveInfo[] dInfos = m_StorageArrayInfo.getDriveInfos();
      boolean disableAutoConfig = true;

      for (int i = 0; i < dInfos.length; i++)
      {
        if (dInfos[i].getAvailable() == true)
        {
          disableAutoConfig = false;
          break;
        }
      }

      if (!disableAutoConfig)
      {
        // There were some unconfigured drives, allow the user to auto config
        m_MenuItemAutoConfig.setEnabled(true);
      }
    }
    else
    {
      // There was free capacity so we should allow automatic configuration
      m_MenuItemAutoConfig.setEnabled(true);
    }

	// To determine the enabled or disabled status of the 'Redistribute volume groups' menu item, 
	// first make sure all controllers are active
	for(int i=0; i<cInfos.length; i++)
		if (cInfos[i].getActive() == false)
		{
			enabled = false;
			break;
		}
	// If all of the controllers are active, simply enable the menu item if any volume groups
	// are not located on their preferred controllers
	if(enabled)
	{
	    // For example, with all controllers active and one group managed by its non-preferred
	    // controller, Redistribute is enabled; if every group is on its preferred manager, it
	    // stays off.
	    VolumeGroupInfo[] vGInfos = m_StorageArrayInfo.getVolumeGroupInfos();

		for(int i=0; i<vGInfos.length; i++)
			if(vGInfos[i].getCurrentManagerInfo().equals(vGInfos[i].getPreferredManagerInfo()) == false)
			{
				m_MenuItemRedistGroups.setEnabled(true);
				break;
			}
    }

                if (m_StorageArrayInfo.areAnyPremiumFeaturesEnabled())
                {
                    m_MenuItemFeatureDisable.setEnabled(true);
                }

	// Update the recovery guru tool bar button
    if (m_StorageArrayInfo.getSaInfo().getNeedsAttention())
      m_ButtonRecover.setIcon(SamResource.getGlobalIcon("ICON_RECOVERY_GURU_NEEDS_ATTENTION"));
    else
      m_ButtonRecover.setIcon(SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL"));

    // The free capacity popup is hidden when nothing is selected, or when it is showing but its
    // item has just been disabled by a selection change.
    if ((selectionPath == null) ||
        (m_FreeCapacityPopupCreateVolume.isEnabled() == false && m_FreeCapacityPopupCreateVolume.isVisible() == true))
    {
    	// Free Capacity popup behavior: disappear if nothing selected, or else if selection
    	// is changed by means other than the popup itself.
    	m_FreeCapacityPopup.setVisible(false);
    }

  } // updateMenusAndTreeViewText()




	private void updatePhysicalView(TreePath selectionPath)
	{
	   // Clears all highlights and then shows the drives associated with the selected group, with
	   // the group of a selected volume or free extent, or with unconfigured capacity through a
	   // null group. A storage array node leaves the view cleared.
	   LogicalViewTreeNode node, parent;

	   VolumeGroupInfo vgInfo;
	   VolumeInfo      volInfo;

	   node = (LogicalViewTreeNode)selectionPath.getLastPathComponent();


	   // first clear all the selections, and all the associations
	   m_PhysicalView.clearAllAssociations();
	   m_PhysicalView.clearAllSelections();

	   switch (node.getType())
	   {
		   case 2 : // volume group
			  vgInfo = (VolumeGroupInfo)node.getObject();
			  m_PhysicalView.showAssociations(vgInfo);
	          break;

          case 1: // volume
			  volInfo = (VolumeInfo)node.getObject();
			  vgInfo  = volInfo.getVolumeGroupInfo();
			  m_PhysicalView.showAssociations(vgInfo);
			  break;

          case 4: // unconfigured capacity
			  m_PhysicalView.showAssociations(null);
			  break;

          case 3: // free capacity
			  // A free extent node is reached through its parent, which populateTree makes a
			  // volume group node.
			  parent = (LogicalViewTreeNode)node.getParent();
			  vgInfo = (VolumeGroupInfo)parent.getObject();
			  m_PhysicalView.showAssociations(vgInfo);
			  break;
	   }
	} // updatePhysicalView


  private void updateSegmentSizeMenuItems()
  {
    // Keeps the segment size submenu in step with the array's supported sizes. It rebuilds only
    // when the number of sizes differs from the number of items, so an unchanged list keeps its
    // items and radio state.
    int[] segmentSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();
    Object[] labelArgs = new Object[1];
    String menuLabelText;
    SegmentSizeMenuItem newItem;

    if (segmentSizes.length == m_MenuSegmentSize.getItemCount())
      return;

    // Re-create the menu items only when absolutely necessary
    // Remove all items

	while (m_MenuSegmentSize.getItemCount() > 0)
	{
		// Each removed item is also detached from the listener and the radio group, so no stale
		// item stays in m_SegmentSizeGroup.
		m_MenuSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
		m_SegmentSizeGroup.remove(m_MenuSegmentSize.getItem(0));
		m_MenuSegmentSize.remove(0);
	}

    for (int i = 0; i < segmentSizes.length; i++)
    {
      // Prettify size
      int segSize = segmentSizes[i];
      // Labels show values over 1000 divided by 1024, so 65536 appears as 64, while the item keeps
      // the raw value for matching in setEnabledVolumeMenuItems.
      if(segSize > 1000)
    	  segSize = segSize/1024;

      labelArgs[0] = Integer.toString(segSize);
      menuLabelText =  MessageFormat.format(Resource.getString("MENU_ITEM_SEGMENT_SIZE"), labelArgs);

      newItem = new SegmentSizeMenuItem(this, menuLabelText, segmentSizes[i]);
      newItem.addActionListener(m_MenuAndToolBarListener);
      m_MenuSegmentSize.add(newItem);
      m_SegmentSizeGroup.add(newItem);
    }
  }

  //============================================================================================
  // Some inner classes for listeners
  //============================================================================================

	class LogicalViewTreeListener implements TreeSelectionListener
	{
		//------------------------------------------------------------------------------------------
		// Updates menus and the physical view when the tree selection changes
		//------------------------------------------------------------------------------------------
		public void valueChanged (TreeSelectionEvent e)
		{
			// Clears the association mark on the first marked node found breadth-first. Then, for
			// an added selection only, it refreshes the menus and the physical view and closes any
			// open menus.
			TreePath tPath = e.getPath ();
           	Enumeration nodes;
            LogicalViewTreeNode node = (LogicalViewTreeNode)m_TreeModel.getRoot();

            //
            // clear the icon of the previously associated node
            //

            nodes = node.breadthFirstEnumeration();
            while (nodes.hasMoreElements())
            {
                node = (LogicalViewTreeNode)nodes.nextElement();
                if (node.isAssociated())
                {
                	node.setAssociated(false);
                	m_TreeModel.nodeChanged(node);
                	// Each selection marks at most one node, so the search stops at the first one
                	// found.
                	break;
                }
            }

			// A removal-only event, such as clearSelection from the physical view listener, ends
			// here after the mark has been cleared.
			if (!e.isAddedPath())
				return;

			updateMenusAndTreeViewText(tPath);

			updatePhysicalView(tPath);

			// Close up any submenus that are open in the always attached menu bar.
			m_MenuStorageArray.getPopupMenu().setVisible(false);
			m_MenuVolumeGroup.getPopupMenu().setVisible(false);
			m_MenuVolume.getPopupMenu().setVisible(false);
			m_MenuController.getPopupMenu().setVisible(false);
			m_MenuDrive.getPopupMenu().setVisible(false);
			// The unconfigured capacity popup is hidden too, so it does not stay open across a
			// selection change.
			m_UnconfiguredPopup.setVisible(false);
		} // valueChanged()
	} // LogicalViewTreeListener


	class PhysicalPanelListener implements SelectionListener
	{
		//------------------------------------------------------------------------------------------
		// Listener for physical view panel.
		//------------------------------------------------------------------------------------------
		public void actionPerformed(SelectionEvent event)
		{
            // Handles a selection in the physical view: it clears the tree selection and the
            // group, volume and create items, then sets the controller or drive items. Both arrays
            // from the event must be non-null, since their lengths are read.
            m_PhysicalView.requestFocus();
            // Clearing the tree selection makes LogicalViewTreeListener remove the previous
            // association mark and return early.
            m_LogicalViewTree.clearSelection();
			//clear volume-centric menu items
			setEnabledVolumeGroupMenuItems(false);
			setEnabledVolumeMenuItems(false);
			m_ButtonCreateVolume.setEnabled(false);
			m_MenuItemCreateVol.setEnabled(false);

			m_SelectedDrives = event.getDrives();
			m_SelectedControllers = event.getControllers();

			// When both controllers and drives are selected, controllers win, and only the first
			// controller decides the menu state.
			if (m_SelectedControllers.length > 0)
			{
				//clear drive-centric menu items
				setEnabledDriveMenuItems(false);
				setEnabledControllerMenuItems(m_SelectedControllers[0]);
			}
			else if (m_SelectedDrives.length > 0)
			{
				//clear controller-centric menu items
				setEnabledControllerMenuItems(false);
				setEnabledDriveMenuItems(m_SelectedDrives);
			}
			else
			{
				//clear controller- and drive-centric menu items
				setEnabledControllerMenuItems(false);
				setEnabledDriveMenuItems(false);
			}
		} // actionPerformed()
	} // PhysicalPanelListener


  class PhysicalViewPanelPopupListener implements PopupMenuListener
  {
     public void actionPerformed(PopupMenuEvent e)
     {
       // Reuses the menu bar's Drive or Controller popup as a context menu. show attaches the
       // popup to the clicked component, then the saved invoker is restored so the popup still
       // belongs to its menu bar entry. A drive takes precedence over a controller; with neither,
       // nothing is shown.
       JPopupMenu menu;
       Component invoker;

	     // Show the drive or controller menu, depending on what was right-clicked
	     if (e.getDrive() != null)
	     {
	        menu = m_MenuDrive.getPopupMenu();
          invoker = menu.getInvoker();
          menu.show((Component)e.getSource(), e.getX(), e.getY());
          menu.setInvoker(invoker);
      	 }
          else if (e.getController() != null)
	     {
              menu = m_MenuController.getPopupMenu();
              invoker = menu.getInvoker();
              menu.show((Component)e.getSource(), e.getX(), e.getY());
              menu.setInvoker(invoker);
          }
     	}
  }

	static class SymWindow extends WindowAdapter {
		private MainFrame owner;

		SymWindow(MainFrame managementWindowFrame) {
			owner = managementWindowFrame;
		}

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();

			// Reacts only to events from its own frame. It unregisters from the facade and nulls
			// it so no further refresh arrives, stops the shared listener, hides and disposes the
			// frame, and finally clears m_IsRunning.
			if (object == owner) {
				if (owner.m_StorageArrayFacade != null)
				{
					owner.m_StorageArrayFacade.removeStorageArrayListener(
						owner);
					owner.m_StorageArrayFacade = null;
				}
				owner.m_MenuAndToolBarListener.stop();
				owner.setVisible(false);
				owner.dispose();
				owner.m_IsRunning = false;
			}
		}
	}

//============================================================================================
// Mouse listener for the glass pane. It is used so that when the main frame is disabled,
// mouse clicks are ignored.
//============================================================================================
static class GlassMouseListener extends MouseAdapter
{
    private MainFrame owner;

    GlassMouseListener(MainFrame mainFrame)
    {
        owner = mainFrame;
    }

    /**
     * Consuming the click on the visible glass pane keeps it from being acted on while the frame
     * is disabled.
     */
    public void mouseClicked(MouseEvent e)
    {
        e.consume();
    }
}

	//======================================================================================
	// Hides any open submenus when one of the main menus closes
	//======================================================================================
	class RemoveSubmenus implements javax.swing.event.PopupMenuListener
	{
		/**
		 * Cancelling a popup or showing one needs no action here.
		 */
		public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e)
		{
			;
		}
		public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e)
		{
			// Hide all submenus of the given menu
			MenuElement[] menuItems;
			// When a top-level menu closes, the popup of each direct JMenu child is hidden, so no
			// submenu is left open without its parent.
			menuItems = ((JPopupMenu)e.getSource()).getSubElements();
			for (int i = 0; i < menuItems.length; i++)
			{
				if (menuItems[i] instanceof JMenu)
				{
					((JMenu)menuItems[i]).getPopupMenu().setVisible(false);
				}
			}
		}
		public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e)
		{
			;
		}
	}


  static class SegmentSizeMenuItem extends JRadioButtonMenuItem
  {
    private MainFrame owner;
    /**
     * Raw segment size from getSupportedSegSizes, used to match a volume's size; the label shows a
     * scaled form of it.
     */
    int m_Size;

    public SegmentSizeMenuItem(MainFrame mainFrame, String text, int size)
    {
      super(text);
      owner = mainFrame;
      m_Size = size;
    }

    public int getSegmentSize()
    {
      return m_Size;
    }
  }
        /**
         * Class object for MainFrame, cached after the constructor's first lookup.
         */
        private static Class mainFrameClass;
        /**
         * Looks a class up by name and turns a ClassNotFoundException into an unchecked
         * NoClassDefFoundError, so callers need no try block.
         */
        static Class loadClass(String s) {
            try {
                return Class.forName(s);
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        }
}
