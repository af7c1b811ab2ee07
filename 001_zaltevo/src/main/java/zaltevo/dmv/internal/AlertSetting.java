package zaltevo.dmv.internal;

/**
 * An alert destination set on a domain node: an e-mail address (type 0) or
 * an SNMP trap destination (type 1). Implementers are serializable, since
 * they are stored with the node.
 */
public interface AlertSetting {
    /** Return the type: 0 e-mail, 1 SNMP. */
    int getType();

    /** Return the destination: a String for e-mail, an SNMPDestination for SNMP. */
    Object getDestination();
}
