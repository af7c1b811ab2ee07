/*
 * Host reference; both constructors only delegate to SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class HostRef
	extends SYMbolRef {
	public HostRef() {
		super();
	}
	
	public HostRef(HostRef source) {
		super(source);
	}
}
