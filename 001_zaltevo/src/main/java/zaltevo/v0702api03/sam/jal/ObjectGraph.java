/*
 * Cache of management objects keyed by their ManagementObjectReference. updateManagementObject
 * stores or replaces an object, resolveReference looks one up, and swizzleReferences
 * implementations use it to link objects. Lookups depend on the reference's content-based equals
 * and hashCode.
 */
package zaltevo.v0702api03.sam.jal;

import java.util.Hashtable;

public class ObjectGraph    {
    private Hashtable m_ObjectCache;

    public ObjectGraph()    {
        m_ObjectCache = new Hashtable();
    }

    public synchronized void clear( ) {

        m_ObjectCache.clear();
    }

    public synchronized void deleteManagementObject( ManagementObjectReference objectReference ) {
        // Remove old version, if exists
        m_ObjectCache.remove( objectReference );
    }

    public synchronized ManagementObjectVersion resolveReference( ManagementObjectReference objectReference ) {

        // Returns null when nothing is stored under the reference, and callers report that as a
        // bad reference.
        return (ManagementObjectVersion) m_ObjectCache.get( objectReference );
    }

    public int size() {

        return m_ObjectCache.size();
    }

    public synchronized void updateManagementObject( ManagementObjectVersion managementObjectVersion ) {
        // Add new version, replacing any old one
        m_ObjectCache.put( managementObjectVersion.getReference(), managementObjectVersion );
    }
}
