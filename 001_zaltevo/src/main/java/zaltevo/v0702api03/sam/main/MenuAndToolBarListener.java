package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.VersionStamp;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.ConfirmationBox;
import zaltevo.v0702api03.sam.MessageBoxWithTraceHook;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.createvolume.CreateVolumeDialog;
import zaltevo.v0702api03.sam.eventviewer.EventViewerJFrame;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.FreeExtentInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.PasswordEntry;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.mapping.MappingFrame;
import zaltevo.v0702api03.sam.performancemonitor.PerfMonJFrame;
import zaltevo.v0702api03.sam.recoveryguru.RecGuruJFrame;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.CompatibilityChecker;
import zaltevo.v0702api03.symbol.RAIDLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
  Title: MenuAndToolBarListener
  Description:  Carries out what the menu items, tool bar buttons and popup items of the
  SAM main window ask for. MainFrame hands every one of them to this listener; the
  selection is read from MainFrame's fields. Help > Contents and Help > Recovery
  procedures are shown by the help broker itself.
  An item whose job is one call to the storage array asks for confirmation first and
  then makes the call on a background task (see confirm).
  It also asks for the storage array's password when the storage array refuses a
  command for want of it (the facade's PasswordEntry while the window is open).
 *
 */
class MenuAndToolBarListener implements ActionListener, PasswordEntry
{
	MainFrame  m_MainFrame;
	HelpBroker m_HelpBroker;
	JFrame     m_EventViewerJFrame;
	JFrame     m_PerfMonJFrame;
	JFrame     m_RecGuruJFrame;

	/**
	 * The call to the storage array that a confirmed menu item makes.
	 */
	interface Call
	{
		void run() throws ManagementOperationFailedException;
	}

	MenuAndToolBarListener()
	{
	}

	/**
	 * Called when the main window is shown, before any menu item can be chosen.
	 * @param mainFrame the main window.
	 * @param helpBroker the main window's help broker, null if there is no help.
	 */
	void setMainFrameAndHelpBroker(MainFrame mainFrame, HelpBroker helpBroker)
	{
		m_MainFrame = mainFrame;
		m_HelpBroker = helpBroker;
		mainFrame.m_StorageArrayFacade.setPasswordEntry(this);
	}

	/**
	 * Asks for the storage array's password over the main window (the facade calls it,
	 * mostly from a background task, when the storage array refuses a command).
	 * @param retry true when the password held so far was refused, false when the one just typed was.
	 * @return the password, or null if the user cancels or the main window is closed.
	 */
	public String enterPassword(boolean retry)
	{
		MainFrame frame = m_MainFrame;
		return (frame == null) ? null : PasswordEntryDialog.enterPassword(frame, retry);
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		MainFrame frame = m_MainFrame;

		if (frame == null)
			return;

		final StorageArrayFacade facade = frame.m_StorageArrayFacade;
		final VolumeGroupInfo group = frame.m_SelectedVolumeGroup;
		final VolumeInfo volume = frame.m_SelectedVolume;
		final DriveInfo[] drives = frame.m_SelectedDrives;
		final ControllerInfo controller = (frame.m_SelectedControllers == null || frame.m_SelectedControllers.length == 0)
			? null : frame.m_SelectedControllers[0];
		Object groupNumber = (group == null) ? null : Integer.toString(group.getSequenceNum());
		Object volumeName = (volume == null) ? null : volume.getUserAssignedLabel();
		Object slot = (controller == null) ? null : controller.getControllerSlotName();

		//
		// Storage Array menu
		//
		if (source == frame.m_MenuItemLocate)
		{
			confirm(frame.m_MenuItemLocate, "CONFIRM_LOCATE", null, () -> facade.startSAIdentification());
		}
		else if (source == frame.m_MenuItemStopLocate)
		{
			confirm(frame.m_MenuItemStopLocate, "CONFIRM_STOP_LOCATE", null, () -> facade.stopIdentification());
		}
		else if (source == frame.m_MenuItemProfile)
		{
			new ProfileDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemSetClock)
		{
			confirm(frame.m_MenuItemSetClock, "CONFIRM_SET_CLOCK", null, () -> facade.setControllerTime());
		}
		else if (source == frame.m_MenuItemCacheSettings)
		{
			new CacheSettings(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemRedistGroups)
		{
			// every volume group not on its preferred controller goes back to it
			final VolumeGroupInfo[] groups = frame.m_StorageArrayInfo.getVolumeGroupInfos();
			confirm(frame.m_MenuItemRedistGroups, "CONFIRM_REDIST_GROUPS", null, () -> {
				for (int i = 0; i < groups.length; i++)
					if (!groups[i].getCurrentManagerInfo().equals(groups[i].getPreferredManagerInfo()))
						facade.assignVolumeGroupOwnership(groups[i], groups[i].getPreferredManagerInfo());
			});
		}
		else if (source == frame.m_MenuItemFeatureEnable)
		{
			new FeatureEnableFileChooser(frame, facade).showDialog(frame, Resource.getString("OK"));
		}
		else if (source == frame.m_MenuItemFeatureList)
		{
			new FeatureListDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemRenameSA)
		{
			new RenameDialog(frame, Resource.getString("RENAME_ARRAY_TITLE"), frame.m_StorageArrayInfo.getUserAssignedLabel())
			{
				void rename(String name) throws ManagementOperationFailedException
				{
					facade.setSAUserLabel(name);
				}
			}.setVisible(true);
		}
		else if (source == frame.m_MenuItemCreateVol || source == frame.m_ButtonCreateVolume
			|| source == frame.m_FreeCapacityPopupCreateVolume || source == frame.m_UnconfiguredCreateVolume)
		{
			// on free capacity the volume goes into its group, otherwise into a new group
			LogicalViewTreeNode node = (LogicalViewTreeNode) frame.m_LogicalViewTree.getLastSelectedPathComponent();
			FreeExtentInfo freeExtent = (node != null && node.getType() == 3) ? (FreeExtentInfo) node.getObject() : null;
			new CreateVolumeDialog(frame, facade, freeExtent, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemViewLog || source == frame.m_ButtonEventLog)
		{
			if (m_EventViewerJFrame == null || !m_EventViewerJFrame.isDisplayable())
				m_EventViewerJFrame = new EventViewerJFrame(frame, facade);
			m_EventViewerJFrame.setVisible(true);
			m_EventViewerJFrame.toFront();
		}
		else if (source == frame.m_MenuItemPerfMon || source == frame.m_ButtonPerfMon)
		{
			if (m_PerfMonJFrame == null || !m_PerfMonJFrame.isDisplayable())
				m_PerfMonJFrame = new PerfMonJFrame(frame, facade, m_HelpBroker);
			m_PerfMonJFrame.setVisible(true);
			m_PerfMonJFrame.toFront();
		}
		else if (source == frame.m_MenuItemPartitionMappings || source == frame.m_ButtonPartitions)
		{
			new MappingFrame(facade, frame, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemRecoverSA || source == frame.m_ButtonRecover)
		{
			m_RecGuruJFrame = new RecGuruJFrame(frame, facade, m_HelpBroker);
			m_RecGuruJFrame.setVisible(true);
		}
		else if (source == frame.m_MenuItemDownloadFirmware || source == frame.m_MenuItemDownloadNVSram)
		{
			new ControllerDownloadFileChooser(frame, facade, source == frame.m_MenuItemDownloadFirmware
				? CompatibilityChecker.FIRMWARE : CompatibilityChecker.NVSRAM).showDialog(frame, Resource.getString("OK"));
		}
		else if (source == frame.m_MenuChangePassword)
		{
			new ChangePasswordDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemMediaScan)
		{
			new MediaScanSettings(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemFeatureDisable)
		{
			new FeatureDisableDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemExit)
		{
			frame.stop();
		}
		//
		// Configure menu
		//
		else if (source == frame.m_MenuItemAutoConfig)
		{
			confirm(frame.m_MenuItemAutoConfig, "CONFIRM_AUTO_CONFIG", null, () -> facade.autoSAConfiguration());
		}
		else if (source == frame.m_MenuItemSaveConfiguration)
		{
			new SaveConfigFileChooser(frame, facade).showSaveDialog(frame);
		}
		else if (source == frame.m_MenuItemTrayOrder)
		{
			new TrayOrderDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemClearConfig)
		{
			confirm(frame.m_MenuItemClearConfig, "CONFIRM_CLEAR_CONFIG", null, () -> facade.clearSAConfiguration());
		}
		//
		// Volume Group menu
		//
		else if (source == frame.m_MenuItemLocateVG)
		{
			confirm(frame.m_MenuItemLocateVG, "CONFIRM_LOCATE_VG", groupNumber, () -> facade.startVGIdentification(group));
		}
		else if (source == frame.m_MenuItemRaid0 || source == frame.m_MenuItemRaid1
			|| source == frame.m_MenuItemRaid3 || source == frame.m_MenuItemRaid5)
		{
			final int level = (source == frame.m_MenuItemRaid0) ? 0 : (source == frame.m_MenuItemRaid1) ? 1
				: (source == frame.m_MenuItemRaid3) ? 3 : 5;
			if (level != group.getRaidLevel().getValue())
				confirm(frame.m_MenuChangeRaidLevel, "CONFIRM_RAID_LEVEL", new Object[] {groupNumber, Integer.toString(level)},
					() -> facade.startVolumeRAIDMigration(new RAIDLevel(level), group));
		}
		else if (source == frame.m_MenuItemSlotA || source == frame.m_MenuItemSlotB)
		{
			ControllerInfo[] controllers = frame.m_StorageArrayInfo.getControllerInfos();
			int wanted = (source == frame.m_MenuItemSlotA) ? 1 : 2;
			for (int i = 0; i < controllers.length; i++)
				if (controllers[i].getPhysicalLocation().getSlot() == wanted && !controllers[i].equals(group.getCurrentManagerInfo()))
				{
					final ControllerInfo owner = controllers[i];
					confirm(frame.m_MenuChangeOwnership, "CONFIRM_OWNERSHIP", new Object[] {groupNumber, owner.getControllerSlotName()},
						() -> facade.assignVolumeGroupOwnership(group, owner));
				}
		}
		else if (source == frame.m_MenuItemAddFreeCap)
		{
			new AddCapacity(frame, facade, group, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemDefragment)
		{
			confirm(frame.m_MenuItemDefragment, "CONFIRM_DEFRAGMENT", groupNumber, () -> facade.startVolumeGroupDefrag(group));
		}
		else if (source == frame.m_MenuItemOnlineVG)
		{
			confirm(frame.m_MenuItemOnlineVG, "CONFIRM_ONLINE_VG", groupNumber, () -> facade.setVolumeGroupToOnline(group));
		}
		else if (source == frame.m_MenuItemOfflineVG)
		{
			confirm(frame.m_MenuItemOfflineVG, "CONFIRM_OFFLINE_VG", groupNumber, () -> facade.setVolumeGroupToOffline(group));
		}
		else if (source == frame.m_MenuItemInitVG)
		{
			// a volume group is initialized by initializing each of its volumes
			final VolumeInfo[] volumes = frame.m_StorageArrayInfo.getVolumeInfosInVolGroup(group.getVolumeGroupRef());
			confirm(frame.m_MenuItemInitVG, "CONFIRM_INIT_VG", groupNumber, () -> {
				for (int i = 0; i < volumes.length; i++)
					facade.startVolumeFormat(volumes[i]);
			});
		}
		else if (source == frame.m_MenuItemReviveVG)
		{
			confirm(frame.m_MenuItemReviveVG, "CONFIRM_REVIVE_VG", groupNumber, () -> facade.forceVolumeGroupToOptimal(group));
		}
		else if (source == frame.m_MenuItemRedundancyVG)
		{
			new ParityScanJDialog(frame, facade, group, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemDeleteVG)
		{
			// a volume group goes away with its last volume
			final VolumeInfo[] volumes = frame.m_StorageArrayInfo.getVolumeInfosInVolGroup(group.getVolumeGroupRef());
			confirm(frame.m_MenuItemDeleteVG, "CONFIRM_DELETE_VG", groupNumber, () -> {
				for (int i = 0; i < volumes.length; i++)
					facade.deleteVolume(volumes[i]);
			});
		}
		//
		// Volume menu
		//
		else if (source instanceof MainFrame.SegmentSizeMenuItem)
		{
			final int size = ((MainFrame.SegmentSizeMenuItem) source).getSegmentSize();
			int current = volume.getSegmentSize();
			if (current < 1000)
				current = current * 1024;
			if (size != current)
				confirm(frame.m_MenuSegmentSize, "CONFIRM_SEGMENT_SIZE", new Object[] {volumeName, Integer.toString(size / 1024)},
					() -> facade.startVolumeSegmentSizing(size, volume));
		}
		else if (source == frame.m_MenuItemFormatVol)
		{
			confirm(frame.m_MenuItemFormatVol, "CONFIRM_FORMAT_VOL", volumeName, () -> facade.startVolumeFormat(volume));
		}
		else if (source == frame.m_MenuItemDeleteVol)
		{
			confirm(frame.m_MenuItemDeleteVol, "CONFIRM_DELETE_VOL", volumeName, () -> facade.deleteVolume(volume));
		}
		else if (source == frame.m_MenuItemRenameVol)
		{
			new RenameDialog(frame, Resource.getString("RENAME_VOLUME_TITLE"), volume.getUserAssignedLabel())
			{
				void rename(String name) throws ManagementOperationFailedException
				{
					facade.setVolumeUserLabel(volume, name);
				}
			}.setVisible(true);
		}
		else if (source == frame.m_MenuItemPropertiesVol)
		{
			new VolumeProperties(frame, volume, m_HelpBroker).setVisible(true);
		}
		//
		// Controller menu
		//
		else if (source == frame.m_MenuItemOnlineCtrl)
		{
			confirm(frame.m_MenuItemOnlineCtrl, "CONFIRM_ONLINE_CTRL", slot, () -> facade.setControllerToOptimal(controller));
		}
		else if (source == frame.m_MenuItemOfflineCtrl)
		{
			confirm(frame.m_MenuItemOfflineCtrl, "CONFIRM_OFFLINE_CTRL", slot, () -> facade.setControllerToFailed(controller));
		}
		else if (source == frame.m_MenuItemActiveCtrl)
		{
			confirm(frame.m_MenuControllerMode, "CONFIRM_ACTIVE_CTRL", slot, () -> facade.setControllerToActive(controller));
		}
		else if (source == frame.m_MenuItemPassiveCtrl)
		{
			confirm(frame.m_MenuControllerMode, "CONFIRM_PASSIVE_CTRL", slot, () -> facade.setControllerToPassive(controller));
		}
		else if (source == frame.m_MenuItemComponentsCtrl)
		{
			new AssociatedComponentsDialog(frame, frame.m_StorageArrayInfo, controller).setVisible(true);
		}
		else if (source == frame.m_MenuItemPropertiesCtrl)
		{
			new ControllerProperties(frame, facade, controller, m_HelpBroker).setVisible(true);
		}
		//
		// Drive menu
		//
		else if (source == frame.m_MenuItemLocateDrive)
		{
			confirm(frame.m_MenuItemLocateDrive, "CONFIRM_LOCATE_DRIVE", null, () -> facade.startDriveIdentification(drives));
		}
		else if (source == frame.m_MenuItemSetSpareDrive)
		{
			confirm(frame.m_MenuItemSetSpareDrive, "CONFIRM_SET_SPARE_DRIVE", null, () -> facade.assignSpecificDrivesAsHotSpares(drives));
		}
		else if (source == frame.m_MenuItemUnsetSpareDrive)
		{
			confirm(frame.m_MenuItemUnsetSpareDrive, "CONFIRM_UNSET_SPARE_DRIVE", null, () -> facade.deassignDrivesAsHotSpares(drives));
		}
		else if (source == frame.m_MenuItemFailDrive)
		{
			confirm(frame.m_MenuItemFailDrive, "CONFIRM_FAIL_DRIVE", null, () -> facade.setDriveToFailed(drives[0]));
		}
		else if (source == frame.m_MenuItemReviveDrive)
		{
			confirm(frame.m_MenuItemReviveDrive, "CONFIRM_REVIVE_DRIVE", null, () -> {
				for (int i = 0; i < drives.length; i++)
					facade.setDriveToOptimal(drives[i]);
			});
		}
		else if (source == frame.m_MenuItemReconstructDrive)
		{
			confirm(frame.m_MenuItemReconstructDrive, "CONFIRM_RECONSTRUCT_DRIVE", null, () -> {
				for (int i = 0; i < drives.length; i++)
					facade.startDriveReconstruction(drives[i]);
			});
		}
		else if (source == frame.m_MenuItemInitializeDrive)
		{
			confirm(frame.m_MenuItemInitializeDrive, "CONFIRM_INIT_DRIVE", null, () -> {
				for (int i = 0; i < drives.length; i++)
					facade.initializeDrive(drives[i]);
			});
		}
		else if (source == frame.m_MenuItemComponentsDrive)
		{
			new AssociatedComponentsDialog(frame, frame.m_StorageArrayInfo, drives[0]).setVisible(true);
		}
		else if (source == frame.m_MenuItemPropertiesDrive)
		{
			new DriveProperties(frame, drives[0], m_HelpBroker).setVisible(true);
		}
		//
		// Help menu
		//
		else if (source == frame.m_MenuItemAbout)
		{
			Object[] args = {VersionStamp.getVersion()};
			new MessageBoxWithTraceHook(frame, Resource.getString("ABOUT_TITLE"), MessageFormat.format(Resource.getString("ABOUT_MESSAGE"), args),
				SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL"), 4, 10).setVisible(true);
		}
		else if (source != frame.m_MenuItemContents && source != frame.m_MenuItemRecoveryProcedures)
		{
			Trace.println(8, "MenuAndToolBarListener - no action for " + event.getActionCommand());
		}
	}

	/**
	 * Asks whether to go on with a job that is one call to the storage array. On Yes the
	 * confirmation box shows a busy window and the call runs on a background task; the box
	 * closes when it is done, or shows the error text of a failed call.
	 * @param item the menu item or menu whose text is the title.
	 * @param key the key of the question, a MessageFormat pattern.
	 * @param args the argument of the question, or its arguments (Object[]), or null.
	 * @param call the call to the storage array.
	 */
	private void confirm(JMenuItem item, String key, Object args, final Call call)
	{
		Object[] title = {item.getText()};
		if (item.getText().endsWith("..."))
			title[0] = item.getText().substring(0, item.getText().length() - 3);
		String question = MessageFormat.format(Resource.getString(key), (args instanceof Object[]) ? (Object[]) args : new Object[] {args});
		final ConfirmationBox box = new ConfirmationBox(m_MainFrame,
			MessageFormat.format(Resource.getString("CONFIRM_TITLE"), title), question, 1, 8, 11);

		box.setActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				new BackgroundTask(box)
				{
					public void performOp() throws ManagementOperationFailedException
					{
						call.run();
					}
				}.start();
			}
		});
		box.setVisible(true);
	}

	/**
	 * Called when the main window closes (possibly more than once).
	 */
	void stop()
	{
		m_MainFrame = null;
		close(m_EventViewerJFrame);
		close(m_PerfMonJFrame);
		close(m_RecGuruJFrame);
	}

	/**
	 * Closes a window opened for the main window, as its close box does.
	 */
	private void close(JFrame window)
	{
		if (window != null && window.isDisplayable())
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}
}
