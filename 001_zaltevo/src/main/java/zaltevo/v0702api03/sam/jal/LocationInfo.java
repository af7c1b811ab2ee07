/*
 * Wraps a Location as a managed object whose tray link, held as a reference token, is turned into
 * a TrayInfo on demand through an ObjectGraph. getTrayInfo returns null until swizzleReferences
 * has resolved that token.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.Location;

public class LocationInfo extends Location implements ManagementObjectVersion  {
    private ManagementObjectReference   m_Ref;
    private ManagementObjectReference   m_TrayRef;
    private TrayInfo                    m_TrayInfo;

    public LocationInfo( Location location )   {
        super( location );

        m_Ref = new ManagementObjectReference();
        // m_Ref starts without a token, while the tray reference copies the token from the wrapped
        // location.
        m_TrayRef = new ManagementObjectReference( location.getTrayRef().getRefToken() );
    }

    @Override
	public ManagementObjectReference getReference()   {

        return m_Ref;
    }

    public TrayInfo getTrayInfo()   {

        return m_TrayInfo;
    }

    @Override
	public boolean isRoot()   {

        return false;
    }

    @Override
	public void swizzleReferences( ObjectGraph objectGraph )   {
        // Once resolved, later calls return at once, so the tray is not looked up or walked again.
        if ( ( m_TrayInfo != null ) )   {

            return;
        }

        if ( m_TrayRef.isNull() )   {

            return;
        }

        m_TrayInfo = (TrayInfo) objectGraph.resolveReference( m_TrayRef );
        if ( m_TrayInfo != null ) {
            // The tray resolves its own references in turn.
            m_TrayInfo.swizzleReferences( objectGraph );

            return;
        }
        // invalid reference:  print sadness
        String s = "**** LocationInfo: ref " + Trace.bytesToString( this.m_Ref.getRawRef() ) +
                                " contains bad trayRef " +
                                Trace.bytesToString( this.m_TrayRef.getRawRef() );

        // m_TrayInfo stays null here, so a later call tries the lookup again.
        System.err.println( s );
        Trace.println( 0, s );
    }

    @Override
	public  String toString()   {

        return "LocationInfo";
    }
};
