package com.Pelderex.Component.FP.CommonAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eikontouch.reader.EikonTouchReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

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

	@Test
	public void stopCaptureEndsARunningCapture() throws Exception {
		initScanner();
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			long start = System.currentTimeMillis();
			Future<Integer> capture = executor.submit(() -> PrecisionWrapperSDK.getInstance().FPCapture(10000));
			Thread.sleep(300);
			assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, component.StopCapture());
			assertEquals(PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, (int) capture.get(5, TimeUnit.SECONDS));
			assertTrue(System.currentTimeMillis() - start < 5000);
		} finally {
			executor.shutdownNow();
		}
	}
}
