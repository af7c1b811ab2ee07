/*
 * Host port reference; both constructors only delegate to SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class HostPortRef
	extends SYMbolRef {
	public HostPortRef() {
		super();
	}
	
	public HostPortRef(HostPortRef source) {
		super(source);
	}
}
