package zaltevo.v0702api03.sam.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/* File chooser filter that shows directories and the files with one extension. */

public class ExtensionFileFilter extends FileFilter
{
	private String m_Extension;
	private String m_Description;

	/*
	 * Constructor for ExtensionFileFilter
	 * 		@param extension The file extension, without the dot.
	 * 		@param description The text the file chooser shows for this filter.
	 */
	public ExtensionFileFilter(String extension, String description)
	{
		m_Extension = "." + extension.toLowerCase();
		m_Description = description;
	}

	public boolean accept(File file)
	{
		return file.isDirectory() || file.getName().toLowerCase().endsWith(m_Extension);
	}

	public String getDescription()
	{
		return m_Description;
	}
}
