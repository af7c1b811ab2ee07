package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.Capability;
import zaltevo.v0702api03.symbol.Cluster;
import zaltevo.v0702api03.symbol.ClusterRef;
import zaltevo.v0702api03.symbol.Component;
import zaltevo.v0702api03.symbol.ComponentRef;
import zaltevo.v0702api03.symbol.Controller;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.Drive;
import zaltevo.v0702api03.symbol.DriveRef;
import zaltevo.v0702api03.symbol.FreeExtent;
import zaltevo.v0702api03.symbol.FreeExtentRef;
import zaltevo.v0702api03.symbol.Host;
import zaltevo.v0702api03.symbol.HostPort;
import zaltevo.v0702api03.symbol.HostPortRef;
import zaltevo.v0702api03.symbol.HostRef;
import zaltevo.v0702api03.symbol.LUNMapping;
import zaltevo.v0702api03.symbol.LUNMappingRef;
import zaltevo.v0702api03.symbol.ObjectBundle;
import zaltevo.v0702api03.symbol.PremiumFeature;
import zaltevo.v0702api03.symbol.StorageArray;
import zaltevo.v0702api03.symbol.StoragePoolBundle;
import zaltevo.v0702api03.symbol.Tray;
import zaltevo.v0702api03.symbol.TrayRef;
import zaltevo.v0702api03.symbol.UnicodeTranslator;
import zaltevo.v0702api03.symbol.Volume;
import zaltevo.v0702api03.symbol.VolumeGroup;
import zaltevo.v0702api03.symbol.VolumeGroupRef;
import zaltevo.v0702api03.symbol.VolumeRef;

import java.util.Vector;

/**
 *      Class which represents a StorageArrayInfo object.
 *      This is a composite entity structure which contains
 * references to all the other info objects necessary to
 * fully describe a StorageArray object.
 * The references are swizzled into pointers to the actual
 * objects in the ObjectGraph when the graph is built.
 *      The structure is a point in time SNAPSHOT of the state
 * of the physical storage array; a newer state can only be
 * seen by fetching a new snapshot.
 */
public class StorageArrayInfo extends StorageArray implements ManagementObjectVersion
{
	//--------------------------- PRIVATE DATA -----------------------
		/**
	 *                  The global ObjectGraph for the entire storage array
   */
	
	private ObjectGraph m_ObjectGraph = new ObjectGraph ();
	/**
	 * Default-constructed and never set from the bundle, so getReference returns this same
	 * instance for the whole life of the snapshot.
	 */
	private ManagementObjectReference m_Ref = new ManagementObjectReference ();
	/**
	 * Each reference array is filled by buildObjectGraph in bundle order. The matching info array
	 * stays unset until swizzleReferences replaces it with the resolved objects.
	 */
	private ManagementObjectReference m_ComponentRef [];
	private ComponentInfo m_ComponentInfo [];
	private ManagementObjectReference m_ControllerRef [];
	private ControllerInfo m_ControllerInfo [];
	private ManagementObjectReference m_DriveRef [];
	private DriveInfo m_DriveInfo [];
	private ManagementObjectReference m_VolumeRef [];
	private VolumeInfo m_VolumeInfo [];
	private ManagementObjectReference m_VolumeGroupRef [];
	private VolumeGroupInfo m_VolumeGroupInfo [];
	private ManagementObjectReference m_FreeExtentRef [];
	private FreeExtentInfo m_FreeExtentInfo [];
	private ManagementObjectReference m_TrayRef [];
	private TrayInfo m_TrayInfo [];
	private ManagementObjectReference m_ClusterRef [];
	private ClusterInfo m_ClusterInfo [];
	private ManagementObjectReference m_HostRef [];
	private HostInfo m_HostInfo [];
	private ManagementObjectReference m_HostPortRef [];
	private HostPortInfo m_HostPortInfo [];
	private ManagementObjectReference m_LunMappingRef [];
	private LunMappingInfo m_LunMappingInfo [];

	//--------------------------- PUBLIC METHODS -----------------------
		/**
	 *    Builds the object graph from the bundle and resolves all references.
	 *
   */
	
	public StorageArrayInfo (ObjectBundle a_b)
	{
    // The array's own properties come from the bundle's StorageArray. The info objects for its
    // parts are built into the graph below.
    super (a_b.getSa ());
		buildObjectGraph (a_b);
		// Order matters here. This step resolves the reference arrays that buildObjectGraph
		// filled, against the graph it populated, so running it first would fail on the still-null
		// reference arrays.
		swizzleReferences (m_ObjectGraph);		
		Trace.println (1,
			"StorageArrayInfo Number of objects in graph = " + m_ObjectGraph.size ());
  }
	
	/**
	 * Returns true on the first enabled feature found. An empty feature list gives false.
	 */
	public boolean areAnyPremiumFeaturesEnabled ()
	/* Convenience method to tell caller whether any (at least one) premium
	 * feature is enabled.  (Returns true if 1 or more features are
   * enabled.)
	 */
	{
  	PremiumFeature[] prems = getPremiumFeatures();
  	for (int no_i = 0; no_i < prems.length; no_i++)
  		if(prems[no_i].getIsEnabled())
  			return true;
		return false;
	}
	
	/**
	 * Registers an info object for every bundle entry and records its reference at the same index
	 * it had in the bundle. An empty bundle array yields a zero-length reference array, never
	 * null. References are only collected here; they are not resolved until swizzleReferences.
	 */
	private void buildObjectGraph (ObjectBundle a_b)
	{
		// Phase 1, build the ObjectsArrays and read in all the info.
		// The content of the 'Info' objects will not be constant. 
		// The fetch may catch an inconsistent state.
		
		Tray a_t[] = a_b.getTray ();
		m_TrayRef = new ManagementObjectReference [a_t.length];
		for (int no_i = 0; no_i < a_t.length; no_i++)
		{
			TrayInfo l_ti = new TrayInfo (a_t [no_i]);
			m_ObjectGraph.updateManagementObject (l_ti);
			m_TrayRef [no_i] = l_ti.getReference ();
		}
		Drive [] a_dr = a_b.getDrive ();
		m_DriveRef = new ManagementObjectReference [a_dr.length];
		for (int no_i = 0; no_i < a_dr.length; no_i++)
		{
			DriveInfo l_di = new DriveInfo (a_dr [no_i]);
			m_ObjectGraph.updateManagementObject (l_di);
			m_DriveRef [no_i] = l_di.getReference ();
		}
		Component [] a_c = a_b.getComponent ();
		m_ComponentRef = new ManagementObjectReference [a_c.length];
		for (int no_i = 0; no_i < a_c.length; no_i++)
		{
			ComponentInfo l_ci = new ComponentInfo (a_c [no_i]);
			m_ObjectGraph.updateManagementObject (l_ci);
			m_ComponentRef [no_i] = l_ci.getReference ();
		}
		Controller [] a_co = a_b.getController ();
		m_ControllerRef = new ManagementObjectReference [a_co.length];
		for (int no_i = 0; no_i < a_co.length; no_i++)
		{
			ControllerInfo l_coi = new ControllerInfo (a_co [no_i]);
			m_ObjectGraph.updateManagementObject (l_coi);
			m_ControllerRef [no_i] = l_coi.getReference ();			
		}
		Volume [] a_v = a_b.getVolume ();
		m_VolumeRef = new ManagementObjectReference [a_v.length];
		for (int no_i = 0; no_i < a_v.length; no_i++)
		{
			VolumeInfo l_vi = new VolumeInfo (a_v [no_i]);
			m_ObjectGraph.updateManagementObject (l_vi);
			m_VolumeRef [no_i] = l_vi.getReference ();						
		}
		VolumeGroup [] a_vg = a_b.getVolumeGroup ();
		m_VolumeGroupRef = new ManagementObjectReference [a_vg.length];
		for (int no_i = 0; no_i < a_vg.length; no_i++)
		{
			VolumeGroupInfo l_vgi = new VolumeGroupInfo (a_vg [no_i]);
			m_ObjectGraph.updateManagementObject (
				new VolumeGroupInfo (a_vg [no_i]));
			m_VolumeGroupRef [no_i] = l_vgi.getReference ();
		}
		FreeExtent [] a_fe = a_b.getFreeExtent ();
		m_FreeExtentRef = new ManagementObjectReference [a_fe.length];
		for (int no_i = 0; no_i < a_fe.length; no_i++)
		{
			FreeExtentInfo l_fei = new FreeExtentInfo (a_fe [no_i]);
			m_ObjectGraph.updateManagementObject (l_fei);
			m_FreeExtentRef [no_i] = l_fei.getReference ();
		}
		// Clusters, hosts, host ports and LUN mappings come from the storage pool bundle rather
		// than from the top-level bundle.
		StoragePoolBundle l_spb = a_b.getStoragePoolBundle ();
		Cluster l_c [] = l_spb.getCluster ();
		m_ClusterRef = new ManagementObjectReference [l_c.length];
		for (int no_i = 0; no_i < l_c.length; no_i++)
		{
			ClusterInfo l_ci = new ClusterInfo (l_c [no_i]);
			m_ObjectGraph.updateManagementObject (l_ci);
			m_ClusterRef [no_i] = l_ci.getReference ();
		}
		Host l_h [] = l_spb.getHost ();
		m_HostRef = new ManagementObjectReference [l_h.length];
		for (int no_i = 0; no_i < l_h.length; no_i++)
		{
			HostInfo l_hi = new HostInfo (l_h [no_i]);
			m_ObjectGraph.updateManagementObject (l_hi);
			m_HostRef [no_i] = l_hi.getReference ();
		}
		HostPort l_hp [] = l_spb.getHostPort ();
		m_HostPortRef = new ManagementObjectReference [l_hp.length];
		for (int no_i = 0; no_i < l_hp.length; no_i++)
		{
			HostPortInfo l_hpi = new HostPortInfo (l_hp [no_i]);
			m_ObjectGraph.updateManagementObject (l_hpi);
			m_HostPortRef [no_i] = l_hpi.getReference ();
		}
		LUNMapping l_plm [] = l_spb.getLunMapping ();
		m_LunMappingRef = new ManagementObjectReference [l_plm.length];
		for (int no_i = 0; no_i < l_plm.length; no_i++)
		{
			LunMappingInfo l_lmi = new LunMappingInfo (l_plm [no_i]);
			m_ObjectGraph.updateManagementObject (l_lmi);
			m_LunMappingRef [no_i] = l_lmi.getReference ();
		}
	}

	/**
	 *    Getter for the Storage Array application version String
   */
	
	public String getAppVersionString ()
	{
		// The raw version value from the array properties is turned into display text by Convert.
		// The boot and firmware getters below do the same for their values.
		return Convert.toVersionString (super.getSaInfo ().getAppVersion ());
	}

	/**
	 *    Getter for the Storage Array boot version String
   */
	
	public String getBootVersionString ()
	{
		return Convert.toVersionString (super.getSaInfo ().getBootVersion ());	
	}
	
	/**
	 * Retrieve a ClusterInfo bean for the ClusterRef, which is unique, or null
	 * if none exists.
	 */
	
	public ClusterInfo getClusterInfoFor (ClusterRef hR)
	{
		// Looks the token up in the whole graph, which holds every kind of object. The instanceof
		// test makes a token that names some other kind of object return null instead of the wrong
		// type.
		ManagementObjectReference mgt_ref = new ManagementObjectReference (hR.getRefToken ());		
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof ClusterInfo)
			return  ((ClusterInfo) (mgmntOb));
	  else return null;
	}
		
	/**
	 *    Getter for ClusterInfo objects, if any are defined.
   * @see     HostInfo
   * @see     LunMappingInfo
	 *
	 *  @return   ClusterInfo [] - all defined Clusters or a zero length array.
	 *                   The caller may rely on this as being non-null
   */
	
	public ClusterInfo [] getClusterInfos ()
	{
		// Valid only after swizzleReferences has run. The internal array itself is returned, so a
		// caller that changes its elements changes what later callers see.
		return  m_ClusterInfo;
	}
	
	/**
	 * Retrieve a ComponentInfo bean for the ComponentRef, which is unique, or null
	 * if none exists.
	 */
	
	public ComponentInfo getComponentInfoFor (ComponentRef cR)
	{
		ManagementObjectReference mgt_ref = new ManagementObjectReference (cR.getRefToken ());		
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof ComponentInfo)
			return  ((ComponentInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 *    Getter for Component info objects, if any are defined.
	 *
	 *  @return   ComponentInfo [] - all defined StorageArray ComponentInfo or a
	 *                      zero length array. The caller may rely on this as
	 *                   being non-null
   */
	
	public ComponentInfo [] getComponentInfos ()
	{
		return  m_ComponentInfo;
	}

	/**
	 * Retrieve a ControllerInfo bean for the ControllerRef, which is unique,
	 * or null if none exists.
	 */
	
	public ControllerInfo getControllerInfoFor (ControllerRef cR)
	{
		ManagementObjectReference mgt_ref =
			new ManagementObjectReference (cR.getRefToken ());
  	ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof ControllerInfo)
			return  ((ControllerInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 *                  Getter for Controller info objects, if any are defined.
   * @see ObjectGraph
	 *
	 *  @return   ControllerInfo [] - all defined StorageArray ControllerInfo
	 *  or a
	 *                    zero length array. The caller may rely on this as
	 *                  being non-null
   */
	
	public ControllerInfo [] getControllerInfos ()
	{
		return  m_ControllerInfo;
	}

	/**
	 * Retrieve the drive info bean for the slot and tray position by a
	 * linear search over all drives.
	 *
	 * @param nTrayID
	 * @param nSlotPos
	 * @return DriveInfo or null if no such object exists
   */
	
	public DriveInfo getDriveInfoAtTraySlot (int nTrayID, int nSlotPos)
	{
	  // Linear scan in snapshot order. Returns the first drive whose slot and tray id both match,
	  // or null if none does.
	  for (int nDI = 0; nDI < m_DriveInfo.length; nDI ++)
		{
			DriveInfo di = m_DriveInfo [nDI];
			LocationInfo hr = di.getLocationInfo ();
			if (hr.getSlot () == nSlotPos && hr.getTrayInfo ().getTrayId ()==
				nTrayID)
			{
				return di;
			}
		}
		return null;
	}
	
	/**
	 * Retrieve a DriveInfo bean for the DriveRef, which is unique, or null
	 * if none exists.
	 */
	
	public DriveInfo getDriveInfoFor (DriveRef dR)
	{
		ManagementObjectReference mgt_ref =
			new ManagementObjectReference (dR.getRefToken	());		
  	ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof DriveInfo)
			return  ((DriveInfo) (mgmntOb));
	  else return null;
	}

	/**
	 *                  Getter for Drive info objects, if any are defined.
   * @see ObjectGraph
	 *
	 *  @return      DriveInfo [] - all defined StorageArray DriveInfos or a
	 *                    zero length array. The caller may rely on this as
	 *                   being non-null
   */
	
	public DriveInfo [] getDriveInfos ()
	{
		return  m_DriveInfo;
	}
	
	/**
	 *                  Getter for Drive info objects which are in a given volume
	 *   group.
   * @see ObjectGraph
	 *
	 *  @return       DriveInfo [] - all matching DriveInfos or a zero length
	 *                    array. The caller may rely on this as being non-null.
   */
	
	public DriveInfo [] getDriveInfosInVolGroup (
		VolumeGroupRef vgr)
	{
		// Capacity equals the drive count, so the Vector never has to grow.
		Vector l_v = new Vector (m_DriveInfo.length);
	  for (int no_i = 0; no_i < m_DriveInfo.length; no_i ++)
		{
	    VolumeGroupInfo vgi = m_DriveInfo [no_i].getVolumeGroupInfo ();
			// Drives without a volume group are skipped. Matching is by the group's reference, so
			// the result keeps the order of the drive array.
			if (vgi != null && vgi.getReference ().equals (vgr))
			{
				l_v.addElement (m_DriveInfo [no_i]);
			}
		}
		// Sized to the matches found, so the caller gets an exact-length array. That array is
		// zero-length when nothing matched.
		DriveInfo di [] = new DriveInfo [l_v.size ()];
		l_v.copyInto (di);
		return di;
	}
	
	/**
	 * Retrieve a FreeExtentInfo bean for the FreeExtentRef, which is unique,
	 * or null if none exists.
	 */
	
	public FreeExtentInfo getFreeExtentInfoFor (FreeExtentRef fr)
	{
		ManagementObjectReference mgt_ref = new ManagementObjectReference (
			fr.getRefToken ());		
  	ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof FreeExtentInfo)
			return  ((FreeExtentInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 *    Getter for Free extent info objects, if any are defined.
   * @see ObjectGraph
	 *   @return     FreeExtentInfo [] - all defined StorageArray extent objects or a
	 *                        zero length array. The caller may rely on this as
	 *                   being non-null
   */
	
	public FreeExtentInfo [] getFreeExtentInfos ()
	{
		return  m_FreeExtentInfo;
	}

	/**
	 *    Getter for FreeExtentInfos which are in a given volume group.
   * @see FreeExtentInfo
	 *
	 *  @param vgr  The VolumeGroupRef from the parent VolumeGroupInfo
	 * @return       FreeExtentInfo [] - all matching FreeExtentInfos or a
	 *   zero length array. The caller may rely on this as being non-null
   */
	
	public FreeExtentInfo [] getFreeExtentInfosInVolGroup (
		VolumeGroupRef vgr)
	{
		Vector l_v = new Vector (m_FreeExtentInfo.length);
	  for (int no_i = 0; no_i < m_FreeExtentInfo.length; no_i ++)
		{
	    // Free extents without a volume group are skipped, the same way as for drives and volumes.
	    VolumeGroupInfo vgi = m_FreeExtentInfo [no_i].getVolumeGroupInfo ();
			if (vgi != null && vgi.getReference ().equals (vgr))
			{
				l_v.addElement (m_FreeExtentInfo [no_i]);
			}
		}
		FreeExtentInfo fi [] = new FreeExtentInfo [l_v.size ()];
		l_v.copyInto (fi);
		return fi;
	}
	
	/**
	 *    Getter for the Storage Array firmware version String
	 *
   */
	public String getFwVersionString ()
	{
		return Convert.toVersionString (super.getSaInfo ().getFwVersion ());
	}
	
	/**
	 * Retrieve a HostInfo bean for the HostRef, which is unique, or null
	 * if none exists.
	 */
	
	public HostInfo getHostInfoFor (HostRef hR)
	{
		ManagementObjectReference mgt_ref = new ManagementObjectReference (hR.getRefToken ());		
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof HostInfo)
			return  ((HostInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 *   Getter for host info objects, if any are defined.
   * @see ObjectGraph
	 *   @return            HostInfo [] - all defined HostInfos or a zero length
	 *                array. The caller may rely on this as being non-null
   */
	
	public HostInfo [] getHostInfos ()
	{
		return  m_HostInfo;
	}
		
	/**
	 *   Getter for host port info objects, if any are defined.
	 *   A host port info object describes a single host port.
   * @see ObjectGraph
	 *   @return       HostPortInfo [] - all defined HostPortInfos or a zero length
	 *                array. The caller may rely on this as being non-null
   */
	
	public HostPortInfo [] getHostPortInfos ()
	{
	  return  m_HostPortInfo;
	}
	
	public ManagementObjectReference getReference ()
	{
		return  m_Ref;
	}
	
	/**
	 * Retrieve a HostPortInfo bean for the HostPortRef, which is unique, or
	 * null if none exists.
	 */
	
	public HostPortInfo getHostPortInfoFor (HostPortRef nR)
	{
		ManagementObjectReference mgt_ref = new ManagementObjectReference (
			nR.getRefToken ());		
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof HostPortInfo)
			return  ((HostPortInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 * Retrieve a LunMappingInfo bean for the LUNMappingRef, which is unique,
	 * or null if none exists.
   */
	
	public LunMappingInfo getLunMappingInfoFor (LUNMappingRef flR)
	{
		ManagementObjectReference mgt_ref = new ManagementObjectReference 
			(flR.getRefToken ());
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof LunMappingInfo)
			return  ((LunMappingInfo) (mgmntOb));
		else return null;
	}
	
	/**
	 *           Getter for LUN mapping info objects, if any are defined.
   * @see     ObjectGraph
	 *
	 * @return     LunMappingInfo [] - all defined LunMappingInfos or a zero
	 *           length array. The caller may rely on this as being non-null
   */
	
	public LunMappingInfo [] getLunMappingInfos ()
	{
		return  m_LunMappingInfo;
	}

	/**
	 * Retrieve a TrayInfo bean for the TrayRef, which is unique, or null
	 * if none exists.
	 */
	
	public TrayInfo getTrayInfoFor (TrayRef tR)
	{
		ManagementObjectReference mgt_ref = new ManagementObjectReference (
			tR.getRefToken ());		
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
	  if (mgmntOb != null && mgmntOb instanceof TrayInfo)
			return  ((TrayInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 *                  Getter for tray info objects, if any are defined.
   * @see     ObjectGraph
	 *
	 * @return     TrayInfo [] - all defined StorageArray TrayInfos or a
	 *                      zero length array. The caller may rely on this as
	 *                   being non-null
   */
	
	public TrayInfo [] getTrayInfos ()
	{
		return  m_TrayInfo;
	}
	
	/**
	 *         Getter for the user assigned storage array label
   */
	
	public String getUserAssignedLabel ()
	{
		// The label is stored in raw form and is converted to a Java String through
		// UnicodeTranslator on every call.
		return UnicodeTranslator.getString (
			super.getSaInfo ().getStorageArrayLabel ().getValue ());
	}

	/**
	 * Retrieve a VolumeGroupInfo bean for the VolumeGroupRef, which is unique,
	 * or null if none exists.
	 */
	
	public VolumeGroupInfo getVolumeGroupInfoFor (VolumeGroupRef vgR)
	{
		ManagementObjectReference mgt_ref =
			new ManagementObjectReference (vgR.getRefToken ());
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
		if (mgmntOb != null && mgmntOb instanceof VolumeGroupInfo)
			return  ((VolumeGroupInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 *                  Getter for Volume group info objects, if any are defined.
   * @see ObjectGraph
	 *
	 * @return        VolumeGroupInfo [] - all defined StorageArray
	 *   VolumeGroupInfos or a
	 *                    zero length array. The caller may rely on this as
	 *                   being non-null
   */
	
	public VolumeGroupInfo [] getVolumeGroupInfos ()
	{
		return  m_VolumeGroupInfo;
	}

	/**
	 * Retrieve a VolumeInfo bean for the VolumeRef, which is unique, or null
	 * if none exists.
	 */
	
	public VolumeInfo getVolumeInfoFor (VolumeRef vR)
	{
		ManagementObjectReference mgt_ref = new ManagementObjectReference (
			vR.getRefToken ());		
		ManagementObjectVersion mgmntOb = m_ObjectGraph.resolveReference (mgt_ref);
	  if (mgmntOb != null && mgmntOb instanceof VolumeInfo)
			return  ((VolumeInfo) (mgmntOb));
	  else return null;
	}
	
	/**
	 *                  Getter for Volume info objects, if any are defined.
	 *
   * @see             ObjectGraph
	 *
	 * @return    VolumeInfo [] - all defined StorageArray VolumeInfos or a
	 *                zero length array. The caller may rely on this as
	 *                   being non-null
   */
	
	public VolumeInfo [] getVolumeInfos ()
	{
		return  m_VolumeInfo;
	}
	
	/**
	 *                  Getter for Volume info objects which are in a given volume
	 *   group.
   * @see   ObjectGraph
	 *
	 * @return     VolumeInfo [] - all matching VolumeInfos or a zero length
	 *                    array. The caller may rely on this as being non-null.
   */
	
	public VolumeInfo [] getVolumeInfosInVolGroup (
		VolumeGroupRef vgr)
	{
		Vector l_v = new Vector (m_VolumeInfo.length);
	  for (int no_i = 0; no_i < m_VolumeInfo.length; no_i ++)
		{
	    // Volumes without a volume group are skipped. The matches keep snapshot order.
	    VolumeGroupInfo vgi = m_VolumeInfo [no_i].getVolumeGroupInfo ();
			if (vgi != null && vgi.getReference ().equals (vgr))
			{
				l_v.addElement (m_VolumeInfo [no_i]);
			}
		}
		VolumeInfo vi [] = new VolumeInfo [l_v.size ()];
		l_v.copyInto (vi);
		return vi;
	}
	
	/**
	 * Responds to the question, "is capability nCap enabled"
	 *
   * @see   StorageArray#getCapabilities
	 *
	 * @param    nCap
	 *   - the capability value to look for
	 * @return        boolean = true iff the capability is in the array's
	 *                  capability list
   */
	
	public boolean isCapabilityEnabled (int nCap)
	{
		// Stays false when the array reports no capabilities.
		boolean bResponse = false;
		Capability [] c_X = getCapabilities ();
	  for (int no_j = 0; no_j <
			c_X.length; no_j ++)
		{
	    // Stops at the first entry whose value equals nCap, so duplicate entries do not affect the
	    // result.
	    if (c_X [no_j].getValue () == nCap)
			{
				bResponse=true;
				break;
			}
		}
		return bResponse;
	}
	
	//----------------------- ManagementObjectVersion methods -----------------
	/**
	 * True iff this is the root of the ObjectGraph.
	 *
   */
	
	public boolean isRoot ()
	{
		// The array info is always the root of its own graph. Every other info object hangs off
		// it.
		return true;
	}
	
	/**
	 * Resolves the stored references into the info objects of the graph,
	 * lets each of them resolve its own references, and drops any
	 * reference that is null or cannot be resolved.
	 *
   */
	
	public void swizzleReferences (ObjectGraph graph)
	{
		// One scratch Vector is shared by all ten object kinds. It must be emptied after each kind
		// is copied out, or the next kind's copy would also receive the previous kind's objects.
		Vector l_v = new Vector ();

		// Working array sized to the reference count. Each non-null reference is resolved and, if
		// found, asked to resolve its own references before it is kept.
		m_ComponentInfo = new ComponentInfo [ m_ComponentRef.length];
		for (int no_i = 0; no_i < m_ComponentInfo.length; no_i ++)
			if (! m_ComponentRef [no_i].isNull ())
			{
			m_ComponentInfo [no_i] = (ComponentInfo) m_ObjectGraph.resolveReference
				(m_ComponentRef [no_i]);
			if (m_ComponentInfo [no_i] != null)
			{
				m_ComponentInfo [no_i].swizzleReferences (m_ObjectGraph);
				l_v.addElement (m_ComponentInfo [no_i]);
			}
			else 
			{
				// A reference that resolves to nothing is reported on standard error and at trace
				// level 0, then dropped. A null reference is only traced.
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"ComponentRef " + Trace.bytesToString (
							m_ComponentRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
  	}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"ComponentRef ");
			}
			
		// Compacts the kind to just the resolved objects, keeping bundle order. For example, 5
		// references with one null and one unresolvable leave an array of 3. The result is never
		// null and holds no null entries.
		m_ComponentInfo = new ComponentInfo [l_v.size ()];
		l_v.copyInto (m_ComponentInfo);
		// Emptied so the next kind starts from zero. copyInto into the next, differently typed
		// array would otherwise fail on the leftover elements.
		l_v.removeAllElements ();
		m_ControllerInfo = new ControllerInfo [m_ControllerRef.length];
		for (int no_i = 0; no_i < m_ControllerInfo.length; no_i ++)
			if (! m_ControllerRef [no_i].isNull ())
			{
				m_ControllerInfo [no_i] =
					(ControllerInfo) m_ObjectGraph.resolveReference
					(m_ControllerRef [no_i]);
				if (m_ControllerInfo [no_i] != null)
				{
					m_ControllerInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_ControllerInfo [no_i]);
				}
				else 
				{
					String l_s = new 
						String ("**** StorageArrayInfo: Object graph contains bad " + 
							"ControllerRef " +
							Trace.bytesToString (m_ControllerRef [no_i].getRawRef ()));
					System.err.println (l_s);
					Trace.println (0, l_s);
				}
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"ControllerRef ");
			}
			
		m_ControllerInfo = new ControllerInfo [l_v.size ()];
		l_v.copyInto (m_ControllerInfo);
	  l_v.removeAllElements ();
	  m_DriveInfo = new DriveInfo [m_DriveRef.length];
		for (int no_i = 0; no_i < m_DriveInfo.length; no_i ++)
			if (! m_DriveRef [no_i].isNull ())
			{
				m_DriveInfo [no_i] =
					(DriveInfo) m_ObjectGraph.resolveReference (m_DriveRef [no_i]);
				if (m_DriveInfo [no_i] != null)
				{
					m_DriveInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_DriveInfo [no_i]);
				}
			else 
			{
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"DriveRef " +
						Trace.bytesToString (m_DriveRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"DriveRef ");
			}
			
		m_DriveInfo = new DriveInfo [l_v.size ()];
		l_v.copyInto (m_DriveInfo);
		l_v.removeAllElements ();
		m_VolumeInfo = new VolumeInfo [m_VolumeRef.length];
	  for (int no_i = 0; no_i < m_VolumeInfo.length; no_i ++)
			if (! m_VolumeRef [no_i].isNull ())
			{
	      m_VolumeInfo [no_i] =
	 	      (VolumeInfo) m_ObjectGraph.resolveReference (m_VolumeRef [no_i]);
				if (m_VolumeInfo [no_i] != null)
				{
					m_VolumeInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_VolumeInfo [no_i]);
				} 
			else 
			{
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"VolumeRef " + Trace.bytesToString (
						m_VolumeRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"VolumeRef ");
			}
			
	  m_VolumeInfo = new VolumeInfo [l_v.size ()];
		l_v.copyInto (m_VolumeInfo);
		l_v.removeAllElements ();
		m_VolumeGroupInfo = new VolumeGroupInfo [m_VolumeGroupRef.length];
		for (int no_i = 0; no_i < m_VolumeGroupInfo.length; no_i ++)
			if (! m_VolumeGroupRef [no_i].isNull ())
			{
	      m_VolumeGroupInfo [no_i] =
	        (VolumeGroupInfo) m_ObjectGraph.resolveReference
					(m_VolumeGroupRef [no_i]);
				if (m_VolumeGroupInfo [no_i] != null)
				{
					m_VolumeGroupInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_VolumeGroupInfo [no_i]);
				}
			else 
			{
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"VolumeGroupRef " + 
						Trace.bytesToString (m_VolumeGroupRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"VolumeGroupRef ");
			}
			
		m_VolumeGroupInfo = new VolumeGroupInfo [l_v.size ()];
		l_v.copyInto (m_VolumeGroupInfo);
		l_v.removeAllElements ();
		m_FreeExtentInfo = new FreeExtentInfo [m_FreeExtentRef.length];
		for (int no_i = 0; no_i < m_FreeExtentInfo.length; no_i ++)
			if (! m_FreeExtentRef [no_i].isNull ())
			{
				m_FreeExtentInfo [no_i] =
					(FreeExtentInfo) m_ObjectGraph.resolveReference (
						m_FreeExtentRef [no_i]);
				if (m_FreeExtentInfo [no_i] != null)
				{
					m_FreeExtentInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_FreeExtentInfo [no_i]);
				}
			else 
			{
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"freeExtentRef " + Trace.bytesToString (
							m_FreeExtentRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"FreeExtentRef ");
			}
			
		m_FreeExtentInfo = new FreeExtentInfo [l_v.size ()];
		l_v.copyInto (m_FreeExtentInfo);
		l_v.removeAllElements ();
		m_TrayInfo = new TrayInfo [m_TrayRef.length];
		for (int no_i = 0; no_i < m_TrayInfo.length; no_i ++)
			if (! m_TrayRef [no_i].isNull ())
			{
				m_TrayInfo [no_i] =
					(TrayInfo) m_ObjectGraph.resolveReference (m_TrayRef [no_i]);
				if (m_TrayInfo [no_i] != null)
				{
					m_TrayInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_TrayInfo [no_i]);
				}
			else 
			{
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"trayRef " + Trace.bytesToString (
							m_TrayRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"TrayRef ");
			}
			
		m_TrayInfo = new TrayInfo [l_v.size ()];
		l_v.copyInto (m_TrayInfo);
		l_v.removeAllElements ();
		m_ClusterInfo = new ClusterInfo [m_ClusterRef.length];
		for (int no_i = 0; no_i < m_ClusterRef.length; no_i ++)
			if (! m_ClusterRef [no_i].isNull ())
			{
				// Resolved through the graph argument. When called from the constructor, that
				// argument is m_ObjectGraph itself.
				m_ClusterInfo [no_i] =
					(ClusterInfo) graph.resolveReference (m_ClusterRef [no_i]);
				if (m_ClusterInfo [no_i] != null)
				{
					m_ClusterInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_ClusterInfo [no_i]);
				}
				else 
				{
					String l_s = new 
						String ("**** StorageArrayInfo: Object graph contains bad " + 
							"clusterRef " + Trace.bytesToString (
								m_ClusterRef [no_i].getRawRef ()));
					System.err.println (l_s);
					Trace.println (0, l_s);
				}
				
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"clusterRef ");
			}
			
		m_ClusterInfo = new ClusterInfo [l_v.size ()];
		l_v.copyInto (m_ClusterInfo);
		l_v.removeAllElements ();
	  m_HostInfo = new HostInfo [m_HostRef.length];
		for (int no_i = 0; no_i < m_HostRef.length; no_i ++)
			if (! m_HostRef [no_i].isNull ())
			{
				m_HostInfo [no_i] =
					(HostInfo) graph.resolveReference (m_HostRef [no_i]);
				if (m_HostInfo [no_i] != null)
				{
					m_HostInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_HostInfo [no_i]);
				}
				else 
				{
					String l_s = new 
						String ("**** StorageArrayInfo: Object graph contains bad " + 
							"hostRef " + Trace.bytesToString (
								m_HostRef [no_i].getRawRef ()));
					System.err.println (l_s);
					Trace.println (0, l_s);
				}
			}
			else
			{
				Trace.println (0,
					"**** StorageArrayInfo: Object graph contains a null " +
					"hostRef ");
			}
			
		m_HostInfo = new HostInfo [l_v.size ()];
	  l_v.copyInto (m_HostInfo);
	  l_v.removeAllElements ();
	  m_HostPortInfo = new HostPortInfo [m_HostPortRef.length];
		for (int no_i = 0; no_i < m_HostPortRef.length; no_i ++)
			if (! m_HostPortRef [no_i].isNull ())
			{
				m_HostPortInfo [no_i] =
    	    (HostPortInfo) graph.resolveReference ( m_HostPortRef [no_i]);
				if (m_HostPortInfo [no_i] != null)
				{
					m_HostPortInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_HostPortInfo [no_i]);
				} 
			else 
			{
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"hostPortRef " + 
						Trace.bytesToString (m_HostPortRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
	  	}
		else 
		{
			Trace.println (0,
				"**** StorageArrayInfo: Object graph contains a null " +
				"hostPortRef ");
		}
			
	  m_HostPortInfo=new HostPortInfo [l_v.size ()];
		l_v.copyInto (m_HostPortInfo);
	  l_v.removeAllElements ();
	  m_LunMappingInfo = new LunMappingInfo [m_LunMappingRef.length];
		for (int no_i = 0; no_i < m_LunMappingRef.length; no_i ++)
			if (! m_LunMappingRef [no_i].isNull ())
			{
	      m_LunMappingInfo [no_i] =
					(LunMappingInfo) graph.resolveReference (m_LunMappingRef [no_i]);
				if (m_LunMappingInfo [no_i] != null)
				{
					m_LunMappingInfo [no_i].swizzleReferences (m_ObjectGraph);
					l_v.addElement (m_LunMappingInfo [no_i]);
				} 
			else 
			{
				String l_s = new 
					String ("**** StorageArrayInfo: Object graph contains bad " + 
						"lunMappingRef " + 
						Trace.bytesToString (m_LunMappingRef [no_i].getRawRef ()));
				System.err.println (l_s);
				Trace.println (0, l_s);
			}
				
			}
			else
			{
	    Trace.println (0,
			"**** StorageArrayInfo: Object graph contains a null " +
				"lunMappingRef ");
			}
			
	  m_LunMappingInfo = new LunMappingInfo [l_v.size ()];
	  l_v.copyInto (m_LunMappingInfo);
		l_v.removeAllElements ();
	}
	
	/**
	 * The traceability print method.
   */
	
	public String toString ()
	{
		// Fixed text that does not vary with the array's contents.
		return "StorageArrayInfo";
	}
}
