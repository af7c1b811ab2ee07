package zaltevo.v0702api03.sam.createvolume;

import zaltevo.v0702api03.symbol.RAIDLevel;

import javax.swing.event.ChangeEvent;

/**
 * This class provides storage for the RAID level representation within a RAIDLevelChangedEvent.
 * <p>
 */
class RAIDLevelChangedEvent extends ChangeEvent
{
	/**
	 * Stored as given, without a null check.
	 */
	private RAIDLevel m_RAIDLevel;

	
	public RAIDLevelChangedEvent(Object source, RAIDLevel raidLevel)
	{
		super(source);
		m_RAIDLevel = raidLevel;
	} // END Constructor
	
	
	public RAIDLevel getRAIDLevel()
	{
		return m_RAIDLevel;
	} // END method getRAIDLevel()

	
}
