package zaltevo.dmv;

//
// Central place to set flags such as DEBUG.
//

public abstract interface DmvDebug
{
	/**
	 * Compile-time constant. Code that tests it is inlined, so changing it needs those classes
	 * rebuilt.
	 */
	public static final boolean DEBUG = true;
}
