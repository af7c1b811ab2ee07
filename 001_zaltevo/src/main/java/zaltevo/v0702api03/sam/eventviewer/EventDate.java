/*
 * Date whose text uses the default date-time format, in the default time zone captured when the
 * object is created.
 */
package zaltevo.v0702api03.sam.eventviewer;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

class EventDate extends Date 
{
	TimeZone tz = TimeZone.getDefault();

	public EventDate() 
	{
		super();		
	}
	
	public String toString()
	{
		DateFormat f = DateFormat.getInstance();
		f.setTimeZone( tz );
		return f.format( this );
	}
}
