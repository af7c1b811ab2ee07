package zaltevo.dmv;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeStateChangeEvent;
import zaltevo.dmv.internal.NodeStateChangeListener;
import zaltevo.trace.Trace;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Model for the detail table
 */
public class DeviceTableModel extends AbstractTableModel
{
	/**
	* List of devices to show in table.
	*/
	private Vector m_DeviceList = new Vector( 0);
	
	/**
	* Reference to the object that provides testing of storage array connectivity/identities.
	*/
	private NodeProvider m_NodeProvider;

	/**
	* Node listener which tracks changes to node state.
	*/
	private DeviceTableNodeStateChangeListener m_NodeStateListener;
	//
	// Table column definition constants
	//
	/**
	 * Maximum number of columns for the detail table
	 */
	public static final int MAX_COLUMNS = 4;

	/**
	 * Index of description column
	 */
	public static final int DESCRIPTION_COLUMN = 3;
	
	/**
	 * Index of attached server column
	 */
	public static final int SERVER_COLUMN = 2;

	/**
	 * Index of status column
	 */
	public static final int STATUS_COLUMN = 1;

	/**
	 * Index of name column
	 */
	public static final int NAME_COLUMN = 0;

	/**
	 * Cached class for Integer data.
	 */
	static Class integerClass = null;

	/**
	 * Cached class for string data.
	 */
	static Class stringClass = null;

	//
    // Class constructors/finalizers
	//

	/**
	* Constructs the table model for the specified tree.
	* @param pRoot DeviceTreeNode The root node of the tree
	* @param pNPVal NodeProvider The object that provides testing of storage array connectivity/identities.
	*/
	public DeviceTableModel( DeviceTreeNode pRoot, NodeProvider pNPVal)
	{
		super();

		//
		// intialize the device list
		//
		m_DeviceList.removeAllElements();

		//
		// add ourself as a listener for node state changes
		//
		m_NodeProvider = pNPVal;
		// The listener is created and registered only when a provider is given, so without one the
		// table never refreshes on node state changes. dispose() copes with the missing listener.
		if ( m_NodeProvider != null )
		{
			m_NodeStateListener = new DeviceTableNodeStateChangeListener();
			m_NodeProvider.addNodeStateChangeListener( m_NodeStateListener);
		}

		//
		// loop through all of the children in the tree
		//
		for ( Enumeration e = pRoot.depthFirstEnumeration();
					e.hasMoreElements();
						)
		{
			// Every node in the tree is cast to DeviceTreeNode. Only nodes whose getType() is 2
			// become rows, and a domain node reached under several tree parents ends up as one row
			// (see addModelElement).
			DeviceTreeNode tempNode = (DeviceTreeNode) e.nextElement();

			if ( tempNode != null )
			{
				//
				// if the child is an array
				//
				if ( tempNode.getType() == 2 )
				{
					//
					// add it to the table
					//
					addModelElement( tempNode);
				}
			}
		}
	}
	
	//
    // Private member functions
	//

	/**
	* Private routine to add a node to the table.
	* @param pNodeVal DeviceTreeNode The node to add as a row to the table.
	*/
	private void addModelElement( DeviceTreeNode pNodeVal)
	{
		DeviceTableModelEntry tempEntry = null;
		
		//
		// trace the node being added
		//
		if ( pNodeVal != null )
		{
			Trace.printf( 32,
							"Adding element \"%s\" to model",
								pNodeVal.getDisplayName());
		}
		else
		{
			Trace.println( 32,
							"Attempting to add null element to model");
		}
		
		//
		// try to find a row item for the node
		//
		boolean fFound = false;
		
		// Rows are keyed by the tree node's user object compared with equals. If the same array
		// sits under a network root and under two hosts, that gives one row with three parents:
		// the first visit creates the row with its parent, and each later visit adds its parent.
		DomainNode targetGraphNode =
							(DomainNode) pNodeVal.getUserObject();
		
		int i;
		
		// Linear scan over all rows, so building the model grows quadratically with the number of
		// array nodes.
		for ( i = 0; i < m_DeviceList.size(); i++)
		{
			tempEntry = (DeviceTableModelEntry) m_DeviceList.elementAt( i);
			
			if ( targetGraphNode.equals( tempEntry.getGraphNode()) )
			{
				fFound = true;
				break;
			}
		}
		
		// addParent ignores a null parent or one already listed, so visiting again under the same
		// parent adds nothing.
		if ( fFound )
		{
			//
			// add the parent node to the row item
			//
			tempEntry.addParent(
				(DomainNode) ( (DeviceTreeNode) pNodeVal.getParent()).getUserObject());
		}
		else
		{
			//
			// we did not find an entry, so create a new one
			//
			m_DeviceList.addElement( new DeviceTableModelEntry( pNodeVal));
		}
		
		Trace.printf( 32,
						"Model size = %d\n",
							Integer.valueOf( m_DeviceList.size()));
	}


	
	//
    // Package member functions
	//
	public void dispose()
	{
		// Both checks are needed because the listener exists only when a provider was given. Until
		// this runs, the provider holds the listener, and the listener, as an inner class, holds
		// this model.
		if ( m_NodeStateListener != null )
		{
			if ( m_NodeProvider != null )
			{
				m_NodeProvider.removeNodeStateChangeListener( m_NodeStateListener);
			}
		}
	}

	/**
	* Public routine to return the class of the column specified.
	* @param pColumnNumberVal int The column to return the class for.
	* @return Class The class for the column specified.
	*/
	public Class getColumnClass( int pColumnNumberVal)
	{
		// Only the status column reports Integer, and DeviceTableStatusRenderer relies on that
		// type. Every other index, including out-of-range ones, reports String.
		if ( pColumnNumberVal == STATUS_COLUMN )
		{
			// The class is looked up once and kept in a static field. Concurrent first calls may
			// each look it up, but they store the same Class object.
			if (integerClass != null) {
				return integerClass;
			}
			return integerClass = loadClass("java.lang.Integer");
		}
		else
		{
			if (stringClass != null) {
				return stringClass;
			}
			return stringClass = loadClass("java.lang.String");
		}
	}

	/**
	 * Returns the number of columns in the table
	 * 
	 * @return int The number of columns in the table.
	 */
	public int getColumnCount()
	{
		return MAX_COLUMNS;
	}

	/**
	* Returns a name for the column specified
	* @param pColumnVal int The index of the column to return a name for
	* @return String The name of the column
	*/
	public String getColumnName( int pColumnVal)
	{
		// An index outside 0..3 gets the COLUMN_HEADING_ERROR text rather than an exception.
		switch( pColumnVal)
		{
			case NAME_COLUMN:
				{
					return SalsaResource.getString("COLUMN_HEADING_NAME");
				}
			case STATUS_COLUMN:
				{
					return SalsaResource.getString("COLUMN_HEADING_STATUS");
				}
			case SERVER_COLUMN:
			{
				return SalsaResource.getString("COLUMN_HEADING_SERVER");
			}
			case DESCRIPTION_COLUMN:
				{
					return SalsaResource.getString("COLUMN_HEADING_DESCRIPTION");
				}
			default:
				{
					return SalsaResource.getString("COLUMN_HEADING_ERROR");
				}
		}
	}

	/**
	* Gets the device node at the specified position
	* @param x int The zero-based number of the row
	* @return DomainNode The device node for the specified position
	*/
	public DomainNode getDomainNode( int x)
	{
		// Out-of-range rows give null rather than an exception, so callers must check for null.
		if ( ( x >= 0 ) && ( x < m_DeviceList.size() ) )
		{
			DeviceTableModelEntry tempEntry = (DeviceTableModelEntry) m_DeviceList.elementAt( x);
			
			if ( tempEntry == null )
			{
				return null;
			}
			else
			{
				return tempEntry.getGraphNode();
			}
		}
		else
		{
			return null;
		}
	}

	/**
	* Gets the node's parents in the tree
	* @param pIndex int The zero-based row number in the model
	* @return DomainNode[] The parents of the node specified
	*/
	public DomainNode[] getParentNodeInTree( int pIndex)
	{
		if ( ( pIndex >= 0 ) && ( pIndex < m_DeviceList.size() ) )
		{
			DeviceTableModelEntry tempEntry = (DeviceTableModelEntry) m_DeviceList.elementAt( pIndex);
			
			if ( tempEntry == null )
			{
				return null;
			}
			else
			{
				// The row's parent list is copied into a new array on each call, so changing the
				// returned array leaves the row untouched.
				return tempEntry.getParentDomainNode();
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Calculates and returns the total number of rows in the table.
	 * 
	 * @return Integer The number of rows in the table
	 */
	public int getRowCount()
	{
		return m_DeviceList.size();
	}

	/**
	* Returns the value of the table for the position specified
	* @param row int The row of the data to get
	* @param col int The column of the data to get
	* @return Object The value at the specified location in the table
	*/
	public Object getValueAt( int row, int col)
	{
		// A column outside 0..3 returns the ERROR_INVALID_COLUMN_INDEX text instead of throwing.
		if ( row >= m_DeviceList.size() )
		{
			//
			// exit immediately if the row is larger than the
			// list size
			//
			return null;
		}

		DeviceTableModelEntry tempEntry =
						(DeviceTableModelEntry) m_DeviceList.elementAt( row);
		
		switch( col)
		{
			case NAME_COLUMN:
				{
					return tempEntry.getName();
				}
			case STATUS_COLUMN:
				{
					// Boxed as Integer to match getColumnClass for STATUS_COLUMN; the status
					// renderer casts the value to Integer.
					return tempEntry.getStatus();
				}
			case SERVER_COLUMN:
			{
				// The server text is rebuilt from the parent list on every call.
				return tempEntry.getServerNames();
			}
			
			case DESCRIPTION_COLUMN:
				{
					return tempEntry.getDescription();
				}
			default:
				{
					return SalsaResource.getString("ERROR_INVALID_COLUMN_INDEX");
				}
		}
	}

	/**
	 * Checks to see if the indicated cell is editable.
	 * 
	 * @param rowIndex
	 *            int The row index
	 * @param columnIndex
	 *            int The column index
	 * @return boolean Always false; no cell is editable.
	 */
	public boolean isCellEditable( int rowIndex, int columnIndex)
	{
		// Since no cell is editable, JTable never starts an edit that would call setValueAt.
		return false;
	}

	/**
	* Removes an element from the table model
	* @param pIndex int The zero-based row to remove
	*/	
	public void removeModelElementAt( int pIndex)
	{
		//
		// remove the row
		//
		m_DeviceList.removeElementAt( pIndex);
	}
	
	/**
	 * Sets the value of the specified table cell.
	 * 
	 * @param aValue
	 *            Object The value to set into the specified cell
	 * @param rowIndex
	 *            int The row index of the cell
	 * @param columnIndex
	 *            int The column index of the cell
	 */
	public void setValueAt( Object aValue, int rowIndex, int columnIndex)
	{
		//
		// validate the indices
		//
		if ( ( rowIndex < m_DeviceList.size() ) && ( columnIndex == DESCRIPTION_COLUMN ) )
		{

			DeviceTableModelEntry tempNode =
						(DeviceTableModelEntry) m_DeviceList.elementAt( rowIndex);

			//
			// cast it to a string
			//
			String tempString = (String)aValue;
			return;
		}
	}

    //
	// Nested classes
	//
	
	/**
	* A local representation of the node
	*/
	private class DeviceTableModelEntry
	{
		/**
		* The domain node for this row item
		*/
		private DomainNode m_GraphNode;
		
		/**
		* The list of parent nodes that contain this row item
		*/
		private Vector m_ParentNodes = new Vector();
		
		//
		// package class constructor
		//
		/**
		* Constructs the row item from the node specified
		* @param pNodeVal DeviceTreeNode The node in the tree that this row
		* represents.
		*/
		DeviceTableModelEntry( DeviceTreeNode pNodeVal)
		{
			super();
			
			//
			// clear out the parent list
			//
			m_ParentNodes.removeAllElements();
			
			//
			// validate the tree node
			//
			if ( pNodeVal == null )
			{
				// A null tree node leaves this entry with no graph node and an empty parent list.
				Trace.println( 32,
							"Attempted to create row for empty tree node");
				
				return;
			}
			
			Trace.printf( 32,
						  "Creating row for tree node \"%s\"\n",
						  	pNodeVal.getDisplayName());
			
			//
			// save the node
			//
			m_GraphNode = (DomainNode) pNodeVal.getUserObject();
			
			//
			// save the parent
			//
			DeviceTreeNode parentNode = (DeviceTreeNode) pNodeVal.getParent();
			
			// The root has no parent, so its row starts with no parents and its server column
			// shows NODE_NULL_NAME.
			if ( parentNode != null )
			{
				DomainNode ourParent = (DomainNode) parentNode.getUserObject();
				m_ParentNodes.addElement( ourParent);
			}
		}
		
		//
		// package class member functions
		//
		
		/**
		* Routine to add an additional parent node to the existing row item.
		* @param pParentVal DomainNode The parent node to add to the row
		*/
		void addParent( DomainNode pParentVal)
		{
			//
			// do not add null elements
			//
			if ( pParentVal != null )
			{
				Trace.printf( 32,
								"Adding parent \"%s\" to row for \"%s\"\n",
									pParentVal.getName(), m_GraphNode.getName());
			}
			else
			{
				Trace.printf( 32,
								"Attempting to add null parent to row for \"%s\"\n",
										m_GraphNode.getName());
				
				return;
			}
			
			//
			// search through the parent list for pParentVal
			//
			boolean fFound = false;
			
			// The equals check keeps each distinct parent once, in first-seen order.
			for ( int i = 0; i < m_ParentNodes.size(); i++)
			{
				//
				// okay, so we use the equals operator in lieu of
				// more code. So shoot me.
				//
				if ( pParentVal.equals( (DomainNode) m_ParentNodes.elementAt( i)) )
				{
					fFound = true;
					break;
				}
			}
			
			//
			// if it was not found, add it
			//
			if ( ! fFound )
			{
				m_ParentNodes.addElement( pParentVal);
			}
		}
		
		/**
		* Returns the description of the node
		* @return String the description of the node
		*/
		String getDescription()
		{
			return m_GraphNode.getDescription();
		}
		
		/**
		* The domain node that this row represents
		* @return DomainNode The domain node that this row represents.
		*/
		DomainNode getGraphNode()
		{
			return m_GraphNode;
		}
		
		/**
		* Returns the name of this node.
		*/
		String getName()
		{
			// A null name and an empty name map to different texts, NODE_NULL_NAME and
			// NODE_UNNAMED_NAME, the same mapping the tree renderer uses for display names.
			String tempString = m_GraphNode.getName();
			
			if ( tempString == null )
			{
				return SalsaResource.getString("NODE_NULL_NAME");
			}
			else if ( tempString.equals( "") )
			{
				return SalsaResource.getString("NODE_UNNAMED_NAME");
			}
			else
			{
				return tempString;
			}
		}
		
		/**
		* Returns the parent nodes of this row.
		* @return DomainNode[] the parent nodes of this row
		*/
		public DomainNode[] getParentDomainNode()
		{
			// trimToSize only shrinks the Vector's capacity; the returned array is sized by size()
			// either way.
			DomainNode[] returnArray = null;
			
			//
			// Ensure that the array doesn't contain any extra elements
			//
			m_ParentNodes.trimToSize();
			
			//
			// Create a new DomainNode[] object for returning to the caller
			//
			returnArray = new DomainNode[m_ParentNodes.size()];
		
			//
			// Copy the contents of the internal vector to the array
			//
			m_ParentNodes.copyInto(returnArray);
		
			return returnArray;
		 }
	
		
		/**
		* Returns the list of servers attached to this row
		* @return String The list of attached servers
		*/
		String getServerNames()
		{
			// The text is built as: NODE_NET_ATTACHED if any parent has node type 0,
			// SERVER_NAME_LIST_SEPARATOR if other parents exist too, then
			// NODE_HOST_AGENT_ATTACHED, INET_ADDRESS_LIST_START, the type-1 host names and
			// INET_ADDRESS_LIST_END. For example, parents of types 0, 1, 1 give net text,
			// separator, host text, start, hostA, list separator, hostB, end.
			String nameList = "";
			int nicCnt = 0;
			int mountCnt = 0;
			int addedMountCnt = 0;
			
			//
			// check if there are any parents
			//
			if ( ! m_ParentNodes.isEmpty() )
			{
				//
				// loop through the parents
				//
				for ( int i = 0; i < m_ParentNodes.size(); i++)
				{
					//
					// if the node is the local net root
					//
					if ( ( (DomainNode) m_ParentNodes.elementAt( i)).getNodeType() == 0)
					{
						// The net text is added once however many type-0 parents there are; nicCnt
						// is only used to decide on the separator.
						if ( nicCnt == 0 )
						{
							//
							// note that we have at least one
							//
							nameList = nameList.concat( SalsaResource.getString("NODE_NET_ATTACHED"));
						}
						nicCnt++;
					}
					else
					{
						//
						// it is a mount (SystemRep), so increment the mount count
						//
						mountCnt++;
					}
				}
				
				if ( ( nicCnt > 0 ) && ( mountCnt > 0 ) )
				{
					//
					// if we have a nic and a mount, add the separator
					//
					nameList = nameList.concat( SalsaResource.getString("SERVER_NAME_LIST_SEPARATOR"));
				}
				
				if ( mountCnt > 0 )
				{
					//
					// we have at least one mount
					//
					nameList = nameList.concat( SalsaResource.getString("NODE_HOST_AGENT_ATTACHED"));
					
					nameList = nameList.concat( SalsaResource.getString("INET_ADDRESS_LIST_START"));
					
					// Second pass: only type-1 parents add a host name. A list separator goes in
					// before an element once one name is added and while fewer than mountCnt have
					// been added.
					for ( int i = 0; i < m_ParentNodes.size(); i++)
					{
						if ( ( addedMountCnt > 0 ) &&
								( addedMountCnt < mountCnt ) )
						{
							nameList = nameList.concat( SalsaResource.getString("INET_ADDRESS_LIST_SEPARATOR"));
						}

						DomainNode tempNode = (DomainNode) m_ParentNodes.elementAt( i);
						
						// host root node
						if ( tempNode.getNodeType() == 1 )
						{
							addedMountCnt++;
							
							nameList = nameList.concat( tempNode.getHostName());
						}
					}
					
					
					
					nameList = nameList.concat( SalsaResource.getString("INET_ADDRESS_LIST_END"));
				}
			}
			else
			{
				// A row with no parents shows NODE_NULL_NAME in the server column.
				nameList = SalsaResource.getString("NODE_NULL_NAME");
			}
			
			return nameList;
		}
		
		/**
		* Gets the status of this node
		* @return Integer The status of this node
		*/
		Integer getStatus()
		{
			return new Integer( m_GraphNode.getStatus());
		}

		/**
		* Returns the world wide name of the node this row represents.
		* @return String The node's world wide name
		*/
		String getWorldWideName()
		{
			return m_GraphNode.getWorldWideName();
		}
	}
	
	/**
* Class which receives updates from the NodeProvider object when the state of a node changes.
*/
	private class DeviceTableNodeStateChangeListener implements NodeStateChangeListener
	{
		DeviceTableNodeStateChangeListener( )
		{
			super();
		}
		
		public void nodeStateChanged(NodeStateChangeEvent pEventVal)
		{
			Trace.println( 25, "Table received node state change");
			
			//we may recieve update requests from non-EDT threads
			SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// Any state change redraws the whole table, since the event is not mapped
						// to a row. Each event queues its own full refresh.
						fireTableDataChanged();
					}
				});
		}
	}
	/**
	 * Turns the checked ClassNotFoundException into an Error so callers need no throws clause. For
	 * the java.lang names passed in here the lookup cannot fail.
	 */
	static Class loadClass(String paramString) {
		try {
			return Class.forName(paramString);
		}
		catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}

}
