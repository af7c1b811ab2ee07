/*
 * Keeps a key/value Hashtable in memory and persists it by Java serialization to two files in the
 * user's home directory, a data file and a backup. A DataStore is built in one of two ways. It can
 * load the data file, fall back to the backup through a table that maps the pair of read results
 * to an action, and then reject stored nodes that fail a compatibility test. Or it can start empty
 * and save at once. get, put and remove only change the in-memory table; nothing reaches disk
 * until flush, which first refreshes the backup and then overwrites the data file. Helpers report
 * failures as int codes that flush and readErrorHandler translate into DataStoreException codes,
 * and the home directory path is a static value shared by every instance.
 */
package zaltevo.dmv.internal;

import zaltevo.trace.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The DataStore class keeps internally-used DMV data in a Hashtable that is
 *  saved to a data file in the user's home directory, together with a
 *  backup copy of the previously saved contents.
 */
public class DataStore implements Serializable
{
    /**
     * Both files sit directly in the home directory. getFileName and getBackupFileName spell out
     * the same literals instead of using these constants, so a rename must change both places.
     */
    public static final String DATA_FILE_NAME = "emwdata.bin";
    public static final String BACKUP_DATA_FILE_NAME = "emwback.bin";

    /**
     * Result codes of readTheDevicesFile and replaceContent. Values 0 to 14 double as row and
     * column indexes into READ_ERROR_MATRIX, so they must stay contiguous; LAST_ERROR equals the
     * matrix size of 15.
     */
    private final static int SUCCESSFUL = 0;
    private final static int FILE_NOT_FOUND = 1;
    private final static int FILE_READ_ERROR = 2;
    private final static int FILE_WRITE_ERROR = 3;
    private final static int FILE_NO_READ_PERMISSION = 4;
    private final static int OBJECT_STREAM_ERROR = 5;
    private final static int TARGET_NO_WRITE_PERMISSION = 6;
    private final static int SOURCE_NO_READ_PERMISSION = 7;
    private final static int SOURCE_IO_EXCEPTION = 8;
    private final static int TARGET_STREAM_ERROR = 9;
    private final static int TARGET_IO_EXCEPTION = 10;
    private final static int SOURCE_NOT_FOUND = 11;
    private final static int SOURCE_STREAM_ERROR = 12;
    private final static int NOT_A_NODEGRPAH_FILE = 13;
    private final static int INVALID_CLASS = 14;
    private final static int LAST_ERROR = 15;

    /**
     * Actions picked from READ_ERROR_MATRIX and carried out by readErrorHandler. NEW_START saves
     * an empty table, NOOP and BACKUP_RESTORED do nothing, and each of the remaining actions ends
     * in a DataStoreException.
     */
    private final static int NOOP = 0;
    private final static int NEW_START = 1;
    private final static int BACKUP_RESTORE_ERROR = 2;
    private final static int BACKUP_RESTORED = 3;
    private final static int CLASS_MISMATCH = 4;
    private final static int DEVICE_FILE_NOT_FOR_DMV = 5;
    private final static int DEVICE_FILE_READ_ERROR = 6;
    private final static int DEVICE_FILE_WRITE_ERROR = 7;

    /**
     * Identifies serialized DataStore objects; the files written here hold only the Hashtable, not
     * a DataStore.
     */
    private static final long serialVersionUID = -2287592765886778708L;

    private int m_Version = 1;
    /**
     * Static, so it is shared by all instances and by the static file-name getters; it is set from
     * the user.home property by the first constructor call.
     */
    private static String userHome = null;

    /**
     * The row is the data file's read result and the column is the backup's. Data missing (row 1)
     * with backup missing (column 1) gives NEW_START. Any data failure with a readable backup
     * (column 0) gives BACKUP_RESTORED. Data unreadable (row 2) with backup missing gives
     * DEVICE_FILE_READ_ERROR, and data missing with backup unreadable (column 2) gives
     * BACKUP_RESTORE_ERROR. Rows 13 and 14 never lead to a new start. Row 0 is not reached from
     * loadDataStore, which returns early on success.
     */
    private final static int[][] READ_ERROR_MATRIX = {
    	/*
    	 * 	rows: result of reading the data file,
    	 * 	columns: result of reading the backup file
    	 */
    	{NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP, NOOP,},
    	{BACKUP_RESTORED,NEW_START, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR,},
        {BACKUP_RESTORED,DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR, DEVICE_FILE_WRITE_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,NEW_START, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR, BACKUP_RESTORE_ERROR,},
        {BACKUP_RESTORED,NEW_START, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR, DEVICE_FILE_READ_ERROR,},
        {BACKUP_RESTORED,DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV, DEVICE_FILE_NOT_FOR_DMV,},
        {BACKUP_RESTORED,CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH, CLASS_MISMATCH,},
    };
    /**
     * The live store. It is replaced by a successful file read, by the new-store constructor path
     * and by NEW_START; only flush writes it to disk.
     */
    private Hashtable m_Hashtable;
        
    /**
     * Creates a DataStore Object.
     * @param isNew Controls resulting Hashtable.
     * If false then load the Hashtable store.
     * @exception DataStoreException Thrown for any file I/O, etc.
     */
    public DataStore(boolean isNew) throws DataStoreException
    {
        // userHome is resolved and checked only while it is still null, so later instances reuse
        // the first value and skip the directory check.
        if (userHome == null)
        {
            userHome = System.getProperty("user.home");
            File userHomeFile = new File(userHome);

            if (!userHomeFile.isDirectory())
            {
                throw new DataStoreException(DataStoreException.INVALID_DIRECTORY);
            }
        }

        // checkPermission runs first, so an existing file that cannot be read or written fails
        // before anything is loaded, even a backup that would not be needed. checkCompatibility
        // must come after loading because it inspects m_Hashtable.
        if (isNew == false)
        {
            checkPermission();
            loadDataStore();
            checkCompatibility();
        }
        else
        {
            // flush overwrites the data file with the empty table. An existing data file is copied
            // into the backup first only when a backup file already exists; otherwise the backup
            // is also written from the empty table.
            checkPermission();
            m_Hashtable = new Hashtable();
            
            // Errors are swallowed, so a new DataStore can be in use although nothing was written;
            // write problems surface only at the next flush.
            try
            {
                // Save the empty device graph.
                flush();
            }
            catch (Exception e)
            {
                // A failure to save the new, empty store is ignored.
            }
        }
    }

    /**
     * Looks up the node list stored under the key literal. For each SADeviceNode it throws
     * PERSISTENT_DATA_CLASS_MISMATCH when the ref token of the first controller's reference is
     * null. A store without that key passes. Every element must be a DomainNode or the cast throws
     * ClassCastException, and only index 0 of each node's controllers is examined.
     */
    private void checkCompatibility()
    	throws DataStoreException
    {
    	Vector devices = (Vector)get("SYMSM7_DATASTORE_NODES_KEY");

    	if (devices == null) return;

    	{
    		for (int index = 0, length = devices.size(); index < length; index++)
    		{
    			DomainNode dn = (DomainNode)devices.elementAt(index);

    			if (dn instanceof SADeviceNode)
    			{
    				SADeviceNode node = (SADeviceNode)dn;

    				if (node.getControllers()[0].getControllerRef().getRefToken() == null)
    				{
    					throw (new DataStoreException(DataStoreException.PERSISTENT_DATA_CLASS_MISMATCH));
    				}
    			}
    		}
    	}
    }
    /**
     * Check read and write permission on files.
     */
    void checkPermission() throws DataStoreException
    {
		// A missing file passes; an existing one must be both readable and writable. The data file
		// is checked before the backup, so when both are unusable the data file's error is the one
		// reported.
		File dataStoreFile = new File(userHome, DATA_FILE_NAME);
		File backUpDataStoreFile = new File(userHome, BACKUP_DATA_FILE_NAME);

		if (dataStoreFile.exists())
		{
			if (!dataStoreFile.canRead())
			{
				throw new DataStoreException(DataStoreException.NO_READ_PERMISSION);
			}
			
			if (!dataStoreFile.canWrite())
			{
				throw new DataStoreException(DataStoreException.NO_WRITE_PERMISSION);
			}
		}
		
        if (backUpDataStoreFile.exists())
        {
            if(!backUpDataStoreFile.canRead())
    		{
    			throw new DataStoreException(DataStoreException.BACKUP_NO_READ_PERMISSION);
    		}

            if(!backUpDataStoreFile.canWrite())
    		{
    			throw new DataStoreException(DataStoreException.BACKUP_NO_WRITE_PERMISSION);
    		}
        }
    }

    /**
     * Saves the Hashtable Graph to the DataStore.
     * @exception DataStoreException If the data could not be written.
     */
    public synchronized void flush() throws DataStoreException
    {
        // The data file is the write target; the backup receives either the old data file's
        // contents or the in-memory table.
        File writeFile = new File(userHome, DATA_FILE_NAME);
        File targetFile = new File(userHome, BACKUP_DATA_FILE_NAME);

        ObjectOutputStream oos = null;
        int errorCode = SUCCESSFUL;
        DataStoreException returnException = null;
        // Set when the backup must be written from the in-memory table below; it does not mean a
        // backup was already saved.
        boolean fBackUpSaved = false;

        Trace.println(22, "Entering DataStore.saveNodeGraph()");
        
        // With a backup present, the old data file contents are copied into it. Any copy error is
        // held in returnException and thrown only after the data file has been written, so a
        // failed backup copy does not stop the save.
        if (writeFile.exists() == true)
        {
            try
            {
	            if (targetFile.exists())
                {
		            errorCode = replaceContent(writeFile, targetFile);
		            
		            if (errorCode != SUCCESSFUL)
		            {
		                // Maps replaceContent codes to DataStoreException codes. For example,
		                // TARGET_NO_WRITE_PERMISSION becomes BACKUP_NO_WRITE_PERMISSION, while a
		                // source read failure becomes NO_READ_PERMISSION. Codes not listed leave
		                // returnException null.
		                switch (errorCode)
		                {
		                    case FILE_READ_ERROR:
		                    case SOURCE_NO_READ_PERMISSION:
		                        returnException = new DataStoreException(DataStoreException.NO_READ_PERMISSION);
		                        break;
		                    case FILE_WRITE_ERROR:
		                        returnException = new DataStoreException(DataStoreException.NO_WRITE_PERMISSION);
		                        break;
		                    case TARGET_NO_WRITE_PERMISSION:
                                returnException = new DataStoreException(DataStoreException.BACKUP_NO_WRITE_PERMISSION);
		                        break;
		                    case FILE_NOT_FOUND:
		                    case SOURCE_NOT_FOUND:
		                        returnException = new DataStoreException(DataStoreException.DEVICE_GRAPH_FILE_ERROR);
		                        break;
		                    case SOURCE_IO_EXCEPTION:
		                    case SOURCE_STREAM_ERROR:
		                    case TARGET_IO_EXCEPTION:
		                    case TARGET_STREAM_ERROR:
		                    case OBJECT_STREAM_ERROR:
		                        returnException = new DataStoreException(DataStoreException.DEVICE_GRAPH_FILE_ERROR);
		                        break;
		                    default:
		                        /* The cases above are all the ERROR cases
		                         * from replaceContent()
		                         */
		                        break;
		                }
		            }
                }
	            else
                {
		            fBackUpSaved = true;
                }
            }
            catch (SecurityException se)
            {
	            // A SecurityException from the file checks or the copy aborts at once, before the
	            // data file is touched.
	            Trace.printStackTrace(22, se);
		        throw new DataStoreException(DataStoreException.NO_WRITE_PERMISSION);
            }
        }
         else
        {
            // With no data file, a missing backup is seeded from memory; an existing backup is
            // left unchanged, so its earlier contents survive.
            if (targetFile.exists() == false)
            {
                fBackUpSaved = true;
            }
        }

        if (fBackUpSaved == true)
        {
            try
            {
                // A failure opening, writing or closing this stream throws immediately, so the
                // data file below is not written in that case.
                oos = new ObjectOutputStream(new FileOutputStream(targetFile));
                Trace.println(22, "Writing the knownDevices Vector to the object stream.");
                oos.writeObject(m_Hashtable);
            }
            catch (IOException ioe)
            {
                Trace.println(22, "IOException Opening, or writing to, the object stream.");
                Trace.printStackTrace(22, ioe);
                throw new DataStoreException(DataStoreException.DEVICE_GRAPH_FILE_ERROR);
            }
            finally
            {
                if (oos != null)
                {
                    try
                    {
                        oos.flush();
                        oos.close();
                    }
                    catch (IOException ioe)
                    {
    	                Trace.println(22, "IOException closing the object stream.");
    	                Trace.printStackTrace(22, ioe);
    	                throw new DataStoreException(DataStoreException.DEVICE_GRAPH_FILE_ERROR);
                    }
                }
            }
        }

		try
		{
            Trace.println(22, "Attempting to create the devices file " + writeFile);
			
			Trace.println(22, "Opening an object stream on " + writeFile);
            
            // Without this check the FileOutputStream constructor would fail with an IOException
            // and be reported as the generic DEVICE_GRAPH_FILE_ERROR. The DataStoreException
            // thrown here is not caught below and reaches the caller after the finally block.
            if(writeFile.exists() &&
               writeFile.canWrite() == false)
            {
                Trace.println(22, "DataStore.saveTheDeviceFile: " + writeFile + " no write-permission");
                throw new DataStoreException(DataStoreException.DEVICE_FILE_NO_WRITE_PERMISSION);
            }
			// FileOutputStream truncates the data file here, so an error during writeObject leaves
			// it incomplete. The backup handled above is the copy loadDataStore falls back on.
			oos = new ObjectOutputStream(new FileOutputStream(writeFile));
			
            Trace.println(22, "Writing the knownDevices Vector to the object stream.");
			oos.writeObject(m_Hashtable);
		}
		catch (IOException ioe)
		{
	        Trace.println(22, "IOException Opening, or writting to, the object stream.");
			Trace.printStackTrace(22, ioe);
            throw new DataStoreException(DataStoreException.DEVICE_GRAPH_FILE_ERROR);
		}
        finally
        {
            if (oos != null)
            {
                try
                {
                    oos.flush();
                    oos.close();
                }
                catch (IOException ioe)
                {
	                Trace.println(22, "IOException closing the object stream.");
	                Trace.printStackTrace(22, ioe);
	                throw new DataStoreException(DataStoreException.DEVICE_GRAPH_FILE_ERROR);
                }
            }
        }

        // The deferred backup-copy error is raised only after the data file was saved.
        if (returnException != null)
        {
            throw returnException;
        }
        else
        {
            Trace.println(22, "Exiting DataStore.saveNodeGraph().");
        }
    }
    
    public Object get(Object key)
    {
        // Reads only the in-memory table; Hashtable throws NullPointerException for a null key.
        return m_Hashtable.get(key);
    }
    
    public static String getBackupFileName()
    {
        // Builds the same path as the backup file under userHome. It relies on a DataStore having
        // been constructed first; until then userHome is null and the result begins with the text
        // null.
        return (userHome + 
                System.getProperty("file.separator") + 
                "emwback.bin");
    }
    
    public static String getFileName()
    {
        // Same rule as getBackupFileName: userHome must already be set by a constructor.
        return (userHome + 
                System.getProperty("file.separator") + 
                "emwdata.bin");
    }

	/**
	 * Loads the Hashtable Graph from the DataStore.
	 * @exception DataStoreException If neither the data file nor its backup could be used.
	 */
	void loadDataStore() throws DataStoreException
	{
	    File writeFile = new File(userHome, DATA_FILE_NAME);
		File backUpFile = new File (userHome, BACKUP_DATA_FILE_NAME);

		int deviceRead = -1;
		int backUpRead = -1;

        // A successful read replaces m_Hashtable and ends the load. An unreadable data file throws
        // at once without looking at the backup.
        deviceRead = readTheDevicesFile(writeFile);

        switch (deviceRead)
        {
            case FILE_NO_READ_PERMISSION:
                Trace.println(22, "FILE_NO_READ_PERMISSION attempting to read " + writeFile.getPath());
                throw new DataStoreException(DataStoreException.NO_READ_PERMISSION);
            // FILE_READ_ERROR and the default branch take the same path: read the backup, which
            // replaces m_Hashtable if it succeeds, and let readErrorHandler choose from both
            // results.
            case FILE_READ_ERROR:
                backUpRead = readTheDevicesFile(backUpFile);                 
                readErrorHandler(deviceRead, backUpRead);
                return;
            case SUCCESSFUL:
                return;
            case FILE_NOT_FOUND:
            default:
                backUpRead = readTheDevicesFile(backUpFile); 
                readErrorHandler(deviceRead, backUpRead);
                return;
        }
	}

    public Object put(Object key, Object value) throws DataStoreException
    {
        // Nulls are rejected with a DataStoreException instead of the NullPointerException
        // Hashtable would throw. The change stays in memory until flush, and the previous value
        // for the key, or null, is returned.
        if ((key == null) || (value == null))
        {
            throw new DataStoreException(DataStoreException.NULL_POINTER);
        }
        return m_Hashtable.put(key, value);
    }
    
    void readErrorHandler(int deviceError, int backUpError) throws DataStoreException
    {
        // Indexes must lie in 0 to 14, which covers every code readTheDevicesFile returns. For
        // example, data missing (1) and backup missing (1) give NEW_START. With neither file on
        // disk, flush then writes the empty table to both files; with an unopenable data file and
        // no backup, it overwrites that data file.
        int action = READ_ERROR_MATRIX[deviceError][backUpError];
        
        Trace.println(22, "readErrorHandler: deviceError = " + deviceError + ", backUpError = " + backUpError + ", action = " + action);
                                        
        switch (action)
        {
		    case NEW_START:
		        m_Hashtable = new Hashtable();
		        flush();
		        break;

		    case BACKUP_RESTORE_ERROR:
                throw new DataStoreException(DataStoreException.BACKUP_RESTORE_ERROR);

            case CLASS_MISMATCH:
					throw new DataStoreException(DataStoreException.PERSISTENT_DATA_CLASS_MISMATCH);

            case DEVICE_FILE_NOT_FOR_DMV:
                throw new DataStoreException(DataStoreException.DEVICE_FILE_NOT_FOR_DMV);

            case DEVICE_FILE_READ_ERROR:
                throw new DataStoreException(DataStoreException.DEVICE_FILE_READ_ERROR);

            case DEVICE_FILE_WRITE_ERROR:
                throw new DataStoreException(DataStoreException.NO_WRITE_PERMISSION);

		    case NOOP:
		    // BACKUP_RESTORED needs no work because readTheDevicesFile already put the backup's
		    // table into m_Hashtable; the data file itself is rewritten only by a later flush.
		    case BACKUP_RESTORED:
            default:
                break;
		}
    }

    /**
     * Loads the Serializable Hashtable from the given File, if it exists.
     * @return int One of the following values:
     * SUCCESSFUL: The Serializable Hashtable saved in the given file was loaded.
     * FILE_READ_ERROR: An error occurred reading the given file.
     * FILE_NO_READ_PERMISSION: canRead() returned false for the given file.
     * FILE_NOT_FOUND: exists() returned false for the given file.
     * OBJECT_STREAM_ERROR: An error occurred attempting to open an ObjectInputStream
     * on the given file.
     * INVALID_CLASS: The saved data has an incompatible class.
     * NOT_A_NODEGRPAH_FILE: The given file holds primitive data instead of an object.
     */
    private int readTheDevicesFile(File fileToRead)
    {
        // On success this replaces m_Hashtable as a side effect. Every failure returns before that
        // assignment, so m_Hashtable keeps its previous value.
        ObjectInputStream ois = null;

        Trace.println(22, "Entering DataStore.readTheDevicesFile()");
        Trace.println(22, "Checking to see if " + fileToRead.getName() + " exists.");
        if (fileToRead.exists() == false)
        {
            Trace.println(22, fileToRead.getName() + " does not exist.");

            return FILE_NOT_FOUND;
        }
        
                if (fileToRead.canRead() == false)                
        {
            Trace.println(22, "Do not have read permission on " + fileToRead.getName());
            return FILE_NO_READ_PERMISSION;
        }
        
        try
        {
            // The ObjectInputStream constructor reads the stream header, so a file that vanished
            // or has a bad header fails here and is reported as OBJECT_STREAM_ERROR.
            ois = new ObjectInputStream(new FileInputStream(fileToRead));
        }
        catch (IOException ioe)
        {
                	Trace.println(22, "Caught an IOException attempting to open " + fileToRead.getName());

                    if (ois != null)
                    {
                        try
                        {
                            ois.close();
                        }
                        catch (IOException ioe2)
                        {
                        }
                    }
            return OBJECT_STREAM_ERROR;
        }

			try
	        { /*
                 * Read the saved device graph from the file.
                 */
                m_Hashtable = (Hashtable)ois.readObject();
            }
  			catch (ClassNotFoundException cnfe)
	        {
           		Trace.println(22, "Caught an ClassNotFoundException attempting to read the device graph from " + fileToRead.getName());
				Trace.printStackTrace(22, cnfe);
                return FILE_READ_ERROR;
	        }
	        catch (ClassCastException cce)
	        {
           		// A ClassCastException means the file held a serialized object that is not a
           		// Hashtable.
           		Trace.println(22, "Caught an ClassCastException attempting to read the device graph from " + fileToRead.getName());        			
				Trace.printStackTrace(22, cce);
                return FILE_READ_ERROR;
	        }
	        catch (InvalidClassException ice)
	        {
           		// InvalidClassException, StreamCorruptedException and OptionalDataException are
           		// subclasses of IOException, so they must be caught before it. INVALID_CLASS leads
           		// to the matrix's CLASS_MISMATCH row.
           		Trace.println(22, "Caught an InvalidClassException attempting to read the device graph from " + fileToRead.getName());
				Trace.printStackTrace(22, ice);
                return INVALID_CLASS;
	        }
	        catch (StreamCorruptedException sce)
	        {
           		Trace.println(22, "Caught an StreamCorruptedException attempting to read the device graph from " + fileToRead.getName());       			
				Trace.printStackTrace(22, sce);
                return FILE_READ_ERROR;   
	        }
	        catch (OptionalDataException ode)
	        {
           		Trace.println(22, "Caught an OptionalDataException attempting to read the device graph from " + fileToRead.getName());
				Trace.println(22, "Returning FILE_READ_ERROR from readTheDevicesFile.");
                // Primitive data at the start of the stream gives NOT_A_NODEGRPAH_FILE, which
                // readErrorHandler turns into DEVICE_FILE_NOT_FOR_DMV unless the backup loads.
                return NOT_A_NODEGRPAH_FILE;
	        }
	        catch (IOException ioe)
	        {
           		Trace.println(22, "Caught an OptionalDataException attempting to read the device graph from " + fileToRead.getName());
				Trace.println(22, "Returning FILE_READ_ERROR from readTheDevicesFile.");
				Trace.printStackTrace(22, ioe);
                return FILE_READ_ERROR;   
	        }
           	catch (Exception e)
	        {
           		// Any other exception, such as a runtime failure inside deserialization, also
           		// counts as FILE_READ_ERROR.
           		Trace.println(22, "Caught a unknow exception attempting to read the device graph from " + fileToRead.getName());
				Trace.println(22, "Returning FILE_READ_ERROR from readTheDevicesFile.");
				Trace.printStackTrace(22, e);
                return FILE_READ_ERROR;   
	        }
            finally
            {
                // Close failures are ignored and do not change the result already chosen.
                if (ois != null)
                {
                    try
                    {
                        ois.close();
                    }
                    catch (IOException ioe)
                    {
                    }
                }
            }

        return(SUCCESSFUL);
    }
    
    public Object remove(Object key)
    {
        // Removes only from memory; flush must follow for the removal to reach disk.
        return m_Hashtable.remove(key);
    }

	/**
	 * Copies the saved Hashtable from one file to another.
	 * @param sourceFile The source File.
	 * @param targetFile The target File.
	 * @return int Return values are:
	 * SUCCESSFUL: The contents of sourceFile were copied successfully to targetFile.
	 * TARGET_NO_WRITE_PERMISSION: 'targetFile' cannot be written.
	 * SOURCE_NO_READ_PERMISSION: 'sourceFile' cannot be read.
	 * SOURCE_NOT_FOUND: The 'sourceFile' does not exist.
	 * SOURCE_STREAM_ERROR: 'sourceFile' does not hold a valid object stream.
	 * SOURCE_IO_EXCEPTION: An I/O error occurred opening 'sourceFile' for input.
	 * TARGET_IO_EXCEPTION: An I/O error occurred opening 'targetFile' for output.
	 * TARGET_STREAM_ERROR: An object stream could not be opened on 'targetFile'.
	 * FILE_READ_ERROR: The Hashtable could not be read from 'sourceFile'.
	 * FILE_WRITE_ERROR: The Hashtable could not be written to 'targetFile'.
	 */
	int replaceContent(File sourceFile, File targetFile)
	{
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		java.util.Hashtable hashtableToCopy = null;
		
		// Both permission checks run before any stream is opened. File.canWrite is false for a
		// missing target, and flush calls this only when the backup exists.
		if (targetFile.canWrite() == false)
		{
			return TARGET_NO_WRITE_PERMISSION;		
		}
		
		if (sourceFile.canRead() == false)
		{
			return SOURCE_NO_READ_PERMISSION;
		}

		try
		{
			// The copy goes through deserialization and reserialization rather than raw bytes, so
			// the source must still deserialize with the current classes or the result is
			// FILE_READ_ERROR.
			fis = new FileInputStream(sourceFile);
		}
		catch (FileNotFoundException fnfe)
		{
			Trace.println(22, "DataStore.replaceContent() source file not found");
			return SOURCE_NOT_FOUND;
		}

		try
		{
			ois = new ObjectInputStream(fis);
		}
		catch (StreamCorruptedException sce)
		{
			Trace.println(22, "DataStore.replaceContent() source file currupted");
			Trace.printStackTrace(22, sce);
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (Exception e)
			{
				// ignore
			}
			return SOURCE_STREAM_ERROR;
		}
		catch (IOException ioe)
		{
			Trace.printStackTrace(22, ioe);
			return SOURCE_IO_EXCEPTION;
		}

		try
		{
    		/* Read in the hashtable to be copied.
		     */
			hashtableToCopy = (java.util.Hashtable)ois.readObject();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(22, e);
			return FILE_READ_ERROR;
		}

		try
		{
			// Opening the FileOutputStream truncates the target; from here on a failure leaves the
			// backup empty or partial.
			fos = new FileOutputStream(targetFile);
		}
		catch (IOException ioe)
		{
			Trace.printStackTrace(22, ioe);
			return TARGET_IO_EXCEPTION;
		}

		try
		{
			oos = new ObjectOutputStream(fos);
		}
		catch (IOException ioe)
		{
			Trace.printStackTrace(22, ioe);
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (Exception e)
			{
				// ignore
			}
			return TARGET_STREAM_ERROR;
		}

		try
		{
    		/* Copy the hashtable from sourceFile to targetFile.
		     */
			oos.writeObject(hashtableToCopy);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(22, e);
			return FILE_WRITE_ERROR;
		}
		
		try
		{
			// Closing the ObjectOutputStream flushes the copied table to disk. A failure while
			// closing is only traced, and the method still returns SUCCESSFUL.
			if (ois != null)
			{
				ois.close();
			}
			
			if (oos != null)
			{
				oos.close();
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(22, e);
		}
			
		return SUCCESSFUL;
	}
}
