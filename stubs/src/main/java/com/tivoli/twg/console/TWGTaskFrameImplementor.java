package com.tivoli.twg.console;

import com.tivoli.twg.engine.TWGTaskActivator;

/**
 * Stand-in for IBM Director's console interface of a task frame: the
 * console creates the frame class a task names, hands it an activator and
 * starts it. Only the members the console calls.
 */
public interface TWGTaskFrameImplementor
{
	void init();

	void setTaskActivator(TWGTaskActivator taskActivator);

	void consoleStart();
}
