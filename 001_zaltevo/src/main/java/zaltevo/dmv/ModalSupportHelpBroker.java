package zaltevo.dmv;

import java.awt.Component;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;

/**
 * A help broker whose help window can be used while a modal dialog is open:
 * the window is activated from the dialog that asks for help.
 */
public class ModalSupportHelpBroker extends DefaultHelpBroker
{
	public ModalSupportHelpBroker(HelpSet hs)
	{
		super(hs);
	}

	/**
	 * Makes the window of the given component, e.g. a modal dialog's Help
	 * button, the owner of the help window.
	 */
	public void initForDialog(Component component)
	{
		setActivationWindow(SwingUtilities.getWindowAncestor(component));
	}
}
