/*
 * Shared Robolectric tests that drive one scanner model through BiometricComponent the way an app
 * would, with each subclass supplying the USB ids, the expected serial number and a way to put an
 * image on the sensor. setUp lifts any finger, builds a component with a 10 s capture timeout, and
 * leaves the scanner unfound. initScanner attaches the device with permission, finds it and
 * initializes it; capture then places a finger and returns the ISO template of a successful
 * FPCapture. Captures that must be ended by another call run on a single worker thread so the test
 * thread stays free for StopCapture or UnInitDevice.
 */
package com.Pelderex.Component.FP.CommonAPI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.Pelderex.testutil.FingerImages;
import com.Pelderex.testutil.TestUsb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The jobs that every scanner model does through BiometricComponent, as an app calls them: a
 * stand-in scanner is attached to UsbManager and a finger image is laid on its sensor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScannerTestBase {

	/**
	 * Fixed seeds make both fingers the same on every run, and seeds 1 and 2 give two different
	 * fingers for the comparison test.
	 */
	protected static final byte[] FINGER_A = FingerImages.finger(1);
	protected static final byte[] FINGER_B = FingerImages.finger(2);

	protected BiometricComponent component;
	/**
	 * A single worker runs the blocking FPCapture calls so the test thread can stop, time or
	 * uninitialize them; tearDown shuts it down.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * These ids go to TestUsb.attach, and FindConnectedDevice must then see a device with them.
	 */
	protected abstract int vendorId();

	protected abstract int productId();

	/** Lays the image on the stand-in sensor, or lifts the finger with null. */
	protected abstract void placeFinger(byte[] image);

	/**
	 * The reported serial number is trimmed before it is compared with this value.
	 */
	protected abstract String serialNumber();

	@Before
	public void setUp() {
		// Lifting the finger first keeps an image left on the sensor by an earlier test from being
		// captured.
		placeFinger(null);
		component = new BiometricComponent();
		component.SetApplicationContext(RuntimeEnvironment.getApplication());
		// 10 s is long enough that a capture with a finger never times out here; the timeout tests
		// lower it to 300 ms.
		component.setCaptureTimeOut(10000);
	}

	@After
	public void tearDown() {
		// shutdownNow interrupts a capture still running in the worker before the scanner is
		// released.
		executor.shutdownNow();
		component.UnInitDevice();
		placeFinger(null);
	}

	protected void initScanner() {
		// true attaches the device with USB permission granted; initRules passes false to get
		// PERMISSION_NOT_GRANTED.
		TestUsb.attach(vendorId(), productId(), true);
		// Finding must come before initDevice: after UnInitDevice, initDevice alone answers
		// NO_SCANNER_FOUND.
		component.FindConnectedDevice();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.initDevice());
	}

	protected byte[] capture(byte[] finger) {
		placeFinger(finger);
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.FPCapture());
		return component.getISOTemplate();
	}

	@Test
	public void findAndInitReadsTheSerialNumber() {
		initScanner();
		// The serial number is read through the wrapper singleton, not the component, so
		// initializing alone must already have fetched it.
		assertEquals(serialNumber(), PrecisionWrapperSDK.getInstance().getSerialnumber().trim());
	}

	@Test
	public void captureGivesImageTemplateQualityNfiqAndBitmap() {
		initScanner();
		byte[] template = capture(FINGER_A);

		assertArrayEquals(FINGER_A, component.getRawImageData());
		// 256 by 360 is the size of the FingerImages frames laid on the sensor.
		assertEquals(256, component.getImageWidth());
		assertEquals(360, component.getImageHeight());
		assertEquals("FMR", new String(template, 0, 3));
		// getISOtemplate, with a lowercase t, must be the Base64 text of the same bytes, encoded
		// without line breaks.
		assertEquals(Base64.encodeToString(template, Base64.NO_WRAP), component.getISOtemplate());
		// The image quality must lie in 1 to 100 and the NFIQ in 1 to 5.
		assertTrue(component.getImageQuality() > 0 && component.getImageQuality() <= 100);
		assertTrue(component.getNFIQ() >= 1 && component.getNFIQ() <= 5);
		assertEquals(256, component.getBitmapImage().getWidth());
		assertEquals(360, component.getBitmapImage().getHeight());
		assertEquals(serialNumber(), component.getSerialNumber().trim());
	}

	@Test
	public void comparisonMatchesTheSameFingerOnly() {
		initScanner();
		byte[] first = capture(FINGER_A);
		byte[] other = capture(FINGER_B);

		// A template compared with itself must match, and one from a finger of another seed must
		// not.
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS, component.Comparison(first, first));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_FAILED, component.Comparison(first, other));
	}

	@Test
	public void stopCaptureNeedsAnInitializedScanner() {
		TestUsb.attach(vendorId(), productId(), true);
		component.FindConnectedDevice();
		// A found but uninitialized scanner refuses StopCapture; once initDevice succeeds, the
		// same call succeeds.
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED, component.StopCapture());
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.initDevice());
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.StopCapture());
	}

	@Test
	public void stopCaptureEndsARunningCapture() throws Exception {
		initScanner();
		capture(FINGER_A);
		// With the finger lifted, the next capture waits instead of finishing at once.
		placeFinger(null);
		long start = System.currentTimeMillis();
		Future<Integer> running = executor.submit(() -> component.FPCapture());
		// The 300 ms pause lets the worker's capture start waiting before StopCapture is called.
		Thread.sleep(300);
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.StopCapture());
		// The stopped capture has no template: not even the earlier finger's.
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED, (int) running.get(5, TimeUnit.SECONDS));
		// The whole stop must take under 2 s, far less than the 10 s timeout, so the capture
		// really ended early.
		assertTrue(System.currentTimeMillis() - start < 2000);
		// The template of the earlier successful capture is cleared as well.
		assertNull(component.getISOTemplate());
		// The scanner must still capture normally after a stopped capture.
		capture(FINGER_B);
		assertArrayEquals(FINGER_B, component.getRawImageData());
	}

	@Test
	public void unInitReleasesTheScannerUntilItIsFoundAgain() {
		initScanner();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.UnInitDevice());
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND, component.initDevice());
		// initScanner attaches and finds the device again, after which initialization succeeds.
		initScanner();
	}

	@Test
	public void initRules() {
		// false attaches the device without USB permission.
		TestUsb.attach(vendorId(), productId(), false);
		component.FindConnectedDevice();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_PERMISSION_NOT_GRANTED, component.initDevice());

		initScanner();
		// A second initDevice on an initialized scanner is refused rather than repeated.
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED, component.initDevice());
	}

	@Test
	public void captureTimesOutWithoutAFinger() throws Exception {
		initScanner();
		// A frame with no minutia fails extraction; the capture after it still times out.
		placeFinger(FingerImages.stripes());
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED, component.FPCapture());
		placeFinger(null);
		// A 300 ms timeout makes the empty sensor time out quickly; the get waits up to 5 s for
		// it.
		component.setCaptureTimeOut(300);
		Future<Integer> running = executor.submit(() -> component.FPCapture());
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGERPRINT_IMAGE_CAPTURE_TIMEOUT, (int) running.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void aCaptureEndedByUnInitLeavesNoTimeoutForTheNextSession() throws Exception {
		initScanner();
		component.setCaptureTimeOut(300);
		Future<Integer> running = executor.submit(() -> component.FPCapture());
		// The 100 ms pause lets the capture start before UnInitDevice ends it.
		Thread.sleep(100);
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.UnInitDevice());
		running.get(5, TimeUnit.SECONDS);
		// The ended capture's timeout passes before the next session captures.
		Thread.sleep(400);
		initScanner();
		capture(FINGER_A);
	}

	@Test
	public void callsTheModelDoesNotSupportAnswerWithTheDriversCodes() {
		initScanner();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD, component.CalibrateDevice());
		// The image is passed with height 360 before width 256.
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD, component.ExtractProperitaryTemplate(FINGER_A, 360, 256));
		assertFalse(component.isDeviceStorageAvailable());
		// With this model the storage calls answer NO_SCANNER_FOUND even while the scanner is
		// initialized.
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND, component.ReadFromDeviceStorage(1));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND, component.WriteToDeviceStorage(1, "data"));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND, component.DeleteFromDeviceStorage(1));
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND, component.DeleteAllDeviceStorage());
	}
}
