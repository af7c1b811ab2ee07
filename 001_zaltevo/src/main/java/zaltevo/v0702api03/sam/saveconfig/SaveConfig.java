/*
 * Builds a text script that captures a storage array's logical configuration and can be run to set
 * it up again. replicate drives four steps in a fixed order: a header with version and reset
 * lines, array-wide settings and hotspares, then one block per volume group. The last step copies
 * the collected text to the caller's Writer. Every step appends to the shared StringWriter
 * m_Buffer, so nothing reaches the output until all the text is built. The per-group work is done
 * by the inner class MyVolumeGroupInfo, whose constructor builds all of its command strings at
 * once. replicate then pulls those strings out through an Enumeration.
 */
package zaltevo.v0702api03.sam.saveconfig;

import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.SACache;
import zaltevo.v0702api03.symbol.VolumeCache;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class serializes Storage Array logical configuration information into a script file.
 * The serialized data can be fed back to the script engine to re-create the configuration.
 * 
 */
public class SaveConfig
{
    /** Stores the newline String on the system */
    final String NEWLINE = System.getProperty ("line.separator");

    /** Constant specifying the number of bytes there are in a KiloByte */
    final int KILOBYTES  = 1024;
    
    /** Stores a reference to the StorageArrayFacade */
    private StorageArrayFacade m_Facade;
    
    /** Stores a Reference to the StorageArrayInfo */
    private StorageArrayInfo m_SaInfo;
    
    /** Stores a reference to the Writer stream, as it does not change */
    private Writer m_Out;
    
    /** Allows writer to write everything to memory and then dump to the file system */
    private StringWriter m_Buffer;
    
    /** Constructor for the class, sets all member data */
    public SaveConfig (StorageArrayFacade Facade, Writer Out)
    {
        // Both the facade and the Writer must be non-null here, because the facade is dereferenced
        // right away and the Writer is used later without a check.
        m_Facade = Facade;
        // The array info is fetched once and reused by every step, so the script describes the
        // array as it was when this object was built.
        m_SaInfo = m_Facade.getStorageArrayInfo();        
        m_Out = Out;
        // The buffer is never cleared, so a second replicate call on the same instance writes the
        // text of the first call again, followed by the new text.
        m_Buffer = new StringWriter();
    }    

    /**
	 * Outputs the Storage Array logical configuration to a script file, capturing such things
	 * as Volume Groups, Volumes, and Volume Mappings.
	 * 
	 * @exception SaveConfigException Thrown if the script cannot be written.
	 */
    public void replicate () throws SaveConfigException
    {
        //write the file header
        writeHeader();
        //write global information
        writeSAGlobal();
        //write Volume Groups, Volumes and Volume Mappings
        writeVolumeGroupAndVolumes();
        // Output logical configuration
        outputLogicalConfiguration();
    }
    
    /**
     * Copies the whole buffered script to the caller's Writer in a single write call, once all the
     * other steps have finished appending.
     */
    private void outputLogicalConfiguration () throws SaveConfigException
    {
        try {
            // The Writer is neither flushed nor closed here, so the caller that supplied it keeps
            // ownership of its lifecycle.
            m_Out.write(m_Buffer.toString());
        }
        catch(IOException e) {
        	// A failed write is reported only through the localized resource message, wrapped in
        	// SaveConfigException.
        	String myException = Resource.getString("WRITE_EXCEPTION_MESSAGE");
            throw new  SaveConfigException(myException);
        }    	      
    }
    
    /** 
     * Writes the header of the script file, which in-turn includes the Storage Array name,
     * Storage Array controller firmware version and NVSRAM version.
     */
    private void writeHeader ()
    {
        //gather the array name
        String saName = m_SaInfo.getUserAssignedLabel();
        // One args array is reused for every formatted line. Index 1 is first set at the firmware
        // line, so patterns used before that point should reference only {0}.
        Object [] args = new Object [2];
        
        //Write SA Name
        args[0] = saName;
        // MessageFormat puts the array label in place of {0} in the resource pattern. The result
        // is written as one line followed by the platform line separator.
        String line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_SANAME"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        //Write the date
        args[0] = new Date ();
        // The Date is formatted by MessageFormat using the date/time style named in the pattern
        // and the default locale, so the saved-on text depends on the machine that runs the save.
        line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_SAVED_ON_DATE"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);        
        
        //write firmware information
        args[0] = saName;
        // From here on, patterns can use {0} for the array name and {1} for a version string. The
        // NVSRAM line below reuses the same slots and overwrites only index 1.
        args[1] = m_SaInfo.getFwVersionString();
        line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_FIRMWARE_VERSION"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);

        // write bootstrap information
        args[0] = saName;
        args[1] = m_SaInfo.getBootVersionString();
        line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_NVSRAM_VERSION"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        // The extra separator leaves a blank line between groups of lines in the script.
        m_Buffer.write(NEWLINE);
        
        // Resource lines under the ON_ERROR_STOP and ON_ERROR_CONTINUE keys are written around
        // groups of commands. The same pairing is used later around the default-volume delete and
        // the hotspare commands.
        line = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);
        
        //write the Controller reset message
        line = Resource.getString("CFG_FILE_COMMENT_RESET_CONFIG");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        // Most settings are written as a SHOW resource line followed by a CMND resource line.
        line = Resource.getString("CFG_FILE_SHOW_RESET_CONFIG");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = Resource.getString("CFG_FILE_CMND_RESET_CONFIG");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);
        
        //write the set controller active message
        line = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);        
        
        line = Resource.getString("CFG_FILE_COMMENT_SET_ACTIVE_ACTIVE");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        // The controller A and controller B lines come in a fixed order: the show line for A, the
        // command for A, then the same two lines for B.
        line = Resource.getString("CFG_FILE_SHOW_SET_CONTROLLER_A_ACTIVE");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = Resource.getString("CFG_FILE_CMND_SET_CONTROLLER_A_ACTIVE");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = Resource.getString("CFG_FILE_SHOW_SET_CONTROLLER_B_ACTIVE");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = Resource.getString("CFG_FILE_CMND_SET_CONTROLLER_B_ACTIVE");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        // The header closes with the ON_ERROR_STOP line, so the global settings written next come
        // after it in the script.
        line = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);        
              
    }// end writeHeader ()
    
    /**
     * Writes all commands related to Storage Array Global configuration, such as 
     * Cache Block Size, Start Cache Flush, Stop Cache Flush, Media Scan Rate, Delete
     * Default Volumes and Create Global Hotspare Drive(s).
     */
    private void writeSAGlobal ()
    {       
        // get cache data
        SACache cache = m_SaInfo.getCache();
        
        // get drives data
        DriveInfo [] myDrives = m_SaInfo.getDriveInfos();
        
        // get the number of drives
        int numDrives = myDrives.length;
        
        // create a vector to hold global hotspare drive
        Vector myGHS = new Vector (0,1);       
        
        //for keeping track of found hotspare drives
        int j = 0;
        Object [] args = new Object [2];          
        
        // write disclaimer for global settings
        String line = Resource.getString("CFG_FILE_COMMENT_GLOBAL_SETTINGS");
        // This comment line starts the global-settings section, which writeSAGlobal builds only
        // after writeHeader has finished.
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);

        // write global user label for Storage Array
        args[0] = m_Facade.getStorageArrayInfo().getUserAssignedLabel();
        // The show line and the set line for the array name use the same args, so both carry the
        // label read from the facade on the line above.
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_USER_NAME"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_USER_NAME"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);       
        
        // Write Cache Block Size
        args[0] = Integer.toString(cache.getCacheBlkSize() / KILOBYTES);
        // The cache block size is turned from bytes into kilobytes by integer division. For
        // example, 16384 / 1024 gives "16", and any remainder below 1024 is dropped.
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_BLOCK_SIZE"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_BLOCK_SIZE"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);      
        
        // Write Cache Flush Start command
        args[0] = Integer.toString(cache.getDemandFlushThreshold());
        // The demand flush threshold is written as a plain integer string with no unit conversion.
        // The same value goes to both the show line and the set line.
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_FLUSH_START"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_FLUSH_START"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);   
        
        // Write Cache Flush Stop command
        args[0] = Integer.toString(cache.getDemandFlushAmount());
        // The demand flush amount is likewise written unchanged to both lines, as the stop value.
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_CACHE_FLUSH_STOP"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_CACHE_FLUSH_STOP"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);
        
        // Write the Media Scan rate
        int myRate = m_SaInfo.getMediaScanPeriod();
        // A media scan period of zero is written as the localized disabled word, not as "0". Any
        // other value, such as 30, is written as "30".
        if (myRate != 0)
            args[0] = Integer.toString(myRate);
        else
            args[0] = Resource.getString("MEDIA_SCAN_RATE_DISABLED");
            
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SHOW_SA_MEDIA_SCAN_RATE"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_SA_MEDIA_SCAN_RATE"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);
            
        // Write the delete default volume
        line = Resource.getString("CFG_FILE_COMMENT_REMOVE_DEFAULT_VOLUME");
        // The default-volume delete is written on every run, with no check that such a volume
        // exists.
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);     

        line = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        // The delete lines sit between the ON_ERROR_CONTINUE line and the ON_ERROR_STOP line just
        // below.
        line = Resource.getString("CFG_FILE_SHOW_DELETE_DEFAULT_VOLUME");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = Resource.getString("CFG_FILE_CMND_DELETE_DEFAULT_VOLUME");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        m_Buffer.write(NEWLINE);        
        
        // Write global hotspare drive(s)
        line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_1"), args);
        // The four hotspare comment lines are written even when the array has no hotspare drives.
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
               
        line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_2"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
        
        line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_3"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);
    
        line = MessageFormat.format(Resource.getString("CFG_FILE_COMMENT_CREATE_GHS_4"), args);
        m_Buffer.write(line);
        m_Buffer.write(NEWLINE);

        // loop over the number of drives
        for (int i = 0; i < numDrives; i++) 
        {
            // is the drive a ghs? if so, save it in myGHS
            if (myDrives[i].getHotSpare())
                myGHS.addElement(myDrives[i]);
        }        
        
        // if one or more ghs exist, write them to the script file
        if (myGHS.size() > 0) 
        {
            // copy the hs drives found into an array.
            DriveInfo[] myGhsDrives = new DriveInfo[myGHS.size()];
            // copyInto fills the array, which was sized to myGHS.size(), in the order the drives
            // were found. That order follows getDriveInfos, so the hotspare commands come out in
            // that same order.
            myGHS.copyInto(myGhsDrives);
            
            // write out the create ghs command for each hs found
            line = Resource.getString("CFG_FILE_CMND_ON_ERROR_CONTINUE");
            // The ON_ERROR_CONTINUE and ON_ERROR_STOP lines around the hotspare commands are
            // written whenever at least one hotspare is found, even if every one of them turns out
            // to be removed.
            m_Buffer.write(line);
            m_Buffer.write(NEWLINE);
            
            j = myGhsDrives.length;
            for (int i = 0; i < j ; i++) 
            {
            	//check that the drive is not in the removed state
                if (myGhsDrives[i].getRemoved () == false)
                {
                    //create hotspare command
	                args [0] = Integer.toString(myGhsDrives[i].getLocationInfo ().getTrayInfo ().getTrayId());
	                // The tray ID goes into {0} and the slot into {1}. For a drive in tray 0, slot
	                // 5, the pattern gets "0" and "5".
	                args [1] = Integer.toString(myGhsDrives[i].getPhysicalLocation().getSlot());
	                line = MessageFormat.format(Resource.getString("CFG_FILE_SHOW_CREATE_GHS"), args);
	                m_Buffer.write(line);
	                m_Buffer.write(NEWLINE);
	                
	                args [0] = Integer.toString(myGhsDrives[i].getLocationInfo ().getTrayInfo ().getTrayId());
	                args [1] = Integer.toString(myGhsDrives[i].getPhysicalLocation().getSlot());
	                // The command line uses the same tray and slot values as the show line just
	                // above, with the command pattern in place of the show pattern.
	                line = MessageFormat.format(Resource.getString("CFG_FILE_CMND_CREATE_GHS"), args);
	                m_Buffer.write(line);
	                m_Buffer.write(NEWLINE);
                }
            }
                        
            line = Resource.getString("CFG_FILE_CMND_ON_ERROR_STOP");
            m_Buffer.write(line);
            m_Buffer.write(NEWLINE);
            // The blank line after ON_ERROR_STOP separates the global section from the volume
            // group blocks that follow.
            m_Buffer.write(NEWLINE);
        }
    }
    
    /** 
     * Begins the Volume Group, and Volume specific configuration writing, including 
     * Volume Mapping information.
     */
    private void writeVolumeGroupAndVolumes ()
    {
        // get an array of vg's
        VolumeGroupInfo[] myVGs = m_SaInfo.getVolumeGroupInfos();

        // A null group list writes nothing for the groups. An empty array writes nothing too,
        // because the loop body never runs.
        if (myVGs != null)
        {
            // Output the volumes that reside on each VG
            int numVGs = myVGs.length;
            // k is always i + 1. This one-based number is given to each group: the first group is
            // 1, the second is 2. It is the sequence number that later commands use to refer to a
            // group they have already created.
            for (int i = 0, k = 1; i < numVGs; i++, k++)
            {
                // Create volume group
                // This builds the volume creation commands as well.
                Enumeration vc = new MyVolumeGroupInfo(myVGs[i], k).getVolumeCreationScriptCommands();
                // The strings are written in the order they were built. No separator is added
                // here, because each string already holds its own line separators, except the
                // create command, which is followed by a notification string that starts with one.
                while (vc.hasMoreElements())
                {
                    String z = (String)vc.nextElement();
                    // Groups are processed one after another, so all the commands for group 1 come
                    // before any command for group 2.
                    m_Buffer.write(z);
                }
            } // for NumVGs
        }
        return;
    }
    
    /**
     * This inner class is non-static so that it can read the outer m_SaInfo, NEWLINE and
     * KILOBYTES. Each instance serves one volume group and is used once.
     */
    private class MyVolumeGroupInfo
    {
        private final String COMMA = ",";
        private final String SPACE = " ";
        private final String SEMICOLON = ";";
        
        VolumeGroupInfo m_VolumeGroupInfo;
        VolumeInfo [] m_MyVolumes;
        DriveInfo [] m_MyDrives;
		/**
		 * This flag is true when the group has at least one free extent. It decides whether the
		 * group's last volume is given an explicit capacity.
		 */
		boolean m_HasFreeExtent;
		/**
		 * The one-based position of the group, passed in from writeVolumeGroupAndVolumes. It is
		 * written as a string into the existing-group create commands and into the notifications.
		 */
		int m_MySequenceNumber;

        /**
         * Holds, in order, every string of script produced for this group. The Vector starts empty
         * and grows by one element at a time.
         */
        Vector m_VolumeCreationScriptCommands = new Vector (0,1);

        private MyVolumeGroupInfo (VolumeGroupInfo myVolumeGroupInfo, int mySequenceNumber)
        {
            m_VolumeGroupInfo = myVolumeGroupInfo;
			m_MySequenceNumber = mySequenceNumber;
            // The volumes, drives and free extents are all looked up by the same group reference,
            // so they all describe this one group.
            m_MyVolumes = m_SaInfo.getVolumeInfosInVolGroup(m_VolumeGroupInfo.getVolumeGroupRef());
            m_MyDrives = m_SaInfo.getDriveInfosInVolGroup(m_VolumeGroupInfo.getVolumeGroupRef());
			m_HasFreeExtent =
				m_SaInfo.getFreeExtentInfosInVolGroup (m_VolumeGroupInfo.getVolumeGroupRef ()).length > 0;
            // This call must stay after the field assignments above, because the builder reads
            // m_MyVolumes, m_MyDrives, m_HasFreeExtent and m_MySequenceNumber.
            buildVolumeCreationScriptCommands();
        }
        
        /**
         * Appends the per-volume set commands for one volume, in a fixed order: cache flush
         * modifier, cache without battery, cache mirroring, read cache, write cache, media scan,
         * redundancy check, read-ahead multiplier and modification priority.
         */
        private void buildOtherVolumeConfigCommands (VolumeInfo myVolumeInfo)
        {
        	Object [] args = new Object [1];
        	
        	// Boolean settings are written as the literal words true and false, not as localized
        	// text.
        	final String TRUE  = "true";
        	final String FALSE = "false";
        	
        	final int INDEX_IMMEDIATE = 0;
        	final int INDEX_1_SEC     = 4;
        	final int INDEX_3600_SEC  = 14;
        	final int INDEX_INFINITE  = 15;
        	

            // All the cache-related values below come from this one VolumeCache object. The media
            // scan values come from the volume itself.
            VolumeCache vc = myVolumeInfo.getCache ();
            
            StringBuffer cache = new StringBuffer (Resource.getString(
                "CFG_FILE_COMMENT_SET_OTHER_CONFIGURATIONS"));
                
            cache.append(NEWLINE);
            args [0] = myVolumeInfo.getUserAssignedLabel();
            // This "set volume" prefix, filled with the volume label, is built once and starts
            // every command built in this method.
            String commandToSetVolume = MessageFormat.format(Resource.getString(
                "CFG_FILE_CMND_SET_VOLUME"), args);
                
            cache.append(commandToSetVolume);
            cache.append(SPACE);
            
            
			// The modifier's value picks a localized duration word. Values 1 to 15 map, in order,
			// from 250 ms up to infinite. For example, value 4 gives the 1-second word and value
			// 14 gives the 3600-second word.
			switch ((vc.getCacheFlushModifier ()).getValue ()) {
				case 1:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_250_MSEC");
					break;
				case 2:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_500_MSEC");
					break;
				case 3:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_750_MSEC");
					break;
				case INDEX_1_SEC: 
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_1_SEC");
					break;
				case 5:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_1500_MSEC");
					break;
				case 6:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_2_SEC");
					break;
				case 7:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_5_SEC");
					break;
				case 8:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_10_SEC");
					break;
				case 9:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_20_SEC");
					break;
				case 10:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_60_SEC");
					break;
				case 11:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_120_SEC");
					break;
				case 12:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_300_SEC");
					break;
				case 13:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_1200_SEC");
					break;
				case INDEX_3600_SEC: 
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_3600_SEC");
					break;
				case INDEX_INFINITE: 
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_INFINITE");
					break;
				// Value 0, and any value outside 0 to 15, falls through to the immediate word.
				case INDEX_IMMEDIATE: 
				default:
					args [0] = Resource.getString("CACHE_FLUSH_MODIFIER_IMMEDIATE");
			}
            cache.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_FLUSH_MODIFIER"), args));           
			cache.append(SEMICOLON);
            cache.append(NEWLINE);
			// The first element added for the volume holds both the section comment and the
			// flush-modifier command, so the comment always comes right before that command.
			m_VolumeCreationScriptCommands.addElement(cache.toString());
			
			// cwob
            if (vc.getCwob())
            	args[0] = TRUE;
            else
            	args[0] = FALSE;                
            // Each boolean setting becomes its own element: the shared prefix, a space, the
            // formatted setting, a semicolon and a line separator.
            StringBuffer cec = new StringBuffer (commandToSetVolume);
            cec.append(SPACE);            
            cec.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_WITHOUT_BATTERY"), args));
            cec.append(SEMICOLON);
            cec.append(NEWLINE);
			m_VolumeCreationScriptCommands.addElement(cec.toString());
            
            // mirror cache enabled
            if (vc.getMirrorEnable())
            	args[0] = TRUE;
            else
            	args[0] = FALSE;                
            // Mirror enabled is written the same way as the setting above, with its own pattern
            // key.
            StringBuffer mce = new StringBuffer (commandToSetVolume);
            mce.append(SPACE);            
            mce.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_CACHE_MIRROR_ENABLED"), args));
            mce.append(SEMICOLON);
            mce.append(NEWLINE);        
			m_VolumeCreationScriptCommands.addElement(mce.toString());
            
            // read cache enabled
            if (vc.getReadCacheEnable())
            	args[0] = TRUE;
            else
            	args[0] = FALSE;                
            StringBuffer rce = new StringBuffer (commandToSetVolume);
            rce.append(SPACE);            
            rce.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_READ_CACHE_ENABLED"), args));
            rce.append(SEMICOLON);
            rce.append(NEWLINE);            
			m_VolumeCreationScriptCommands.addElement(rce.toString());
            
            // write cache enabled
            if (vc.getWriteCacheEnable())
            	args[0] = TRUE;
            else
            	args[0] = FALSE;                
            StringBuffer wce = new StringBuffer (commandToSetVolume);
            wce.append(SPACE);            
            wce.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_WRITE_CACHE_ENABLED"), args));
            wce.append(SEMICOLON);
            wce.append(NEWLINE);            
			m_VolumeCreationScriptCommands.addElement(wce.toString());
            
            // media scan enabled
            if (myVolumeInfo.getMediaScan().getEnable())
            	args[0] = TRUE;
            else
            	args[0] = FALSE;                
            // The media scan flag comes from the volume's media-scan settings, not from its cache
            // object.
            StringBuffer mse = new StringBuffer (commandToSetVolume);
            mse.append(SPACE);            
            mse.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_MEDIA_SCAN_ENABLED"), args));
            mse.append(SEMICOLON);
            mse.append(NEWLINE);            
			m_VolumeCreationScriptCommands.addElement(mse.toString());
            
            // pvc enabled
            if (myVolumeInfo.getMediaScan().getParityValidationEnable())
            	args[0] = TRUE;
            else
            	args[0] = FALSE;                
            // The parity validation flag is written under the redundancy-check pattern.
            StringBuffer pve = new StringBuffer (commandToSetVolume);
            pve.append(SPACE);            
            pve.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_REDUNDANCY_CHECK_ENABLED"), args));
            pve.append(SEMICOLON);
            pve.append(NEWLINE);            
			m_VolumeCreationScriptCommands.addElement(pve.toString());
            
            // read ahead multiplier
            args[0] = Integer.toString(vc.getReadAheadMultiplier());
            // The read-ahead multiplier is written as a plain integer. For example, a multiplier
            // of 1 is written as "1".
            StringBuffer ram = new StringBuffer (commandToSetVolume);
            ram.append(SPACE);            
            ram.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_READ_AHEAD_MULTIPLIER"), args));
            ram.append(SEMICOLON);
            ram.append(NEWLINE);            
			m_VolumeCreationScriptCommands.addElement(ram.toString());
            
            // Reconstruction priority maps as follows: 0 to highest, 1 to high, 3 to low and 4 to
            // lowest.
            switch (myVolumeInfo.getReconPriority())
	        {
                case 0:
                	args[0] = Resource.getString("MODIFICATION_PRIORITY_HIGHEST");
	               	break;
	               	case 1:
                	args[0] = Resource.getString("MODIFICATION_PRIORITY_HIGH");                	
	               	break;
	               	case 3:
                	args[0] = Resource.getString("MODIFICATION_PRIORITY_LOW");                	
	               	break;
	               	case 4:
                	args[0] = Resource.getString("MODIFICATION_PRIORITY_LOWEST");                	
	               	break;
	               	// Value 2, and any value not listed above, is written as medium.
	               	default:
	               	args[0] = Resource.getString("MODIFICATION_PRIORITY_MEDIUM");                	
	        }
            StringBuffer mp = new StringBuffer (commandToSetVolume);
            mp.append(SPACE);            
            mp.append(MessageFormat.format(Resource.getString("CFG_FILE_CMND_SET_MODIFICATION_PRIORITY"), args));
            mp.append(SEMICOLON);
            mp.append(NEWLINE);            
			m_VolumeCreationScriptCommands.addElement(mp.toString());
        }
        
        
        /**
         * For each volume in the group, adds to the Vector four things in this order: a
         * creating-volume notification, the create command, a set-attributes notification, and the
         * commands from buildOtherVolumeConfigCommands.
         */
        private void buildVolumeCreationScriptCommands ()
        {            
            Object [] args = new Object [1];
            
            int numVols = m_MyVolumes.length;
            int numDrv = m_MyDrives.length;
            
            // get an array of Lun mappings
            LunMappingInfo [] myLunMappings = m_SaInfo.getLunMappingInfos ();
            // The mapping list covers the whole array, and the loop below filters it for each
            // volume. Fetching it once here avoids asking again for every volume.
            int numLunMappings = myLunMappings.length;

			// Every volume in this group shares the same sequence number string, for example "2"
			// for the second group.
			String sequenceNumber = Integer.toString(m_MySequenceNumber);

            // loop over the volumes in this group
            for (int i = 0; i < numVols ; i++)
            {
                // Four slots for the creating-volume notification: RAID level, label,
                // new-or-existing word and sequence number, in that order.
                Object [] completeArgs = new Object [4];
                // Initialize command
                StringBuffer cvc = new StringBuffer ();
				String utilityName;
                // if this is the first volume, then we gotta create the volume group too
                if (i == 0)
                {
					// Only the first volume creates the group from its drives. Every later volume
					// in the same group is created on the existing group through its sequence
					// number.
					utilityName = Resource.getString("NEW");
		
                    StringBuffer diskIds = new StringBuffer ();
                    for (int j = 0; j < numDrv; j++)
                    {
                        // Hotspare drives and removed drives are left out of the drive list for
                        // the new group.
                        if (m_MyDrives [j].getHotSpare() == false && m_MyDrives[j].getRemoved() == false)
                        {
                            // Each kept drive is written as tray,slot. For example, drives in tray
                            // 0 at slots 1 and 2 give "0,1 0,2".
                            diskIds.append (Integer.toString(m_MyDrives[j].getLocationInfo().getTrayInfo ().getTrayId()));
                            diskIds.append (COMMA);
                            diskIds.append (Integer.toString(m_MyDrives[j].getPhysicalLocation().getSlot()));

                            // A space is added after every kept drive except the one at the last
                            // index of m_MyDrives.
                            if (j < (numDrv - 1))
                                diskIds.append (SPACE);
                        } // if ...
                    } // for j < numDrv

                    // Output comment indicating Volume Group and volume creation
                    String line = Resource.getString("CFG_FILE_COMMENT_CREATE_VOL_ON_DRIVES");
                    cvc.append(line);                    
                    cvc.append(NEWLINE);
                    line = Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_1");
                    cvc.append(line);                    
                    cvc.append(NEWLINE);
                    line = Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_2");
                    cvc.append(line);                    
                    cvc.append(NEWLINE);
                    
                    // The drive list goes into {0} of the create-on-drives pattern.
                    args [0] = diskIds.toString();
                    line = MessageFormat.format (Resource.getString(
                    "CFG_FILE_CMND_CREATE_VOL_ON_DRIVES"), args);
                    cvc.append(line);                    
                }
                else 
                {
					utilityName = Resource.getString("EXISTING");
                    // Output comment indicating volume creation followed by command
                    String line = Resource.getString("CFG_FILE_COMMENT_CREATE_VOL_ON_EXISTING_GROUP");
                    cvc.append(line);                    
                    cvc.append(NEWLINE);
                    line = Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_1");
                    cvc.append(line);                    
                    cvc.append(NEWLINE);
                    line = Resource.getString("CFG_FILE_COMMENT_CAPACITY_SETING_2");
                    cvc.append(line);                    
                    cvc.append(NEWLINE);
                    
					// Every volume after the first names its group only by the sequence number.
					args [0] = sequenceNumber;
                    line = MessageFormat.format (Resource.getString(
					"CFG_FILE_CMND_CREATE_VOL_ON_EXISTING_GROUP"), args);
                    cvc.append(line);
                }
				// The RAID level is written as the raw numeric value of the group's level. The
				// string is kept so the notification below can reuse it.
				String raidLevel = Integer.toString(m_VolumeGroupInfo.getRaidLevel().getValue());
                args [0] = raidLevel;
                cvc.append(SPACE);
                cvc.append(MessageFormat.format (
                Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_RAID_LEVEL"), args));
                String volume_label = m_MyVolumes[i].getUserAssignedLabel();
                args [0] = volume_label;
                cvc.append(SPACE);
                cvc.append(MessageFormat.format (
                Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_USER_LABEL"), args));
                
                // The controller that owns the volume comes from the group's preferred manager, so
                // every volume in a group is given the same owner.
                args [0] = m_VolumeGroupInfo.getPreferredManagerInfo (). getControllerSlotName ();
                cvc.append(SPACE);
                cvc.append(MessageFormat.format (
                Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_OWNER"), args));
                
                // The segment size is turned from bytes into kilobytes by integer division. For
                // example, 131072 / 1024 gives "128".
                args [0] = Integer.toString(m_MyVolumes[i].getSegmentSize()/KILOBYTES);
                cvc.append(SPACE);
                cvc.append(MessageFormat.format (
                Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_SEGMENT_SIZE"), args));

                // loop through all the lun mappings for this volume
                boolean defaultMapping = false;
                
                // A mapping belongs to this volume when the mapping's volume reference token and
                // the volume's raw reference hold equal bytes. The search stops at the first such
                // mapping whose type value is 8.
                for (int j = 0; j < numLunMappings; j++)
                {
                    if (SamUtilities.areByteArraysEqual (myLunMappings [j].getVolumeRef ().getRefToken (), 
                    m_MyVolumes[i].getReference ().getRawRef ()))
                    {
                        // Do we have default label for mapping?
                        if (myLunMappings[j].getType ().getValue () == 8)
                        {
                            defaultMapping = true;
                            break;
                        }
                    }
                }
				// A volume with a matching type 8 mapping is given the default-mapping word. Every
				// other volume, including one with no mappings at all, is given the no-mapping
				// word.
				if (defaultMapping) {
                    args [0] = Resource.getString("DEFAULT_MAPPING");
				} else {
                    args [0] = Resource.getString("NO_MAPPING");
				}
                cvc.append(SPACE);
                cvc.append(MessageFormat.format (
                Resource.getString("CFG_FILE_CMND_CREATE_VOL_SPECIFY_MAPPING"), args));
                
				// append capacity specifier.
				if (m_HasFreeExtent || i < (numVols-1) ) {
					// An explicit capacity is written for every volume except the group's last
					// one, unless the group has free extents. For example, with three volumes and
					// no free extent, volumes 0 and 1 get a capacity and volume 2 gets none.
					args[0] = Long.toString(m_MyVolumes [i].getCapacity());
					cvc.append(SPACE);
					cvc.append(MessageFormat.format(
					Resource.getString("CFG_FILE_CMND_CREATE_VOL_CAPACITY_SPECIFIER"), args));
				}
                
				// finish command...
                cvc.append(SEMICOLON);
                
				// insert notification.
				completeArgs [0] = raidLevel;
				// An empty label is shown in the notification as the localized not-set text, while
				// the create command itself keeps the empty label.
				completeArgs [1] = volume_label.equals("") ? Resource.getString("USER_LABEL_NOT_SET") : volume_label;
				completeArgs [2] = utilityName;
				completeArgs [3] = sequenceNumber;
				
				// The notification is wrapped in line separators, so it lands on its own line
				// after the create command that came before it.
				m_VolumeCreationScriptCommands.addElement(new StringBuffer(NEWLINE)
					.append(MessageFormat.format(Resource.getString("SHOW_CREATING_VOLUME"),
							   					 completeArgs))
					.append(NEWLINE)
					.toString()
				);
				
                // add the command to the stored enumeration
				m_VolumeCreationScriptCommands.addElement(cvc.toString());

                // build the other volume configuration commands
                args [0] = volume_label;
				// The attributes notification is formatted with the raw volume label, even when
				// that label is empty.
				m_VolumeCreationScriptCommands.addElement(new StringBuffer(NEWLINE)
					.append(MessageFormat.format(Resource.getString("SHOW_SET_VOLUME_ATTRIB"),
												 args))
					.append(NEWLINE)
					.toString()
				);
                // The other configuration commands are added last, so in the script they follow
                // this volume's create command and come before the next volume's commands.
                buildOtherVolumeConfigCommands (m_MyVolumes [i]);
            } // for numVolumes
        } 

        Enumeration getVolumeCreationScriptCommands ()
        {
            // The enumeration is backed by the Vector. It is read only after the constructor has
            // finished building, so its contents do not change while it is being read.
            return m_VolumeCreationScriptCommands.elements();
        }

    }
}
