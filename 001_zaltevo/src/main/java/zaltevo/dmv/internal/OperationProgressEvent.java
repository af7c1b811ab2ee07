/*
 * Carries one progress report for a long operation: the event source, a percent value, and a phase
 * code that is one of the three constants below. toString builds a debugging line from the phase
 * and the percent.
 */
package zaltevo.dmv.internal;

import java.util.EventObject;

public class OperationProgressEvent extends EventObject
{

	public final static int OPERATION_STARTED      = 0x0;
	public final static int OPERATION_PROGRESSING  = 0x1;
	public final static int OPERATION_FINISHED     = 0x2;

	/**
	 * Stored exactly as given, with no range check, so callers decide whether 0 to 100 is
	 * respected.
	 */
	private int m_Percent;
	private int m_EventType;

	public OperationProgressEvent(Object source, int percent, int eventType) 
	{
		super(source);
		m_Percent = percent;
		m_EventType = eventType;
	}

	public int getEventType() 
	{
		return m_EventType;
	}

	public int getPercent()
	{
		return m_Percent;
	}

	public Object getSource() 
	{
		return source;
	}


	public String toString()
	{
		StringBuffer buffer = new StringBuffer(this.getClass().getName() + "\n");
		switch (m_EventType)
		{
			case OPERATION_STARTED:
				buffer.append("Evet Type: OPERATION_STARTED");
				break;
			case OPERATION_PROGRESSING:
				buffer.append("Evet Type: OPERATION_PROGRESSING");
				break;
			case OPERATION_FINISHED:
				buffer.append("Evet Type: OPERATION_FINISHED");
				break;
			// A phase code outside the three constants is printed as UNKNOWN rather than rejected.
			default:
				buffer.append("Evet Type: UNKNOWN");
		}
		buffer.append("\t Percent value: " + m_Percent + "\n");
		return buffer.toString();
	}
}
