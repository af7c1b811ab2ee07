package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SpinBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The settings dialog for Performance Monitor consists of a JList
 * containing the controllers, array totals and volumes available
 * on the managed storage subsystem, plus a polling interval SpinBox.
 * Each item in the list is selectable; the previous selection is
 * restored when the dialog is shown.
 */
class PerfMonSettingsJDialog extends ParentModalDialog
{
   /**
    * The spin box steps by 1 between 3 and 3600. The label below is built from the same limits, so
    * changing them keeps the label text in step.
    */
   private static final int SPIN_BOX_INCREMENT = 1;
   private static final int MINIMUM_POLL_INTERVAL = 3;
   private static final int MAXIMUM_POLL_INTERVAL = 3600;


   /**
    * Returned by getSettingsChangedState. showDialog resets it to SETTINGS_UNCHANGED, and only the
    * OK button sets SETTINGS_CHANGED.
    */
   public static final int SETTINGS_CHANGED = 1;
   public static final int SETTINGS_UNCHANGED = 0;


   /**
    * Null until OK is pressed with at least one row selected. Each showDialog resets it to null.
    */
   private RowData[] m_NewSelection;


   private SelectDeviceListModel m_SelectListModel;
   private SelectDeviceListRenderer m_SelectListRenderer;


   /**
    * Updated only through SpinBoxChangeListener, so it holds the last spin box value even when the
    * dialog is cancelled.
    */
   private int m_PollingInterval;


   private Box m_TopLevelBox;
   private JList m_SelectDeviceList;
   private JScrollPane m_SelectScrollPane;
   private JButton m_SelectAllButton;
   private JLabel m_PollIntervalJLabel;
   private SpinBox m_PollIntervalSpinBox;
   private JButton m_OKButton;
   private JButton m_CancelButton;
   private JButton m_HelpButton;
   private JLabel m_SelectDevicesLabel;
   private JLabel m_SettingsNotSavedLabel;
   private Box m_SettingsBox;


   /**
    * Created in field initializers, so both exist before the constructor registers them on the
    * buttons and the spin box.
    */
   private ButtonListener m_ButtonListener = new ButtonListener();
   private SpinBoxChangeListener m_SpinBoxListener = new SpinBoxChangeListener();


   private int m_SettingsChangedState;




   /**
    * Constructor for PerfMonSettingsJDialog.
    * @param parent The window owner.
    * @param broker The application's online help Broker.
    */
    public PerfMonSettingsJDialog(Window parent, HelpBroker broker)
    {
      super(parent);
      setTitle(Resource.getString("SETTINGS_DIALOG_TITLE"));
      setResizable(false);
      // A default GridLayout has a single cell, so the one vertical box fills the whole content
      // pane.
      getContentPane().setLayout(new GridLayout());
      m_TopLevelBox = Box.createVerticalBox();
      getContentPane().add(m_TopLevelBox);
      m_TopLevelBox.add(Box.createVerticalStrut(20));


      // Without a broker the help key and help button stay unbound; only the CSH help ID below is
      // set.
      if (broker != null)
      {
         broker.enableHelpKey(getRootPane(), 
            "perfmon_settings", null);
      }


      // ----- Select Devices to Monitor Label -----
      m_SettingsBox = Box.createHorizontalBox();
      m_SettingsBox.add(Box.createHorizontalStrut(30));
      m_SelectDevicesLabel = new JLabel(Resource.getString("SETTINGS_SELECTDEVICES_LABEL_TEXT"));
      m_SettingsBox.add(m_SelectDevicesLabel);
      m_SettingsBox.add(Box.createHorizontalGlue());
      m_TopLevelBox.add(m_SettingsBox);
      m_TopLevelBox.add(Box.createVerticalStrut(2));


      // ----- Device Selection List -----
      m_SettingsBox = Box.createHorizontalBox();
      m_SettingsBox.add(Box.createHorizontalStrut(30));
       m_SelectDeviceList = new JList();
       m_SelectScrollPane = new JScrollPane(m_SelectDeviceList);
       m_SettingsBox.add(m_SelectScrollPane);
       m_SettingsBox.add(Box.createHorizontalStrut(30));
      m_TopLevelBox.add(m_SettingsBox);
      m_TopLevelBox.add(Box.createVerticalStrut(10));


      // ----- Select All Button -----
      m_SettingsBox = Box.createHorizontalBox();
      m_SettingsBox.add(Box.createHorizontalStrut(30));
       m_SettingsBox.add(Box.createHorizontalGlue());
       m_SelectAllButton = new JButton(Resource.getString("SETTINGS_SELECTALL_BUTTON_TEXT"));
       m_SelectAllButton.setMnemonic(Resource.getChar("SETTINGS_SELECTALL_BUTTON_MNEMONIC"));
       m_SelectAllButton.addActionListener(m_ButtonListener);
       m_SettingsBox.add(m_SelectAllButton);
       m_SettingsBox.add(Box.createHorizontalGlue());
       m_SettingsBox.add(Box.createHorizontalStrut(30));
      m_TopLevelBox.add(m_SettingsBox);
      m_TopLevelBox.add(Box.createVerticalStrut(20));


      // ----- Polling Interval SpinBox -----
      m_SettingsBox = Box.createHorizontalBox();
      // A vertical strut inside a horizontal box makes this row at least 25 pixels high.
      m_SettingsBox.add(Box.createVerticalStrut(25));
      m_SettingsBox.add(Box.createHorizontalStrut(30));
       m_PollIntervalSpinBox = new SpinBox();
       m_PollIntervalSpinBox.setIncrement(SPIN_BOX_INCREMENT);
       m_PollIntervalSpinBox.setMinimum(MINIMUM_POLL_INTERVAL);
       m_PollIntervalSpinBox.setMaximum(MAXIMUM_POLL_INTERVAL);
       m_PollIntervalSpinBox.addChangeListener(m_SpinBoxListener);
       m_SettingsBox.add(m_PollIntervalSpinBox);
       m_SettingsBox.add(Box.createHorizontalStrut(10));
       // Built from the same constants as the spin box limits, e.g. TEXT1 + "3" + TEXT2 + "3600" +
       // TEXT3.
       m_PollIntervalJLabel = new JLabel(Resource.getString("SETTINGS_POLLINTERVAL_LABEL_TEXT1")+MINIMUM_POLL_INTERVAL
                       + Resource.getString("SETTINGS_POLLINTERVAL_LABEL_TEXT2")+MAXIMUM_POLL_INTERVAL
                       + Resource.getString("SETTINGS_POLLINTERVAL_LABEL_TEXT3"));
       m_SettingsBox.add(m_PollIntervalJLabel);
       m_SettingsBox.add(Box.createHorizontalStrut(75));
      m_TopLevelBox.add(m_SettingsBox);
      m_TopLevelBox.add(Box.createVerticalStrut(20));


      // ----- Polled Data Is Not Retained Label -----
      m_SettingsBox = Box.createHorizontalBox();
      m_SettingsBox.add(Box.createHorizontalStrut(30));
      m_SettingsNotSavedLabel = new JLabel(Resource.getString("SETTINGS_NOT_RETAINED_TEXT"));
      // Keeps the face and size of the label's default font and only makes it bold.
      m_SettingsNotSavedLabel.setFont(new Font(m_SettingsNotSavedLabel.
         getFont().getName(),
         Font.BOLD,
         m_SettingsNotSavedLabel.getFont().getSize()));
      m_SettingsNotSavedLabel.setHorizontalAlignment(JLabel.CENTER);
      m_SettingsBox.add(m_SettingsNotSavedLabel);
      m_SettingsBox.add(Box.createHorizontalStrut(30));
      m_TopLevelBox.add(m_SettingsBox);
      m_TopLevelBox.add(Box.createVerticalStrut(20));


      // ----- OK, CANCEL, and HELP BUTTONS -----
      m_SettingsBox = Box.createHorizontalBox();
       m_SettingsBox.add(Box.createHorizontalGlue());
       m_OKButton = new JButton(SamResource.getGlobalString("OK"));
       m_OKButton.addActionListener(m_ButtonListener);
       m_SettingsBox.add(m_OKButton);
       m_SettingsBox.add(Box.createHorizontalStrut(20));
       m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
       m_CancelButton.addActionListener(m_ButtonListener);
       m_SettingsBox.add(m_CancelButton);
       m_SettingsBox.add(Box.createHorizontalStrut(20));
       m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
       m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
       m_HelpButton.addActionListener(m_ButtonListener);


       if (broker != null)
       {
         broker.enableHelpOnButton(m_HelpButton, 
            "perfmon_settings", null);
       }
      
       CSH.setHelpIDString(m_HelpButton, "perfmon_settings");
      
       m_SettingsBox.add(m_HelpButton);
       m_SettingsBox.add(Box.createHorizontalGlue());
      m_TopLevelBox.add(m_SettingsBox);
      m_TopLevelBox.add(Box.createVerticalStrut(10));

        // create our custom cell renderer to show an icon for each element
      m_SelectListRenderer = new SelectDeviceListRenderer(this);
      m_SelectDeviceList.setCellRenderer(m_SelectListRenderer);
      // With the prototype set below, the list is ten prototype rows tall and wide enough for the
      // longest expected name.
      m_SelectDeviceList.setVisibleRowCount(10);


         // create a string that is a worst case size for our cell renderer to size
      VolumeRowData vrd = new VolumeRowData(
         null,
         0,
         Resource.getString("VOLUME_LABEL") + "999" +
         Resource.getString("VOLUME_LABEL_SEPARATOR") + 
         "VeryLongVolumeNameToThirtyChar");


      // turn that into a prototype
      m_SelectDeviceList.setPrototypeCellValue(vrd);
    
      // Sized once, after all rows are added. With setResizable(false) this stays the dialog size.
      setSize(getPreferredSize());
    }  



   /**
    * Hides the dialog and dispatches a WindowEvent.WINDOW_CLOSING event.
    */
   private void cancelButtonPressed()
   {
     // Leaves m_SettingsChangedState as showDialog set it, so callers see SETTINGS_UNCHANGED. The
     // dispatched closing event lets window listeners react as if the window were closed from its
     // frame.
     setVisible(false);
     dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }



   public int getPollingInterval()
   {
      return m_PollingInterval;
   }
   
   
   
   
   /**
    * Returns the list of selections made by the user in the 
    * Setup dialog.
    * @return RowData[] The currently selected row data.
    */
   public RowData[] getRowData()
   {
      // Null after Cancel, or when OK was pressed with nothing selected. Entries are in list
      // order.
      return m_NewSelection;
   }
   
   
   
   
   public int getSettingsChangedState()
   {
      return m_SettingsChangedState;
   }
   
   
   
   private void helpButtonPressed()
   {
      // not implemented at this time.
   } 
   
   
   
   
   /**
    * Initialize the JList with the default volume, array totals, and 
    * controller row data built from the given controller specifiers.
    */
   private void initSelectJList(ControllerSpecifier[] controllerSpecifiers)
   {
      RowData[] rowData;
      
      // make a rowData[]
      rowData = RowData.buildDefaultRowData(controllerSpecifiers);
      // A new model is built on every showDialog, so indices from an earlier showing do not apply
      // to it.
      m_SelectListModel = new SelectDeviceListModel(this, rowData);
      m_SelectDeviceList.setModel(m_SelectListModel);
   }
   
   
   
   
  /**
   * Stores the selected row data, closes the window and
   * sets the SETTINGS_CHANGED flag.
   */
   private void okButtonPressed()
   {
      int selectedIndices[];


      selectedIndices = m_SelectDeviceList.getSelectedIndices();
      
      // With no rows selected, m_NewSelection stays null from showDialog, yet the state below
      // still becomes SETTINGS_CHANGED.
      if (selectedIndices!=null && selectedIndices.length>0)
      {
         m_NewSelection = new RowData[selectedIndices.length];
         
         for (int i=0; i<selectedIndices.length; i++)
         {
            m_NewSelection[i] = m_SelectListModel.getRowDataAt(selectedIndices[i]);
         }
      }


      // close and flag that we have changed our settings.
         setVisible(false);
         // Set before the closing event is dispatched, so window listeners already read
         // SETTINGS_CHANGED.
         m_SettingsChangedState = SETTINGS_CHANGED;
         dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      return;
   }
   
   
   
   
   /**
    * This method causes all of the devices to be
    * selected.
    */
   private void selectAllButtonPressed()
   {
      int lastIndex;
      
      // An empty model gives lastIndex -1.
      lastIndex = m_SelectListModel.getSize() - 1;
      m_SelectDeviceList.setSelectionInterval(0, lastIndex);
   }
   
   
   
   
   private void setSelectedDevices(RowData[] rowData)
   {
      RowData currRowData;
      int selectedRows[] = null;
      int nodeIndex = 0;
      int index;
      
      // When rowData is null, selectedRows stays null and is passed on as it is.
      if (rowData != null)
      {
         // Sized for the case where every given entry matches one list row.
         selectedRows = new int[rowData.length];
         
         // select every list row that matches one of the given row data
         for (int i = 0; i < m_SelectListModel.getSize(); i++)
         {
            // Matches come out in list order, not in rowData order. The break keeps one list row
            // from being counted twice.
            currRowData = m_SelectListModel.getRowDataAt(i);
            
            for (index = 0; index < rowData.length; index++)
            {
               if (currRowData.equals(rowData[index]))
               {
                  selectedRows[nodeIndex] = i;
                  nodeIndex++;
                  break;
               }
            }
         }   

         if (nodeIndex < selectedRows.length)
         {
            // drop the unused slots so they do not select row 0
            selectedRows = Arrays.copyOf(selectedRows, nodeIndex);
         }
      }
      m_SelectDeviceList.setSelectedIndices(selectedRows);
   }
   
   
   
   
   /**
    * Set the dialog components with the correct
    * values and then display the dialog.
    *
    * @param rowData The last selections made by the user.
    * @param controllerSpecifiers The ControllerSpecifier array
    *                             of all known controllers.
    * @param pollingInterval The current polling interval.
    */
   public void showDialog(
      RowData[] rowData, 
      ControllerSpecifier[] controllerSpecifiers, 
      int pollingInterval)
   {
      // Reset first, so a state or selection from an earlier showing never carries over.
      m_SettingsChangedState = SETTINGS_UNCHANGED;
      m_NewSelection = null;
      m_PollIntervalSpinBox.setPosition(pollingInterval);
      // The model must be in place before setSelectedDevices, because the indices it sets refer to
      // this model.
      initSelectJList(controllerSpecifiers);
      setSelectedDevices(rowData);
      setVisible(true);
      // Called after setVisible so that the list can take keyboard focus.
      m_SelectDeviceList.requestFocus();
   }




   /**
    * ButtonListener is required to listen to all actionEvents 
    * triggered by PerfMonSettingsJDialog buttons.
    *
    */
   class ButtonListener implements ActionListener
   { 
      public void actionPerformed(ActionEvent event)
      {
         Object buttonObj = event.getSource();


         // The source is compared with each button field in turn. An event from any other source
         // falls through and is ignored.
         if (buttonObj.equals(m_SelectAllButton))
         {
            selectAllButtonPressed();
            return;
         }


         if (buttonObj.equals(m_OKButton))
         {
            okButtonPressed();
            return;
         }


         if (buttonObj.equals(m_CancelButton))
         {
            cancelButtonPressed();
            return;
         }
         
         
         if (buttonObj.equals(m_HelpButton))
         {
            helpButtonPressed();
         }
         return;
      }
   }
   
   

   /**
    * SpinBoxChangeListener is required to listen to ChangeEvents 
    * occuring on the polling interval SpinBox.
    *
    */
   class SpinBoxChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent event)
      {
         // Only the polling interval spin box updates m_PollingInterval.
         if (event.getSource() == m_PollIntervalSpinBox)
         {
            m_PollingInterval = m_PollIntervalSpinBox.getValue();
         }
      }
   }
   
   
   
   
   /**
    * This class represents the list model that will be
    * used in the JList of devices to be monitored.
    */
   static class SelectDeviceListModel extends AbstractListModel
   {
      private PerfMonSettingsJDialog parentDialog;


      /**
       * Held by reference. The rows never change within one model; a new model replaces it
       * instead, so no list events are fired.
       */
      private RowData[] m_RowData;




      public SelectDeviceListModel(PerfMonSettingsJDialog parent, RowData[] rowData)
      {
         parentDialog = parent;
         
         parentDialog = parent;
         m_RowData = rowData;
      }




      /**
       * Required by the abstract parent class.
       */
      public Object getElementAt(int index)
      {
         Object rd = null;
         
         // A null array acts as an empty list: getSize returns 0, so the JList does not ask for
         // elements.
         if (m_RowData != null)
         {
            rd = m_RowData[index];
         }
         
         return rd;
      }
      
      
      public RowData getRowDataAt(int index)
      {
         RowData rd = null;
         
         if (m_RowData != null)
         {
            rd = m_RowData[index];
         }
           
         return rd;
      }


      /**
       * A standard getSize.
       * @return The number of rows.
       */
      public int getSize()
      {
         int size = 0;
         
         if (m_RowData != null)
         {
            size = m_RowData.length;
         }
           
         return size;
      }




   }

   /**
    * This class represents the cell renderer that will be
    * used in the JList of tracked devices to change the
    * formatting and contents of each cell.
    */
   static class SelectDeviceListRenderer extends DefaultListCellRenderer
   {
      private PerfMonSettingsJDialog parentDialog;

      private Icon m_VolumeLabelIcon;
      private Icon m_ControllerLabelIcon;
      private Icon m_ArrayTotalsLabelIcon;


      public SelectDeviceListRenderer(PerfMonSettingsJDialog parent)
      {
         super();


         parentDialog = parent;

         parentDialog = parent;


         // The volume and array totals icons come from SamResource, the controller icon from this
         // package's Resource.
         m_VolumeLabelIcon = SamResource.getGlobalIcon("ICON_VOLUME_OPTIMAL");
         m_ArrayTotalsLabelIcon  = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");
         m_ControllerLabelIcon = Resource.getIcon(getClass(), "CONTROLLER_LABEL_ICON");
      }


      /**
       * Sets the icon for the row's device type and shows its device name.
       */
      public Component getListCellRendererComponent(
         JList list, 
         Object value, 
         int index, 
         boolean isSelected, 
         boolean cellHasFocus)
      {
         // The superclass sets the selection colours and text from toString. This method then sets
         // the icon by row type and replaces the text with getDeviceName, so every element, and
         // the prototype, must be a RowData or the cast fails.
         Component customRenderer = null;
         
           // first let our parent do all the work
         customRenderer = super.getListCellRendererComponent(
            list, 
            value, 
            index, 
            isSelected, 
            cellHasFocus);
            
            // now add the icon
            
         if (value instanceof VolumeRowData)
         {
            ((JLabel)customRenderer).setIcon(m_VolumeLabelIcon);
         }
         else if (value instanceof ControllerRowData)
         {
            ((JLabel)customRenderer).setIcon(m_ControllerLabelIcon);
         }
         else if (value instanceof ArrayTotalsRowData)
         {
            ((JLabel)customRenderer).setIcon(m_ArrayTotalsLabelIcon);   
         }

         // now set the text
         setText(((RowData)value).getDeviceName());
         
         // return our renderer
         return (customRenderer);
         
      }
   }
}
