/*
 * Binds PrecisionScannerTestBase's checks to one model: its USB ids, plus the JG_FprDev hooks that
 * place a finger image and set the user serial.
 */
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
}
