package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.saveconfig.SaveConfig;
import zaltevo.v0702api03.sam.saveconfig.SaveConfigException;
import zaltevo.v0702api03.sam.util.ExtensionFileFilter;
import zaltevo.v0702api03.sam.util.SamUtilities;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Configure > Save Configuration: chooses a file and writes into it the
 * script of the storage array's configuration (saveconfig.SaveConfig),
 * which the script engine can run to rebuild it.
 */
public class SaveConfigFileChooser extends JFileChooser
{
    // The parent window.
    Window m_Parent;

    // Jal facade
    StorageArrayFacade m_Facade;

    /**
     * @param parent the main window.
     * @param facade the storage array.
     */
    public SaveConfigFileChooser(Window parent, StorageArrayFacade facade)
    {
        super();
        m_Parent = parent;
        m_Facade = facade;

        ExtensionFileFilter filter = new ExtensionFileFilter(
            Resource.getString("SAVE_CONFIG_FILTER_EXTENSION"), Resource.getString("SAVE_CONFIG_FILTER_DESCRIPTION"));
        setDialogTitle(Resource.getString("SAVE_CONFIG_TITLE"));
        setDialogType(JFileChooser.SAVE_DIALOG);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }

    /*
     *   Overrides JFileChooser class: writes the script, then closes.
     */
    public void approveSelection()
    {
        File file = new File(SamUtilities.addExtensionIfNeeded(getSelectedFile().getAbsolutePath(),
            Resource.getString("SAVE_CONFIG_FILTER_EXTENSION")));

        if (file.exists())
        {
            MessageBox confirm = new MessageBox(m_Parent, getDialogTitle(),
                SamResource.getGlobalString("FILE_OVERWRITE_CONFIRM"), 1, 8, 10, true);
            confirm.setVisible(true);
            // 14 is the response for confirming the overwrite.
            if (confirm.getResponse() != 14)
                return;
        }

        String error = null;
        try
        {
            FileWriter writer = new FileWriter(file);
            try
            {
                new SaveConfig(m_Facade, writer).replicate();
            }
            finally
            {
                writer.close();
            }
        }
        catch (SaveConfigException e)
        {
            error = e.getMessage();
        }
        catch (IOException e)
        {
            error = SamResource.getGlobalString("ERROR_WRITING_FILE");
        }

        if (error != null)
        {
            new MessageBox(m_Parent, getDialogTitle(), error, 18, 4, 10, true).setVisible(true);
            return;
        }
        super.approveSelection();
    }
}
