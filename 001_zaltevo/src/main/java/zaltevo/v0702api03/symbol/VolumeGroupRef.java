package zaltevo.v0702api03.symbol;

/**
 * 
 * Class that uniquely identifies a volume group
 * 
 */
public class VolumeGroupRef extends SYMbolRef {

	/**
	 * Adds no fields; its state and wire encoding come from SYMbolRef.
	 */
	public VolumeGroupRef(){
		
		super();
	} // VolumeGroupRef()
	
	
	public VolumeGroupRef(VolumeGroupRef object){
		
		super(object);
	}
	
} // class VolumeGroupRef
