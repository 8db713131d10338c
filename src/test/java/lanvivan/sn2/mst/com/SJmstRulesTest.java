/*
 * Checks three rules of the firmware update code. The first is how the media firmware header
 * becomes a global version plus DKC and GUM versions for each model. The second is which GUM
 * version strings allow a DKC update, and the third is how the bytes of an update reply decide
 * success. firmwareFile builds each firmware file in the test's temporary folder and hands its
 * path to one of the two reader utilities.
 */
package lanvivan.sn2.mst.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanvivan.sn2.mst.com.data.SJmstMicroUpdateResponseData;
import lanvivan.sn2.mst.com.data.SJmstGUMMicroInfoData;
import lanvivan.sn2.mst.com.util.SJmstReadGUMMicroUtility;
import lanvivan.sn2.mst.com.util.SJmstReadGUMMicroUtility850;

/**
 * The rules the Micro Setup Tool's firmware update rests on: the firmware versions it reads from
 * the media, which GUM can run it, and which reply of the GUM's update interface is a success.
 */
public class SJmstRulesTest {

	/**
	 * Gives each test a fresh folder that JUnit deletes afterwards, so built firmware files never
	 * outlive the test that made them.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A firmware file header: global version, then entries of kind, model bits and version. */
	private File firmwareFile(int entries, String global, long[] kinds, long[] models, String[] versions)
			throws Exception {
		// The layout is a 32-byte head with the global version at offset 16, then one 256-byte
		// slot per entry; for 105 entries that is 32 + 256 * 105 = 26912 bytes, and the kind and
		// model longs of each slot are written little-endian.
		ByteBuffer b = ByteBuffer.allocate(32 + 256 * entries).order(ByteOrder.LITTLE_ENDIAN);
		b.position(16);
		b.put(global.getBytes(StandardCharsets.US_ASCII));
		for (int i = 0; i < kinds.length; i++) {
			// Only the first kinds.length slots are filled and the rest stay zero, so the file
			// size comes from entries, not from how many slots are filled.
			b.position(32 + 256 * i);
			b.putLong(kinds[i]).putLong(models[i]).put(versions[i].getBytes(StandardCharsets.US_ASCII));
		}
		File f = tmp.newFile();
		Files.write(f.toPath(), b.array());
		return f;
	}

	@Test
	public void mediaFirmwareVersionsAreReadPerModel() throws Exception {
		long dkc = SJmstReadGUMMicroUtility.MICRO_KIND_DKCMAIN;
		long gum = SJmstReadGUMMicroUtility.MICRO_KIND_GUM;
		// The model bits are ORed, so the single DKCMAIN entry covers both HM800H and HM800M,
		// while the GUM entry covers HM800H alone.
		SJmstGUMMicroInfoData info = SJmstReadGUMMicroUtility.readGUMMicroInfo(firmwareFile(105, "8305100000",
				new long[] { dkc, gum }, new long[] { SJmstReadGUMMicroUtility.MODEL_HM800H
						| SJmstReadGUMMicroUtility.MODEL_HM800M, SJmstReadGUMMicroUtility.MODEL_HM800H },
				new String[] { "830510000000", "830500000000" }).getPath());
		assertEquals("83-05-10/00-00", info.getGlobalVersion());
		assertEquals("83-05-10-00/00", info.getModelMicroMap().get("HM800H").getDkcVersion());
		assertEquals("83-05-00/00", info.getModelMicroMap().get("HM800H").getGumVersion());
		assertEquals("83-05-10-00/00", info.getModelMicroMap().get("HM800M").getDkcVersion());
		// A model that no entry names still has a map entry whose version is the empty string, as
		// HM800M's GUM version and HM800S show.
		assertEquals("", info.getModelMicroMap().get("HM800M").getGumVersion());
		assertEquals("", info.getModelMicroMap().get("HM800S").getDkcVersion());

		// The 850 reader is fed a larger file of 187 slots, with the 850 model bit.
		info = SJmstReadGUMMicroUtility850.readGUMMicroInfo(firmwareFile(187, "8803210000", new long[] { dkc },
				new long[] { SJmstReadGUMMicroUtility850.MODEL_HM850M }, new String[] { "880321000000" }).getPath());
		assertEquals("88-03-21-00/00", info.getModelMicroMap().get("HM850M").getDkcVersion());
		assertEquals("", info.getModelMicroMap().get("HM850L").getDkcVersion());
	}

	@Test(expected = Exception.class)
	public void aShortFirmwareFileIsRefused() throws Exception {
		// A file sized for 105 slots is given to the reader that the test above feeds 187 slots,
		// and it must throw.
		SJmstReadGUMMicroUtility850.readGUMMicroInfo(firmwareFile(105, "8305100000", new long[0], new long[0],
				new String[0]).getPath());
	}

	@Test
	public void firmwareUpdateNeedsGum83_01_20OnBothControllers() {
		// The threshold is inclusive: 83-01-20/00 passes, 83-01-19/99 fails, and a later major
		// such as 88 passes.
		assertTrue(SJmstReadGUMMicroUtility.isSupportDKCUpdate("83-01-20/00"));
		assertFalse(SJmstReadGUMMicroUtility.isSupportDKCUpdate("83-01-19/99"));
		assertTrue(SJmstReadGUMMicroUtility.isSupportDKCUpdate("83-02-00/00"));
		assertTrue(SJmstReadGUMMicroUtility.isSupportDKCUpdate("88-00-00/00"));
		// With two controllers both must reach the threshold; a single CTL entry, or text with no
		// version, is refused.
		assertTrue(SJmstReadGUMMicroUtility.isSupportDKCUpdate("CTL1:83-05-00/00 CTL2:83-01-20/00"));
		assertFalse(SJmstReadGUMMicroUtility.isSupportDKCUpdate("CTL1:83-05-00/00 CTL2:83-01-00/00"));
		assertFalse(SJmstReadGUMMicroUtility.isSupportDKCUpdate("CTL1:83-05-00/00"));
		assertFalse(SJmstReadGUMMicroUtility.isSupportDKCUpdate("unknown"));
	}

	@Test
	public void updateReplySucceedsOnlyWithItsReturnCode() {
		SJmstMicroUpdateResponseData reply = new SJmstMicroUpdateResponseData();
		byte[] data = new byte[20];
		// Byte 14 holds the return code checked here: 0x20 is a success, 0x10 is not.
		data[14] = 0x20;
		reply.setData(data);
		assertTrue(reply.isSuccessed());
		// The array is changed after setData, and the test expects the reply to see that change.
		data[14] = 0x10;
		assertFalse(reply.isSuccessed());
		// A 15-byte array still has index 14, but it is zero there, so the reply is not a success.
		reply.setData(new byte[15]);
		assertFalse(reply.isSuccessed());
	}
}
