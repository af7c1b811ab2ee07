/*
 * Lets the user pick a download package for the array's controllers and loads it as firmware or
 * NVSRAM, according to m_Type. approveSelection replaces the chooser's normal approve step: it
 * checks compatibility, reads the package, asks for confirmation showing the package version, and
 * then starts a BackgroundTask. That task reports back to done or handleException in this class. A
 * failed check returns with the chooser still open so another file can be picked; only a finished
 * load closes it, through cancelSelection.
 */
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
import zaltevo.v0702api03.sam.util.CompatibilityChecker;
import zaltevo.v0702api03.sam.util.DownloadablePackageWrapper;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;

/**
 * Download > Firmware and Download > NVSRAM: chooses a download package
 * file, checks it against the storage array's controllers with the
 * CompatibilityChecker and, after a confirmation, loads it into the
 * controllers, which then restart.
 */
public class ControllerDownloadFileChooser extends JFileChooser
    implements BackgroundTaskComplete
{
    // The parent window.
    Window m_Parent;

    // Jal facade
    StorageArrayFacade m_Facade;

    // CompatibilityChecker.FIRMWARE or CompatibilityChecker.NVSRAM
    int m_Type;

    // The resource key prefix of the download type's texts.
    String m_KeyPrefix;

    // The busy window.
    BusyWindow m_BusyWindow;

    /**
     * @param parent the main window.
     * @param facade the storage array.
     * @param type CompatibilityChecker.FIRMWARE or CompatibilityChecker.NVSRAM.
     */
    public ControllerDownloadFileChooser(Window parent, StorageArrayFacade facade, int type)
    {
        super();
        m_Parent = parent;
        m_Facade = facade;
        m_Type = type;
        // Any type other than FIRMWARE takes the NVSRAM prefix. For FIRMWARE the title key becomes
        // DOWNLOAD_FIRMWARE_TITLE, and the _INCOMPATIBLE and _CONFIRM keys follow the same prefix.
        m_KeyPrefix = (type == CompatibilityChecker.FIRMWARE) ? "DOWNLOAD_FIRMWARE" : "DOWNLOAD_NVSRAM";

        setDialogTitle(Resource.getString(m_KeyPrefix + "_TITLE"));
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        setDialogType(JFileChooser.CUSTOM_DIALOG);
    }

    /*
     *   Overrides JFileChooser class
     */
    public void approveSelection()
    {
        // super.approveSelection is not called, so the chooser stays open through all the checks
        // below.
        File file = getSelectedFile();
        final DownloadablePackageWrapper wrapper;

        // The compatibility check comes before the package is wrapped, and a failure shows the
        // type's _INCOMPATIBLE text.
        if (!new CompatibilityChecker(m_Facade).isCompatible(file, m_Type))
        {
            displayErrorDialog(Resource.getString(m_KeyPrefix + "_INCOMPATIBLE"));
            return;
        }
        try
        {
            // Any exception while wrapping the file is traced and reported as a file-open error.
            wrapper = new DownloadablePackageWrapper(file);
        }
        catch (Exception exception)
        {
            Trace.println(8, "Download package not readable: " + exception);
            displayErrorDialog(SamResource.getGlobalString("ERROR_OPENING_FILE"));
            return;
        }

        Object[] args = new Object[1];
        // For firmware the version is converted from its byte form; for NVSRAM the package's
        // version string is used. The value fills {0} of the confirm text.
        args[0] = (m_Type == CompatibilityChecker.FIRMWARE)
            ? Convert.toVersionString(wrapper.getFirmwareVersionAsBytes()) : wrapper.getVersionAsString();
        MessageBox confirm = new MessageBox(m_Parent, getDialogTitle(),
            MessageFormat.format(Resource.getString(m_KeyPrefix + "_CONFIRM"), args), 2, 8, 11, true);
        confirm.setVisible(true);
        // Any response other than 14 returns without loading, leaving the chooser open.
        if (confirm.getResponse() != 14)
            return;

        m_BusyWindow = new BusyWindow(m_Parent);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
        // wrapper is final so that this task can use it. Both branches pass the package's stream
        // and its length; firmware adds the version bytes, NVSRAM the version string.
        new BackgroundTask(this)
        {
            public void performOp() throws Exception
            {
                if (m_Type == CompatibilityChecker.FIRMWARE)
                {
                    m_Facade.loadControllerFirmware(wrapper.getDownloadableStream(),
                        wrapper.getDownloadableStreamLength(), wrapper.getFirmwareVersionAsBytes(), null);
                }
                else
                {
                    m_Facade.loadControllerNVSRAM(wrapper.getDownloadableStream(),
                        wrapper.getDownloadableStreamLength(), wrapper.getVersionAsString(), null);
                }
            }
        }.start();
    }

    private void displayErrorDialog(String message)
    {
        new MessageBox(m_Parent, getDialogTitle(), message, 18, 4, 10, true).setVisible(true);
    }

    private void closeBusyWindow()
    {
        if (m_BusyWindow != null)
        {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            m_BusyWindow = null;
        }
    }

    /*
     *   Required by the BackgroundTaskComplete interface.
     */
    public void done()
    {
        closeBusyWindow();
        // cancelSelection closes the chooser once the load has finished without an exception.
        cancelSelection();
    }

    /*
     *   Required by the BackgroundTaskComplete interface.
     */
    public void handleException(Exception e)
    {
        // After a failed load the chooser stays open. A ManagementOperationFailedException is
        // shown as the text for its return code, and any other exception by its toString.
        closeBusyWindow();
        if (e instanceof ManagementOperationFailedException)
            displayErrorDialog(SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode()));
        else
            displayErrorDialog(e.toString());
    }
}
