package zaltevo.dmv.internal;

import java.util.EventObject;

/* Wrapper for all DomainNode status, name etc change events */
public class NodeStateChangeEvent extends EventObject
{

	public final static int  NODE_NAME_CHANGE_EVENT  = 1; /* Either alerting name changes or status changes,  DomainNode will be the source */
	public final static int  NODE_STATE_CHANGE_EVENT = 2;

	private int m_EventType;


	/**
	 * Package-private, so only this package raises these events. The source is the DomainNode
	 * whose name or state changed.
	 */
	NodeStateChangeEvent ( int     eventType,
						   DomainNode sourceNode)
	{
		super(sourceNode);

		m_EventType  = eventType;
	}

	public int getEventType()
	{
		return m_EventType;
	}

	public Object getSource()
	{
		return source;
	}

	/**
	 * Prints the source node's toString, then the type name. Types other than the two constants
	 * print as UNKNOWN TYPE.
	 */
	public String toString()
	{
		StringBuffer returnBuffer = new StringBuffer(source.toString());

		switch(m_EventType)
		{
			case NODE_NAME_CHANGE_EVENT:
					returnBuffer.append("    NODE_NAME_CHANGE_EVENT");
				break;

			case NODE_STATE_CHANGE_EVENT:
					returnBuffer.append("    NODE_STATE_CHANGE_EVENT");
				break;
			default:
					returnBuffer.append("    UNKNOWN TYPE");
		}

		return returnBuffer.toString();
	}
}
