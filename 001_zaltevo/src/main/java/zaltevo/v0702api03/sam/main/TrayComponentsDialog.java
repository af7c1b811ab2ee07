/*
 * Builds a dialog that presents the hardware components of one tray in a storage array, with a
 * list of component kinds on the left and a card panel on the right that shows the details of the
 * selected kind. The constructor filters the array's components by the tray's reference into
 * m_TrayComponents and then calls the card builders in a fixed order. Each builder that finds its
 * kind appends a JLabel to m_IconsForJList and registers its card under the string of that label's
 * index, so list position i always shows card "i". Battery reset buttons open a confirmation box,
 * and when that box closes with m_IsBatteryReset set, the battery texts are rebuilt. The shared
 * argument arrays are scratch space that each MessageFormat call fills just before it formats.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.ConfirmationBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.jal.ComponentInfo;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TrayInfo;
import zaltevo.v0702api03.symbol.BatteryInfo;
import zaltevo.v0702api03.symbol.Component;
import zaltevo.v0702api03.symbol.ControllerGBICInfo;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.GBICInfo;
import zaltevo.v0702api03.symbol.MinihubInfo;
import zaltevo.v0702api03.symbol.TrayRef;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//---------------------------------------------------------------
// Name: TrayComponentsDialog
// Description: This class displays the components available in the tray
//---------------------------------------------------------------
public class TrayComponentsDialog extends ParentModalDialog implements ActionListener
{

  /**
   * Facade this dialog was opened for; the constructor reads the array info from it once.
   */
  StorageArrayFacade m_StorageArrayFacade;
  /**
   * Array-wide data used for the component list, controller lookups by reference and the profile
   * texts.
   */
  StorageArrayInfo m_StorageArrayInfo;
  /**
   * Tray being shown; its reference selects the components and its type value picks the title and
   * the tray label.
   */
  TrayInfo m_TrayInfo;
  
  /**
   * Created only when the tray has a first or second battery, otherwise null, which
   * setBatteryStatusText checks before writing.
   */
  JTextArea m_Battery1StatusTextArea;
  JTextArea m_Battery2StatusTextArea;
  
  /**
   * Stay null when there is no matching battery; the focus chain and actionPerformed compare
   * against them, so null means "no such button".
   */
  JButton m_ResetButton1;
  JButton m_ResetButton2;
  
  /**
   * Battery the pending reset refers to; actionPerformed clears it first, so a close click never
   * carries over a battery from an earlier reset click.
   */
  ComponentInfo m_BatteryWorkingOn;
  /**
   * First set while the battery panels are built, then set again by setBatteryStatusText after its
   * sort, so button 1, text area 1 and m_Battery1 end up naming the same battery.
   */
  ComponentInfo m_Battery1;
  ComponentInfo m_Battery2;
  
  /**
   * List entries for each component kind; each is created only when the tray holds at least one
   * component of that kind.
   */
  JLabel m_FansLabel;
  JLabel m_PowerSupplyLabel;
  JLabel m_MiniHubLabel;
  JLabel m_TemperatureLabel;
  JLabel m_EsmCardStatusLabel;
  JLabel m_UpsLabel;
  JLabel m_GbicLabel;
  JLabel m_TrayLabel;
  JButton m_CloseButton;

  // temporary variables for MessageFormat's
  Object[] m_OneArgument = new Object[1];
  /**
   * Used for host minihub GBIC lines, which need a controller slot name and a channel.
   */
  Object[] m_TwoArguments = new Object[2];
  Object[] m_ThreeArguments = new Object[3];

  /**
   * Confirmation box most recently opened by a reset click; the reset listener hands it to the
   * closure thread.
   */
  ConfirmationBox m_ResetMessageBox;
  /**
   * When true as the confirmation box closes, the battery texts are rebuilt from a fresh component
   * list and the flag is cleared again.
   */
  boolean m_IsBatteryReset = false;

  // default battery status
  int m_CurrentBatteryStatus = 1;

  /**
   * This initial list is replaced in the constructor by one built from m_IconsForJList once every
   * card exists.
   */
  JList m_JListOfComponents = new JList();
  /**
   * JLabels shown in the list; the position of each label is also the name of its card in
   * m_CardsPanel.
   */
  Vector m_IconsForJList = new Vector();
  /**
   * Cards are named "0", "1", ... in the order the builders add them, matching the list indexes.
   */
  CardLayout m_Cards = new CardLayout();
  JPanel m_CardsPanel = new JPanel(m_Cards);
  /**
   * Components whose physical location is this tray; every card builder scans this whole vector
   * for its own component type.
   */
  Vector m_TrayComponents = new Vector();

  //---------------------------------------------------------------
  // Name: TrayComponentsDialog
  // Description: Constructor
  // Inputs: parent frame, array facade and tray info
  // Outputs: none
  // Returns: nothing
  //---------------------------------------------------------------
  public TrayComponentsDialog(Window parent, StorageArrayFacade arrFacade,
                              TrayInfo trayInfo)
  {
    // The parent window is handed to the base dialog class before any content is built.
    super(parent);

    JPanel centerPanel;
    JPanel southJPanel;
    String title;

    // Stays empty when the tray has no id (-1), so the title is formatted with an empty argument.
    String trayIDStr ="";
    centerPanel = new JPanel(new BorderLayout());
    southJPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 15));
    JPanel tempJPanel = new JPanel(new BorderLayout());
    this.m_StorageArrayFacade = arrFacade; 
    // Cached once; all later lookups in this dialog go through this object rather than the facade.
    this.m_StorageArrayInfo = arrFacade.getStorageArrayInfo(); 
    this.m_TrayInfo = trayInfo;
    getContentPane().setLayout(new BorderLayout());
    // Kept hidden while the content is assembled; showing the dialog is left to the caller.
    setVisible(false);
    m_CardsPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
    tempJPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
    southJPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
    // -1 means the tray has no id
    if (trayInfo.getTrayId() != -1)
      trayIDStr += String.valueOf(trayInfo.getTrayId());
    // Type values 1 and 7 get the controller title, 2 and 6 the drive title, 3 its own title, and
    // anything else the generic one; for example type 6 with id 2 formats the drive title with
    // "2".
    switch(this.m_TrayInfo.getType().getValue())
    {
      case 1:
      case 7:
        m_OneArgument[0] = trayIDStr;
        title = MessageFormat.format(Resource.getString(
                                  "TRAY_COMPONENTS_TITLE_CONTROLLER"), m_OneArgument);
        break;
      case 2:
      case 6:
        m_OneArgument[0] = trayIDStr;
        title = MessageFormat.format(Resource.getString(
                                  "TRAY_COMPONENTS_TITLE_DRIVE"), m_OneArgument);
        break;
      case 3:
        m_OneArgument[0] = trayIDStr;
        title = MessageFormat.format(Resource.getString(
                                  "TRAY_COMPONENTS_TITLE_2772"), m_OneArgument);
        break;
      default:
        // Level 9 trace so an unrecognised tray type can be seen in the log.
        Trace.println(9, "Dialog title set for a generic tray");
        m_OneArgument[0] = trayIDStr;
        title = MessageFormat.format(Resource.getString(
                                  "TRAY_COMPONENTS_TITLE_GENERIC"), m_OneArgument);
        break;                       
    }

    // The title chosen by the switch above is applied to the window.
    setTitle(title);
    m_CloseButton = new JButton();
    m_CloseButton.setText(Resource.getString("CLOSE"));
    m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
    m_CloseButton.addActionListener(this);

    // set the inital focus
    southJPanel.add(m_CloseButton);
    // Focus starts on Close here but is set again to the component list once the list exists.
    super.setInitialFocusTo(m_CloseButton);

    // collect the components of this tray, then build one card per component type
    createListOfComponents();

    // The tray card is always built and built first, so it is always list index 0 and card "0".
    createCardForTray();

    // From here each builder adds an entry only if the tray holds that kind, so the indexes of
    // later kinds shift with what the tray contains.
    createCardForFans();

    createCardForBatteries();

    createCardForPowerSupplies();

    createCardForTemperature();

    createCardForEsms();

    createCardForUps();

    createCardForMinihubs();

    // The order of these calls fixes the order of the entries in the list; card names depend on
    // it, so a new builder must also append its label and card together.
    createCardForGbics();
    
    // Built only after every card builder has run, because the list takes its entries from
    // m_IconsForJList as it stands now.
    m_JListOfComponents = new JList(m_IconsForJList);
    m_JListOfComponents.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The listener is attached before the first selection so that selecting index 0 below already
    // shows card "0".
    m_JListOfComponents.addListSelectionListener(new TrayListListener());
    // Matches the list background to the card panel so the icons blend with the dialog.
    m_JListOfComponents.setBackground(m_CardsPanel.getBackground());

    // create the cell renderer
    ComponentCellRenderer componentCellRenderer = new ComponentCellRenderer(TrayComponentsDialog.this);                
    // One renderer instance draws every cell and keeps the largest size it has seen, giving all
    // entries the same size.
    m_JListOfComponents.setCellRenderer(componentCellRenderer);
    getContentPane().add("West", new JScrollPane(m_JListOfComponents));
    // Selects the tray entry and, through the listener, shows the tray card when the dialog opens.
    m_JListOfComponents.setSelectedIndex(0);

    // add the components in the correct tab order
    m_JListOfComponents.setNextFocusableComponent(m_CloseButton);
    // Replaces the earlier initial focus on the Close button, so the dialog opens with focus on
    // the list.
    setInitialFocusTo(m_JListOfComponents);
    // Tab order runs list, Close, then whichever reset buttons exist, and back to the list; with
    // both buttons it is list, Close, reset 1, reset 2, list.
    if (null != m_ResetButton1 && null != m_ResetButton2)
    {
      m_CloseButton.setNextFocusableComponent(m_ResetButton1);
      m_ResetButton1.setNextFocusableComponent(m_ResetButton2);
      m_ResetButton2.setNextFocusableComponent(m_JListOfComponents);
    }
    else if (null != m_ResetButton1) // m_ResetButton2 == null
    {
      m_CloseButton.setNextFocusableComponent(m_ResetButton1);
      m_ResetButton1.setNextFocusableComponent(m_JListOfComponents);
    }
    else if (null != m_ResetButton2) // m_ResetButton1 == null
    {
      m_CloseButton.setNextFocusableComponent(m_ResetButton2);
      m_ResetButton2.setNextFocusableComponent(m_JListOfComponents);
    }

    // Cards take the centre above the Close button bar; the list was already placed on the west
    // side.
    centerPanel.add("Center", m_CardsPanel);
    centerPanel.add("South",southJPanel);
    getContentPane().add("Center",centerPanel);
    // Fixed starting size; the cards sit in scroll panes, so content taller than this can be
    // scrolled.
    setSize(600,400);

  }

  //---------------------------------------------------------------
  // Name: actionPerformed
  // Description: Handle the actions
  // Inputs: none
  // Outputs: none
  // Returns: nothing
  //---------------------------------------------------------------
  public void actionPerformed(ActionEvent the_Event)
  {
    // By default, the component is not known
    m_BatteryWorkingOn = null;

    // Posting WINDOW_CLOSING makes Close behave like closing the window from its frame, so the
    // dialog's window listeners handle it.
    if (the_Event.getSource() == m_CloseButton)
    {
      dispatchEvent(new WindowEvent(TrayComponentsDialog.this, WindowEvent.WINDOW_CLOSING));
    }
    else if (the_Event.getSource() == m_ResetButton1)
    {
      // The reset battery is whichever battery setBatteryStatusText last assigned to the first
      // slot.
      m_BatteryWorkingOn = m_Battery1;
    }
    else if (the_Event.getSource() == m_ResetButton2)
    {
      m_BatteryWorkingOn = m_Battery2;
    }

    // check if one of the battery's reset buttons were pressed
    if (null != m_BatteryWorkingOn)
    {
      // Asks the user to confirm the reset; the three numbers are passed to ConfirmationBox as
      // they stand.
      m_ResetMessageBox = new ConfirmationBox(this,
                                              Resource.getString("TRAY_COMPONENTS_CONFIRM_RESET_TITLE"),
                                              Resource.getString("TRAY_COMPONENTS_CONFIRM_RESET_TEXT"),
                                              1,
                                              8,
                                              11);
      // Confirming starts the reset work through ResetBatteryListener instead of inside this
      // handler.
      m_ResetMessageBox.setActionListener(new ResetBatteryListener());
      // When the box closes, this listener rebuilds the battery texts if a reset was recorded.
      m_ResetMessageBox.addWindowListener(new ResetWindowListener(TrayComponentsDialog.this));
      m_ResetMessageBox.setVisible(true);
    }
  }

  /**
   * Appends a GBIC's status line and then one location line to the given text area; a GBIC on a
   * controller is described directly, and any other GBIC is described through its parent component
   * found in m_TrayComponents.
   */
  private void addGBICInformation(ComponentInfo the_GBIC_Component, JTextArea th_Area)
  {
    // Location data is read from the GBIC's parent data below; the status comes from the component
    // itself.
    GBICInfo theGBICInfo = the_GBIC_Component.getComponentData().getGbic();

    // append the status
    m_OneArgument[0] = Profile.getComponentStatusString(the_GBIC_Component.getStatus().getValue());
    // Status value is turned into text by Profile and placed in the status template.
    th_Area.append(MessageFormat.format(Resource.getString("PROFILE_GBIC_STATUS"), m_OneArgument));
    th_Area.append("\n");

    // the GBIC sits on a controller
    if (theGBICInfo.getParentData().getGbicParentType().getValue() == 2)
    {
      ControllerGBICInfo theControllerGBIC = theGBICInfo.getParentData().getControllerGBICInfo();
      ControllerInfo theControllerInfo = m_StorageArrayInfo.getControllerInfoFor(theControllerGBIC.getParentController());
      m_OneArgument[0] = theControllerInfo.getControllerSlotName();
      // GBIC type value 1 gives the host template; any other value gives the drive template, both
      // filled with the controller's slot name.
      if (theControllerGBIC.getControllerGBICType().getValue() == 1)
      {
        th_Area.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_CONTROLLER_HOST_GBIC"), m_OneArgument));
      }
      else // drive
      {
        th_Area.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_CONTROLLER_DRIVE_GBIC"), m_OneArgument));
      }
      th_Area.append("\n");
      // Controller GBICs need no search through the tray components, so the method ends here.
      return;
    }

    // it's an ESM or MiniHubs GBIC, find out its
    // parent component
    for (int i = 0; i < m_TrayComponents.size(); i++)
    {
      ComponentInfo theComponentInfo = (ComponentInfo)m_TrayComponents.elementAt(i);
      // Parents are matched by reference equality against the tray's components only, so a parent
      // elsewhere in the array is not found.
      if (theComponentInfo.getReference().equals(theGBICInfo.getParentData().getParentComponent()))
      {
        // we have our parent component
        switch(theComponentInfo.getComponentData().getComponentType().getValue())
        {
          // ESM parents get a fixed text with no arguments and no trailing newline.
          case 5: // ESM card
            {
              th_Area.append(Resource.getString("TRAY_COMPONENTS_ESM_GBIC"));
            }
            return;
          case 7: // mini hub
            {
              MinihubInfo theMinihubInfo = theComponentInfo.getComponentData().getMinihub();
              // Minihub type value 1 is described with its parent controller's slot name and
              // channel; any other type only with its channel.
              if (theMinihubInfo.getMinihubData().getMinihubType().getValue() == 1)
              {
                ControllerInfo theControllerInfo =
                      m_StorageArrayInfo.getControllerInfoFor(theMinihubInfo.getMinihubData().getParentController());
                m_TwoArguments[0] = theControllerInfo.getControllerSlotName();
                m_TwoArguments[1] = Integer.toString(theMinihubInfo.getChannel());
                th_Area.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_HOST_MINIHUB_GBIC"), m_TwoArguments));
              }
              else // drive minihub
              {
                m_OneArgument[0] = Integer.toString(theMinihubInfo.getChannel());
                th_Area.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_DRIVE_MINIHUB_GBIC"), m_OneArgument));
              }
            }
            return;
          // A parent of any other component type gives the "location unknown" text.
          default:
            th_Area.append(Resource.getString("TRAY_COMPONENTS_GBIC_LOCATION_UNKNOWN"));
        }
        // Stops after the first matching parent, whatever its type.
        return;
      }
    }
    // Reached only when no tray component matched; the area then holds just the status line and
    // the problem goes to the level 9 trace.
    Trace.println(9, "Error - No parent component found for a " +
                  "GBIC!\nParent component reference = " + 
                  theGBICInfo.getParentData().getParentComponent());
  }

  
  /**
   * Builds the batteries card from every component of type 2, giving each its own bordered panel
   * with a status text area and a reset button, then fills the texts and adds the list entry only
   * if at least one battery was found.
   */
  private void createCardForBatteries()
  {

     JPanel batteriesCard = new JPanel (new GridBagLayout());
     boolean atleastOneBattery = false ; // vallidate this before adding it to the jlist
     boolean batteriesTitleInserted = false;
     boolean atleastOneBatteryNotOptimal = false;
     JLabel batteriesTitleLabel = new JLabel();
     // This list entry's text is a literal rather than a resource string.
     batteriesTitleLabel.setText("Batteries");
     for (int i=0;i<m_TrayComponents.size();i++)
     {

       ComponentInfo currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 2 marks a battery.
       if(currentComponent.getComponentData().getComponentType().getValue() == 2)
       {
         JPanel aBattery;
         JButton resetButton = null;
         JTextArea statusTextArea;
         atleastOneBattery = true;
         // Any status other than 1 counts as not optimal and switches the list icon to the failed
         // icon.
         if (currentComponent.getStatus().getValue() != 1)
         {
           atleastOneBatteryNotOptimal = true;
         }
         aBattery = new JPanel(new GridBagLayout());
         // setup the constraints to allow the battery to take the available width and unit width
         GridBagConstraints constraints = new GridBagConstraints();
         // RELATIVE with REMAINDER width puts each battery panel on its own row across the full
         // card width.
         constraints.gridx = GridBagConstraints.RELATIVE;
         constraints.weightx = 1.0;
         constraints.weighty = .1;
         constraints.fill = GridBagConstraints.HORIZONTAL;
         constraints.gridwidth = (int)GridBagConstraints.REMAINDER;
         constraints.insets = new java.awt.Insets(15, 15, 0, 15);
         ((GridBagLayout)batteriesCard.getLayout()).setConstraints(aBattery, constraints);
         batteriesCard.add(aBattery);
         // The first battery found uses the first button, area and battery fields; each later
         // battery uses the second set, so the last one seen holds them.
         if (batteriesTitleInserted == false)
         {
           resetButton = m_ResetButton1 = new JButton();
           m_Battery1 = currentComponent;
           batteriesTitleInserted = true;
           resetButton = m_ResetButton1;
           m_Battery1StatusTextArea = new JTextArea();
           statusTextArea = m_Battery1StatusTextArea;
         }
         else
         {
           resetButton = m_ResetButton2 = new JButton();
           m_Battery2 = currentComponent;
           resetButton = m_ResetButton2;
           m_Battery2StatusTextArea = new JTextArea("");
           statusTextArea = m_Battery2StatusTextArea;
         }
         // Both buttons get the same text and mnemonic, and both send clicks to this dialog's
         // actionPerformed.
         resetButton.setText(Resource.getString("TRAY_COMPONENTS_RESET"));
         resetButton.setMnemonic(Resource.getChar("TRAY_COMPONENTS_RESET_MNEMONIC"));
         resetButton.addActionListener(this);
         // Word wrapping lets long property lines fit the panel width, and the read-only area
         // takes the title label's font and the panel's background.
         statusTextArea.setLineWrap(true);
         statusTextArea.setWrapStyleWord(true);
         statusTextArea.setEditable(false);
         statusTextArea.setFont(batteriesTitleLabel.getFont());
         statusTextArea.setBackground(aBattery.getBackground());
         GridBagConstraints statusTextAreaConstraints = new GridBagConstraints();
         // The text area sits in column 1 and fills the free space; the button goes on the next
         // row, anchored to the east at its natural size.
         statusTextAreaConstraints.gridx = 1;
         statusTextAreaConstraints.weightx = 1.0;
         statusTextAreaConstraints.weighty = 1.0;
         statusTextAreaConstraints.fill = GridBagConstraints.BOTH;
         statusTextAreaConstraints.gridwidth = (int)GridBagConstraints.REMAINDER;
         statusTextAreaConstraints.insets = new java.awt.Insets(0, 15, 0, 15);
         ((GridBagLayout)aBattery.getLayout()).setConstraints(statusTextArea, statusTextAreaConstraints);
         aBattery.add(statusTextArea);
         GridBagConstraints resetButtonConstraints = new GridBagConstraints();
         resetButtonConstraints.gridx = GridBagConstraints.RELATIVE;
         resetButtonConstraints.weightx = 1.0;
         resetButtonConstraints.weighty = 1.0;
         resetButtonConstraints.fill = GridBagConstraints.NONE;
         resetButtonConstraints.anchor = GridBagConstraints.EAST;
         resetButtonConstraints.gridwidth = (int)GridBagConstraints.REMAINDER;
         resetButtonConstraints.insets = new java.awt.Insets(5, 15, 5, 15);
         ((GridBagLayout)aBattery.getLayout()).setConstraints(resetButton, resetButtonConstraints);
         aBattery.add(resetButton);
         // Spaces around the title keep the border line from touching the text.
         TitledBorder aBatteryBorder = new TitledBorder(" " + Resource.getString("TRAY_COMPONENTS_BORDER_BATTERY") + " ");
         aBatteryBorder.setTitlePosition(TitledBorder.TOP);
         aBatteryBorder.setTitleJustification(TitledBorder.LEFT);
         aBatteryBorder.setTitleColor(Color.black);
         aBattery.setBorder(aBatteryBorder);
       }
     }
     // Without any battery the list gets no battery entry and no card, and the battery fields stay
     // null.
     if (atleastOneBattery == true)
     {
       // battery properties
       setBatteryStatusText();
       if (atleastOneBatteryNotOptimal)
       {
         batteriesTitleLabel.setIcon(Resource.getIcon(this.getClass(),
                                              "ICON_BATTERY_FAILED"));
       }
       else
       {
         batteriesTitleLabel.setIcon(Resource.getIcon(this.getClass(),
                                              "ICON_BATTERY_OPTIMAL"));
       }
       m_IconsForJList.addElement(batteriesTitleLabel);
       // The card is named after the index the label just took, matching the list position.
       m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(batteriesCard));
     }

  }
  
  /**
   * Builds the ESM card with one icon and property block per ESM component (type 5) under a bold
   * summary line, and adds a list entry whose icon reflects the worst state seen.
   */
  private void createCardForEsms()
  {

    JPanel esmsCard= null; 
    JPanel propertiesCard = null;
    JLabel esmCardTitleLabel = null;
    JTextArea esmProperties = null;
    Box esmsList = null;
    Box esmsListBox = null;
    boolean atleastOneEsm = false ; // vallidate this before adding it to the jlist
    int numberOfEsms = 0 ;
    int esmFailed = 0;
    int esmRemoved = 0;
    int esmLostRedundancy = 0;
    for (int i=0;i<m_TrayComponents.size();i++)
    {
       ComponentInfo currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 5 marks an ESM.
       if(currentComponent.getComponentData().getComponentType().getValue() == 5)
       {
         atleastOneEsm = true;
         // create the ESM main card
         if (null == esmsCard)
         {
           esmsCard = new JPanel(new BorderLayout());
           esmsCard.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
           propertiesCard = new JPanel(new BorderLayout());
           esmsList = Box.createVerticalBox();
           propertiesCard.add(esmsList, BorderLayout.NORTH);
           esmsCard.add(propertiesCard, BorderLayout.CENTER);
           esmsListBox = Box.createVerticalBox();
           esmsListBox.add(Box.createVerticalStrut(20));
           esmsListBox.add(Box.createHorizontalStrut(20));
           // This text area later holds the bold count line above the list of ESMs.
           esmProperties = new JTextArea();
           esmProperties.setLineWrap(true);
           esmProperties.setWrapStyleWord(true);
           esmProperties.setEditable(false);
           esmProperties.setMargin(new Insets(0,20,0,20));
           esmsListBox.add(esmProperties);
           esmsCard.add(esmsListBox, BorderLayout.NORTH);
         }

         // put the stuff in the esm card
         JPanel esmHeader = new JPanel(new BorderLayout());
         Box esmDetailsBox = Box.createHorizontalBox();
         esmCardTitleLabel = new JLabel();
         JTextArea esmDetails = new JTextArea();
         esmDetails.setSize(100,10);
         esmDetails.setEditable(false);
         esmDetails.setFont(esmCardTitleLabel.getFont());
         esmDetails.setBackground(esmsCard.getBackground());
         // Status 5 (failed) and 7 (removed) are counted separately but share the failed icon; any
         // other status is checked for lost redundancy.
         switch(currentComponent.getStatus().getValue())
         {
           case 5: // failed
             esmFailed++;
             esmCardTitleLabel.setIcon(Resource.getIcon(getClass(), "ICON_ESM_CARD_FAILED"));
             break;
           case 7: // removed
             esmRemoved++;
             esmCardTitleLabel.setIcon(Resource.getIcon(getClass(), "ICON_ESM_CARD_FAILED"));
             break;
           default:
             // An ESM that is neither failed nor removed but reports non-redundant access counts
             // as lost redundancy.
             if (currentComponent.getComponentData().getEsm().getNonRedundantAccess())
             {
               esmLostRedundancy++;
               esmCardTitleLabel.setIcon(Resource.getIcon(getClass(), "ICON_ESM_CARD_LOSS_REDUNDANCY"));
             }
             else
             {
               esmCardTitleLabel.setIcon(Resource.getIcon(getClass(), "ICON_ESM_CARD_OPTIMAL"));
             }
             break;

         }
         // One line per property that Profile returns, each followed by a newline.
         Vector esmInfo = Profile.getESMProperties(currentComponent, m_StorageArrayInfo);
         for (int j=0;j<esmInfo.size();j++)
         {
           esmDetails.append(esmInfo.elementAt(j).toString() + "\n");
         }
         // The returned vector is emptied after use.
         esmInfo.removeAllElements();
         esmDetails.revalidate();
         esmDetailsBox.add(esmCardTitleLabel);
         esmDetailsBox.add(Box.createHorizontalStrut(10));
         esmDetailsBox.add(esmDetails);
         esmHeader.add(esmDetailsBox, BorderLayout.NORTH);
         esmsList.add(Box.createVerticalStrut(20));
         esmsList.add(esmHeader);
         numberOfEsms++;
       }
    }

    // Return before any use of esmsCard, which is still null when the tray has no ESM.
    if (atleastOneEsm == false)
      return;
    //Now add the esm card main to the jlist 
    esmsCard.setSize(getPreferredSize());

    //Create the main ESM label
    m_EsmCardStatusLabel = new JLabel();
    m_EsmCardStatusLabel.setText(Resource.getString("TRAY_COMPONENTS_ESM"));
    m_OneArgument[0] = Integer.toString(numberOfEsms);
    // Font and background come from the label of the last ESM processed, the only title label
    // still held here.
    esmProperties.setFont(esmCardTitleLabel.getFont());
    esmProperties.setBackground(esmCardTitleLabel.getBackground());
    setFontToBold(esmProperties);
    m_OneArgument[0] = Integer.toString(numberOfEsms);

    // Tray type value 2 uses the one-canister template; every other type uses the count template,
    // both with the number of ESMs.
    if (m_TrayInfo.getType().getValue() == 2)
      esmProperties.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_ESM_ONE_CANISTER"), m_OneArgument));
    else
      esmProperties.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_ESM_COUNT"), m_OneArgument));
    // Failed or removed outranks lost redundancy, which outranks optimal; one failed ESM among
    // three optimal ones gives the failed icon.
    if ((esmFailed > 0) || (esmRemoved > 0))
    {
      m_EsmCardStatusLabel.setIcon(Resource.getIcon(getClass(), "ICON_ESM_CARD_FAILED"));
    }
    else if (esmLostRedundancy > 0)
    {
      m_EsmCardStatusLabel.setIcon(Resource.getIcon(getClass(), "ICON_ESM_CARD_LOSS_REDUNDANCY"));
    }
    else
    {
      m_EsmCardStatusLabel.setIcon(Resource.getIcon(getClass(), "ICON_ESM_CARD_OPTIMAL"));
    }

    m_IconsForJList.addElement(m_EsmCardStatusLabel);
    //Add the ESM card to the card panel
    m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(esmsCard));


  }

  /**
   * Builds the fans card: a bold count line and one status line per type 1 component, with the
   * list icon showing failed if any fan is failed or removed.
   */
  private void createCardForFans()
  {
     
     JPanel fansCard = null;
     int numberOfFans = 0;
     JLabel fanInfo = null;
     boolean atleastOneFan = false;
     JLabel fanTitleLabel = null;
     Container fansListBox = null;
     int fansFailed = 0;
     int fansRemoved = 0;
     for (int i=0;i<m_TrayComponents.size();i++)
     {
       Component currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 1 marks a fan.
       if(currentComponent.getComponentData().getComponentType().getValue() == 1)
       { 
         // create the card
         atleastOneFan = true;
         if (null == fansCard)
         {
           fansCard = new JPanel(new BorderLayout());
           fansCard.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
           fansListBox = Box.createVerticalBox();
           fansCard.add(fansListBox, BorderLayout.CENTER);
           fansListBox.add(Box.createVerticalStrut(20));
           fanTitleLabel = new JLabel();
           fansListBox.add(fanTitleLabel);
         }
         fanInfo = new JLabel();
         // Status 5 is failed and 7 is removed, both with the failed icon; any other value is
         // shown as optimal.
         switch(currentComponent.getStatus().getValue())
         {
           case 5: // failed
             fansFailed++;
             m_OneArgument[0] = Resource.getString("FAILED");
             fanInfo.setText(MessageFormat.format(Resource.getString("FAN_STATUS"), m_OneArgument));
             fanInfo.setIcon(Resource.getIcon(getClass(), "ICON_FAN_FAILED"));
             break;
           case 7: // removed
             fansRemoved++;
             m_OneArgument[0] = Resource.getString("REMOVED");
             fanInfo.setText(MessageFormat.format(Resource.getString("FAN_STATUS"), m_OneArgument));
             fanInfo.setIcon(Resource.getIcon(getClass(), "ICON_FAN_FAILED"));
             break;
           default:
             m_OneArgument[0] = Resource.getString("OPTIMAL");
             fanInfo.setText(MessageFormat.format(Resource.getString("FAN_STATUS"), m_OneArgument));
             fanInfo.setIcon(Resource.getIcon(getClass(), "ICON_FAN_OPTIMAL"));
             break;
         }
         fansListBox.add(Box.createVerticalStrut(20));
         fansListBox.add(fanInfo);
         numberOfFans++;
       }
    }
    // No fans means no list entry and no card; fansCard and fanTitleLabel are still null here.
    if(true != atleastOneFan)
    {
      return;
    }
    fansCard.setSize(getPreferredSize()); 
    //Now add the fan card to the jlist 
    m_FansLabel = new JLabel();
    m_FansLabel.setText(Resource.getString("TRAY_COMPONENTS_FAN"));
    m_OneArgument[0] = Integer.toString(numberOfFans);
    // Bold is applied before the text is set; the label gets the bold face and a size two points
    // larger.
    setFontToBold(fanTitleLabel);
    fanTitleLabel.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_FAN_COUNT"), m_OneArgument));
    // Any single failed or removed fan turns the list icon to failed.
    if ((fansFailed > 0) || (fansRemoved > 0))
    {
      m_FansLabel.setIcon(Resource.getIcon(getClass(), "ICON_FAN_FAILED"));
    }
    else
    {
      m_FansLabel.setIcon(Resource.getIcon(getClass(), "ICON_FAN_OPTIMAL"));
    }
    m_IconsForJList.addElement(m_FansLabel);
    //Add the fans card to the card panel
    m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(fansCard));

  }

  /**
   * Builds the GBIC card: one icon and text block per type 8 component, with location text from
   * addGBICInformation, under a bold count line.
   */
  private void createCardForGbics()
  {

    JPanel gbicsCard = null;
    JPanel propertiesCard = null;
    JLabel gbicsTitleLabel = null;
    JLabel gbicCardTitleLabel = null;
    JTextArea gbicProperties = null;
    Box gbicsList = null;
    Box gbicsListBox = null;
    boolean atleastOneGbic = false ; // vallidate this before adding it to the jlist
    int numberOfGbics = 0;
    int gbicFailed = 0;
    int gbicRemoved = 0;
    for (int i=0;i<m_TrayComponents.size();i++)
    {
       ComponentInfo currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 8 marks a GBIC.
       if(currentComponent.getComponentData().getComponentType().getValue() == 8)
       {
         atleastOneGbic = true;
         numberOfGbics++;
         currentComponent.getComponentData().getGbic();
         // create the Gbics main card
         if (null == gbicsCard)
         {
           gbicsCard = new JPanel(new BorderLayout());
           gbicsCard.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
           propertiesCard = new JPanel(new BorderLayout());
           gbicsList = Box.createVerticalBox();
           propertiesCard.add(gbicsList, BorderLayout.NORTH);
           gbicsCard.add(propertiesCard, BorderLayout.CENTER);
           gbicsListBox = Box.createVerticalBox();
           gbicsListBox.add(Box.createVerticalStrut(20));
           gbicsListBox.add(Box.createHorizontalStrut(20));
           gbicsTitleLabel = new JLabel();
           gbicsListBox.add(gbicsTitleLabel);
           gbicsCard.add(gbicsListBox, BorderLayout.NORTH);
         }

         // put the stuff in the gbic card
         JPanel gbicHeader = new JPanel(new BorderLayout());
         Box gbicDetailsBox = Box.createHorizontalBox();
         gbicCardTitleLabel = new JLabel();
         // Each GBIC gets its own text area, which addGBICInformation fills.
         gbicProperties = new JTextArea();
         gbicProperties.setSize(100,10);
         gbicProperties.setEditable(false);
         gbicProperties.setFont(gbicsTitleLabel.getFont());
         gbicProperties.setBackground(gbicsCard.getBackground());
         // Status 5 and 7 are counted as failed and removed, both with the failed icon; anything
         // else is optimal.
         switch(currentComponent.getStatus().getValue())
         {
           case 5: // failed
             gbicFailed++;
             gbicCardTitleLabel.setIcon(Resource.getIcon(getClass(), "ICON_GBIC_FAILED"));
             break;
           case 7: // removed
             gbicRemoved++;
             gbicCardTitleLabel.setIcon(Resource.getIcon(getClass(), "ICON_GBIC_FAILED"));
             break;
           default:
             gbicCardTitleLabel.setIcon(Resource.getIcon(getClass(), "ICON_GBIC_OPTIMAL"));
             break;
         }
         // Needs m_TrayComponents already filled, since non-controller GBICs are located through
         // their parent in it.
         addGBICInformation(currentComponent, gbicProperties);
         gbicDetailsBox.add(gbicCardTitleLabel);
         gbicDetailsBox.add(Box.createHorizontalStrut(10));
         gbicDetailsBox.add(gbicProperties);
         gbicHeader.add(gbicDetailsBox, BorderLayout.NORTH);
         gbicsList.add(Box.createVerticalStrut(20));
         gbicsList.add(gbicHeader);
       }
     }

     // Nothing is added for a tray without GBICs.
     if(true != atleastOneGbic)
     {
       return;
     }
     gbicsCard.setSize(getPreferredSize());
     //Now add the Gbics card to the jlist 
     m_GbicLabel = new JLabel();
     m_GbicLabel.setText(Resource.getString("TRAY_COMPONENTS_GBIC"));
     m_OneArgument[0] = Integer.toString(numberOfGbics);
     setFontToBold(gbicsTitleLabel);
     gbicsTitleLabel.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_GBIC_COUNT"), m_OneArgument));
     // The list icon is failed if at least one GBIC is failed or removed.
     if ((gbicFailed > 0) || (gbicRemoved > 0))
     {
       m_GbicLabel.setIcon(Resource.getIcon(getClass(), "ICON_GBIC_FAILED"));
     }
     else
     {
       m_GbicLabel.setIcon(Resource.getIcon(getClass(), "ICON_GBIC_OPTIMAL"));
     }
     m_IconsForJList.addElement(m_GbicLabel);
     //Add the gbic card to the gbic card panel
     m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(gbicsCard));

  }



  /**
   * Builds the minihub card: one icon and description per type 7 component, host hubs with their
   * controller slot and channel and drive hubs with their channel, under a bold count line.
   */
  private void createCardForMinihubs()
  {

    JPanel hubsCard = null;
    JPanel propertiesCard = null;
    JPanel hubInfo = null;
    JLabel hubTitleLabel = null;
    Box hubsList = null;
    boolean atleastOneMinihub = false ; // vallidate this before adding it to the jlist
    int numberOfMinihubs = 0;
    int minihubRemoved = 0;
    int minihubFailed = 0;
    // Local argument arrays sized for the host (status, slot, channel) and drive (status, channel)
    // templates.
    Object[] minihubHostArguments = new Object[3];
    Object[] minihubDriveArguments = new Object[2];
    for (int i=0;i<m_TrayComponents.size();i++)
    {
     
       Component currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 7 marks a minihub.
       if(currentComponent.getComponentData().getComponentType().getValue() == 7)
       {
         // create the Minihubs card
         atleastOneMinihub = true;
         if (null == hubsCard)
         {
          hubsCard = new JPanel(new BorderLayout());
          hubsCard.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
          Box hubsTitleBox = Box.createVerticalBox();
          hubsTitleBox.add(Box.createVerticalStrut(20));
          hubsTitleBox.add(Box.createHorizontalStrut(20));
          hubTitleLabel = new JLabel();
          hubsTitleBox.add(hubTitleLabel);
          hubsCard.add(hubsTitleBox, BorderLayout.NORTH);
          propertiesCard = new JPanel(new BorderLayout());
          hubsList = Box.createVerticalBox();
          propertiesCard.add(hubsList, BorderLayout.NORTH);
          hubsCard.add(propertiesCard, BorderLayout.CENTER);
         }

         hubInfo = new JPanel(new BorderLayout());
         Box  hubDetailsBox = Box.createHorizontalBox();
         JLabel hubLabel = new JLabel();
         JTextArea hubProperties = new JTextArea();
         hubProperties.setSize(100,10);
         hubProperties.setEditable(false);
         hubProperties.setFont(hubLabel.getFont());
         hubProperties.setBackground(hubsCard.getBackground());
         // describe the hub
         String status ="";
         MinihubInfo currentMinihub = currentComponent.getComponentData().getMinihub();
         // The status text chosen here is the first argument of both description templates.
         switch(currentComponent.getStatus().getValue())
         {
           case 5: // failed
             minihubFailed++;
             status = Resource.getString("FAILED");
             hubLabel.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_FAILED"));
             break;
           case 7: // removed
             minihubRemoved++;
             status = Resource.getString("REMOVED");
             hubLabel.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_FAILED"));
             break;
           default:
             status = Resource.getString("OPTIMAL");
             hubLabel.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_OPTIMAL"));
             break;
         }
         // Minihub type value 1 is a host hub and is described through its parent controller's
         // slot name; other types are drive hubs.
         if (currentMinihub.getMinihubData().getMinihubType().getValue() == 1) //host Mini Hub
         {
           ControllerRef r = currentMinihub.getMinihubData().getParentController();
           ControllerInfo GetControllerIndex = m_StorageArrayInfo.getControllerInfoFor(r);
           minihubHostArguments[0] = status;
           minihubHostArguments[1] = GetControllerIndex.getControllerSlotName();
           minihubHostArguments[2] = Integer.toString(currentMinihub.getChannel());
           hubProperties.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_MINIHUB_HOST"),minihubHostArguments));
         }
         else
         {
           minihubDriveArguments[0] = status;
           minihubDriveArguments[1] = Integer.toString(currentMinihub.getChannel());
           hubProperties.append(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_MINIHUB_DRIVE"),minihubDriveArguments));
         }
         hubDetailsBox.add(hubLabel);
         hubDetailsBox.add(hubProperties);
         hubInfo.add(hubDetailsBox, BorderLayout.NORTH);
         hubsList.add(Box.createVerticalStrut(20));
         hubsList.add(hubInfo);
         numberOfMinihubs++;
       }
    }
    // Without minihubs, hubsCard and hubTitleLabel are still null, so the method must stop here.
    if(true != atleastOneMinihub)
    {
      return;
    }
    //Now add the minihubs card to the jlist 
    m_MiniHubLabel = new JLabel();
    m_MiniHubLabel.setText(Resource.getString("TRAY_COMPONENTS_MINIHUBS"));
    m_OneArgument[0] = Integer.toString(numberOfMinihubs);
    setFontToBold(hubTitleLabel);
    hubTitleLabel.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_MINIHUB_COUNT"), m_OneArgument));
    hubsCard.setSize(getPreferredSize());
    // The list icon is failed as soon as one hub is failed or removed.
    if ((minihubFailed > 0) || (minihubRemoved > 0))
    {
      m_MiniHubLabel.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_FAILED"));
    }
    else
    {
      m_MiniHubLabel.setIcon(Resource.getIcon(getClass(), "ICON_MINI_HUB_OPTIMAL"));
    }
    m_IconsForJList.addElement(m_MiniHubLabel);
    //Add the hubs card to the hubs card panel
    m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(hubsCard));
    
  }

  /**
   * Builds the power supply card: a bold count line and one status line per type 3 component, with
   * a failed list icon if any supply is failed or removed.
   */
  private void createCardForPowerSupplies()
  {
     
     JPanel suppliesCard = null;
     int numberOfSupplies = 0;
     JLabel supplyInfo = null;
     boolean atleastOneSupply = false;
     JLabel supplyTitleLabel = null;
     Container suppliesListBox = null;
     int failedSupplies = 0;
     int suppliesRemoved = 0;
     for (int i=0;i<m_TrayComponents.size();i++)
     {
       Component currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 3 marks a power supply.
       if(currentComponent.getComponentData().getComponentType().getValue() == 3)
       { 
         // create the card
         atleastOneSupply = true;
         if (null == suppliesCard)
         {
           suppliesCard = new JPanel(new BorderLayout());
           suppliesCard.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
           suppliesListBox = Box.createVerticalBox();
           suppliesCard.add(suppliesListBox, BorderLayout.CENTER);
           suppliesListBox.add(Box.createVerticalStrut(20));
           supplyTitleLabel = new JLabel();
           suppliesListBox.add(supplyTitleLabel);
         }
         supplyInfo = new JLabel();
         // Status 5 is failed, 7 is removed, and anything else is shown as optimal.
         switch(currentComponent.getStatus().getValue())
         {
           case 5: // failed
             failedSupplies++;
             m_OneArgument[0] = Resource.getString("FAILED");
             supplyInfo.setText(MessageFormat.format(Resource.getString("POWER_SUPPLY_STATUS"), m_OneArgument));
             supplyInfo.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_FAILED"));
             break;
           case 7: // removed
             suppliesRemoved++;
             m_OneArgument[0] = Resource.getString("REMOVED");
             supplyInfo.setText(MessageFormat.format(Resource.getString("POWER_SUPPLY_STATUS"), m_OneArgument));
             supplyInfo.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_FAILED"));
             break;
           default:
             m_OneArgument[0] = Resource.getString("OPTIMAL");
             supplyInfo.setText(MessageFormat.format(Resource.getString("POWER_SUPPLY_STATUS"), m_OneArgument));
             supplyInfo.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_OPTIMAL"));
             break;
         }
         suppliesListBox.add(Box.createVerticalStrut(20));
         suppliesListBox.add(supplyInfo);
         numberOfSupplies++;
       }
    }
    // No supplies means no entry; the card objects are only created inside the loop.
    if(true != atleastOneSupply)
    {
      return;
    }
    //Now add the power supply card to the jlist 
    m_PowerSupplyLabel = new JLabel();
    m_PowerSupplyLabel.setText(Resource.getString("TRAY_COMPONENTS_POWER_SUPPLY"));
    m_OneArgument[0] = Integer.toString(numberOfSupplies);
    setFontToBold(supplyTitleLabel);
    supplyTitleLabel.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_POWER_SUPPLY_COUNT"), m_OneArgument));
    if ((failedSupplies > 0) || (suppliesRemoved > 0))
    {
      m_PowerSupplyLabel.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_FAILED"));
    }
    else
    {
      m_PowerSupplyLabel.setIcon(Resource.getIcon(getClass(), "ICON_POWER_SUPPLY_OPTIMAL"));
    }
    m_IconsForJList.addElement(m_PowerSupplyLabel);
    suppliesCard.setSize(getPreferredSize());
    //Add the supplies card to the supplies card panel
    m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(suppliesCard));

  }

  /**
   * Builds the temperature card: one status line per type 4 sensor under a bold count line, with a
   * list icon that shows the exceeded state if any sensor is in status 3, 4 or 5.
   */
  private void createCardForTemperature()
  {
     
     JPanel sensorsCard = null;
     int numberOfSensors = 0;
     JLabel sensorInfo = null;
     boolean atleastOneSensor = false;
     JLabel sensorTitleLabel = null;
     Container sensorsListBox = null;
     // sensorIconName carries over from one sensor to the next; iconName is the icon the list
     // entry will get.
     String sensorIconName = "ICON_TEMPERATURE_OPTIMAL";
     String iconName= "ICON_TEMPERATURE_OPTIMAL";
     for (int i=0;i<m_TrayComponents.size();i++)
     {
       Component currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 4 marks a temperature sensor.
       if(currentComponent.getComponentData().getComponentType().getValue() == 4)
       { 
         // create the card
         atleastOneSensor = true;
         if (null == sensorsCard)
         {
           sensorsCard = new JPanel(new BorderLayout());
           sensorsCard.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
           sensorsListBox = Box.createVerticalBox();
           sensorsCard.add(sensorsListBox, BorderLayout.CENTER);
           sensorsListBox.add(Box.createVerticalStrut(20));
           sensorTitleLabel = new JLabel();
           sensorsListBox.add(sensorTitleLabel);
         }
         sensorInfo = new JLabel();
         switch(currentComponent.getStatus().getValue())
         {
           // Status 3 gives the nominal-exceeded icon on the sensor line but still sets the list
           // icon to the maximum-exceeded one.
           case 3: // nominal temperature exceeded
             sensorIconName = "ICON_TEMP_NOMINAL_EXCEEDED";
             iconName = "ICON_TEMP_MAX_EXCEEDED";
             m_OneArgument[0] = Resource.getString("NOMINAL_TEMP_EXCEED");
             sensorInfo.setText(MessageFormat.format(Resource.getString("THERMAL_SENSOR_STATUS"), m_OneArgument));
             sensorInfo.setIcon(Resource.getIcon(getClass(), sensorIconName));
             break;
           case 4: // maximum temperature exceeded
             sensorIconName = "ICON_TEMP_MAX_EXCEEDED";
             iconName = "ICON_TEMP_MAX_EXCEEDED";
             m_OneArgument[0] = Resource.getString("MAX_TEMP_EXCEED");
             sensorInfo.setText(MessageFormat.format(Resource.getString("THERMAL_SENSOR_STATUS"), m_OneArgument));
             sensorInfo.setIcon(Resource.getIcon(getClass(), sensorIconName));
             break;
           // A failed sensor is drawn with the maximum-exceeded icon.
           case 5: // failed
             sensorIconName = "ICON_TEMP_MAX_EXCEEDED";
             iconName = "ICON_TEMP_MAX_EXCEEDED";
             m_OneArgument[0] = Resource.getString("FAILED");
             sensorInfo.setText(MessageFormat.format(Resource.getString("THERMAL_SENSOR_STATUS"), m_OneArgument));
             sensorInfo.setIcon(Resource.getIcon(getClass(), sensorIconName));
             break;
           // A removed sensor reuses whatever sensorIconName holds: for statuses 4 then 7, the
           // removed sensor also shows the maximum-exceeded icon, while a removed first sensor
           // shows the optimal one.
           case 7: // removed
             m_OneArgument[0] = Resource.getString("REMOVED");
             sensorInfo.setText(MessageFormat.format(Resource.getString("THERMAL_SENSOR_STATUS"), m_OneArgument));
             sensorInfo.setIcon(Resource.getIcon(getClass(), sensorIconName));
             break;
           // Optimal lines always use the optimal icon and leave both carried names unchanged.
           default:
             m_OneArgument[0] = Resource.getString("OPTIMAL");
             sensorInfo.setText(MessageFormat.format(Resource.getString("THERMAL_SENSOR_STATUS"), m_OneArgument));
             sensorInfo.setIcon(Resource.getIcon(getClass(), "ICON_TEMPERATURE_OPTIMAL"));
             break;
         }
         sensorsListBox.add(Box.createVerticalStrut(20));
         sensorsListBox.add(sensorInfo);
         numberOfSensors++;
       }
    }
    // No sensors means no list entry or card.
    if(true != atleastOneSensor)
    {
      return;
    }
    //Now add the temperature sensor card to the jlist 
    m_TemperatureLabel = new JLabel();
    m_TemperatureLabel.setText(Resource.getString("TRAY_COMPONENTS_SENSOR"));
    // Optimal only if no sensor reached status 3, 4 or 5; otherwise the maximum-exceeded icon.
    m_TemperatureLabel.setIcon(Resource.getIcon(getClass(), iconName));
    m_IconsForJList.addElement(m_TemperatureLabel);
    m_OneArgument[0] = Integer.toString(numberOfSensors);
    setFontToBold(sensorTitleLabel);
    sensorTitleLabel.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_SENSOR_COUNT"), m_OneArgument));
    sensorsCard.setSize(getPreferredSize());
    //Add the sensors card to the sensors card panel
    m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(sensorsCard));

  }
  
  /**
   * Builds the always-present tray card: a list label whose icon and text depend on the tray's
   * state and type, and a read-only text area holding the tray profile from Profile.
   */
  private void createCardForTray()
  {
     JTextArea trayProperties = new JTextArea();
     StringBuffer trayInfoBuffer = new StringBuffer("");
     trayProperties.setSize(200,10);
     m_TrayLabel = new JLabel();
     
     //Based on the tray state we should select the correct icon for the label
     if ((Profile.isTrayLabelValid(m_TrayInfo, m_StorageArrayInfo)) &&
         (m_TrayInfo.getNonRedundantAccess()))
     {
       m_TrayLabel.setIcon(Resource.getIcon(this.getClass(),
                                            "ICON_DRIVE_TRAY_FAILED"));
     }
     else
     {
       m_TrayLabel.setIcon(Resource.getIcon(this.getClass(),
                                            "ICON_DRIVE_TRAY_OPTIMAL"));
     }

     // Types 1 and 7 are labelled controller trays and 2 and 6 drive trays; type 3 and any other
     // value get the plain tray label.
     switch(this.m_TrayInfo.getType().getValue())
     {
       case 1:
       case 7:
         //Controller Tray
         m_TrayLabel.setText(Resource.getString("TRAY_COMPONENTS_CONTROLLER_TRAY"));
         break;
       case 2:
       case 6:
         m_TrayLabel.setText(Resource.getString("TRAY_COMPONENTS_DRIVE_TRAY"));
         break;
       default:
         m_TrayLabel.setText(Resource.getString("TRAY_COMPONENTS_TRAY"));
         Trace.println(9, "JLabel set for a generic tray");
    }
    // Profile appends the tray description into the buffer, which then becomes the text area's
    // content.
    Profile.appendTrayProfile(m_TrayInfo, m_StorageArrayInfo, trayInfoBuffer);
    trayProperties.setBackground(m_CardsPanel.getBackground());
    trayProperties.setFont(m_TrayLabel.getFont());
    trayProperties.setEditable(false);
    trayProperties.setText(trayInfoBuffer.toString());
    // Added first of all entries, so the tray label is index 0 and its card "0".
    m_IconsForJList.addElement(m_TrayLabel);
    //Add the tray label card to the card panel 
    m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(trayProperties));
    

  }
  
  /**
   * Builds the UPS card: a bold count line and one status line per type 6 component, with the list
   * icon taken from the last UPS that was not on standby.
   */
  private void createCardForUps()
  {
     String iconName = "ICON_UPS_STANDBY";
     JPanel upsesCard = null;
     int numberOfUpses = 0;
     JLabel upsInfo = null;
     boolean atleastOneUps = false;
     JLabel upsTitleLabel = null;
     Container upsesListBox = null;
     int failedUpses = 0;
     for (int i=0;i<m_TrayComponents.size();i++)
     {
       Component currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
       // Component type value 6 marks a UPS.
       if(currentComponent.getComponentData().getComponentType().getValue() == 6)
       { 
         // create the card
         atleastOneUps = true;
         if (null == upsesCard)
         {
           upsesCard = new JPanel(new BorderLayout());
           upsesCard.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
           upsesListBox = Box.createVerticalBox();
           upsesCard.add(upsesListBox, BorderLayout.CENTER);
           upsTitleLabel = new JLabel();
           upsesListBox.add(Box.createVerticalStrut(20));
           upsesListBox.add(upsTitleLabel);
         }
         upsInfo = new JLabel();
         // Status 5 and 7 both count as failed with the two-minute icon, 6 is on battery, and
         // anything else is standby; for statuses 5 then 6 the list icon ends as the in-use icon.
         switch(currentComponent.getStatus().getValue())
         {
           case 5: // failed
           case 7: // removed
             failedUpses++;
             m_OneArgument[0] = Resource.getString("UPS_FAILED");
             upsInfo.setText(MessageFormat.format(Resource.getString("UPS_STATUS"), m_OneArgument));
             upsInfo.setIcon(Resource.getIcon(getClass(), "ICON_UPS_TWO_MINUTE"));
             iconName = "ICON_UPS_TWO_MINUTE";
             break;
           case 6: // on battery
             m_OneArgument[0] = Resource.getString("UPS_ON_BATTERY");
             upsInfo.setText(MessageFormat.format(Resource.getString("UPS_STATUS"), m_OneArgument));
             upsInfo.setIcon(Resource.getIcon(getClass(), "ICON_UPS_INUSE"));
             iconName = "ICON_UPS_INUSE";
             break;
           default:
             m_OneArgument[0] = Resource.getString("UPS_STANDBY");
             upsInfo.setText(MessageFormat.format(Resource.getString("UPS_STATUS"), m_OneArgument));
             upsInfo.setIcon(Resource.getIcon(getClass(), "ICON_UPS_STANDBY"));
             break;
         }
         upsesListBox.add(Box.createVerticalStrut(20));
         upsesListBox.add(upsInfo);
         numberOfUpses++;
       }
    }
    // No UPS means no list entry or card.
    if(true != atleastOneUps)
    {
      return;
    }
    //Now add the ups card to the jlist 
    m_UpsLabel = new JLabel();
    m_UpsLabel.setText(Resource.getString("TRAY_COMPONENTS_UPS"));
    // Standby unless some UPS reported a failed, removed or on-battery status.
    m_UpsLabel.setIcon(Resource.getIcon(getClass(), iconName));
    m_IconsForJList.addElement(m_UpsLabel);
    upsesCard.setSize(getPreferredSize());
    m_OneArgument[0] = Integer.toString(numberOfUpses);
    setFontToBold(upsTitleLabel);
    upsTitleLabel.setText(MessageFormat.format(Resource.getString("TRAY_COMPONENTS_UPS_COUNT"), m_OneArgument));
    //Add the upses card to the upses card panel
    m_CardsPanel.add(Integer.toString(m_IconsForJList.size()-1), new JScrollPane(upsesCard));
    
  }

  /**
   * Refills m_TrayComponents with every component of the array whose physical location names this
   * tray, keeping the array's order.
   */
  private void createListOfComponents()
  {
    int i;


    // Cleared first so a repeated call does not leave duplicate entries.
    m_TrayComponents.removeAllElements();

    ComponentInfo[] allComponents = m_StorageArrayInfo.getComponentInfos();
    for (i=0;i<allComponents.length;i++)
    {
      TrayRef currentTrayRef = allComponents[i].getPhysicalLocation().getTrayRef();
      // The tray's reference is compared with each component's tray reference; components in other
      // trays are skipped.
      if(m_TrayInfo.getReference().equals(currentTrayRef))
      {
        m_TrayComponents.addElement(allComponents[i]);
      }
    }
  }

  //---------------------------------------------------------------
  // Name: setBatteryStatusText
  // Description: Fills the battery status text areas with the
  //              properties obtained from Profile
  // Inputs: none
  // Outputs: none
  // Returns: nothing
  //---------------------------------------------------------------
  private void setBatteryStatusText()
  {
    // Collects the tray's batteries, orders them by their controllers' slot names where possible,
    // and writes each one's properties into the matching text area.
    Vector batteryComponents = new Vector(1); // the list should be small
    JTextArea m_BatteryStatusTextArea;
    boolean firstBattery = true;
    BatteryInfo b = null;
    
    // After a recorded reset the component list is rebuilt from the array info before the texts
    // are written.
    if (true == m_IsBatteryReset)
    {
      createListOfComponents(); // should set the battery status correctly
    }
    for (int i=0;i<m_TrayComponents.size();i++)
    {
      Component currentComponent = (ComponentInfo)m_TrayComponents.elementAt(i);
      if(currentComponent.getComponentData().getComponentType().getValue() == 2)
      {
        batteryComponents.addElement(currentComponent);
      }
    }
    // sort the batteryComponents by the slot name of their parent controller,
    // stopping at a battery that is not on a controller
    if (true == batteryComponents.isEmpty())
    {
      // With no batteries there is nothing to sort or write.
      return; // no batteries, everything's fine
    }
    // Bubble sort that repeats passes until a pass makes no swap.
    boolean replaced = false;
    Component current = null;
    do
    {
      replaced = false;
      // Each pass compares neighbours, stopping one short of the end because the next element is
      // read.
      for (int indexOfComponent = 0; indexOfComponent < (batteryComponents.size()-1); indexOfComponent++)
      {
        current = (ComponentInfo) batteryComponents.elementAt(indexOfComponent);
        b = current.getComponentData().getBattery();
        // Battery type value 2 is required to reach a parent controller; any other type ends the
        // whole pass at this pair, not just this comparison.
        if ((2 != b.getBatteryTypeData().getBatteryType().getValue()))
        {
          break; // this battery has no controller type data, it won't sort
        }
        ControllerInfo ctrlOnCurrent = m_StorageArrayInfo.getControllerInfoFor(b.getBatteryTypeData().getParentController());
        BatteryInfo b2 = ((ComponentInfo)batteryComponents.elementAt(indexOfComponent + 1)).getComponentData().getBattery();
        if ((2 != b2.getBatteryTypeData().getBatteryType().getValue()))
        {
          break; // second of the two batteries has no controller type data, it won't sort
        }
        ControllerInfo ctrlOnNext = m_StorageArrayInfo.getControllerInfoFor(b2.getBatteryTypeData().getParentController());
        // Without controller info for both batteries the pass stops and their order is left as it
        // is.
        if ((null == ctrlOnCurrent) || (null == ctrlOnNext))
        {
          break; // something's wrong somewhere here, take the safer option
        }
        // Slot names compare as strings: "B" against "A" is positive, so the two swap to "A", "B",
        // and the next pass sees no swap and ends.
        if (0 < ctrlOnCurrent.getControllerSlotName().compareTo(ctrlOnNext.getControllerSlotName()))
        {
          // current > next, move current after next
          batteryComponents.removeElementAt(indexOfComponent);
          batteryComponents.insertElementAt(current, indexOfComponent + 1);
          replaced = true;
        }
      }
    } while (true == replaced);

    // After sorting, the first battery is bound to text area 1 and m_Battery1 and any later one to
    // text area 2 and m_Battery2, so the reset buttons follow the sorted order.
    for (int i = 0; i < batteryComponents.size(); i++)
    {
      // the first battery goes to the first text area, any further one to the second
      if (true == firstBattery)
      {
        m_BatteryStatusTextArea = m_Battery1StatusTextArea;
        m_Battery1 = (ComponentInfo)batteryComponents.elementAt(i);
        firstBattery = false;
      }
      else
      {
        m_BatteryStatusTextArea = m_Battery2StatusTextArea;
        m_Battery2 = (ComponentInfo)batteryComponents.elementAt(i);
      }
      // A missing text area is skipped, but the battery field is still reassigned.
      if (null != m_BatteryStatusTextArea)
      {
        // Cleared first so a refresh after a reset replaces the old text instead of adding to it.
        m_BatteryStatusTextArea.setText("");
        Vector batteryInfo = Profile.getBatteryProperties((ComponentInfo)batteryComponents.elementAt(i), m_StorageArrayInfo);
        for (int j=0;j<batteryInfo.size();j++)
        {
          m_BatteryStatusTextArea.append(batteryInfo.elementAt(j).toString() + "\n");
        }
        batteryInfo.removeAllElements();
        m_BatteryStatusTextArea.revalidate();
      }
    }
  }


  //---------------------------------------------------------------
  // Name: setFontToBold
  // Description: Changes the given component's font to be BOLD
  // Inputs: the component
  // Outputs: None
  // Returns: none
  //---------------------------------------------------------------
  private void setFontToBold(JComponent aComponent)
  {
    //Override any font specification from the UIManager properties
    Font currentFont = aComponent.getFont();
    // A 12-point font becomes a 14-point bold font with the same name.
    Font newFont = new Font(currentFont.getName(), Font.BOLD, (currentFont.getSize()+2)); // set the font size to 2 more than current font
    aComponent.setFont(newFont); 
  }

  /**
   * Watches the reset confirmation box; when it closes, it refreshes the battery texts if a reset
   * was recorded and then repaints the dialog.
   */
  static class ResetWindowListener extends WindowAdapter
  {
    private TrayComponentsDialog dialog;
    ResetWindowListener(TrayComponentsDialog dialog)
    {
      this.dialog = dialog;
      this.dialog = dialog; 
    }

    /**
     * Runs after the box is fully closed, whether or not the reset was confirmed.
     */
    public void windowClosed(WindowEvent e)
    {
      if (true == dialog.m_IsBatteryReset)
      {
        dialog.setBatteryStatusText();
        // Cleared after the refresh so a later close without a reset does not rebuild the texts
        // again.
        dialog.m_IsBatteryReset = false;
      }
      // Repaints in every case so the dialog redraws after the box is gone.
      dialog.repaint();
    }
  }

  /**
   * Receives the confirmation box's action and starts the reset work on a separate thread.
   */
  class ResetBatteryListener implements ActionListener
  {
    TrayComponentsDialog dialog = TrayComponentsDialog.this;

    public void actionPerformed(ActionEvent the_Event)
    {
      // The listener itself and the open confirmation box are handed to the closure thread, which
      // runs apart from the event thread.
      new TrayComponentsDialogClosure(this, m_ResetMessageBox).start();
    }
  }

  /**
   * Shows the card whose name is the selected list index.
   */
  class TrayListListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent e)
    {
      int selectedIndex = m_JListOfComponents.getSelectedIndex();
      // With no selection the index is -1, for which no card exists, so CardLayout leaves the
      // current card shown.
      if (selectedIndex < m_IconsForJList.size())
      {
        m_Cards.show(m_CardsPanel, Integer.toString(selectedIndex));
      }
    }
  }

  /**
   * Draws each list entry by copying the text and icon of the stored JLabel, placing the text
   * under the icon, and sizing every cell to the largest size seen so far.
   */
  static class ComponentCellRenderer extends JLabel implements ListCellRenderer
  {
    /**
     * Grow only, so cells never shrink after a larger label has been drawn.
     */
    int width = 0;
    int height = 0;

    private TrayComponentsDialog dialog;
    ComponentCellRenderer(TrayComponentsDialog dialog)
    {
      this.dialog = dialog;
      this.dialog = dialog;                
    }

    /**
     * The same label instance is returned for every cell, so its state is fully reset on each
     * call.
     */
    public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      if (value instanceof JLabel)
      {
        JLabel jLabel = (JLabel)value;
        setText(jLabel.getText());
        setIcon(jLabel.getIcon());
        setVerticalTextPosition(JLabel.BOTTOM);
        setHorizontalTextPosition(JLabel.CENTER);
        setHorizontalAlignment(JLabel.CENTER);
        setOpaque(true);

        // Width follows the widest stored label seen, so every cell ends as wide as the widest
        // entry.
        if(jLabel.getPreferredSize().width > width)
        {
          width = jLabel.getPreferredSize().width;
        }
        // Height grows only when this label's own size exceeds the stored height: a first height
        // of 40 becomes 50, and after setPreferredSize(…, 50) later calls no longer grow it.
        if(getPreferredSize().height > height)
        {
          height = getPreferredSize().height+10;
        }
        setPreferredSize(new Dimension(width, height));
      }

      // Selection colours come from the look-and-feel's text highlight keys; unselected cells use
      // the list background with black text.
      if (isSelected)
      {
        setBackground(UIManager.getColor("textHighlight"));
        setForeground(UIManager.getColor("textHighlightText"));
      }
      else
      {
        setBackground(list.getBackground());
        setForeground(Color.black);
      }

      // The cell with keyboard focus gets a thin black line border; other cells have none.
      if (cellHasFocus)
      {
        setBorder(BorderFactory.createLineBorder(Color.black));
      }
      else
      {
        setBorder(null);
      }

      return this;
    }
  }
}
