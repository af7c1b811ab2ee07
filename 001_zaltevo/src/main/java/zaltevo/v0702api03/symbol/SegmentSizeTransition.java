/*
 * Wraps one int code, carried on the wire as a single XDR int.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SegmentSizeTransition
      implements XDRType, SYMbolAPIConstants
{
/**
 * The value is not checked against these constants, so any int decodes and encodes unchanged.
 */
public final static int SEG_TRANSITION_HALF = 1;
public final static int SEG_TRANSITION_DOUBLE = 2;

private     int      value;

/**
 * The default value 0 matches neither named constant.
 */
public SegmentSizeTransition() { }

public SegmentSizeTransition(int v) {
    this.value = v;
}

public SegmentSizeTransition(SegmentSizeTransition source) {
    this.value = source.value;
}

public int getValue() {
    return this.value;
}

public void setValue(int value) {
    this.value = value;
}


public void xdrDecode(XDRInputStream ins) throws RPCError {
    value = ins.getInt();
}

public void xdrEncode(XDROutputStream outs) throws RPCError {
    outs.putInt(value);
}
}
