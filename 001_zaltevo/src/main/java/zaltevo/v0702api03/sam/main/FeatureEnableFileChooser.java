package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.sam.util.ExtensionFileFilter;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.Capability;
import zaltevo.v0702api03.symbol.FeatureKey;
import zaltevo.v0702api03.symbol.SAIdentifier;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * FeatureEnableFileChooser class
 *
 *
 */
public class FeatureEnableFileChooser extends JFileChooser
    implements BackgroundTaskComplete
{
    /**
     * Reads a feature key file, checks every key against this array's world wide name, asks for
     * confirmation, then enables the keys in a BackgroundTask. The first object in the file must
     * be exactly this string, or the file is rejected before any key is read.
     */
    private static final String SIGNATURE = "feature keys";

    // The parent window.
    Window m_Parent;

    // Jal facade
    StorageArrayFacade m_Facade;

    // The collection of feature keys read in from the keyfile.
    FeatureKey m_FeatureKeys[];

    // The id of this storage array.
    private SAIdentifier m_ThisArrayId;

    // The busy window.
    BusyWindow m_BusyWindow;

    // A Vector to hold an errors occurring during key enabling.
    Vector m_Errors;

    // Class used to store information about
    // a key enabling error.
    class FeatureEnableError
    {
        // The capability that we cannot enable.
        Capability m_Capability;

        // The exception that occurred.
        Exception m_Exception;

        // Constructor
        public FeatureEnableError(Capability capability,
            Exception exception)
        {
            m_Capability = capability;
            m_Exception = exception;
        }
    }


    /**
     * FeatureEnableFileChooser constructor
     *
     */
    public FeatureEnableFileChooser(Window parent,
        StorageArrayFacade facade)
    {
        super();

        ExtensionFileFilter filter =
                new ExtensionFileFilter(
                    Resource.getString("SAFE_FILE_CHOOSER_FILTER_EXT"),
                    Resource.getString("SAFE_FILE_CHOOSER_FILTER") );

        // Save off the facade.
        m_Facade = facade;

        m_Parent = parent;

        // Get the StorageArrayId for this Array.
        m_ThisArrayId = m_Facade.getStorageArrayInfo().getSafeId();

        setDialogTitle(Resource.getString("SAFE_FILE_CHOOSER_TITLE_BAR"));
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The filter is both added and selected, so the chooser opens showing only key files.
        addChoosableFileFilter(filter);
        setFileFilter(filter);
        setDialogType(JFileChooser.CUSTOM_DIALOG);
    }

    /*
     *   Overrides JFileChooser class
     */
    public void approveSelection()
    {
        // super.approveSelection is never called, so the chooser stays open on every error path.
        // Only done() closes it, through cancelSelection, and only when every key was enabled.
        File currentFile;
        byte theWWN[];
        byte theDigest[];
        int theCapability;

        // Get a handle on the user's file selection.
        currentFile = getSelectedFile();

        // Errors are reset on each approval, so done() reports only failures from the latest
        // enable run.
        m_Errors = new Vector();

        // Open the file and load the feature keys.
        try
        {
            Trace.println(8, "Begin reading feature key file data." );

            // Construct the input stream.
            FileInputStream RandomAccessFile = new FileInputStream( currentFile );
            // The key file holds only strings, ints and byte arrays.
            ObjectInputStream inputStream = new ObjectInputStream( RandomAccessFile )
            {
                // Only byte arrays ("[B") and String may be resolved. Any other class fails with
                // InvalidClassException, which the catch below turns into the invalid-file dialog.
                // The ints are read with readInt and never pass through here.
                protected Class resolveClass( ObjectStreamClass desc )
                    throws IOException, ClassNotFoundException
                {
                    String name = desc.getName();

                    if( !name.equals( "[B" ) && !name.equals( String.class.getName() ))
                    {
                        throw new InvalidClassException( name, "Unexpected class in feature key file" );
                    }

                    return super.resolveClass( desc );
                }

                // Proxy classes are always refused.
                protected Class resolveProxyClass( String[] interfaces )
                    throws IOException, ClassNotFoundException
                {
                    throw new InvalidClassException( "Unexpected proxy class in feature key file" );
                }
            };

            // Check the signature.
            String Signature = (String)inputStream.readObject();

            Trace.printf( 8, "Signature = %s", Signature );

            // A null first object throws here and reaches the catch, giving the same invalid-file
            // message.
            if( !Signature.equals( SIGNATURE ))
            {
                displayErrorDialog( Resource.getString( "SAFE_INVALID_FILE_MESSAGE" ));
                return;
            }

            // Read in the version

            int fileVersion = inputStream.readInt();

            // The version is traced but never checked.
            Trace.printf( 8, "Version is = %d", new Integer( fileVersion ));

            // The version does not need to be used until such time as multiple
            // file formats are supported.

            // Read in the number of feature keys.
            int numberOfKeys = inputStream.readInt();

            Trace.printf( 8, "Number of keys = %d", new Integer( numberOfKeys ));

            // Fill the FeatureKey array.
            m_FeatureKeys = new FeatureKey[numberOfKeys];

            // Each entry holds, in order: an int key version, an int capability code, a byte[]
            // world wide name and a byte[] digest. A negative count makes the array allocation
            // throw. A count larger than the entries present ends in an end-of-file exception.
            // Both reach the invalid-file message. A count of zero gives an empty array and a
            // confirmation that lists no features.
            for( int i = 0 ; i < numberOfKeys ; i++ )
            {
                Trace.printf( 8, "Processing entry number %d.", new Integer( i ));

                m_FeatureKeys[i] = new FeatureKey();

                // Store the key version
                int keyVersion = inputStream.readInt();

                m_FeatureKeys[i].setKeyVersion( keyVersion );

                Trace.printf( 8, "Key version is %d.", new Integer( keyVersion ));

                // Store the capability.
                theCapability = inputStream.readInt();

                m_FeatureKeys[i].setCapability( new Capability( theCapability ));

                Trace.printf( 8, "Capability code is %d.", new Integer( theCapability ));

                // Store the storage array wwn.
                theWWN = (byte[])inputStream.readObject();

                // A key for another array stops the whole load. The mismatch dialog shows this
                // array's name and the file's name as uppercase hex, and no key from the file is
                // offered for enabling.
                if(SamUtilities.areByteArraysEqual(theWWN, m_ThisArrayId.getWorldWideName()))
                {
                    // We have a match, load the storage array identifier
                    SAIdentifier theID = new SAIdentifier();
                    theID.setWorldWideName( theWWN );
                    m_FeatureKeys[i].setSaId( theID );
                }
                else
                {
                    // call a function to put up an error.
                    Object inserts[] = new Object[2];

                    inserts[0] =
                        Convert.toHexNoSpaces(m_ThisArrayId.getWorldWideName()).toUpperCase();
                    inserts[1] =
                        Convert.toHexNoSpaces(theWWN).toUpperCase();

                    displayErrorDialog(
                        MessageFormat.format( Resource.getString( "SAFE_ENABLE_WWN_MISMATCH" ),
                        inserts));

                    inputStream.close();
                    return;
                }

                Trace.printf( 8, "Storage array id = %R", theWWN );

                // Store the Digest
                theDigest = (byte[])inputStream.readObject();

                m_FeatureKeys[i].setDigest( theDigest );

                Trace.printf( 8, "Digest = %R", theDigest );
            }

            inputStream.close();
        }
        catch( Exception exception )
        {
            // Any failure while reading ends here, including a cast of an object of the wrong
            // type. m_FeatureKeys may then hold a partly filled array, but no confirmation is
            // shown.
            Trace.printf( 8, "IOException on read, %o", exception );

            displayErrorDialog( Resource.getString( "SAFE_INVALID_FILE_MESSAGE" ));
            return;
        }

        // Reached only when every entry matched this array.
        displayConfirmationDialog();
    }


    /*
     *   Add a confirmation dialog.
     */
    private void displayConfirmationDialog()
    {
        String message = Resource.getString( "SAFE_ENABLE_CONFIRMATION_1" );

    	// Append this install operation to the confirmation string.
        for(int i=0; i<m_FeatureKeys.length; i++)
        {
        	// The separator goes only between names; for example, three keys give two separators.
        	int theCapability = m_FeatureKeys[i].getCapability().getValue();
            message += SamUtilities.getCapabilityDisplayString(theCapability);

            if(i != (m_FeatureKeys.length - 1))
            {
                message += Resource.getString( "SAFE_ENABLE_CONFIRMATION_SEPARATOR" );
            }
        }

        message += Resource.getString( "SAFE_ENABLE_CONFIRMATION_2" );

        MessageBox dialog = new MessageBox( m_Parent, Resource.getString( "SAFE_CONFIRM_ENABLE_TITLE_BAR" ),
            message, 2, 8, 10, true );

        dialog.setVisible( true );

        // Keys are installed only for this response code. Any other response leaves the chooser
        // open with nothing enabled.
        if( dialog.getResponse() == 14 )
        {
            // Install the keys.
            new BackgroundTask( this )
            {
                public void performOp() throws Exception
                {
                    // Create and display the busy window.
                    m_BusyWindow = new BusyWindow( m_Parent );
                    m_BusyWindow.setVisible( true );

                    // Since BusyWindow's modality is application
                    // Make sure this window is in front of the main frame.
                    m_BusyWindow.toFront();

                    // Each key is tried on its own. A failure is recorded with its capability, and
                    // the loop goes on to the next key.
                    for( int i = 0 ; i < m_FeatureKeys.length ; i++ )
                    {
                        try
                        {
                            m_Facade.enableFeature( m_FeatureKeys[i]);
                        }
                        catch( Exception exception )
                        {
                            // Add the failed key to our vector.
                            m_Errors.addElement( new FeatureEnableError(
                                m_FeatureKeys[i].getCapability(), exception ));
                        }
                    }
                }

            }.start();
        }
    }

    private void displayErrorDialog( String message )
    {
        MessageBox messageBox = new MessageBox( m_Parent, Resource.getString( "SAFE_FILE_SELECTION_ERROR" ),
            message, 18, 4, 10, true );

        // Show the message.
        messageBox.setVisible( true );
    }


    /**
     * Called when the BackgroundTask finishes. The null check covers the case where performOp
     * never created the busy window.
     */
    public void done()
    {
        // Destroy the busy window.
        if( m_BusyWindow != null )
        {
            // Sending WINDOW_CLOSING lets the busy window's own closing handling run.
            m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ));
        }

        // Check for encoutered errors.
        if( m_Errors.size() == 0 )
        {
            // No Errors.  Exit the chooser.
            cancelSelection();

            return;
        }

        String message = "";

        // Build the error message
        message = Resource.getString( "SAFE_ENABLE_ERROR_MSG" );

        // Each failure adds a blank line, the capability name, a reason label and the reason text.
        for (Enumeration e = m_Errors.elements() ; e.hasMoreElements() ;)
        {
            // Keep the lines in the dialog.
            message += "\n\n";

            // Display the key we failed on.
            FeatureEnableError enableError = (FeatureEnableError)e.nextElement();

            message += SamUtilities.getCapabilityDisplayString(
                enableError.m_Capability.getValue());

            // Specify the reason the key failed.
            message += Resource.getString( "SAFE_ENABLE_ERROR_REASON" );

            // Get the error message associated with the exception.
            if (enableError.m_Exception instanceof ManagementOperationFailedException)
            {
                // JAL failures map their return code to a message. Any other exception gets the
                // generic unknown text and is traced.
                ManagementOperationFailedException exceptionError =
                    (ManagementOperationFailedException) enableError.m_Exception;
                message += SamResource.getErrorString( exceptionError.getJALReturnCode() );
            }
            else
            {
                // Something unexpected happened that wasn't a JAL exception.
                Trace.println(8, "Unknown exception - "+enableError.m_Exception );

                message += Resource.getString( "SAFE_ENABLE_ERROR_UNKNOWN" );
            }
        }

        MessageBox messageBox = new MessageBox( m_Parent,
            Resource.getString( "SAFE_ENABLE_ERROR_TITLE" ), message, 18,
            4, 10, true );

        messageBox.setVisible( true );
    }


    /*
     *   Required by the BackgroundTaskComplete interface.
     */
    public void handleException( Exception e )
    {
        // Nothing to be done on failure.
    }
}
