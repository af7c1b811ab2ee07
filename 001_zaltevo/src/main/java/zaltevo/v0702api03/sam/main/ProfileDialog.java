/*
 * Shows a read-only text profile of a storage array, gathered through a Profile built on the
 * facade, and lets the user save that text to a file. Showing happens in two phases:
 * setVisible(true) opens a BusyWindow and starts a thread that calls getHostInterfaces on the
 * shared Profile. Then showProfileDialog runs on the event thread, appends the profile string,
 * closes the busy window and shows the dialog. ButtonListener sends Close to a window-closing
 * event and Save As to saveProfileData, which writes the text area's contents to the chosen file.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.ExtensionFileFilter;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.IOInterfaceTypeData;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ProfileDialog extends ParentModalDialog 
{

    private JButton m_ButtonSaveAs;
    private JButton m_ButtonClose;
    private JButton m_ButtonHelp;
    private ProfileTextArea m_TextAreaProfile;
    private BusyWindow m_BusyWindow;
    private Window m_Parent;
    private StorageArrayFacade m_Facade;
    private IOInterfaceTypeData[] m_HostInterfaceList;
    private IOInterfaceTypeData[] m_HostInterfaceListA;
    private IOInterfaceTypeData[] m_HostInterfaceListB;
    /**
     * The background thread started by setVisible fills this Profile, and showProfileDialog later
     * reads its text on the event thread.
     */
    Profile m_Profile;

    public ProfileDialog(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent);
        GridBagLayout gridBagLayout = new GridBagLayout();
        ButtonListener handler = new ButtonListener();
        StringBuffer checkTest = new StringBuffer("");

        m_Parent = parent;
        m_Facade = facade;
        m_Profile = new Profile(m_Facade);

        getContentPane().setLayout(gridBagLayout);
        // This call goes to the overridden setVisible, whose false branch passes straight to the
        // superclass, so building the dialog starts no background loading.
        setVisible(false);
        setSize(550, 350);
        setResizable(false);

        m_TextAreaProfile = new ProfileTextArea(this);
        m_TextAreaProfile.setLineWrap(false);
        m_TextAreaProfile.setWrapStyleWord(true);
        m_TextAreaProfile.setEditable(false);
        final JScrollPane textScrollPane = new JScrollPane(m_TextAreaProfile);
        // Line wrap is off, so long profile lines scroll sideways instead of folding.
        textScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // There is no bottom inset because the button panel's 20-pixel flow gaps already space the
        // text from the buttons.
        c.insets = new Insets(20,20,0,20); 
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(textScrollPane, c);
        getContentPane().add(textScrollPane);

        if (helpBroker != null) {
            // F1 help on the root pane is wired only when a broker exists, but the help ID on the
            // Help button is set either way below.
            helpBroker.enableHelpKey(getRootPane(), "sarray_profile", null);
        }

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(buttonPanel, c);
        getContentPane().add(buttonPanel);

        m_ButtonSaveAs = new JButton();
        m_ButtonSaveAs.addActionListener(handler);
        m_ButtonSaveAs.setText(Resource.getString("PROFILE_SAVE_AS"));
        m_ButtonSaveAs.setMnemonic(Resource.getChar("PROFILE_SAVE_AS_MNEMONIC"));
        buttonPanel.add(m_ButtonSaveAs);

        m_ButtonClose = new JButton();
        m_ButtonClose.addActionListener(handler);
        m_ButtonClose.setText(Resource.getString("CLOSE"));
        m_ButtonClose.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));

        buttonPanel.add(m_ButtonClose);

        m_ButtonHelp = new JButton();
        m_ButtonHelp.addActionListener(handler);
        m_ButtonHelp.setText(Resource.getString("HELP"));
        m_ButtonHelp.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        buttonPanel.add(m_ButtonHelp);

        // Setup the help system links.
        if (helpBroker != null) {
            helpBroker.enableHelpOnButton(m_ButtonHelp, "sarray_profile", null);
        }
        CSH.setHelpIDString(m_ButtonHelp, "sarray_profile");

        setTitle(Resource.getString("PROFILE_TITLE"));

        // Keyboard focus starts on Close, so Enter or Space dismisses the dialog without saving
        // anything.
        super.setInitialFocusTo(m_ButtonClose);
    }

    /**
     * Asks for a target file and writes the text area's contents there. It loops until a write has
     * been tried or the chooser is cancelled. A declined overwrite reopens the chooser.
     */
    public void saveProfileData() {
        MessageBox msgBox = null;
        boolean cancelSave = true;
        boolean fileExists = false;
        Cursor originalCursor = getCursor();
        String extension = Resource.getString("PROFILE_FILE_FILTER_EXTENSION");
        String description = Resource.getString("PROFILE_FILE_FILTER_DESCRIPTION");
        ExtensionFileFilter stateCaptureFilter = new ExtensionFileFilter(extension, description);

        // The wait cursor stays up while the chooser is built and used. It is put back at the end
        // on every normal exit from the loop.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogTitle(Resource.getString("PROFILE_DIALOG_SAVE_AS_DIALOG_TITLE"));
        chooser.addChoosableFileFilter(stateCaptureFilter);
        chooser.setFileFilter(stateCaptureFilter);

        int status = chooser.showSaveDialog(ProfileDialog.this);
        // cancelSave turns false once a write is tried, and any status other than APPROVE_OPTION,
        // such as cancel, also ends the loop.
        while(cancelSave && status == JFileChooser.APPROVE_OPTION) {
            File fileSave = chooser.getSelectedFile();
            if (fileSave == null) {
                msgBox = new MessageBox(ProfileDialog.this, 
                    Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"), 
                    SamResource.getGlobalString("ERROR_OPENING_FILE"), 
                    2, 4, 10, true);
                msgBox.setVisible(true);
                continue;
            }

            // Now add the profile file extension if need be.
            fileSave = new File(SamUtilities.addExtensionIfNeeded(fileSave.getAbsolutePath(), extension));

            // For a new file fileExists stays false and no box is shown, so msgBox is read below
            // only when this branch has just set it.
            if ((fileExists = fileSave.exists()) == true) {   
                msgBox = new MessageBox(ProfileDialog.this, 
                    Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"), 
                    SamResource.getGlobalString("FILE_OVERWRITE_CONFIRM"), 
                    1, 8, 10, true);
                msgBox.setVisible(true);
            }

            // 14 is the response for confirming the overwrite.
            if ((!fileExists || msgBox.getResponse() == 14)) {
                // The flag is cleared before writing, so even a failed write ends the loop after
                // its error box instead of reopening the chooser.
                cancelSave = false;
                try {
                    OutputStreamWriter writer = new FileWriter(fileSave);
                    BufferedWriter bufWriter = new BufferedWriter(writer);
                    PrintWriter outFile = new PrintWriter(bufWriter, true);
                    outFile.print(m_TextAreaProfile.getText());
                    // flush pushes the BufferedWriter's contents into the FileWriter, because only
                    // the FileWriter is closed next and text still held in the buffer would be
                    // lost.
                    outFile.flush();
                    writer.close();

                } catch (IOException e) {
                    msgBox = new MessageBox(ProfileDialog.this, 
                        Resource.getString("PROFILE_MESSAGE_BOXES_TITLE"), 
                        SamResource.getGlobalString("ERROR_WRITING_FILE"), 
                        2, 4, 10);
                    msgBox.setVisible(true);
                }
            } else {
                // The user declined to overwrite, so the chooser opens again and its new status
                // drives the loop condition.
                status = chooser.showSaveDialog(ProfileDialog.this);
            }
        }

        setCursor(originalCursor);
    }

    /**
     * Override setVisible() so that showing first gathers the profile data on a background
     * thread and then shows the dialog at AWT time - i.e. invokeLater() it
     * @param show showing state.
     */
    public void setVisible(boolean show)
    {
        // Showing is deferred: the dialog becomes visible only after the profile data has been
        // gathered.
        if (show)
        {
            m_BusyWindow = new BusyWindow(m_Parent);
            m_BusyWindow.setVisible(true);
            m_BusyWindow.toFront();

            // The facade query runs on its own thread so the event thread stays free to paint the
            // busy window.
            new Thread()
            {
                public void run(){
                    m_Profile.getHostInterfaces();
                    // Swing components are touched only on the event thread, so filling the text
                    // area and showing the dialog are queued there.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            showProfileDialog();
                        }
                    });
                }
            }.start();
        }
        else
        {
            super.setVisible(show);
        }
    }

    /**
     * Runs on the event thread after the profile data is ready. It fills the text, closes the busy
     * window, then shows the dialog.
     */
    final void showProfileDialog()
    {
        // Add the profile text to the text area.
        m_TextAreaProfile.append(m_Profile.getProfileString());

        // Close the busy dialog.
        if (m_BusyWindow != null)
        {
            if (m_BusyWindow.isVisible()) {
                // The busy window is closed by sending it a closing event, so its own closing
                // handling runs rather than just hiding it.
                m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            }
            m_BusyWindow = null;
        }
        // This calls the superclass directly, because the overridden setVisible(true) would start
        // the loading thread again.
        super.setVisible(true);
    }

    // Text area that does not manage focus.
    static class ProfileTextArea extends JTextArea {
        private ProfileDialog m_Dialog;

        ProfileTextArea(ProfileDialog dialog) {
            m_Dialog = dialog;
        }

        // Let focus traversal move out of the text area.
        public boolean isManagingFocus() {
            return false;
        }
    }


    /**
     * Handles only Close and Save As. Help clicks are served by the listener that
     * enableHelpOnButton installs, when a broker was supplied.
     */
    class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent actionEvent)
        {
            Object buttonSelected = actionEvent.getSource();
            // Closing through a WINDOW_CLOSING event lets the dialog's window listeners and
            // default close operation decide how it goes away.
            if (buttonSelected == m_ButtonClose)
            {
                // Close this dialog.
                dispatchEvent(new WindowEvent(ProfileDialog.this, WindowEvent.WINDOW_CLOSING));
                return;
            }

            if (buttonSelected == m_ButtonSaveAs)
            {
                saveProfileData();
                return;
            }
        }
    }

}
