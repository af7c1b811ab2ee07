package zaltevo.v0702api03.symbol;

/**
 * 
 *  	  A LUN mapping reference.     Refer to SYMbolRef for details.
 *
 */
public class LUNMappingRef extends SYMbolRef
{

	public LUNMappingRef() {
		
	}
	
	/**
	 * This class adds no fields, so all of its state lives in SYMbolRef.
	 */
	public LUNMappingRef (LUNMappingRef lunMappingRef) {
		super(lunMappingRef);
	}
}
