package zaltevo.dmv.internal;

import zaltevo.shared.AlertInfo;

import java.util.Date;
import java.util.EventObject;

/**
 * The NodeAlertEvent carries an alert raised for a domain node.
 */
public class NodeAlertEvent extends EventObject
{
    private AlertInfo m_AlertInfo;

    /**
     * Constructor.
     *
     * @param info an AlertInfo object.
     * @param source the source domain node object.
     */
    public NodeAlertEvent(AlertInfo info, DomainNode source)
    {
        super(source);
        m_AlertInfo = info;
    }

    /** Return an AlertInfo object. */
    public AlertInfo getAlertInfo()
    {
        return m_AlertInfo;
    }

    /** Return the source domain node object. */
    public Object getSource()
    {
        return source;
    }

     public String toString()
    {
        StringBuffer theStringBuf = new StringBuffer ("The Source Node: ");
        // The source is always a DomainNode, because the constructor's parameter type requires it.
        theStringBuf.append(((DomainNode)source).getName());
        // No separator is written between the node name and "The Date:".
        theStringBuf.append("The Date: ");
        // This is the time toString runs, not when the alert was raised.
        theStringBuf.append((new Date()).toString());
        theStringBuf.append (" AlertInfo: " );
        theStringBuf.append (m_AlertInfo);

        return theStringBuf.toString();
    }

}
