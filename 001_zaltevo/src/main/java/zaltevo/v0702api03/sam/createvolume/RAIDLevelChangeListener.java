package zaltevo.v0702api03.sam.createvolume;

/**
 * This interface declares a means for various objects of the CreateVolume wizard to be notified of 
 * a RAID level change.
 * <p>
 */
interface RAIDLevelChangeListener
{
	/**
	 * Called with the newly selected RAID level. This includes the level set through
	 * setStartupRAIDLevel.
	 */
	public void raidLevelChanged(RAIDLevelChangedEvent raidLevelChangedEvent);
	
}
