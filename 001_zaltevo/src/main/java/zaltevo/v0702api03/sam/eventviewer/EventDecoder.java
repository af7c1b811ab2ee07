/*
 * Turns an event log entry into display and print text. Most field getters are static and pass
 * straight to EventUtil. The instance adds a date conversion, a column lookup for the event table,
 * and a DetailManager that draws into the given pane and calls back this decoder's getDate. The
 * print method writes the same labelled fields as the detail pane, plus category and priority,
 * using the platform line separator.
 */
package zaltevo.v0702api03.sam.eventviewer;

import zaltevo.v0702api03.sam.util.EventResource;
import zaltevo.v0702api03.sam.util.EventUtil;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.TraySlot;

import java.io.PrintWriter;

import javax.swing.JTextPane;

public class EventDecoder 
{
	static final String m_NewLine = 
		System.getProperty( "line.separator" );
	 
	/**
	 * The entry time stamp, treated as seconds, is multiplied by this to give the milliseconds
	 * Date expects.
	 */
	private DetailManager m_DetailManager;private final static int MILLISECOND_MULTIPLIER = 1000;
			
	public EventDecoder( JTextPane detailsPane )
	{
		// Passing this lets the detail manager render dates through getDate.
		m_DetailManager = new DetailManager( this, detailsPane );
	}	
	public static String decodeTray( int baseSelectionMask )
	{
		return EventUtil.decodeTray( baseSelectionMask );
	}
	
	public static String decodeTraySlot( TraySlot traySlot )
	{
		return EventUtil.decodeTraySlot( traySlot );
	}
	
	public void displayDetails( MelEntry melEntry )
	{
		m_DetailManager.display( melEntry );		
	}
	
	public static String getAscAscq( MelEntry melEntry )
	{
		return EventUtil.getAscAscq( melEntry );		
	}
	
	public Object getColumnObject( MelEntry melEntry, int whichColumn )
	{
		Object o = null;
		
		// Column 0 yields an EventDate object and columns 1 to 3 yield strings. Any other index
		// returns an error message string instead of throwing.
		switch (whichColumn)
		{
			case 0: // date
				o = getDate( melEntry );
				break;
			case 1: // priority
				o = getEventPriority( melEntry );
				break;
			case 2: // category
				o = getEventCategory( melEntry );
				break;
			case 3: // description
				o = getDescription( melEntry );
				break;
			default:
				o = EventResource.getString( "EV_ERROR_INVALID_COL_NUM" );
		}
	
		return o;
	}
	
	public static String getComponentLocation( MelEntry melEntry )
	{
		return EventUtil.getComponentLocation( melEntry );
	}

	public static String getComponentType( MelEntry melEntry )
	{
		return EventUtil.getComponentType( melEntry );
	}
	
	public EventDate getDate( MelEntry melEntry )
	{
		EventDate date = new EventDate();
		long ms = 0;
		// Seconds become milliseconds: a time stamp of 90 gives 90000 ms, which is 90 seconds
		// after the epoch.
		ms = melEntry.getTimeStamp() * MILLISECOND_MULTIPLIER;
		date.setTime( ms );
		return date;
	}
	
	public static String getDescription( MelEntry melEntry )
	{
		return EventUtil.getDescription( melEntry );
	}
	
	public static String getEventCategory( MelEntry mel )
	{
		return EventUtil.getEventCategory( mel );
	}
	
	public static String getEventPriority( MelEntry mel )
	{
		return EventUtil.getEventPriority( mel );
	}
	
	public static String getEventType( MelEntry mel )
	{
		return EventUtil.getEventType( mel );
	}
	
	public static String getRawData( MelEntry mel )
	{
		return EventUtil.getRawData( mel );
	}
	
	public static String getSequenceNumber( MelEntry mel )
	{
		return EventUtil.getSequenceNumber( mel );
	}

	public static String getUSASCIIDescription( MelEntry mel )
	{
		return EventUtil.getUSASCIIDescription( mel );
	}
	
	public void print( MelEntry mel, PrintWriter outFile )
	{
		EventDate elDate = this.getDate( mel );
		outFile.print( 
			EventResource.getString( "EV_DETAIL_HEADER_DATE_TIME" ) );
		// Printing the EventDate uses its toString, so the file shows the same local format as the
		// detail pane.
		outFile.print( elDate );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_SEQ_NUM" ) );
		outFile.print( EventDecoder.getSequenceNumber( mel ) );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_EVENT_TYPE" ) );
		outFile.print( EventDecoder.getEventType( mel ) );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_CATEGORY" ) );
		outFile.print( EventDecoder.getEventCategory( mel ) );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_PRIORITY" ) );
		outFile.print( EventDecoder.getEventPriority( mel ) );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_DESCRIPTION" ) );
		outFile.print( EventDecoder.getDescription( mel ) );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_ASC_ASCQ" ) );
		outFile.print( EventDecoder.getAscAscq( mel ) );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_COMP_TYPE" ) );
		outFile.print( EventDecoder.getComponentType( mel ) );
		
		outFile.print ( m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_COMP_LOCATION" ) );
		outFile.print( EventDecoder.getComponentLocation( mel ) );
		
		outFile.print( m_NewLine + m_NewLine + 
						EventResource.getString( "EV_DETAIL_HEADER_RAW_DATA" ) 
						+ m_NewLine );
		// The detail pane uses "\n", but every separator here is the platform line separator, and
		// this call ends the raw data line.
		outFile.println( EventDecoder.getRawData( mel ) );
		
		// Two blank lines before the next element
		outFile.println();
		outFile.println();
	}	
}
