package zaltevo.v0702api03.sam.createvolume;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.RAIDLevel;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/**
 * Editor pane that shows the description page of the currently selected RAID level.
 */
class RAIDDescriptionJEditorPane extends JEditorPane
	implements RAIDLevelChangeListener
{

	/**
	 * Returning false lets the focus traversal keys move focus out of the pane instead of being
	 * handled inside it.
	 */
	public boolean isManagingFocus()
	{
		return false;
	} // END method isManagingFocus()
	
	
	/**
	 * Loads the description page associated with the newly selected RAID level.
	 */
	public void raidLevelChanged(RAIDLevelChangedEvent ee)
	{
		RAIDLevel raidLevel = ee.getRAIDLevel();
		String urlName = CreateVolumeConstants.getURLNameFor(raidLevel);
		URL url = null;
		
		// The page name is resolved relative to this class. If the resource is missing or
		// unreadable, setPage throws IOException, which is only traced.
		url = this.getClass().getResource(urlName);
		
		try
		{
			this.setPage(url);
		} // TRY to set URL
		catch (IOException ioe)
		{
			Trace.println(10, "Could not get the URL: "+urlName);
			
		} // END EXCEPT
		
	} // END method raidLevelChanged()

	
}
