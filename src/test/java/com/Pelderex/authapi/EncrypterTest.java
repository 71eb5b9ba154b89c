/*
 * Tests for Encrypter, AES and PBSAUA, which turn PID XML into a Base64 session key, encrypted PID
 * data, an hmac and the certificate expiry. With the test certificate, TestCertificate turns the
 * returned session key back into raw key bytes, so the encrypted fields can be decrypted and
 * checked against the input. The bundled certificate can only be checked by sizes, because no
 * private key is at hand for it.
 */
package com.Pelderex.authapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Pelderex.authapi.appcode.data.DeviceCollectedAuthData;
import com.Pelderex.authapi.appcode.piddata.BioMetricType;
import com.Pelderex.authapi.appcode.piddata.BiometricPosition;
import com.Pelderex.testutil.TestCertificate;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.Test;

public class EncrypterTest {

	private static final String XML = "<Pid ts=\"2026-12-16T10:00:00\" ver=\"1.0\"><Bios><Bio type=\"FMR\" posh=\"UNKNOWN\">Rk1SAA==</Bio></Bios></Pid>";

	@Test
	public void encryptsWithAGivenCertificate() throws Exception {
		EncryptedDetails details = new Encrypter().encryptData(XML, TestCertificate.encoded());

		// The recovered key must be 32 bytes, the size of an AES-256 key.
		byte[] sessionKey = TestCertificate.sessionKey(details.getSessionKey());
		assertEquals(32, sessionKey.length);
		assertEquals(XML, new String(TestCertificate.decrypt(sessionKey, details.getEncPidData()), StandardCharsets.UTF_8));
		// The hmac field is the SHA-256 digest of the UTF-8 PID XML, encrypted with the same
		// session key.
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(XML.getBytes(StandardCharsets.UTF_8)),
				TestCertificate.decrypt(sessionKey, details.getHmac()));
		assertEquals(TestCertificate.expiry(), details.getCi());
		assertTrue(details.isPidDetailsAvailabel());
	}

	@Test
	public void encryptsWithTheBundledCertificate() throws Exception {
		X509Certificate bundled;
		// The bundled certificate is read here only to learn the expiry that encryptData(XML)
		// should report.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("Auth_Staging.cer")) {
			bundled = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}

		EncryptedDetails details = new Encrypter().encryptData(XML);

		assertEquals(TestCertificate.expiry(bundled), details.getCi());
		// The wrapped session key has a fixed length of 256 bytes, whatever the XML.
		assertEquals(256, java.util.Base64.getDecoder().decode(details.getSessionKey()).length);
		// Padding always adds at least one byte, rounding up to whole 16-byte blocks; for example,
		// 100 bytes gives 112, and 96 gives 112 as well. The XML is ASCII, so its character count
		// equals its byte count.
		assertEquals((XML.length() / 16 + 1) * 16, java.util.Base64.getDecoder().decode(details.getEncPidData()).length);
	}

	@Test
	public void noCertificateGivesNoDetails() {
		// A missing certificate makes encryptData return null instead of throwing.
		assertNull(new Encrypter().encryptData(XML, null));
	}

	@Test
	public void aesRoundTrip() throws Exception {
		AES aes = new AES();
		byte[] key = aes.GenerateAESKEY();
		byte[] data = XML.getBytes(StandardCharsets.UTF_8);

		byte[] encrypted = aes.AESEncrypt(key, key.length, data);

		assertEquals(32, key.length);
		assertEquals(64, aes.asHex(key).length());
		assertArrayEquals(data, aes.AESDecrypt(key, key.length, encrypted));
		// Only the first keysize bytes of a longer buffer are the key.
		byte[] longer = Arrays.copyOf(key, 48);
		// The same key and data give the same ciphertext, and the bytes after keysize are ignored.
		assertArrayEquals(encrypted, aes.AESEncrypt(longer, key.length, data));
		assertArrayEquals(data, aes.AESDecrypt(longer, key.length, encrypted));
	}

	@Test
	public void pbsauaEncryptsThePidOfTheCollectedBiometrics() throws Exception {
		PBSAUA pbsaua = new PBSAUA("", null, null, Arrays.asList(
				new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, "Rk1SAA==")),
				TestCertificate.encoded());

		pbsaua.genPid("2026-12-16T10:00:00");

		byte[] sessionKey = TestCertificate.sessionKey(pbsaua.getSessionKey());
		String pid = new String(TestCertificate.decrypt(sessionKey, pbsaua.getEncpidData()), StandardCharsets.UTF_8);
		// The exact text has posh before type, unlike the attribute order in XML.
		assertTrue(pid, pid.contains("<Bio posh=\"UNKNOWN\" type=\"FMR\">Rk1SAA==</Bio>"));
		assertEquals("2026-12-16T10:00:00", pbsaua.getTimeStamp());
		assertEquals(TestCertificate.expiry(), pbsaua.getCertExpiry());
	}
}
