package zaltevo.dmv.internal;

import zaltevo.shared.SALinkPath;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.ControllerDescriptor;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.SAIdentifier;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Link path to one controller. The descriptor is transient, so only the SA id and controller ref
 * byte arrays are serialized. getCtlDes rebuilds the descriptor from them on first use after
 * deserialization.
 */
public class SALinkPathImpl implements Serializable,SALinkPath 
{

	private InetAddress m_IPAddress;
	private String      m_HostName;
	// transient; rebuilt from the stored bytes by getCtlDes() when needed
	private transient ControllerDescriptor m_ControllerDescriptor;
	private byte[]      m_SAIdbytes;
	private byte[]        m_ControllerRefbytes;
	private boolean     m_IsServerLink = false;
	/**
	 * Transient fields come back as 0 and false after deserialization, so a restored path reports
	 * status 0 (LINKPATH_UP) and no lookup pending.
	 */
	private transient int     m_LinkStatus   = 0;
	private int m_Version = 1;
	/**
	 * Fixed so that previously serialized instances stay readable. Changing it, or the types of
	 * non-transient fields, breaks that.
	 */
	private static final long serialVersionUID = 9042281751854436361L;
	private transient boolean         m_IsRetrievingHostName  = false;

      /**
       * Constructs a SAlinkPath with the specified inetAddress and controller descriptor
       * @param inetAddress IP address of the controller
       * @param Name host name of the controller
       * @param ctlDes controller descriptor
       * @param status link path status
       * @param isServerLink true for a server link */
	public SALinkPathImpl(InetAddress inetAddress,  String Name, ControllerDescriptor ctlDes, int status, boolean isServerLink) 
	{
   		m_IPAddress      = inetAddress;
		setHostName(Name);
		m_ControllerDescriptor = ctlDes;
		// ctlDes must not be null. Both byte arrays are copied out here so that getSAId,
		// getControllerRef and serialization don't need the transient descriptor.
		m_SAIdbytes  = ctlDes.getSaId().getWorldWideName();
		m_ControllerRefbytes  = ctlDes.getControllerRef().getRefToken();
		m_LinkStatus =  status;
		m_IsServerLink = isServerLink;
	}
	
    /**
     * Compares this path to specified path.  The result is <code>true</code> if and only if the argument is
     * not <code>null</code> and is a <code>LinkPath</code> object that represents the same InetAddress
     * and the same controller descriptor as this object.
     * @param target The path to be compared with this Object
     * @return true if two LinkPath objects represent the same controller, otherwise false
     */
    public boolean equals(Object target) 
    {
		boolean equalityBool = false;

		if(target == null)
			return equalityBool;
		// bring m_ControllerDescriptor alive if it is not 
		if (m_ControllerDescriptor == null)
 			getCtlDes();

	    if (target instanceof SALinkPath)  
	    {
			Trace.println(19,
							"SALinkPathImpl.equals()\nTarge:\n"+target +"\nSelf:\n"+ toString() );
			// Equal means the same InetAddress plus byte-wise equal controller ref and SA world
			// wide name. Host name, status and the server-link flag are ignored, and the target
			// may be any SALinkPath implementation.
			equalityBool= ((SALinkPath)target).getIPAddress().equals(m_IPAddress) &&
        			        InternalUtilities.areByteArraysEqual (m_ControllerDescriptor.getControllerRef().getRefToken(), 
											   ((SALinkPath)target).getControllerRef()) &&
        	                InternalUtilities.areByteArraysEqual (m_ControllerDescriptor.getSaId().getWorldWideName(),
											   ((SALinkPath)target).getSAId());
	    }

        return equalityBool;
    }

    /**
     * Returns a hash code consistent with equals, based on the InetAddress
     * @return int hash code
     */
    public int hashCode()
    {
        // Only the IP address is hashed. It is part of equals, so equal paths share a hash.
        // setIPAddress changes the hash, so do not change the address while the path sits in a
        // hash-based collection.
        return (m_IPAddress == null) ? 0 : m_IPAddress.hashCode();
    }

    /** 
     * Returns the stored controller ref bytes
     * @return byte[] controller ref token
     */
	public byte[] getControllerRef() 
	{
		return  m_ControllerRefbytes;
	}

    /** 
     * Returns controller ref object from stored controller descriptor
     * @return ControllerRef
     */
	public ControllerRef getControllerRefObj() 
	{
		// bring m_ControllerDescriptor alive if it is not 
		if (m_ControllerDescriptor == null)
 			getCtlDes();

		return m_ControllerDescriptor.getControllerRef();

	}
	
	/** 
     * Derives Controller descriptor from bytes stored
     * @return ControllerDescriptor
     */
	ControllerDescriptor getCtlDes() 
	{
		ControllerDescriptor  controllerDes = null;

		// Builds a new ControllerRef and SAIdentifier from the stored arrays and caches the
		// result, so later calls return the same descriptor.
		if (m_ControllerDescriptor == null)
		{
			ControllerRef ctlRef = null;
			SAIdentifier  id = null;

			controllerDes = new  ControllerDescriptor ();
			ctlRef = new ControllerRef();
			ctlRef.setRefToken(m_ControllerRefbytes);

			id = new  SAIdentifier();
			id.setWorldWideName(this.m_SAIdbytes);

			controllerDes.setSaId(id);
			controllerDes.setControllerRef(ctlRef);

			m_ControllerDescriptor  = controllerDes;
		}

		return m_ControllerDescriptor;
	}

     /**
     * Gets the hostname of the controller
     * @return the host name, or an empty string while it is being looked up in the background
     */
 	public String getHostName() 
	{
		// If the name is null, including a null name given to the constructor, a background
		// reverse lookup starts and "" is returned at once. The flag stops repeated calls from
		// starting another lookup while one is pending.
		if( m_HostName != null )
			return m_HostName;

		if(!m_IsRetrievingHostName)
		{
			m_IsRetrievingHostName = true;
			Thread updateSALinkPathImplHostNameThread = new Thread(new UpdateSALinkPathImplHostNameRunnable (this));
			updateSALinkPathImplHostNameThread.start();
		}

		return "";
	}


    /**
     * Gets the Inet address of the controller
     * @return InetAddress set by Symbol.   Null if the object is null
     */
   public InetAddress getIPAddress() 
   {
		return m_IPAddress;
	}


	/**
     * Gets status of the current link path
     * @return int, status
     */
    public int getLinkPathStatus()   
	{
		return m_LinkStatus ;
	}

	    /** 
     * Returns SAid  from stored controller descriptor
     * @return  SAid .   Null if the object is null
     */
	public byte[] getSAId() 
	{
		return   m_SAIdbytes;
    }


	    /** 
     * Returns Controller SAid object  from stored controller descriptor
     * @return  SAid .   Null if the object is null
     */
	public SAIdentifier getSAIdObj() 
	{
		// bring m_ControllerDescriptor alive if it is not 
		if (m_ControllerDescriptor == null)
 			getCtlDes();

		return m_ControllerDescriptor.getSaId();
    }


	/**
     * Gets the type of the current Node or device
     * @return boolean, true means server link
     */
	public boolean isServerLink()  
	{
		return m_IsServerLink;
	}

     /**
     * Sets the hostname of the controller
     * @param Name host name
     */
   public void setHostName(String Name) 
   {
	   m_HostName = Name;
	}

    /**
     * Sets a new IP address for the link path
     * @param newIPAddress New IP address
     */
   public void setIPAddress(InetAddress newIPAddress) 
   {
	   // A null address throws InternalError, which is an Error rather than an Exception, and the
	   // old address is kept.
	   if (newIPAddress !=null)
		   m_IPAddress = newIPAddress;
	   else
	   {
		   InternalError intenalError =	new InternalError("SALinkPath.setIPAddress(newIP) -- null InetAddress object");			
			Trace.printStackTrace(19, intenalError);
			throw intenalError;
	   }
	}

	
    /**
     * Sets the status for the current link path
     * @param status - link path status
     */
   public void setLinkPathStatus(int status) 
   {
	   // Only 0, 1 and 3 are accepted, shown by toString as LINKPATH_UP, LINKPATH_DOWN and
	   // LINKPATH_MISSED. Any other value throws InternalError and leaves the status unchanged.
	   if (status ==  0 ||
		   status ==  1 ||
		   status ==  3 )
	   		m_LinkStatus = status; 
	   else 
	   {
		   	InternalError intenalError = 
				new InternalError("SALinkPath.setLinkPathStatus(status) -- undefined status");			
			Trace.printStackTrace(19, intenalError);
			throw intenalError;
	   }
	}





   /**
   * Returns a string representation of this object
   * @return String  -- value for SAid and controller descriptor encoded in HEX format
   */
   public String toString() 
   {
		StringBuffer returnBuffer= new StringBuffer();

		returnBuffer.append(this.getClass().getName());
		// Requires a non-null address. The address follows the class name with no separator.
		returnBuffer.append(m_IPAddress.getHostAddress());
		returnBuffer.append("   ");

		// bring m_ControllerDescriptor alive if it is not 
		if (m_ControllerDescriptor == null)
 			getCtlDes();

		switch (m_LinkStatus)       
		{
			case 0:              
				returnBuffer.append(" LINKPATH_UP ");
				break;

			case 1:                    
				returnBuffer.append(" LINKPATH_DOWN ");
				break;

			case 3:                    
				returnBuffer.append(" LINKPATH_MISSED ");
				break;

			default:
				returnBuffer.append(" DONT KNOW ");
		}

		returnBuffer.append("\nSA world wide name: ");
		
		returnBuffer.append(BytesToHexString.getHexString(m_ControllerDescriptor.getSaId().getWorldWideName()));

		returnBuffer.append("\nController Ref: ");

		returnBuffer.append(BytesToHexString.getHexString(m_ControllerDescriptor.getControllerRef().getRefToken()));

	    return returnBuffer.toString();
	}

	/**
	 * Runs the reverse lookup on its own thread, because InetAddress.getHostName can block on name
	 * resolution.
	 */
	private  class  UpdateSALinkPathImplHostNameRunnable implements Runnable
	{
		private SALinkPathImpl m_SALinkPathImpl;
		public UpdateSALinkPathImplHostNameRunnable (SALinkPathImpl sALinkPathImpl)
		{
			m_SALinkPathImpl = sALinkPathImpl;
		}
		public void run()
		{
			InetAddress address = m_SALinkPathImpl.getIPAddress();
			// InetAddress.getHostName returns the textual IP when reverse lookup fails, so a name
			// is always stored here.
			m_SALinkPathImpl.setHostName(address.getHostName());
			m_SALinkPathImpl.m_IsRetrievingHostName = false;
		}
	}
}
