/*
 * Subclasses supply ids and hooks, and each test drives the shared component. A test calls
 * initScanner, then applies settings through encryptAs or setters, then captures. It then reads
 * back the template, PID data, session key and HMAC. Encrypted outputs are decrypted through
 * TestCertificate so assertions compare plain bytes, and settings must be made before the capture
 * they should affect.
 */
package com.Pelderex.Component.FP.CommonAPI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.Pelderex.authapi.appcode.common.OutputDataType;
import com.Pelderex.protobuf.authapi.Auth;
import com.Pelderex.testutil.TestCertificate;
import com.Pelderex.testutil.TestUsb;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;

/**
 * The jobs of the two Precision scanners, PB510 and G2010, beyond those that every model does:
 * minutiae trimming, encrypted captures, the two-factor sequence, the user serial check and
 * logging.
 */
public abstract class PrecisionScannerTestBase extends ScannerTestBase {

	/**
	 * Fixed so that tests can compare it with getTimeStamp and with the protobuf ts field.
	 */
	private static final String TIMESTAMP = "2026-12-16T10:00:00";

	/**
	 * Sets the user serial through the model's static hook, so the value outlives a test unless
	 * reset.
	 */
	protected abstract void setUserSerial(String serial);

	/**
	 * Sets all four inputs an encrypted capture needs; tests that probe a missing input call this
	 * first and then null that one.
	 */
	private void encryptAs(OutputDataType type) throws Exception {
		component.setUIDAIEncryptionRequired(true);
		component.setOutputdatatype(type);
		component.setUidaiCert(TestCertificate.encoded());
		component.setTimeStamp(TIMESTAMP);
	}

	/**
	 * Unwraps the session key from getSessionKey, then decrypts getPIDData with it; both come from
	 * the latest capture.
	 */
	private byte[] decryptedPid() throws Exception {
		byte[] sessionKey = TestCertificate.sessionKey(component.getSessionKey());
		return TestCertificate.decrypt(sessionKey, component.getPIDData());
	}

	/** The Bio texts of the decrypted PID XML, in order. */
	private List<String> pidXmlBios() throws Exception {
		NodeList bios = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(decryptedPid())).getElementsByTagName("Bio");
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < bios.getLength(); i++) {
			values.add(bios.item(i).getTextContent());
		}
		return values;
	}

	/**
	 * NO_WRAP gives one-line text, so it compares directly with Bio element text.
	 */
	private static String base64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	@Test
	public void trimmingKeepsTheBestMinutiae() {
		initScanner();
		byte[] full = capture(FINGER_A);
		component.setTemplateTrimingCount(10);
		byte[] trimmed = capture(FINGER_A);

		// Byte 27 holds the entry count. Entries are 6 bytes each after a 28-byte header, followed
		// by 2 closing bytes, so keeping 10 gives 28 + 60 + 2 = 90 bytes. The same total is
		// written big-endian in bytes 8 to 11.
		int kept = trimmed[27] & 0xFF;
		assertEquals(Math.min(10, full[27] & 0xFF), kept);
		assertEquals(28 + 6 * kept + 2, trimmed.length);
		assertEquals(trimmed.length, ((trimmed[8] & 0xFF) << 24) | ((trimmed[9] & 0xFF) << 16) | ((trimmed[10] & 0xFF) << 8) | (trimmed[11] & 0xFF));
		// Takes the lowest sixth-byte score among kept entries and counts full-template entries
		// scoring higher; more of those than kept would mean a better one was dropped.
		int worstKept = Integer.MAX_VALUE;
		for (int i = 0; i < kept; i++) {
			worstKept = Math.min(worstKept, trimmed[28 + 6 * i + 5]);
		}
		int better = 0;
		for (int i = 0; i < (full[27] & 0xFF); i++) {
			better += full[28 + 6 * i + 5] > worstKept ? 1 : 0;
		}
		assertTrue(better <= kept);
	}

	@Test
	public void encryptedCaptureGivesPidXml() throws Exception {
		initScanner();
		encryptAs(OutputDataType.XML);
		byte[] template = capture(FINGER_A);

		// The PID must hold exactly the returned template as Base64 text, and the HMAC must
		// decrypt to the SHA-256 of the decrypted PID.
		List<String> bios = pidXmlBios();
		assertEquals(1, bios.size());
		assertEquals(base64(template), bios.get(0));
		assertEquals(TIMESTAMP, component.getTimeStamp());
		assertEquals(TestCertificate.expiry(), component.getCertExpiryDate());
		assertTrue(component.getImageQuality() > 0);
		byte[] hmac = TestCertificate.decrypt(TestCertificate.sessionKey(component.getSessionKey()), component.getHMacData());
		assertArrayEquals(java.security.MessageDigest.getInstance("SHA-256").digest(decryptedPid()), hmac);
	}

	@Test
	public void encryptedCaptureGivesProtobufPid() throws Exception {
		initScanner();
		encryptAs(OutputDataType.PROTOBUFF);
		byte[] template = capture(FINGER_A);

		// In protobuf output the Bio content is the raw template bytes, not Base64 text.
		Auth.Pid pid = Auth.Pid.parseFrom(decryptedPid());
		assertEquals(TIMESTAMP, pid.getTs());
		assertEquals(1, pid.getBios().getBioCount());
		assertArrayEquals(template, pid.getBios().getBio(0).getContent().toByteArray());
		assertEquals(TestCertificate.expiry(), component.getCertExpiryDate());
	}

	@Test
	public void twoFactorSequence() throws Exception {
		initScanner();
		encryptAs(OutputDataType.XML);
		component.set2FA(true);

		component.setCaptureAttempt(1);
		byte[] first = capture(FINGER_A);
		component.setCaptureAttempt(2);
		// Calls FPCapture directly with the first finger again so that FINGER_ALREADY_GIVEN can be
		// checked.
		placeFinger(FINGER_A);
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGER_ALREADY_GIVEN, component.FPCapture());
		byte[] second = capture(FINGER_B);
		List<String> bios = pidXmlBios();
		assertEquals(2, bios.size());
		// The PID lists the newer capture first.
		assertEquals(base64(second), bios.get(0));
		assertEquals(base64(first), bios.get(1));

		// After clearData, capture is refused; attempt 5 is refused too, while attempts 1 and 2
		// above were accepted.
		component.clearData();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_CAPTURE_ATTEMPT, component.FPCapture());
		component.setCaptureAttempt(5);
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_CAPTURE_ATTEMPT, component.FPCapture());
	}

	@Test
	public void encryptedCaptureNeedsTimestampAndCertificate() throws Exception {
		initScanner();
		placeFinger(FINGER_A);
		encryptAs(OutputDataType.XML);
		// Removes one input at a time and restores the other, so each error code has a single
		// cause.
		component.setTimeStamp(null);
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_TIMESTAMP, component.FPCapture());

		component.setTimeStamp(TIMESTAMP);
		component.setUidaiCert(null);
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_UIDAI_CERTIFICATE_EMPTY, component.FPCapture());
	}

	@Test
	public void userSerialStartingTelecoIsNotCompatible() {
		// A serial beginning TELECO must make initDevice report DEVICE_NOT_COMPATIBLE; the finally
		// block restores PRECISION for later tests.
		setUserSerial("TELECO-0001");
		try {
			TestUsb.attach(vendorId(), productId(), true);
			component.FindConnectedDevice();
			assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_DEVICE_NOT_COMPATIBLE, component.initDevice());
		} finally {
			setUserSerial("PRECISION");
		}
	}

	@Test
	public void enabledLogWritesTheDailyLogFile() throws Exception {
		new File("/sdcard").mkdirs();
		// The file is named for the current day as yyyy-MMM-dd. length() gives 0 when the file is
		// absent, and only bytes written after that point are checked.
		File log = new File("/sdcard/PrecisionBiometricSDK/"
				+ new SimpleDateFormat("yyyy-MMM-dd").format(Calendar.getInstance().getTime()) + ".txt");
		long before = log.length();
		initScanner();
		component.EnableLog(1);
		byte[] template = capture(FINGER_A);
		component.Comparison(template, template);
		component.EnableLog(0);

		byte[] written = Files.readAllBytes(log.toPath());
		String lines = new String(written, (int) before, written.length - (int) before, StandardCharsets.UTF_8);
		assertTrue(lines, lines.contains(":PB510,Fingerprint Comparison,Comparison success result:1"));
	}
}
