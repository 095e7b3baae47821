package com.rose.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * RNumberLimitTextField, RSpinner and RPasswordField keep their values inside their limits.
 */
public class NumberFieldsTest
{
	@Test
	public void numberLimitFieldRefusesWidthAndValueOverflow() throws Exception
	{
		// as PanelSocketHeartBeat sets up its port
		RNumberLimitTextField tf = new RNumberLimitTextField();
		tf.setMinValue(1025);
		tf.setMaxValue(65535);
		tf.setLimitValue(true);
		tf.setLimitWidth(true);
		tf.setMaxWidth(5);
		tf.setValue(9527);
		assertEquals(9527, tf.getValue());

		tf.setText("");
		tf.getDocument().insertString(0, "70000", null);
		assertEquals("", tf.getText());
		tf.getDocument().insertString(0, "6553", null);
		tf.getDocument().insertString(4, "5", null);
		tf.getDocument().insertString(5, "1", null);
		tf.getDocument().insertString(0, "a", null);
		assertEquals(65535, tf.getValue());

		// setValue writes whatever it is given
		tf.setValue(0);
		assertEquals("0", tf.getText());
	}

	@Test
	public void spinnerClampsToItsBounds()
	{
		RSpinner sp = new RSpinner();
		sp.setValue(20);
		sp.setMaximumNum(15);
		assertEquals(15, sp.getValue());
		sp.setMinimumNum(3);
		sp.setValue(1);
		assertEquals(3, sp.getValue());
		sp.setValue(10);
		assertEquals(10, sp.getValue());
	}

	@Test
	public void passwordFieldKeepsMaxLength() throws Exception
	{
		RPasswordField pf = new RPasswordField();
		pf.setMaxLength(4);
		pf.setText("secret");
		assertEquals("secr", new String(pf.getPassword()));
		pf.setMaxLength(0);
		pf.getDocument().insertString(4, "et", null);
		assertEquals("secret", new String(pf.getPassword()));
	}

	@Test
	public void ipEditorKeepsFirstOctetInHighByte() throws Exception
	{
		IPEditor ip = new IPEditor();
		ip.setIPAddress("192.168.0.1");
		assertEquals(0xC0A80001, ip.getIPInt());
		ip.setIPInt(0x0A000102);
		assertEquals("10.0.1.2", ip.getText());
		assertEquals("10.0.1.2", ip.getIPAddress());
		ip.setIPInt(0);
		assertEquals("", ip.getText());
		assertEquals(0, ip.getIPInt());

		// typing: parts above 255 and a fifth part are refused, an unfinished address is 0
		ip.getDocument().insertString(0, "10.256", null);
		assertEquals("", ip.getText());
		ip.getDocument().insertString(0, "10.25", null);
		assertEquals(0, ip.getIPInt());
		ip.getDocument().insertString(5, ".3.4.5", null);
		assertEquals("10.25", ip.getText());

		assertTrue(IPEditor.isValidIPAddress("255.255.255.0"));
		assertFalse(IPEditor.isValidIPAddress("1.2.3"));
		assertFalse(IPEditor.isValidIPAddress("1.2.3.4.5"));
		assertFalse(IPEditor.isValidIPAddress("1.2.3.x"));
		assertFalse(IPEditor.isValidIPAddress(null));
	}

	@Test
	public void ipv6EditorReadsItsText()
	{
		IPv6Editor ip = new IPv6Editor();
		assertEquals("", ip.getText());
		assertFalse(ip.isValidIPAddress());
		ip.setText("fe80::1");
		assertTrue(ip.isValidIPAddress());
		byte[] b = ip.getIPBytes();
		assertEquals((byte) 0xfe, b[0]);
		assertEquals((byte) 0x80, b[1]);
		assertEquals(1, b[15]);
	}
}
