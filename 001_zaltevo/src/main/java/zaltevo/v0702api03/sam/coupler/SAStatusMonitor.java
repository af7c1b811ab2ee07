package zaltevo.v0702api03.sam.coupler;

import zaltevo.shared.AlertInfo;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.IndicationListener;
import zaltevo.shared.MonitorControl;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.eventviewer.EventDecoder;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayEvent;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayListener;
import zaltevo.v0702api03.sam.main.Profile;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.MelExtent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * This SAStatusMonitor class provides an interface which allows a GUI
 * application to register itself as a listener for state changes.
 *
 */


public class SAStatusMonitor implements MonitorControl {

	private StorageArrayFacade  m_StorageArrayFacade;
	private StorageArrayInfo	m_StorageArrayInfo;
	private ArrayListener		m_StorageArrayListener;
	private MelEntry[]			m_CriticalMelEntries;
	private Vector				m_StatusMonitorListeners;
	private String				m_ProfileString;
	private long				m_LastExtentEndingSeqNum;

	private int					m_DeviceStatus = 3;
	private String				m_OriginalDeviceName;
	private boolean 			m_LastDeviceFixing = false;
	private boolean				m_LastDeviceNeedsAttention = false;
	private MonitorThread		m_MonitorThread;
	private static final String MONITORTHREADNAME = "MonitorThread";
	private boolean				m_GotExtents = false;
	private boolean				m_IsRunning = false;

	/**
	 * The constructor that accepts and sets the storage array object.
	 */
	public SAStatusMonitor(StorageArrayFacade storageArrayFacade) {
		StorageArrayInfo previousInfo = null;
		m_StatusMonitorListeners = new Vector();

		m_StorageArrayFacade = storageArrayFacade;

		// need to baseline the extents
		// need to remember the last used extent.  If the sequence
		// number is less than what we have just queried for, then
		// we have just been informed of a new event, so we need to
		// get the critical MEL entries between where we left off last
		// time for checking and the extent end-1.
		try {
			// Baseline one below the current end so the first MEL check starts at that end.
			// Example: end 100 is stored as 99, and the first check starts at 100. An end of 0
			// would give -1, so it is clamped to 0.
			m_LastExtentEndingSeqNum = m_StorageArrayFacade.getMelExtent().getEndingSeqNum() - 1;
			if (m_LastExtentEndingSeqNum == -1L)
				m_LastExtentEndingSeqNum = 0L;
			m_GotExtents = true;
			} catch (ManagementOperationFailedException moe){
				Trace.println(24,"SAStatusMonitor : Exception "+ moe.toString());
				m_GotExtents = false;
			}

		// Name and flags are captured here so that later checks report only changes made after
		// construction.
		m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
		m_OriginalDeviceName = m_StorageArrayInfo.getUserAssignedLabel();
		m_LastDeviceFixing = m_StorageArrayInfo.getSaInfo().getFixing();
		m_LastDeviceNeedsAttention = m_StorageArrayInfo.getSaInfo().getNeedsAttention();

		// Registered last, so events can arrive only after the baseline fields are set.
		startMonitor();	// start the monitoring process
	}



	/**
	 * The addIndicationListener method adds a listener for indication events.
	 */
	public void addIndicationListener(IndicationListener indicationlistener) {
		m_StatusMonitorListeners.addElement(indicationlistener);
	}

	/**
	 * This method checks to see if there are new critical MELs to report on.
	 */
	private void checkCriticalMels(StorageArrayEvent saEvent) {
		MelExtent extent = null;
		StorageArrayInfo info = null;
		MelEntry[] entries = null;
		long endSeqNum = 0L;

		try {
			extent = m_StorageArrayFacade.getMelExtent();
			extent.setStartingSeqNum(m_LastExtentEndingSeqNum + 1);
			endSeqNum = extent.getEndingSeqNum();
			// If the end is 0 or has not moved past the last check, both the window and the stored
			// value collapse to endSeqNum.
			if (endSeqNum == 0L || endSeqNum <= m_LastExtentEndingSeqNum ) {
				// the ending seqnum did not move past the last one
				// checked, so restart from the current ending seqnum
				m_LastExtentEndingSeqNum = endSeqNum;
				extent.setStartingSeqNum(m_LastExtentEndingSeqNum);
			} else {
				// stop one before the ending seqnum; the next check
				// starts after it
				m_LastExtentEndingSeqNum = endSeqNum - 1;
				extent.setEndingSeqNum(endSeqNum - 1);
			}
			Trace.println(24,"SAStatusMonitor : Getting Critical MELs within: " + extent.getStartingSeqNum() + " - " + extent.getEndingSeqNum());
			m_CriticalMelEntries = m_StorageArrayFacade.getCriticalMelEntries(extent);
			if (m_CriticalMelEntries != null && m_CriticalMelEntries.length > 0) {
				// The profile is built once per batch and must exist before melToAlertInfo, which
				// attaches it to every alert. If building it throws, the stack trace text is used
				// as the profile so the alerts are still sent.
				try {
					m_ProfileString = new Profile(m_StorageArrayFacade).getProfileString();
				} catch (Exception e) {
					Trace.printStackTrace(24,e);
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					m_ProfileString = sw.toString();
				}
				for (int i = 0; i < m_CriticalMelEntries.length; i++) {
					AlertInfo alertInfo = melToAlertInfo(m_CriticalMelEntries[i]);
					// 1 = alert event
					notifyListeners(new SAIndicationEvent(this, alertInfo, 1));
				}
			}
		} catch (ManagementOperationFailedException moe) {
				Trace.println(24,"checkCriticalMels : Exception "+ moe.toString());
		}
	}

	/**
	 * This method checks to see if there the device name has changed, or that the device
	 * state has changed.  If it has, the appropriate indication event is fired off and
	 * processed.
	 */
	private void checkNameAndState() {
		String deviceName = m_OriginalDeviceName;
		int deviceStatus = 0;
		int nodeStateEvent = 0;
		boolean deviceFixing = m_StorageArrayInfo.getSaInfo().getFixing();
		boolean deviceNeedsAttention = m_StorageArrayInfo.getSaInfo().getNeedsAttention();
		String name = m_StorageArrayInfo.getUserAssignedLabel();

		Trace.println(24,"checkNameAndState : deviceFixing = "+deviceFixing + "   deviceNeedsAttention = "+deviceNeedsAttention + "   deviceName = " + name);

		// The user can request a fix while the array is in need-attention
		// state.  The change to fixing is reported, and a need-attention
		// change is not reported while the array is fixing.
		// Node state events (2) carry status 1 = fixing, 2 = needs attention,
		// 3 = optimal.
		if (deviceFixing && !m_LastDeviceFixing) {
			notifyListeners(new SAIndicationEvent(this, 1, 2));
		} else if (deviceNeedsAttention && !m_LastDeviceNeedsAttention) {
			// first, check if we are fixing in which case we already
			// notified the listeners about the change to 'in progress'
			if (!deviceFixing)
				notifyListeners(new SAIndicationEvent(this, 2, 2));
		} else if ((!deviceFixing && m_LastDeviceFixing) || (!deviceNeedsAttention && m_LastDeviceNeedsAttention)) {
			// two scenarios - if needs attention still, notify that
			//				 - if fixing has stopped, cycle back to what we were
			if (deviceNeedsAttention)
				notifyListeners(new SAIndicationEvent(this, 2, 2));
			else if (!deviceFixing)
				notifyListeners(new SAIndicationEvent(this, 3, 2));
		}
		m_LastDeviceFixing = deviceFixing;
		m_LastDeviceNeedsAttention = deviceNeedsAttention;

		// Fires at most once per rename, because the stored name is updated right after.
		if (!m_OriginalDeviceName.equals(name)) {
			// 3 = node name changed event
			notifyListeners(new SAIndicationEvent(this, name, 3));
			m_OriginalDeviceName = name;
		}
	}

	/**
	 * get method for the storage array info
	 */
	private StorageArrayInfo getStorageArrayInfoMember() {
		return m_StorageArrayInfo;
	}

	boolean isRunning() {
		return m_IsRunning;
	}

	/**
	 * This method converts a MelEntry into an AlertInfo object
	 */
	private AlertInfo melToAlertInfo(MelEntry melEntry) {

		AlertInfo newAlertInfo 	= null;

		// get the country
		String country = Locale.getDefault().getCountry();
		String description;
		// Locales with country US, UM or VI use getDescription for both texts. All other locales
		// use the US-ASCII description as the first text.
		if (country.equals("US") || country.equals("UM") || country.equals("VI")) {
			description = EventDecoder.getDescription(melEntry);
			newAlertInfo = new SAAlertInfo(description, EventDecoder.getDescription(melEntry),
					melEntry.getTimeStamp(), melEntry.getEventType(), m_ProfileString);
		} else {
			description = EventDecoder.getUSASCIIDescription(melEntry);
			newAlertInfo = new SAAlertInfo(description, EventDecoder.getDescription(melEntry),
					melEntry.getTimeStamp(), melEntry.getEventType(), m_ProfileString);
		}
		Trace.println(24,"melToAlertInfo : description: " + newAlertInfo.getASCIIDescription() + " time: "+ newAlertInfo.getTimeStamp() + " event type: " + newAlertInfo.getErrorCode());

		return newAlertInfo;
	}

	/**
	 * This method sends the appropriate IndicationEvent to all registered IndicationListeners.
	 */
	private synchronized void notifyListeners(IndicationEvent indicationevent) {


		// iterate over a copy of the listener list
		Vector clone = (Vector)m_StatusMonitorListeners.clone();
		Enumeration enumeration = clone.elements();

		while (enumeration.hasMoreElements()) {
			((IndicationListener)enumeration.nextElement()).informed(indicationevent);
			Trace.println(24,"notifyListeners : Indication event type : "+indicationevent.getIndicationEventType());
		}
	}

	/**
	 * The removeIndicationListener method removes a listener from
	 * the list.	 The removeIndicationListener returns true
	 * if the listener was found in the list.
	 */
	public boolean removeIndicationListener( IndicationListener indicationlistener) {
		boolean removed = false;

		// An absent listener leaves the list unchanged and returns false.
		if(m_StatusMonitorListeners.contains(indicationlistener)) {
			m_StatusMonitorListeners.removeElement(indicationlistener);
			removed = true;
		}

		return removed;
	}

	/**
	 * This method notifies the listeners of a firmware version change
	 * and stops the monitor.
	 */
	private void sendFirmwareVersionChange(StorageArrayEvent event) {
		String version = null;
		Object objectInfo = null;
		String newFWVersion = null;

		// The event's info is cast to String and sent as the new management class name. stop()
		// then unregisters, so no new threads start, but the current run still goes on to the
		// name, state and extent checks.
		objectInfo = event.getInfoString();
		newFWVersion = (String)objectInfo;
		// 4 = firmware version changed event
		notifyListeners(new SAIndicationEvent(this, 4, newFWVersion));
		stop();
	}

	/**
	 * The method creates an arrayListener and makes it a
	 * StorageArrayListener for events.
	 */
	private void startMonitor() {
		// With a null facade nothing is registered and isRunning stays false.
		if ( m_StorageArrayFacade != null ) {
			m_StorageArrayListener = new ArrayListener();
			m_StorageArrayFacade.addStorageArrayListener(m_StorageArrayListener);
			m_IsRunning = true;
		}
	}

	/**
	 * This method stops this status monitor from listening for events.
	 */
	public void stop() {
		if ( m_StorageArrayFacade != null ) {
			m_StorageArrayFacade.removeStorageArrayListener(m_StorageArrayListener);
			m_IsRunning = false;
		}
	}

	/**
	 * This class acts as a listener to receive notification of events happening to a
	 *	Storage array.
	 */
	class ArrayListener implements StorageArrayListener {

		/**
		 * The notify method starts a MonitorThread that handles the event.
		 */
		public void notify(StorageArrayEvent saEvent){

			// Every event starts its own thread, and m_MonitorThread refers only to the latest
			// one. The threads run one at a time on the monitor lock.
			Trace.println(24,"ArrayListener : notify : event type: "+saEvent.getEventType() + " config num: "+saEvent.getConfigNum());

			m_MonitorThread = new MonitorThread(SAStatusMonitor.this);
			m_MonitorThread.setName(MONITORTHREADNAME);
			m_MonitorThread.setEvent(saEvent);
			m_MonitorThread.start();
		}
	}

	static class MonitorThread extends Thread {

		StorageArrayEvent saEvent;
		private SAStatusMonitor monitor;
		String myLock;
		MelExtent extent;
		long endSeqNum;

		MonitorThread(SAStatusMonitor newMonitor) {
			monitor = newMonitor;
			myLock = new String("saEventLock");
		}

		public void run() {

			// Holding the monitor for the whole run keeps events from overlapping. The info is
			// refreshed first so every check sees the current array state.
			synchronized(monitor) {

				monitor.m_StorageArrayInfo = monitor.m_StorageArrayFacade.getStorageArrayInfo();

				// 2 = firmware version event
				if (saEvent.getEventType() == 2) {
					monitor.sendFirmwareVersionChange(saEvent);
				}

				monitor.checkNameAndState();

				// get the extents if the constructor could not
				if (!monitor.m_GotExtents) {
					try {
						extent = monitor.m_StorageArrayFacade.getMelExtent();
						endSeqNum = extent.getEndingSeqNum();
						// An end of 0 stores 0 rather than -1, as in the constructor.
						if (endSeqNum != 0) {
							monitor.m_LastExtentEndingSeqNum = endSeqNum - 1;
						} else {
							monitor.m_LastExtentEndingSeqNum = 0L;
						}
						monitor.m_GotExtents = true;
						} catch (ManagementOperationFailedException moe){
							Trace.println(24,"SAStatusMonitor : Exception "+ moe.toString());
							monitor.m_GotExtents = false;
						}
				}

				// 1 = MEL event
				if (saEvent.getEventType() == 1) {
					monitor.checkCriticalMels(saEvent);
				}

			}
		}

		public void setEvent(StorageArrayEvent newEvent) {
			// Called before start(). Thread.start makes the value visible to run.
			synchronized(myLock) {
				saEvent = newEvent;
			}
		}
	}
} // SAStatusMonitor
