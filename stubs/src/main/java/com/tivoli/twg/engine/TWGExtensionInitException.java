package com.tivoli.twg.engine;

/**
 * Stand-in for IBM Director's exception for an extension that fails to
 * initialize.
 */
public class TWGExtensionInitException extends Exception
{
	public TWGExtensionInitException(String message)
	{
		super(message);
	}
}
