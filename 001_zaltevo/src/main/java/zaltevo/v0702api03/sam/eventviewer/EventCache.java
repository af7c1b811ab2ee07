package zaltevo.v0702api03.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.MelExtent;

import java.util.Vector;

/**
 *	EventCache updates itself from the storage array using the information
 *	in the specified StorageArrayFacade and melExtent parameters.
 *	Duplicate elements are not posssible as there is no user interaction with this
 *	Cache.
 */

public class EventCache extends Vector
{
	private StorageArrayFacade m_Facade;
	private MelExtent m_ReceivedExtent;
		
	public EventCache( StorageArrayFacade facade )
	{
		m_Facade = facade;		
	}
	
	/**
	 * Appends entries older than the oldest cached one. For example, with max 100, size 40, extent
	 * 500 and oldest 1000, numElements is 60 and the request is 940 to 999.
	 */
	private void getAdditionalEntries( int numElements, int lastExtentSize, MelExtent currentExtent ) throws ManagementOperationFailedException
	{
		long mostRecentSeqNum = 0;
		long oldestSeqNum = 0;
		MelEntry[] entries = null;
		int wraparound = 0;
		MelExtent extentToBeRequested = new MelExtent();

		// Set the amount of additional entries to be requested.
		if ( numElements  > lastExtentSize )
		{
			numElements = lastExtentSize - size();
		}
		else
		{
			numElements -= size();
		}	
		
		// Set up the indices for the MelExtent
		mostRecentSeqNum = ((MelEntry)lastElement()).getSequenceNumber();
		extentToBeRequested.setEndingSeqNum( mostRecentSeqNum - 1);
		extentToBeRequested.setStartingSeqNum( mostRecentSeqNum - numElements);			
				
		Trace.printf( 11, "EventCache.getAdditionalEntries(): Requesting extent %d to %d.",
												new Long( extentToBeRequested.getEndingSeqNum() ), new Long( extentToBeRequested.getStartingSeqNum() ) );
		entries = m_Facade.getMelEntries( extentToBeRequested );
		if( entries != null )
		{
			// Entries are appended from the end of the array backwards, so an ascending array
			// keeps the cache newest first.
			for (int i=entries.length; i > 0 ; i--)
			{
				addElement( entries[i - 1] );
			}
		}
	}
	
	/**
	 * Returns -1 until update has received an extent.
	 */
	int getExtentSize()
	{
		if (m_ReceivedExtent == null)
		{
			return -1;
		}
		
		return getExtentSize(m_ReceivedExtent);
	}
	
	int getExtentSize(MelExtent melExtent)
	{
		int extentSize = 0;
		long end = 0;
		long start = 0;
		
		start = melExtent.getStartingSeqNum();
		end = melExtent.getEndingSeqNum();
		
		// The ending number is exclusive, since requests use ending minus one. Start 100 and end
		// 150 give 50.
		extentSize = (int)(end - start);
		
		return extentSize;
	}
	
	private void getNewEntries( MelExtent currentExtent ) throws ManagementOperationFailedException
	{
		MelEntry[] entries = null;
		
		// Request the MelEntries based on the parameters in currentExtent
		Trace.printf( 11, "EventCache.getNewEntries(): Requesting extent %d to %d.", 
							new Long( currentExtent.getEndingSeqNum() ), new Long( currentExtent.getStartingSeqNum() ));
		entries = m_Facade.getMelEntries( currentExtent );
		
		// Add the new entries to the higher (more recent) elements
		if ( entries != null)
		{
			for (int i = 0; i < entries.length; i++)
			{
				// Inserting each entry at 0 reverses the array, so ascending entries end up newest
				// first.
				insertElementAt( entries[i], 0 );
			}
		}
	}
	
	/**
	 * The parameter is a count, not a sequence number, and the oldest entries are dropped from the
	 * tail. removeElement removes the first equal element, so this relies on the cache having no
	 * duplicates.
	 */
	private void trimExcessElements( int maximumSequenceNumber )
	{
		Trace.println( 11, "Removing excess elements." );
		while ( size() > maximumSequenceNumber )
		{
			removeElement(lastElement());
		}
	}
	
	/**
	 * maximumSequenceNumber is the most entries the cache may hold. If the facade returns no
	 * extent, the cache is left unchanged.
	 */
	public void update( int maximumSequenceNumber ) throws ManagementOperationFailedException
	{
		long mostRecentSeqNum = 0;
		MelExtent extentToBeRequested = new MelExtent();
		boolean moreElementsAreAvailable = false;
		int sizeCache = 0;
		long endingSeqNum = 0;
		long startingSeqNum = 0;
		int lastExtentSize = 0;
		
		// Get the last melExtent
		Trace.println( 11, "EventCache.update(int): Requesting melExtent." );
		m_ReceivedExtent = m_Facade.getMelExtent();
					
		if (m_ReceivedExtent != null)
		{
			
			// Get the starting and ending sequence numbers
			startingSeqNum = m_ReceivedExtent.getStartingSeqNum();
			endingSeqNum = m_ReceivedExtent.getEndingSeqNum();
			Trace.printf( 11, "Starting sequence number is %d", new Long( startingSeqNum ) );
			Trace.printf( 11, "Ending sequence number is %d", new Long( endingSeqNum ) );
			lastExtentSize = (int) (endingSeqNum - startingSeqNum);

			Trace.printf( 11, "EventCache size is %d.", new Integer( size() ) );
			
			// If we've got reset, there will be fewer MelEntries in the array now
			// than the first entry in the cached array. If that's the case - get
			// rid of all the old entries and start over. 
			if ( size() > 0 )
			{
				// Get the most recent sequence number in the cache
				mostRecentSeqNum = ((MelEntry)firstElement()).getSequenceNumber();
				
				// A cached newest entry beyond the array's ending number means the array log was
				// reset, so the old entries are discarded.
				if( mostRecentSeqNum > endingSeqNum )
				{
					removeAllElements();
				}
			}
			
			Trace.printf( 11, "mostRecentSeqNum is %d.", new Long(mostRecentSeqNum) );
			Trace.printf( 11, "endingSeqNum is %d.", new Long(endingSeqNum) );
			
			// Do we need to update?
			if ( size() > 0 )
			{
				// There are elements in the cache; let's see if there are
				// any new ones
				extentToBeRequested.setEndingSeqNum( endingSeqNum - 1 );
				// Only entries newer than the cached newest are requested. With newest 149 and
				// ending 150, the range is 150 to 149 and the request is skipped.
				extentToBeRequested.setStartingSeqNum( mostRecentSeqNum + 1 );
		
			}
			else
			{
				// Get Extent limited by maximumSequenceNumber.
				if ( lastExtentSize <= maximumSequenceNumber )
				{
					extentToBeRequested.setEndingSeqNum( endingSeqNum - 1 );
					extentToBeRequested.setStartingSeqNum( startingSeqNum );
				}
				else
				{
					// Limit the size of the cache to maximumSequenceNumber
					extentToBeRequested.setEndingSeqNum( endingSeqNum - 1);
					// Keeps only the newest maximumSequenceNumber entries. With end 1000 and max
					// 100, the request is 900 to 999.
					extentToBeRequested.setStartingSeqNum( endingSeqNum - maximumSequenceNumber);					
				}
			}
					
			////////////////////////////////////////////////////////////////////////////////////////
			// Request the MelEntries
			if ( (extentToBeRequested.getEndingSeqNum() >= extentToBeRequested.getStartingSeqNum() ) )
			{
				getNewEntries( extentToBeRequested );
			}
			
			////////////////////////////////////////////////////////////////////////////////////////
			// See if there are elements to be removed or added given the new maximum.
			// The number of elements in the cache will be >, <, or = the maximum.
			
			// Here, we need to compare the size of the cache to the maximum
			if ( size() > maximumSequenceNumber )
			{
				// There are more elements in the cache than the maximum
				trimExcessElements( maximumSequenceNumber );
			    // Returning here skips the older-entry fetch, since the cache is already full.
			    return;
			}
			
			// Older entries are fetched only while the array holds more entries than the cache.
			if ( ( size() < maximumSequenceNumber) && lastExtentSize > size())
			{
				getAdditionalEntries( maximumSequenceNumber, lastExtentSize, m_ReceivedExtent );
			}
			
			// If size == maximum we don't need to mess with the cache. We already got everything...
		}
	}
}
