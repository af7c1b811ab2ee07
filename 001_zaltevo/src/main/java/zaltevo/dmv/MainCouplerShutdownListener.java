/*
 * Handles a node provider's notice that a storage array's device coupler is to be shut down. If
 * the coupler's management application is not running, the coupler is shut down at once on the
 * notifying thread. Otherwise a runnable on the event dispatch thread disables the main screen and
 * shows a message box, choosing its text by whether a new management class is available. Closing
 * that box starts a background task that shuts the old coupler down, so in this case the shutdown
 * waits for the user.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DeviceCouplerShutdownEvent;
import zaltevo.dmv.internal.DeviceCouplerShutdownListener;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.util.BackgroundTask;
import zaltevo.dmv.util.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.shared.DeviceCoupler;
import zaltevo.trace.Trace;

import java.applet.Applet;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

public class MainCouplerShutdownListener
    implements DeviceCouplerShutdownListener
{

    public MainCouplerShutdownListener(Applet mainScreen, NodeProvider nodeProvider)
    {
        m_MainScreen = mainScreen;
        // The listener registers itself, so creating one is all that is needed to start receiving
        // shutdown events; nodeProvider must not be null.
        nodeProvider.addDeviceCouplerShutdownListener(this);
    }

    public void deviceCouplerShutdown(DeviceCouplerShutdownEvent event)
    {
        SADeviceNode node = (SADeviceNode)event.getSource();
        DeviceCoupler oldCoupler = event.getDeviceCoupler();
        Trace.printf(21, "DeviceCouplerShutdownEvent received for %s\n", node.getName());
        // Nothing is shown to the user in this branch, so no dialog or background task is created.
        if(!oldCoupler.isManagementAppRunning())
        {
            oldCoupler.shutdown();
            oldCoupler = null;
            return;
        }
        
        // The event's management-class flag is copied now, so the runnable does not need the event
        // later.
        ShutdownMsgBoxRunnable m = new ShutdownMsgBoxRunnable(node, oldCoupler, 
                                                              event.isNewManagementClassAvailable());
        SwingUtilities.invokeLater(m);
    }

    Applet m_MainScreen;

    /**
     * Wraps the old coupler's shutdown as a BackgroundTask started from the message box's
     * closeWindow.
     */
    private static class ShutdownCouplerTask extends BackgroundTask
    {
        MainCouplerShutdownListener couplerListener;
        DeviceCoupler m_OldCoupler;
        
        public ShutdownCouplerTask(MainCouplerShutdownListener stlist, DeviceCoupler oldCoupler)
        {
            super(null);
            couplerListener = stlist;
            m_OldCoupler = oldCoupler;
        }
        
        public void performOp()
            throws Exception
        {
            Trace.println(21, "MainCouplerShutdownListener shutting down old coupler");
            m_OldCoupler.shutdown();
        }
        
    }
    
    private static class ShutdownMsgBox extends MessageBox
    {
        private DeviceCoupler m_OldCoupler;
        private MainCouplerShutdownListener couplerListener;
        
        public ShutdownMsgBox(MainCouplerShutdownListener couplerListener, Applet mainScreen, String msg, DeviceCoupler oldCoupler)
        {
            super(mainScreen, 
                  SalsaResource.getString("TITLE_SHUTDOWN_SAM"), 
                  msg, 
                  2,
                  6, 
                  11, false);
                  this.couplerListener = couplerListener;
                  m_OldCoupler = oldCoupler;
        }

        protected void closeWindow()
        {
            // The window is closed before the shutdown task starts, so the shutdown begins only
            // after the user dismisses the box.
            super.closeWindow();
            // Shut down the old coupler in the background once the box is closed
            Trace.println(21, "MainCouplerShutdownListener creating task to shut down old coupler");
            ShutdownCouplerTask shutdownCouplerTask = new ShutdownCouplerTask(couplerListener, m_OldCoupler);
            shutdownCouplerTask.start();
        }
    }
    
    private class ShutdownMsgBoxRunnable
        implements Runnable
    {

        SADeviceNode m_StorageArray;
        DeviceCoupler m_OldCoupler;
        boolean m_HasManagementClass;
        
        public ShutdownMsgBoxRunnable(SADeviceNode node, DeviceCoupler couplerToShutdown, boolean hasManagementClass)
        {
            m_StorageArray = node;
            m_OldCoupler = couplerToShutdown;
            m_HasManagementClass = hasManagementClass;
        }
        
        public void run()
        {
			Trace.printf(21, "MainCouplerShutdownListener opening msg box for %s\n", 
                         m_StorageArray.getName());
            // The main screen stays disabled while the box is shown and is enabled again after
            // setVisible returns.
            m_MainScreen.setEnabled(false);
            Object args[] = { m_StorageArray.getName() };
            ParentModalDialog msgBox = null;
            // Both branches build the same box with the storage array name as the only message
            // argument; only the resource key differs.
            if(m_HasManagementClass)
                msgBox = new ShutdownMsgBox(MainCouplerShutdownListener.this, m_MainScreen,
                                                MessageFormat.format(SalsaResource.getString("MESSAGE_SHUTDOWN_SAM"),
                                                args), m_OldCoupler);
            else
                msgBox = new ShutdownMsgBox(MainCouplerShutdownListener.this, m_MainScreen,
                                            MessageFormat.format(SalsaResource.getString("MESSAGE_SHUTDOWN_SAM_NOT_AVAILABLE"),
                                            args), m_OldCoupler);
            msgBox.setVisible(true);
            m_MainScreen.setEnabled(true);
        }
    }
}
