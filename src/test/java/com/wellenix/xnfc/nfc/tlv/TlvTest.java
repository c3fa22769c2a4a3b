/*
 * Checks ByteUtil's big-endian and hex helpers and the TLV types. Tags compare equal only when
 * their bytes match exactly, and a TlvList prints each entry as its tag, number and value.
 */
package com.wellenix.xnfc.nfc.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellenix.xnfc.nfc.ByteUtil;

import org.junit.Test;

public class TlvTest {

	@Test
	public void byteHelpersReadBigEndianAndHex() {
		assertEquals(0x0102, ByteUtil.toInt((byte) 1, (byte) 2));
		assertEquals(0xA5, ByteUtil.toInt((byte) 0xA5));
		// Only the first two bytes are converted, so the third byte, 3, is left out.
		assertEquals("A000", ByteUtil.toHex(new byte[] { (byte) 0xA0, 0, 3 }, 2));
	}

	@Test
	public void tagsMatchByTheirBytesAndEntriesListTagNumberAndValue() {
		assertTrue(Tag.AID.equals(Tag.AID));
		assertFalse(Tag.AID.equals(Tag.SFI));
		TlvBytes longer = new TlvBytes(new byte[] { 0x4F, 0x10 });
		assertFalse(Tag.AID.equals(longer)); // a prefix is not equal, either way
		assertFalse(longer.equals(Tag.AID));
		assertFalse(new TlvRaw().equals(new TlvBytes(new byte[] { 0 }))); // an empty value holds no byte
		assertEquals(0x88, Tag.SFI.toInt());
		assertEquals("A5", Tag.FCI_TEMPLATE.toString());

		TlvEntry entry = new TlvEntry();
		entry.tag = Tag.APP_TEMPLATE;
		entry.number = new TlvInt();
		entry.value = new TlvRaw();
		TlvList list = new TlvList();
		list.entries.add(entry);
		// The entry prints tag 61, the new TlvInt as 0 and the empty TlvRaw as nothing, and the
		// line ends with a newline.
		assertEquals("61 0 \n", list.toString());
	}
}
