/*
 * Renders the details of one event log entry into a styled text pane. It owns a document built on
 * its own style context. On each display call it clears the document and appends labelled fields
 * in a bold header style and a plain data style. Dates come from the EventDecoder passed in, and
 * other fields from its static decoders. Styles must exist before text is inserted, so the
 * constructor loads them before creating and attaching the document.
 */
package zaltevo.v0702api03.sam.eventviewer;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.util.EventResource;
import zaltevo.v0702api03.symbol.MelEntry;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Position;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

class DetailManager 
{
	private StyleContext m_StyleContext;
	private DefaultStyledDocument m_Doc;
	private Style m_HeaderStyle;
	private Style m_DataItemStyle;
	private Style m_RawDataStyle;	
	/**
	 * Start and end positions move with edits. The end offset sits one past the content because
	 * the document keeps an implicit trailing newline, so end offset minus one is the current
	 * length and the append point.
	 */
	private Position m_StartPos;
	private Position m_EndPos;
	private JTextPane m_DetailArea;
	private EventDecoder m_Decoder;
	
	private final static String m_HeaderStyleName = "headers";
	private final static String m_DataStyleName = "data items";
	private final static String m_RawDataStyleName = "raw data";
	
	private final static int FONT_SIZE = 12;
	
	public DetailManager( EventDecoder decoder, JTextPane detailPane ) 
	{
		m_Decoder = decoder;
		m_DetailArea = detailPane;
		m_StyleContext = new StyleContext();
		loadStyles();
		m_Doc = new DefaultStyledDocument( m_StyleContext );
		m_DetailArea.setStyledDocument( m_Doc );
		m_StartPos = m_Doc.getStartPosition();
		m_EndPos = m_Doc.getEndPosition();
		
	}
	
	public void display( MelEntry mel )
	{
		EventDate date;
		
		try
		{
			// The content is non-empty when the start offset differs from the length; removing
			// that many characters from 0 empties the document, so each call starts fresh.
			if ( m_StartPos.getOffset() != (m_EndPos.getOffset() - 1) )
			{
				// Remove the existing display text
				m_Doc.remove( m_StartPos.getOffset(), m_EndPos.getOffset() - 1 );
			}
					
			if (mel == null)
			{
				// A null entry shows a prompt in the data style instead of any fields.
				m_Doc.insertString( 0, EventResource.getString( "EV_DETAIL_DISPLAY_SELECT_ONE" ), m_DataItemStyle );
			}
			else
			{
				date = m_Decoder.getDate( mel );
				
				m_Doc.insertString( 0, EventResource.getString( "EV_DETAIL_HEADER_DATE_TIME" ), m_HeaderStyle ); 
				// Each insert goes at the moving end offset minus one, so fields append in order.
				// For example, after an 11-character header the end offset is 12, and the date is
				// inserted at 11.
				m_Doc.insertString( (m_EndPos.getOffset() - 1), date.toString(), m_DataItemStyle );
				
				m_Doc.insertString( (m_EndPos.getOffset() - 1), "\n" + EventResource.getString( "EV_DETAIL_HEADER_SEQ_NUM" ), m_HeaderStyle );
				m_Doc.insertString( (m_EndPos.getOffset() - 1), EventDecoder.getSequenceNumber( mel ), m_DataItemStyle );
							
				m_Doc.insertString( (m_EndPos.getOffset() - 1), "\n" + EventResource.getString( "EV_DETAIL_HEADER_EVENT_TYPE" ), m_HeaderStyle );
				m_Doc.insertString( (m_EndPos.getOffset() - 1), EventDecoder.getEventType( mel ), m_DataItemStyle );
							
				m_Doc.insertString( (m_EndPos.getOffset() - 1), "\n" + EventResource.getString( "EV_DETAIL_HEADER_DESCRIPTION" ), m_HeaderStyle );
				m_Doc.insertString( (m_EndPos.getOffset() - 1), EventDecoder.getDescription( mel ), m_DataItemStyle );
							
				m_Doc.insertString( (m_EndPos.getOffset() - 1), "\n" + EventResource.getString( "EV_DETAIL_HEADER_ASC_ASCQ" ), m_HeaderStyle );
				m_Doc.insertString( (m_EndPos.getOffset() - 1), EventDecoder.getAscAscq( mel ), m_DataItemStyle );
							
				m_Doc.insertString( (m_EndPos.getOffset() - 1), "\n" + EventResource.getString( "EV_DETAIL_HEADER_COMP_TYPE" ), m_HeaderStyle );
				m_Doc.insertString( (m_EndPos.getOffset() - 1), EventDecoder.getComponentType( mel ), m_DataItemStyle );
							
				m_Doc.insertString( (m_EndPos.getOffset() - 1), "\n" + EventResource.getString( "EV_DETAIL_HEADER_COMP_LOCATION" ), m_HeaderStyle );
				m_Doc.insertString( (m_EndPos.getOffset() - 1), EventDecoder.getComponentLocation( mel ), m_DataItemStyle );
							
				// Raw data sits below a blank line and its own header line, and it uses the raw
				// style.
				m_Doc.insertString( (m_EndPos.getOffset() - 1), "\n\n" + EventResource.getString( "EV_DETAIL_HEADER_RAW_DATA" ) + "\n", m_HeaderStyle );
				m_Doc.insertString( (m_EndPos.getOffset() - 1), EventDecoder.getRawData( mel ), m_RawDataStyle );

				// Set the scrollbar to the top so users can see the whole thing
				m_DetailArea.setCaretPosition(0);
			}
		}
		catch( BadLocationException e )
		{
			// An invalid offset stops rendering silently, leaving whatever text was already
			// inserted.
			return;
		}
	}
	
	public void loadStyles( )
	{
		// Create the header style
		m_HeaderStyle = m_StyleContext.addStyle( m_HeaderStyleName, null );
		StyleConstants.setFontFamily( m_HeaderStyle,  SamResource.getGlobalString( "FONT_FAMILY_NAME_DIALOG" ) );
		StyleConstants.setFontSize( m_HeaderStyle,  FONT_SIZE );
		StyleConstants.setBold( m_HeaderStyle, true );
		
		// Create the data item style
		m_DataItemStyle = m_StyleContext.addStyle( m_DataStyleName, m_HeaderStyle );
		// The data style inherits the header's font family and size but turns bold off, so headers
		// and values differ only in weight.
		StyleConstants.setBold( m_DataItemStyle,  false );
		
		// Create the raw data item style
		m_RawDataStyle = m_StyleContext.addStyle( m_RawDataStyleName, null );
		// The raw style has no parent, so only its size is set and its font family falls back to
		// the context default.
		StyleConstants.setFontSize(m_RawDataStyle,  FONT_SIZE);
	}
}
