/*
 * Subclasses the JavaHelp default broker so its help window shows the application's storage-array
 * icon once the default presentation is set up.
 */
package zaltevo.v0702api03.sam.util;

import zaltevo.v0702api03.sam.SamResource;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconFrameHelpBroker extends DefaultHelpBroker
{
	public IconFrameHelpBroker()
	{
		super();
	}

	public IconFrameHelpBroker(HelpSet hs)
	{
		super(hs);
	}

	public void initPresentation()
	{
		super.initPresentation();

		// Customize the help window here
		Icon icon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");
		// Without this icon the help window keeps its default frame icon.
		if (icon != null)
		{
			// setIconImage needs an AWT Image, so the icon must be an ImageIcon; any other Icon
			// type throws ClassCastException here.
			getWindowPresentation().getHelpWindow().setIconImage(((ImageIcon)icon).getImage());
		}
	}
}
