package com.tivoli.twg.console;

import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivator;
import com.tivoli.twg.engine.TWGTaskCreationException;

/**
 * Stand-in for IBM Director's console, doing Director's part in starting a
 * task and no more: it initializes an extension, creates the task frame
 * class named by a task the extension registered, hands it an activator and
 * starts it. The task ends when the frame reports through the activator
 * that it has gone.
 * <p>
 * Usage: TWGConsole &lt;extension class&gt; &lt;task id&gt;
 */
public class TWGConsole
{
	public static void main(String[] args) throws Exception
	{
		TWGTaskActivator activator = launch(args[0], args[1]);

		activator.waitForExit();
		System.exit(0);
	}

	/**
	 * Initializes the extension and starts the task; returns the task's
	 * activator once the task frame has started.
	 */
	public static TWGTaskActivator launch(String extensionClass, String taskID) throws Exception
	{
		TWGExtension extension = (TWGExtension)Class.forName(extensionClass).getDeclaredConstructor().newInstance();

		extension.InitClassInstances();

		TWGTask task = TWGTask.getTask(taskID);

		if (task == null)
		{
			throw new TWGTaskCreationException("No task " + taskID);
		}

		TWGTaskFrameImplementor frame =
			(TWGTaskFrameImplementor)Class.forName(task.getTaskFrameClass()).getDeclaredConstructor().newInstance();
		TWGTaskActivator activator = new TWGTaskActivator();

		frame.init();
		frame.setTaskActivator(activator);
		frame.consoleStart();

		return activator;
	}
}
