/*
 * Reference type for host-to-SA connections; both constructors only delegate to SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class HostSAConnectionRef
	extends SYMbolRef {
	public HostSAConnectionRef() {
		super();
	}
	
	public HostSAConnectionRef(HostSAConnectionRef source) {
		super(source);
	}
}
