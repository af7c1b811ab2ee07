/*
 * Closing the watched window calls exitDMV on the task frame given to the constructor.
 */
package zaltevo.dmv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DmvTaskFrameClosure extends WindowAdapter
{

	public void windowClosing(WindowEvent windowevent)
	{
		taskFrame.exitDMV();
	}

	private final DmvTaskFrame taskFrame;

	DmvTaskFrameClosure(DmvTaskFrame dmvtaskframe)
	{
		taskFrame = dmvtaskframe;
	}
}
