/*
 * Reuses the cluster dialog's layout and buttons to create a host. The constructor retitles and
 * relabels the dialog and points both help hooks at the host topic. The createClient override
 * sends the trimmed name plus the cluster given at construction to StorageArrayFacade.createHost
 * on a BackgroundTask.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;

import java.awt.Window;

import javax.help.CSH;
import javax.help.HelpBroker;

class CreateHostDialog extends CreateClusterDialog
{
    ClusterInfo m_Cluster;

    public CreateHostDialog (Window parent, StorageArrayFacade saFacade, ClusterInfo cluster,
      HelpBroker helpBroker)
    {
        super (parent, saFacade, helpBroker);
        // Assigned after the superclass constructor, which never calls createClient, so the field
        // is set before any button or Enter press can start the task.
        m_Cluster = cluster;
        this.setTitle (Resource.getString ("CREATE_HOST_DIALOG_TITLE"));
        this.setLabelText (Resource.getString ("CREATE_HOST_HOST_LABEL"));

        if (helpBroker!= null)
        {
            helpBroker.enableHelpKey (this.getRootPane (), "spool_def_host", null);
        }

        // Replaces the cluster help ID that the superclass constructor put on the same button.
        CSH.setHelpIDString (m_HelpButton, "spool_def_host");
    }

    public void createClient ()
    {
        BackgroundTask task = new BackgroundTask (this)
        {
            public void performOp () throws ManagementOperationFailedException
            {
                m_Facade.createHost (getNameFieldText (), m_Cluster);
            }
        };

        task.start ();
    }
}
