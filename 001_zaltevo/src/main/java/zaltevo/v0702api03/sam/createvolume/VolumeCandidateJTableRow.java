/*
 * Builds one table row for a volume candidate: for each entry in the column attribute table it
 * stores a raw value and a left-aligned JLabel at that column's index. Callers read these back by
 * column through getValueAt and getRenderedObject. Attribute code 0 gives capacity, 1 drive count
 * and 2 channel protection. Code 3 records the RAID level without adding a cell. The row keeps the
 * candidate so getVolumeCandidateInfo and getRAIDLevel can reach it later.
 */
package zaltevo.v0702api03.sam.createvolume;

import zaltevo.v0702api03.sam.jal.VolumeCandidateInfo;
import zaltevo.v0702api03.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class VolumeCandidateJTableRow 
{
	private VolumeCandidateInfo m_VolumeCandidateInfo;
	/**
	 * Filled only when the attribute table contains code 3; getRAIDLevel reads the candidate
	 * directly instead of this field.
	 */
	private RAIDLevel m_RAIDLevel;
	/**
	 * Raw values per column (Long, Integer or Boolean); the parallel vector below holds the label
	 * shown for the same column index.
	 */
	private Vector m_ObjectData = new Vector();
	private Vector m_RenderedObjectData = new Vector();
	private CapacityConverter m_CapacityConverter;
	
	public VolumeCandidateJTableRow( VolumeCandidateInfo volumeCandidateInfo, CapacityConverter capacityConverter )
	{
		int[] columnAttr = CreateVolumeConstants.VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES;
		int nColumns = columnAttr.length;
		
		m_CapacityConverter = capacityConverter;
		m_VolumeCandidateInfo = volumeCandidateInfo;		
		m_ObjectData.ensureCapacity( nColumns );
		m_RenderedObjectData.ensureCapacity( nColumns );
		
		// Collect the Object data for each jtable element
		for (int columnNumber=0; columnNumber < nColumns; columnNumber++)
		{
			// Codes other than 0 to 3 match no case, so such a column gets neither a value nor a
			// label.
			switch( columnAttr[columnNumber] )
			{
				case 0: // capacity
					setCapacityAttribute( columnNumber );
					break;
					
				case 1: // drive count
					setDriveCountAttribute( columnNumber );
					break;
					
				case 2: // channel protection
					setChannelProtectionAttribute( columnNumber );
					break;
					
				case 3: // RAID level
					m_RAIDLevel = m_VolumeCandidateInfo.getRaidLevel();
					break;				
			}
		}
	}
	
	public RAIDLevel getRAIDLevel()
	{
		// Returns null when there is no candidate; otherwise it returns the candidate's current
		// RAID level.
		RAIDLevel raidLevel = null;
		
		if ( m_VolumeCandidateInfo != null )
		{
			raidLevel = m_VolumeCandidateInfo.getRaidLevel();
		}
		
		return raidLevel;
	}
	
	public Object getRenderedObject( int columnNumber )
	{
		return m_RenderedObjectData.elementAt( columnNumber );			
	}
	
	public Object getValueAt( int columnNumber )
	{
		return m_ObjectData.elementAt( columnNumber );
	}
	
	public VolumeCandidateInfo getVolumeCandidateInfo()
	{
		return m_VolumeCandidateInfo;
	}
	
	private void setCapacityAttribute( int columnNumber )
	{
		JLabel label = null;
		String capacityProperty = null;
		
		// Set the raw object data.
		m_ObjectData.insertElementAt( new Long(m_VolumeCandidateInfo.getUsableSize()), columnNumber );
		
		// Set the rendered object
		capacityProperty = new String ( m_CapacityConverter.convertToString(m_VolumeCandidateInfo.getUsableSize())
								+ " " + m_CapacityConverter.getCapacityUnitsAsString() );

		// The text joins the converted size and the unit name with a space, so a converter
		// returning "2.5" and "GB" yields "2.5 GB". The raw Long keeps the unconverted usable
		// size.
		label = new JLabel( capacityProperty );		
		label.setHorizontalAlignment( SwingConstants.LEFT );
		m_RenderedObjectData.insertElementAt( label, columnNumber );
	}
	
	private void setChannelProtectionAttribute( int columnNumber )
	{
		JLabel label = null;
		Icon icon = null;
		String channelProtectionValue = null;
				
		// Set the raw object data.
		m_ObjectData.insertElementAt( new Boolean(m_VolumeCandidateInfo.getChannelProtection()), columnNumber );
		
		// Get the value and icon
		if ( m_VolumeCandidateInfo.getChannelProtection() == true )
		{
			icon = Resource.getIcon( getClass(), "CHANNEL_PROTECTION_ICON" );
			channelProtectionValue = Resource.getString( "CHANNEL_PROTECTION_STRING" );
		}
		else
		{
			icon = Resource.getIcon( getClass(), "NO_CHANNEL_PROTECTION_ICON" );
			channelProtectionValue = Resource.getString( "NO_CHANNEL_PROTECTION_STRING" );
		}
		
		label = new JLabel(channelProtectionValue);
		// A missing icon leaves a text-only label rather than failing.
		if ( icon != null )
		{
			label.setIcon( icon );
		}
		label.setHorizontalAlignment( SwingConstants.LEFT );
		m_RenderedObjectData.insertElementAt( label, columnNumber );
		
	}

	
	private void setDriveCountAttribute( int columnNumber )
	{
		JLabel label = null;
				
		m_ObjectData.insertElementAt(	new Integer(	m_VolumeCandidateInfo.getDriveCount()), columnNumber	);							
		// The label text is the string form of the Integer just stored, so the displayed and raw
		// drive counts always agree.
		label = new JLabel( m_ObjectData.elementAt(columnNumber).toString() );
		label.setHorizontalAlignment( SwingConstants.LEFT );
		m_RenderedObjectData.insertElementAt( label, columnNumber );
	}
}
