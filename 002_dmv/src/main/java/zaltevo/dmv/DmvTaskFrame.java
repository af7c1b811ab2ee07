package zaltevo.dmv;

import com.tivoli.twg.console.TWGTaskFrameImplementor;
import com.tivoli.twg.engine.TWGTaskActivator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

public class DmvTaskFrame extends MainScreen implements TWGTaskFrameImplementor
{

    TWGTaskActivator m_TaskActivator;

    public DmvTaskFrame()
    {
        super();
    }
    
	public DmvTaskFrame(final JFrame myframe)
    {
		super();

	}

    public void init()
    {
    }

    /**
     * Called to pass the TaskActivator during instantiation so the 
     * TaskFrame can communicate with the Activator at a later time,
     * if needed.
     */
    public void setTaskActivator(TWGTaskActivator taskActivator)
    {
        m_TaskActivator = taskActivator;
    }

    /**
     * Called to retrieve the TaskActivator 
     */
    public TWGTaskActivator getTaskActivator()
    {
        return m_TaskActivator;
    }

    /**
     * Called when the TaskDialog gets made visible.  This will occur only
     * if the user launches the task.
     */
	public void consoleStart()
	{
	    super.m_MainFrame = new JFrame(SalsaResource.getString("DMV_MAIN_SCREEN_TITLE"));
  
        Icon img =
            SalsaResource.getIcon(super.m_MainFrame.getClass(), 
                "ICON_MINIMIZED_DMV_IMAGE");
        if (img != null) {
            // Assumes the resource icon is an ImageIcon.
            super.m_MainFrame.setIconImage(((ImageIcon)img).getImage());
        }
    
	    super.m_MainFrame.addWindowListener(new DmvTaskFrameClosure(this));
    
    	// Static flag, so it applies to every MainScreen.
    	MainScreen.m_IsApplet=false;
    	super.m_MainMenuBar = new JMenuBar();
    	setJMenuBar(super.m_MainMenuBar);

	    setLookAndFeel();
    	
		super.m_MainFrame.setSize(750,550);
		super.m_MainFrame.getContentPane().add("Center",this);
		super.m_MainFrame.setVisible(true);
		
		run();
		
        // Needs setTaskActivator to have been called before consoleStart.
        m_TaskActivator.resetGuiStatus();
    }

    /**
     * 
     * Called when the user clicks Cancel on the Task Frame.  This
     * will occur only if the user launches the task.
     * 
     * @param reason indicates the reason for being cancelled.
     * 
     */
    public void consoleCancel(int reason)
    {
        if (super.m_MainFrame != null)
        {
        	// Calls MainScreen's exitDMV directly, because this class's exitDMV calls
        	// consoleCancel again and would recurse.
        	super.exitDMV();
        	
        	if (m_TaskActivator != null) {
        		m_TaskActivator.guiExiting();
            	// Cleared so guiExiting reaches the activator at most once, even if cancel is
            	// called again.
            	m_TaskActivator = null;
        	}
        }
    }

    /**
     * Called when the server task has ended; cancels the console.
     */
    public void serverTaskEnded(int statusCode)
    {
        // The status code is not passed on; every server end cancels with reason 2.
        consoleCancel(2);
    }
    
	/**
	 * Exits through consoleCancel so the task activator is notified.
	 */
    protected void exitDMV() 
    {
		consoleCancel(0);
    }
    
	/**
	 * Hides and disposes the main frame.
	 */
    protected void finalExitDMV(int mode)
    {
    	// The null check makes repeated calls do nothing.
    	if (super.m_MainFrame != null)
    	{
    	    super.m_MainFrame.setVisible(false);
    	    super.m_MainFrame.dispose();
    	    super.m_MainFrame = null;
    	}
    }
    
}
