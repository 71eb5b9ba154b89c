package com.Pelderex.Component.FP.CommonAPI;

import com.OXi.library.JG_FprDev;

public class G2010Test extends PrecisionScannerTestBase {

	@Override
	protected int vendorId() {
		return 11576;
	}

	@Override
	protected int productId() {
		return 2010;
	}

	@Override
	protected void placeFinger(byte[] image) {
		JG_FprDev.placeFinger(image);
	}

	@Override
	protected void setUserSerial(String serial) {
		JG_FprDev.setUserSerial(serial);
	}

	@Override
	protected String serialNumber() {
		return "G2010000020261216";
	}

	/** The G2010 reads its sensor bottom row first, and the driver turns the frame upright. */
	@Override
	protected byte[] capturedImage(byte[] laid) {
		byte[] image = laid.clone();
		G2010.translate180(image, 256, 360);
		return image;
	}
}
