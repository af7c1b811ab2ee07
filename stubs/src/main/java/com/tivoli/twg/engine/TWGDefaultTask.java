package com.tivoli.twg.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for IBM Director's task defined by a properties resource: reads
 * the task id (TaskID) and the task frame class (TaskFrame) and registers
 * the task.
 */
public class TWGDefaultTask extends TWGTask
{
	public TWGDefaultTask(String propertiesResource) throws TWGTaskCreationException
	{
		this(readProperties(propertiesResource));
	}

	private TWGDefaultTask(Properties properties) throws TWGTaskCreationException
	{
		super(properties.getProperty("TaskID"), properties.getProperty("TaskFrame"));
	}

	private static Properties readProperties(String propertiesResource) throws TWGTaskCreationException
	{
		Properties properties = new Properties();
		InputStream in = TWGDefaultTask.class.getResourceAsStream(propertiesResource);

		if (in == null)
		{
			throw new TWGTaskCreationException("Task definition not found: " + propertiesResource);
		}
		try
		{
			properties.load(in);
			in.close();
		}
		catch (IOException e)
		{
			throw new TWGTaskCreationException("Task definition not readable: " + propertiesResource);
		}
		if (properties.getProperty("TaskID") == null || properties.getProperty("TaskFrame") == null)
		{
			throw new TWGTaskCreationException("Task definition incomplete: " + propertiesResource);
		}
		return properties;
	}
}
