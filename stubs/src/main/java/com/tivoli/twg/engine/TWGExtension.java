package com.tivoli.twg.engine;

/**
 * Stand-in for IBM Director's extension base class: the host creates an
 * extension and calls InitClassInstances(), where the extension registers
 * its tasks.
 */
public abstract class TWGExtension
{
	public TWGExtension()
	{
	}

	public abstract void InitClassInstances() throws TWGExtensionInitException;
}
