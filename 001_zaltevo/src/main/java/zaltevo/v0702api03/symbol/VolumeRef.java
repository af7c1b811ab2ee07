package zaltevo.v0702api03.symbol;

public class VolumeRef extends SYMbolRef {

  public VolumeRef() {}
  
  public VolumeRef(VolumeRef inp) { super(inp); }

}
