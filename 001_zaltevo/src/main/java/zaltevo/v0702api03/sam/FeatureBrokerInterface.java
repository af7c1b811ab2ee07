package zaltevo.v0702api03.sam;

import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.main.SelectionListener;

import java.awt.Window;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JMenu;

/**
 * This interface defines the methods that must be implemented by a module
 * in order for SAM to integrate it into the environment.
 */

public interface FeatureBrokerInterface {
    /**
     * A module hands SAM its buttons, menus, help set and selection listener through the getters,
     * and receives shared services through the setters.
     */
    public JButton[] getButtons();
    public HelpSet getHelpSetToMerge();
    public JMenu[] getMenus();
    public SelectionListener getSelectionListener();
    
    public void setHelpBroker(HelpBroker broker);
    public void setParentWindow(Window newParentWindow);
    public void setStorageArrayFacade(StorageArrayFacade newFacade);
    
}
