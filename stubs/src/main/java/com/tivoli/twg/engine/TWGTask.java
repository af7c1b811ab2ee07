package com.tivoli.twg.engine;

import java.util.Hashtable;

/**
 * Stand-in for IBM Director's task registry: the tasks known to the host,
 * by task id, each naming the task frame class the console creates.
 */
public class TWGTask
{
	private static Hashtable m_Tasks = new Hashtable();

	private String m_TaskFrameClass;

	protected TWGTask(String taskID, String taskFrameClass)
	{
		m_TaskFrameClass = taskFrameClass;
		m_Tasks.put(taskID, this);
	}

	/** Returns true if a task of that id is registered. */
	public static boolean isTaskID(String taskID)
	{
		return m_Tasks.containsKey(taskID);
	}

	/** Returns the registered task of that id, or null. */
	public static TWGTask getTask(String taskID)
	{
		return (TWGTask)m_Tasks.get(taskID);
	}

	/** Returns the name of the class the console creates for the task. */
	public String getTaskFrameClass()
	{
		return m_TaskFrameClass;
	}
}
