package com.tivoli.twg.engine;

/**
 * Stand-in for IBM Director's exception for a task whose definition cannot
 * be read.
 */
public class TWGTaskCreationException extends Exception
{
	public TWGTaskCreationException(String message)
	{
		super(message);
	}
}
