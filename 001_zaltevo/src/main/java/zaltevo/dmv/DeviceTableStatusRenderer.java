package zaltevo.dmv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the status column in the table
 */
public class DeviceTableStatusRenderer extends
		JLabel
implements TableCellRenderer
{

	/**
	 * Height used to separate the table rows
	 */
	private static final int ROW_SEPARATOR_SPACE = 4;

	/**
	 * Image for an individual array
	 */
	private Icon m_ArrayImage;

	/**
	 * Image indicating that these storage arrays need attention
	 */
	private Icon m_NeedsAttnImage;

	/**
	 * Image indicating that these arrays are in a fix mode.
	 */
	private Icon m_FixingImage;

	/**
	 * Image indicating that these devices could not be identified
	 */
	private Icon m_UnidentifiedImage;

	/**
	 * Image indicating that these arrays are not responding to the host
	 */
	private Icon m_UnresponsiveImage;

	/**
	 * Image indicating that these storage arrays are initializing.
	 */
	private Icon m_InitializingImage;

	/**
	 * Text describing that the node is optimal
	 */
	private String m_OptimalMsg;

	/**
	 * Text describing that the devices need attention
	 */
	private String m_NeedsAttentionMsg;

	/**
	 * Text describing that the devices are fixing
	 */
	private String m_FixingMsg;

	/**
	 * Text describing that the devices are unresponsive
	 */
	private String m_UnresponsiveMsg;

	/**
	 * Text describing that the status for the device is unknown
	 */
	private String m_UnknownStatusMsg;

	/**
	 * Text describing that the devices are initializing
	 */
	private String m_InitializingMsg;

	// Selected text (area is indicated by shadow box)
	private boolean m_BSelected = false;

	/**
	 * Setup array images and localization strings
	 */
	public DeviceTableStatusRenderer()
	{
		// Load images
		m_ArrayImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_OPTIMAL" );
		// Icons and texts are loaded once, because this one component is reused for every status
		// cell.
		m_NeedsAttnImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_NEEDS_ATTENTION" );
		m_FixingImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_FIXING" );
		m_UnidentifiedImage = SalsaResource.getIcon( this.getClass(), "ICON_UNIDENTIFIED_DEVICE" );
		m_UnresponsiveImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_NO_RESPONSE" );
		m_InitializingImage = SalsaResource.getIcon( this.getClass(), "ICON_INITIALIZATION" );

		// Set localization strings
		m_OptimalMsg = SalsaResource.getString("STATUS_OPTIMAL");
		m_NeedsAttentionMsg = SalsaResource.getString("STATUS_NEEDS_ATTENTION");
		m_FixingMsg = SalsaResource.getString("STATUS_FIXING");
		m_UnresponsiveMsg = SalsaResource.getString("STATUS_UNRESPONSIVE");
		m_UnknownStatusMsg = SalsaResource.getString("STATUS_UNKNOWN");
		m_InitializingMsg = SalsaResource.getString("STATUS_INITIALIZING");
	}

	/**
	 * JTable reuses this label for every status cell, so each call must set icon, text and
	 * foreground, or the previous cell's values show through. The value must be a non-null
	 * Integer, as the model's status column supplies.
	 */
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
													int row, int column )
	{

		// Create status text and icon based on status
		int status = ( (Integer) value ).intValue();

		// Format icon and status text based on which node it is
		switch( status )
		{
		case 2: // needs attention
			{
				setIcon( m_NeedsAttnImage );
				setText( m_NeedsAttentionMsg );
			}
			break;

		case 3: // optimal
			{
				setIcon( m_ArrayImage );
				setText( m_OptimalMsg );
			}
			break;

		case 1: // fixing
			{
				setIcon( m_FixingImage );
				setText( m_FixingMsg );
			}
			break;
		case 4: // unresponsive
			{
				setIcon( m_UnresponsiveImage );
				setText( m_UnresponsiveMsg );
			}
			break;
		case 0: // initializing
			{
				setIcon( m_InitializingImage );
				setText( m_InitializingMsg );
			}
			break;
		// Any status outside 0..4 shows the unidentified icon with the unknown-status text.
		default:
			{
				setIcon( m_UnidentifiedImage );
				setText( m_UnknownStatusMsg );
			}
			break;
		}

		// Since the selected cell is illuminated (a bit) you need to change
		// the text color to be readable, while still indicating which cell
		// is selected
		m_BSelected = isSelected;
		// The selection state is kept for paint(), which runs after this method returns.
		if ( !m_BSelected )
		{
			setForeground( Color.black );
		}
		else
		{
			setForeground( UIManager.getColor( "textHighlightText" ) );
		}
		return this;
	}

	public void paint( Graphics g )
	{
		getIcon();

		// Paint cell (force it to be the weird gray color if it is selected)
		g.setColor( m_BSelected ? UIManager.getColor( "textHighlight" ) :
						Color.white );

		// The background is filled by hand here, stopping one pixel short of the right and bottom
		// edges.
		g.fillRect( 0, 0, getWidth() - 1, getHeight() - 1 );

		// Paint base class
		super.paint( g );
	}
}
