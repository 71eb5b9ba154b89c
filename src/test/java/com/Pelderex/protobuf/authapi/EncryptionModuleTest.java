package com.Pelderex.protobuf.authapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Pelderex.testutil.TestCertificate;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptionModuleTest {

	private static final String TS = "2026-12-16T10:00:00";
	private static final byte[] FMR = "FMR\0 20\0minutiae".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] FIR = "FIR\u0000010\u0000image".getBytes(StandardCharsets.US_ASCII);

	private final EncryptionModule module = new EncryptionModule(RuntimeEnvironment.getApplication());

	private byte[] sessionKey() throws Exception {
		return TestCertificate.sessionKey(module.getEncSessionId());
	}

	private Auth.Pid formBioTag(byte[] first, byte[] second) throws Exception {
		String firstText = Base64.EncryptFunc(first);
		String secondText = second == null ? null : Base64.EncryptFunc(second);
		int result = module.FormBioTag(firstText, firstText.length(), secondText, second == null ? 0 : secondText.length(),
				null, null, null, TestCertificate.encoded(), TS);
		assertEquals(EncryptionModule.LS_SUCCESS, result);

		byte[] pid = TestCertificate.decrypt(sessionKey(), module.getPidData());
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(pid), TestCertificate.decrypt(sessionKey(), module.getHmacData()));
		assertEquals(TestCertificate.expiry(), module.getCertificateExpireDate());
		assertEquals(TS, module.getTimeStamp());
		return Auth.Pid.parseFrom(pid);
	}

	@Test
	public void formBioTagWithOneTemplate() throws Exception {
		Auth.Pid pid = formBioTag(FMR, null);

		assertEquals(TS, pid.getTs());
		assertEquals("1.0", pid.getVer());
		assertEquals(1, pid.getBios().getBioCount());
		assertEquals(Auth.BioType.FMR, pid.getBios().getBio(0).getType());
		assertEquals(Auth.Position.UNKNOWN, pid.getBios().getBio(0).getPosh());
		assertArrayEquals(FMR, pid.getBios().getBio(0).getContent().toByteArray());
	}

	@Test
	public void formBioTagWithTwoTemplatesTypesEachByItsFirstBytes() throws Exception {
		Auth.Pid pid = formBioTag(FMR, FIR);

		assertEquals(2, pid.getBios().getBioCount());
		assertEquals(Auth.BioType.FMR, pid.getBios().getBio(0).getType());
		assertEquals(Auth.BioType.FIR, pid.getBios().getBio(1).getType());
		assertArrayEquals(FIR, pid.getBios().getBio(1).getContent().toByteArray());
	}

	@Test
	public void formBioTagReportsACertificateThatCannotWrapTheKey() throws Exception {
		String data = Base64.EncryptFunc(FMR);
		assertEquals(EncryptionModule.RSA_PUBLIC_KEY_EMPTY, module.FormBioTag(data, data.length(), null, 0, null, null, null,
				"not a certificate".getBytes(StandardCharsets.US_ASCII), TS));
		assertEquals(EncryptionModule.RSA_ENCRYPTION_FAILED, new EncryptionModule(RuntimeEnvironment.getApplication())
				.FormBioTag(data, data.length(), null, 0, null, null, null, TestCertificate.encodedEc(), TS));
	}

	@Test
	public void formUidaixmlWithTheCertificateSet() throws Exception {
		EncryptionModule fresh = new EncryptionModule(RuntimeEnvironment.getApplication());
		assertEquals(EncryptionModule.CERT_NOT_FOUND, fresh.FormUidaixml("Rk1S", 4, 0, null, null, null));
		fresh.setCertificate(new ByteArrayInputStream("not a certificate".getBytes(StandardCharsets.US_ASCII)));
		assertEquals(EncryptionModule.RSA_PUBLIC_KEY_EMPTY, fresh.FormUidaixml("Rk1S", 4, 0, null, null, null));

		module.setCertificate(new ByteArrayInputStream(TestCertificate.encoded()));
		String data = Base64.EncryptFunc(FIR);

		assertEquals(EncryptionModule.LS_SUCCESS, module.FormUidaixml(data, data.length(), 0, null, null, null));

		String xml = new String(TestCertificate.decrypt(sessionKey(), module.getPidData()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.matches("<Pid ts=\"[-0-9]{10}T[:0-9]{8}\" ver=\"1.0\"><Bios><Bio type =\"FIR\" posh=\"RIGHT_INDEX\">"
				+ data + "</Bio></Bios></Pid>"));
	}

	@Test
	public void lsAesRoundTrip() throws Exception {
		LSAes aes = new LSAes();
		aes.generateSessionKey();

		assertEquals("<Pid>text</Pid>", aes.AESDecrypt(aes.AESEncrypt("<Pid>text</Pid>".getBytes(StandardCharsets.UTF_8))));
	}
}
