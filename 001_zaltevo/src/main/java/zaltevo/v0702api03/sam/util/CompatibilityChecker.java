/*
 * Decides whether a package file may be loaded onto a storage array. The constructor takes a
 * snapshot from the facade: the array's firmware version, its backward-compatibility list and the
 * distinct controller board types. isCompatible then wraps the file in a
 * DownloadablePackageWrapper. An NVSRAM check needs an NVSRAM signature and supported board types.
 * A firmware check also needs version compatibility and at least one loadable management class.
 * Any failure to read or parse the file is traced and reported as incompatible rather than thrown.
 */
package zaltevo.v0702api03.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.symbol.CompatibleFirmware;
import zaltevo.v0702api03.symbol.SAInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class CompatibilityChecker 
{
	public final static int NVSRAM 	  = 0;
	public final static int FIRMWARE  = 1;
	
	public CompatibilityChecker(StorageArrayFacade facade)
	{
		StorageArrayInfo info = facade.getStorageArrayInfo();
		SAInfo saInfo = info.getSaInfo();

		int				  nodeCount;
		int i;
		ControllerInfo[] nodes;
		Vector 			 vector;
		String nodeType;

		nodes = info.getControllerInfos();
		nodeCount = nodes.length;
		vector = new Vector(1, 1);

		m_CurrentFirmwareVersion = saInfo.getFwVersion();
		m_CurrentNVSRAMVersion = saInfo.getNvsramVersion();
		m_ManagementClassName = saInfo.getManagementClassName();
		m_BackwardsCompatibilities = info.getCompatibility();

		// Board IDs are collapsed to distinct values so that each type is checked once; for
		// example, controllers with IDs A, A and B yield {A, B}.
		for (i =0; i < nodeCount; i++) {
			nodeType = nodes[i].getBoardID();
			if (!vector.contains(nodeType)) {
				vector.addElement(nodeType);
			}
		}
		m_ControllerBoardTypes = new String[vector.size()];
		vector.copyInto(m_ControllerBoardTypes);
	}

	/**
	 * Returns true only when every distinct controller board type appears in the package's list. A
	 * null list means no restriction and yields true. An empty list yields false as soon as the
	 * array has at least one board type.
	 */
	private boolean boardTypesAreSupported(String[] supportedBoardTypesForPackage)
	{
		int 	ctrlrBoardTypeCount;
		boolean hasMatch = true;
		int i;
		int k;
		int supportedPackageCount;
	
		if (supportedBoardTypesForPackage != null)
		{
			ctrlrBoardTypeCount = m_ControllerBoardTypes.length;
			supportedPackageCount = supportedBoardTypesForPackage.length;

			// The outer loop stops at the first controller board type that found no match, leaving
			// hasMatch false.
			for (i = 0; (i < ctrlrBoardTypeCount) && hasMatch; i++) 
			{
				hasMatch = false;

				for (k = 0; k < supportedPackageCount; k++) 
				{
					if (m_ControllerBoardTypes[i].equals(supportedBoardTypesForPackage[k])) 
					{
						hasMatch = true;
						break;
					}
				}
			}
		}
		return(hasMatch);
	}


	private boolean checkFirmwareCompatibilities(DownloadablePackageWrapper downloadable)
	{
		boolean isCompatible = false;
		
		// Short-circuit order means the version and management-class checks run only for a
		// firmware package whose board types are all supported.
		if (downloadable.containsFirmwareImage() &&
		    boardTypesAreSupported(downloadable.getCompatibleBoardTypes()) &&
		    isVersionCompatible(downloadable) && isManagementClassAvailable(downloadable.getManagementClassNames()))
		{
			isCompatible = true;
		}
		return(isCompatible);
	}


	private boolean checkNVSRAMCompatibilities(DownloadablePackageWrapper downloadable)
	{
		boolean isCompatible = false;
	
		if (downloadable.containsNVSRAMImage() &&
		    boardTypesAreSupported(downloadable.getCompatibleBoardTypes()))
		{
			isCompatible = true;
		}
		return(isCompatible);
	}


	
	/**
	 * Two versions match when both are non-null, have equal length and every byte pair is equal or
	 * has a 0xFF (-1) wildcard on either side; for example, {7,-1,3,0} matches {7,5,3,0} but not
	 * {7,5,3,1}.
	 */
	private boolean doVersionsMatch(byte[] version1, byte[] version2)
	{
		int 	i;
		int 	length;
		boolean result = true;
	
		// make sure both versions aren't null.
		if (version1 != null && version2 != null)
		{
			if (version1.length == version2.length)
			{
	
				// compare each byte, if either byte is 0xFF (wildcard) then they match.
				length = version1.length;
				for (i = 0; i < length; i++)
				{
					if (version1[i] != version2[i] && version1[i] != -1 && version2[i] != -1)
					{
						result = false;
						break;
					}
				}
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
	
		return(result);
	}
	
	
	/**
	 * A type value other than NVSRAM or FIRMWARE leaves the result false.
	 */
	public boolean isCompatible(File file, int type)
	{
		DownloadablePackageWrapper downloadable;
		boolean isCompatible = false;
		
		try
		{
			downloadable = new DownloadablePackageWrapper(file);
			if ( type == NVSRAM ) { 
				isCompatible = checkNVSRAMCompatibilities(downloadable);
			} else if ( type == FIRMWARE ) {
				isCompatible = checkFirmwareCompatibilities(downloadable);
			}
		}
		catch (FileNotDownloadableException e1)
		{
			Trace.println(16,file.getPath()+" is not a Downloadble Package.");
		}
		catch (FileNotFoundException f)
		{
			Trace.println(16,"FileNotFoundException attempting to wrap "+file.getPath());
			Trace.println(16,"Exception message = "+f.getMessage());
		}
		catch (IOException i)
		{
			Trace.println(16,"IOException attempting to wrap "+file.getName());
			Trace.println(16,"Exception message = "+i.getMessage());
		}
		catch(Exception g)
		{
			Trace.println(16,"Unknown Exception "+file.getPath());
			Trace.println(16,"Exception message = "+g.getMessage());
		}
		
		return isCompatible;
	}
	
	
	/**
	 * Returns true as soon as any one of the named classes loads through Class.forName; each
	 * missing class is traced, and an empty array gives false.
	 */
	private boolean isManagementClassAvailable(String[] classNames)
	{
		boolean hasClassFile = false;
	
		for (int i = 0, count = classNames.length; i < count; i++)
		{
			try
			{
				Class.forName(classNames[i]);
				hasClassFile = true;
				break;
			}
			catch (ClassNotFoundException e)
			{
				Trace.println(16,"ClassNotFoundException for = "+classNames[i]);
			}
		}
		return(hasClassFile);
	}
	
	/**
	 * First scans the package's own compatibility list against the array's current firmware. Only
	 * if nothing matches does it scan the array's backward-compatibility list against the package
	 * version. In both scans the last matching entry wins, and with no match at all the result is
	 * false.
	 */
	private boolean isVersionCompatible(DownloadablePackageWrapper wrapper)
	{
		boolean result = false;
		CompatibleFirmware compatSpec = null;
		CompatibleFirmware compatSpecTmp;
		byte[] pkgVersion;
		CompatibleFirmware[] fwCompats = wrapper.getFirmwareCompatibilities();
	
		if ((fwCompats != null) && (m_CurrentFirmwareVersion != null)) {
	
			// scan for an exact version match.
			for (int i = 0, count = fwCompats.length; i < count; i++)
			{
				compatSpecTmp = fwCompats[i];
				if (doVersionsMatch(m_CurrentFirmwareVersion, compatSpecTmp.getFwVersion()))
				{
					compatSpec = compatSpecTmp;
				}
			}
		}
		
		// if no exact match is found then check the backwards compatibilities
		// in the persistent storage facade
		if (compatSpec == null) 
		{
			
			pkgVersion = wrapper.getFirmwareVersionAsBytes();
			
			// if there is no valid fw version then we can't match with the package version
			if ( m_BackwardsCompatibilities != null && pkgVersion != null) {
				
				int i;
				int count;
			
				count = m_BackwardsCompatibilities.length;
				for (i = 0; i < count; i++) {
					compatSpecTmp = m_BackwardsCompatibilities[i];
					if (doVersionsMatch(pkgVersion, compatSpecTmp.getFwVersion())) {
						compatSpec = compatSpecTmp;
					}
				}
			}
		}
		if (compatSpec != null)
		{
			// A matched entry can still carry an incompatible flag, so a match alone does not mean
			// true.
			result = compatSpec.getCompatible();
		}
		
		return(result);
	}
	
	private String[] 	m_ControllerBoardTypes;
	private byte[] 		m_CurrentFirmwareVersion;
	private String 		m_CurrentNVSRAMVersion;
	private String 		m_ManagementClassName;

	private CompatibleFirmware[] m_BackwardsCompatibilities;
}
