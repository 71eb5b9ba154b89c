/*
 * Binds PrecisionScannerTestBase to another model through OTG_KEY's hooks, and adds two tests of
 * device detection.
 */
package com.Pelderex.Component.FP.CommonAPI;

import static org.junit.Assert.assertEquals;

import com.Pelderex.testutil.TestUsb;
import com.example.sdk.OTG_KEY;

import org.junit.Test;

public class PB510Test extends PrecisionScannerTestBase {

	@Override
	protected int vendorId() {
		return 11576;
	}

	@Override
	protected int productId() {
		return 2000;
	}

	@Override
	protected void placeFinger(byte[] image) {
		OTG_KEY.placeFinger(image);
	}

	@Override
	protected void setUserSerial(String serial) {
		OTG_KEY.setUserSerial(serial);
	}

	@Override
	protected String serialNumber() {
		return "PB510PCB000020261216";
	}

	@Test
	public void theOtherPb510IdsAreFoundToo() {
		// Attaches a second id pair for this model; FindConnectedDevice must pick it up so that
		// initDevice succeeds.
		TestUsb.attach(8457, 30264, true);
		component.FindConnectedDevice();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.initDevice());
	}

	@Test
	public void noScannerAttached() {
		// Attaches nothing itself, and expects initDevice and FPCapture both to report no scanner
		// rather than fail some other way.
		component.FindConnectedDevice();
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND, component.initDevice());
		assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND, component.FPCapture());
	}
}
