/*
 * Runs the shared ScannerTestBase checks against one scanner model by supplying its USB ids, its
 * finger-placing hook and the serial it should report.
 */
package com.Pelderex.Component.FP.CommonAPI;

import com.eikontouch.reader.EikonTouchReader;

public class EIKONTouch500Test extends ScannerTestBase {

	@Override
	protected int vendorId() {
		return 5246;
	}

	@Override
	protected int productId() {
		return 8214;
	}

	@Override
	protected void placeFinger(byte[] image) {
		EikonTouchReader.placeFinger(image);
	}

	@Override
	protected String serialNumber() {
		return "ET500-000020261216";
	}
}
