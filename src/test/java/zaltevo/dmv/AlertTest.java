/*
 * Drives the Enterprise window's alert dialogs through Swing and checks both what they store and
 * what they send. Before each test a GreenMail SMTP server and an SNMP4J listener are bound, and
 * both are stopped after it. Every received PDU is queued in m_Traps so that test methods can poll
 * it with a timeout. Tests restart the task with closeTask and startTask, then read settings back
 * from m_Screen to show that the values were persisted. The helpers find fields and tabs by their
 * index, so the tests depend on the dialogs' component order.
 */
package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jakarta.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import zaltevo.dmv.internal.AlertSetting;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.util.MessageBox;

/**
 * The Enterprise window's alerts: the mail server settings, the alert
 * destinations of a node, and Validate, against an SMTP server (GreenMail)
 * on 127.0.0.1 port 25 and an SNMP trap receiver on 127.0.0.1 port 162.
 */
public class AlertTest extends EnterpriseWindowHarness
{
	/**
	 * Button labels and expected message texts are looked up here by key rather than written as
	 * literals.
	 */
	private static final ResourceBundle DMV = ResourceBundle.getBundle("zaltevo.dmv.DmvStrings");
	/**
	 * Variable-binding OIDs read out of a received trap's PDU: the tests expect the alert text
	 * under ALERT_MSG and the node name under NODE_NAME.
	 */
	private static final OID ALERT_MSG = new OID("1.3.6.1.4.1.1123.4.1.6");
	private static final OID NODE_NAME = new OID("1.3.6.1.4.1.1123.4.1.3");

	private GreenMail m_Mail;
	private Snmp m_Snmp;
	/**
	 * Filled on the SNMP listener's thread and drained by the test thread. The blocking queue lets
	 * poll wait with a timeout, and isEmpty shows that no trap arrived. JUnit makes a new instance
	 * for each test, so the queue starts empty every time.
	 */
	private BlockingQueue<CommandResponderEvent<?>> m_Traps = new LinkedBlockingQueue<CommandResponderEvent<?>>();

	@Before
	public void startServers() throws Exception
	{
		// Listens on the standard SMTP port on loopback, which is where mail ends up when the mail
		// server name is set to localhost.
		m_Mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		m_Mail.start();
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/162"));
		m_Snmp = new Snmp(transport);
		// Every PDU received is queued unchanged, whether or not it is a trap; the community and
		// variables are checked afterwards on the test thread.
		m_Snmp.addCommandResponder(new CommandResponder()
		{
			public <A extends Address> void processPdu(CommandResponderEvent<A> e)
			{
				m_Traps.add(e);
			}
		});
		// Starts receiving on the bound UDP address; until this runs, no trap reaches the
		// responder.
		transport.listen();
	}

	@After
	public void stopServers() throws Exception
	{
		// Both servers are stopped after each test so that the next test can bind the same ports
		// again.
		m_Mail.stop();
		m_Snmp.close();
	}

	@Test
	public void mailServerIsStoredAndAnUnknownOneRefused() throws Exception
	{
		startTask();
		Window dialog = openDialog(m_Screen.m_MenuItemAlertGlobal, AlertUIGlobal.class);
		List<JTextField> fields = all(JTextField.class, dialog);
		// By component order, the first field is the mail server and the second the sender
		// address. They are set on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> { fields.get(0).setText("no-such-host.invalid"); fields.get(1).setText("emw@example.com"); });
		click(button(dialog, DMV.getString("BUTTON_OK")));
		// An unresolvable host is refused with this message, and the dialog stays open.
		closeMessage(DMV.getString("SMTP_MAILSERVER_UNKNOWNHOST"));
		assertTrue(dialog.isVisible());

		SwingUtilities.invokeAndWait(() -> fields.get(0).setText("localhost"));
		// This click goes through the local helper, which first asserts that OK is enabled.
		click(dialog, DMV.getString("BUTTON_OK"));
		assertFalse(dialog.isVisible());

		// A restart reloads the settings, so the asserts below prove the values were saved and not
		// only held in memory.
		closeTask();
		startTask();
		assertEquals("localhost", m_Screen.m_AlertManager.getMailServerName());
		assertEquals("emw@example.com", m_Screen.m_AlertManager.getMailSenderAddr());
	}

	@Test
	public void alertDestinationsOfANodeAreEditedAndStored() throws Exception
	{
		startTask();
		Window dialog = openNodeDialog();
		// Tab 0 holds the e-mail destinations and tab 1 the SNMP ones.
		Container email = tab(dialog, 0), snmp = tab(dialog, 1);
		JTextField address = all(JTextField.class, email).get(0);
		JList<?> addresses = all(JList.class, email).get(0);
		String add = DMV.getString("BUTTON_ADD"), replace = DMV.getString("BUTTON_REPLACE"), delete = DMV.getString("BUTTON_DELETE");

		// an empty entry can't be added
		type(address, "   ");
		assertFalse(button(email, add).isEnabled());
		// Trace of the list: after both adds it is [a, b]; replacing entry 0 with c gives [c, b];
		// deleting entry 1 leaves [c], hence the size of 1.
		type(address, "a@example.com");
		click(email, add);
		type(address, "b@example.com");
		click(email, add);
		SwingUtilities.invokeAndWait(() -> addresses.setSelectedIndex(0));
		type(address, "c@example.com");
		click(email, replace);
		SwingUtilities.invokeAndWait(() -> addresses.setSelectedIndex(1));
		click(email, delete);
		assertEquals(1, addresses.getModel().getSize());

		List<JTextField> fields = all(JTextField.class, snmp);
		JTable table = all(JTable.class, snmp).get(0);
		// a community name longer than 20 characters is refused
		type(fields.get(0), "123456789012345678901");
		// The 21-character name is not cut to 20 characters; the field is left empty.
		assertEquals("", fields.get(0).getText());
		type(fields.get(0), "private");
		// Field 0 is the community and field 1 the address; Add stays disabled while the address
		// is empty.
		type(fields.get(1), "");
		assertFalse(button(snmp, add).isEnabled());
		type(fields.get(1), "127.0.0.1");
		click(snmp, add);
		type(fields.get(1), "127.0.0.3");
		click(snmp, add);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
		type(fields.get(0), "ops");
		click(snmp, replace);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		click(snmp, delete);
		assertEquals(1, table.getRowCount());

		click(dialog, DMV.getString("BUTTON_OK"));
		// Unlike the first test, this waits for the dialog to hide instead of asserting at once.
		assertTrue(waitFor(() -> !dialog.isVisible()));

		closeTask();
		startTask();
		// Node 0 is the top node the dialog was opened on. Its e-mail destination is stored before
		// its SNMP one.
		AlertSetting[] settings = m_Screen.m_NodeProvider.getNodes()[0].getAlertSettings();
		assertEquals(2, settings.length);
		assertEquals("c@example.com", settings[0].getDestination());
		assertEquals(new SNMPDestination("ops", "127.0.0.3"), settings[1].getDestination());
	}

	@Test
	public void validateSendsATestMailAndATestTrap() throws Exception
	{
		startTask();
		// The mail server and sender are set directly on the alert manager, without going through
		// the global dialog.
		m_Screen.m_AlertManager.setMailServerName("localhost");
		m_Screen.m_AlertManager.setMailSenderAddr("emw@example.com");
		Window dialog = openNodeDialog();
		Container email = tab(dialog, 0), snmp = tab(dialog, 1);

		type(all(JTextField.class, email).get(0), "admin@example.com");
		// Validate uses the address still in the field, which was never added to the list.
		click(email, DMV.getString("BUTTON_VALIDATE"));
		closeMessage(DMV.getString("ALERT_VALIDATION_OK_SMTP"));
		// Waits up to 5000 ms for one message to arrive.
		assertTrue(m_Mail.waitForIncomingEmail(5000, 1));
		MimeMessage mail = m_Mail.getReceivedMessages()[0];
		assertEquals("admin@example.com", mail.getAllRecipients()[0].toString());
		// the text is the body, after the headers
		assertTrue(GreenMailUtil.getBody(mail).contains(DMV.getString("ALERT_TEST_MESSAGE")));

		List<JTextField> fields = all(JTextField.class, snmp);
		type(fields.get(0), "tester");
		// Points the trap at the address where the SNMP listener is bound.
		type(fields.get(1), "127.0.0.1");
		click(snmp, DMV.getString("BUTTON_VALIDATE"));
		closeMessage(DMV.getString("ALERT_VALIDATION_OK_SNMP"));
		CommandResponderEvent<?> trap = m_Traps.poll(5, TimeUnit.SECONDS);
		assertNotNull(trap);
		// The trap's security name holds the community bytes, checked against the typed community.
		assertEquals("tester", new String(trap.getSecurityName()));
		PDUv1 pdu = (PDUv1) trap.getPDU();
		// The cast assumes an SNMPv1 trap, whose generic type must be enterprise-specific.
		assertEquals(PDUv1.ENTERPRISE_SPECIFIC, pdu.getGenericTrap());
		assertEquals(DMV.getString("ALERT_TEST_MESSAGE"), pdu.getVariable(ALERT_MSG).toString());
		assertEquals(m_Screen.m_NodeProvider.getNodes()[0].getName(), pdu.getVariable(NODE_NAME).toString());
	}

	@Test
	public void validateReportsAnUnreachableServer() throws Exception
	{
		// Stopping the mail server before the task starts leaves the SMTP port closed, so the mail
		// validation cannot connect.
		m_Mail.stop();
		startTask();
		m_Screen.m_AlertManager.setMailServerName("localhost");
		m_Screen.m_AlertManager.setMailSenderAddr("emw@example.com");
		Window dialog = openNodeDialog();
		Container email = tab(dialog, 0), snmp = tab(dialog, 1);

		type(all(JTextField.class, email).get(0), "admin@example.com");
		click(email, DMV.getString("BUTTON_VALIDATE"));
		// The expected text is the general error text followed directly by the connect error text.
		closeMessage(DMV.getString("ALERT_VALIDATION_ERROR") + DMV.getString("ALERT_VALIDATION_CONNECT_ERROR"));

		// Only the address field is set; the community stays as the dialog left it.
		type(all(JTextField.class, snmp).get(1), "no-such-host.invalid");
		click(snmp, DMV.getString("BUTTON_VALIDATE"));
		closeMessage(DMV.getString("ALERT_VALIDATION_ERROR") + DMV.getString("ALERT_VALIDATION_SNMP_UNKNOWNHOST_ERROR"));
		// An unknown host sends nothing, so no trap is queued.
		assertTrue(m_Traps.isEmpty());
	}

	@Test
	public void aFailingDriveSendsTheAlertToTheArrayAndTheNodesAboveIt() throws Exception
	{
		startTask();
		m_Screen.m_AlertManager.setMailServerName("localhost");
		m_Screen.m_AlertManager.setMailSenderAddr("emw@example.com");
		// discoverDevices returns the nodes it found; element 0 is the array reached through
		// CONTROLLERS[0].
		DomainNode array = m_Screen.m_NodeProvider.discoverDevices(InetAddress.getByName(CONTROLLERS[0]))[0];
		// The array and the top node each get one e-mail and one SNMP destination. Their
		// communities differ so that the two traps can be told apart.
		array.setAlertSettings(new AlertSetting[] {new SMTPAlertSetting("ops@array.example.com"), new SNMPAlertSetting("array", "127.0.0.1")});
		m_Screen.m_NodeProvider.getNodes()[0].setAlertSettings(
			new AlertSetting[] {new SMTPAlertSetting("ops@all.example.com"), new SNMPAlertSetting("all", "127.0.0.1")});
		// Waiting for the optimal status first makes the drive failure a change from a known
		// state.
		assertTrue(waitFor(() -> ((SADeviceNode) array).getStatus() == DomainNode.NODE_STATUS_OPTIMAL));

		m_Facade.setDriveToFailed(info().getDriveInfos()[0]);

		// one e-mail to both addresses, delivered to each
		assertTrue(m_Mail.waitForIncomingEmail(10000, 1));
		String text = ResourceBundle.getBundle("zaltevo.v0702api03.sam.util.EventStrings").getString("EV_DESCRIPTION_6201");
		// GreenMail keeps one message per recipient, so a single mail to two addresses counts as
		// two.
		assertEquals(2, m_Mail.getReceivedMessages().length);
		MimeMessage mail = m_Mail.getReceivedMessages()[0];
		// The array's own address comes before the top node's address.
		assertEquals("[ops@array.example.com, ops@all.example.com]", Arrays.toString(mail.getAllRecipients()));
		assertTrue(GreenMailUtil.getBody(mail).contains("Event Message: " + text));
		List<String> communities = new ArrayList<String>();
		// Two traps are expected, one per SNMP destination. Their order is not fixed, hence the
		// sort at the end.
		for (int i = 0; i < 2; i++)
		{
			CommandResponderEvent<?> trap = m_Traps.poll(5, TimeUnit.SECONDS);
			assertNotNull(trap);
			communities.add(new String(trap.getSecurityName()));
			assertEquals(text, ((PDUv1) trap.getPDU()).getVariable(ALERT_MSG).toString());
			// Both traps name the array, including the one sent for the top node's setting.
			assertEquals(array.getName(), ((PDUv1) trap.getPDU()).getVariable(NODE_NAME).toString());
		}
		Collections.sort(communities);
		assertEquals("[all, array]", communities.toString());
	}

	//--------------------------------------------------------------------------------------------
	// helpers

	/** The alert destinations of the top node (all storage arrays). */
	private Window openNodeDialog() throws Exception
	{
		// Row 0 of the tree is the top node; openDialog then requires the Edit menu item to be
		// enabled.
		SwingUtilities.invokeAndWait(() -> m_Screen.m_DeviceTree.setSelectionRow(0));
		return openDialog(m_Screen.m_MenuItemAlertEdit, AlertUIDialog.class);
	}

	private Window openDialog(AbstractButton item, Class<? extends Window> type) throws Exception
	{
		// Fails at once if the menu item is disabled, instead of clicking something that does
		// nothing.
		assertTrue(item.isEnabled());
		click(item);
		return showing(type);
	}

	private Container tab(Window dialog, int index)
	{
		// Uses the dialog's first tabbed pane; index picks the tab's content.
		return (Container) all(JTabbedPane.class, dialog).get(0).getComponentAt(index);
	}

	/** Types the text into the field as the user does: the key release updates the buttons. */
	private void type(JTextField field, String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			// The key code and character are arbitrary. The listeners are called directly rather
			// than through the event queue, so their updates are done when invokeAndWait returns.
			KeyEvent released = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
			for (KeyListener l : field.getKeyListeners())
				l.keyReleased(released);
		});
	}

	/** Presses the enabled button and waits until it has done its work. */
	private void click(Container c, String label) throws Exception
	{
		AbstractButton b = button(c, label);
		// The label becomes the failure message, naming the disabled button.
		assertTrue(label, b.isEnabled());
		// invokeAndWait returns after doClick's action listeners have run on the event dispatch
		// thread.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** Waits for a message box with the text, and closes it with its OK button. */
	private void closeMessage(String text) throws Exception
	{
		assertTrue(text, shows(text));
		// answer returns the text of the box it closed, so comparing that text checks the box was
		// the expected one.
		assertEquals(text, answer(MessageBox.class, DMV.getString("BUTTON_OK")));
	}
}
