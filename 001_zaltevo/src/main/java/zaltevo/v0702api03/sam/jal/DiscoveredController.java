/*
 * Records one controller found by discovery: its ControllerRef, the storage array identifier it
 * belongs to, and its network addresses, all kept as passed in without copying.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.SAIdentifier;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * 
 * DiscoveredController models a storage array controller as found by discovery
 * 
 *
 */
public class DiscoveredController implements Serializable
    {
    private InetAddress[] m_InetAddress;
    private ControllerRef m_ControllerRef;
    private SAIdentifier m_SaId;



    public DiscoveredController(ControllerRef ref, SAIdentifier saId, InetAddress[] inetAddress)
        {
        m_ControllerRef = ref;
        m_SaId = saId;
        m_InetAddress = inetAddress;
        }


    public ControllerRef getControllerRef()
        {
        return m_ControllerRef;
        }

    
    /**
     * Returns the stored array itself, so changes made by a caller are seen by this object.
     */
    public InetAddress[] getIPAddresses()
        {
        return m_InetAddress;
        }
    
    
    public SAIdentifier getSaId()
        {
        return m_SaId;
        }


    /**
     * 
     * @return true if the controller has at least one IP address
     */
    public boolean isManageable()
        {
        // Requires a non-null address array; an empty one makes the controller unmanageable.
        boolean isManageable = true;
        if (m_InetAddress.length < 1)
            {
            isManageable = false;
            }
        return isManageable;
        }
    }
