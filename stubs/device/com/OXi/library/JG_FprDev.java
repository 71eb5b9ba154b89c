/*
 * Stand-in for the G2010 scanner's live-scan library (a device). It behaves like a sensor: with
 * a finger laid on it by placeFinger it reads that image, without one it reports no touch. Like
 * the sensor, it hands the rows of a frame over bottom row first; the G2010 driver turns them
 * upright.
 */
package com.OXi.library;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class JG_FprDev {

	private static final int SUCCESS = 1;
	private static final int NO_TOUCH = -10;
	private static final String PRODUCT_SERIAL = "G2010000020261216";
	private static final int WIDTH = 256;

	private static final JG_FprDev instance = new JG_FprDev();
	private static volatile byte[] finger = null;
	private static volatile String userSerial = "PRECISION G2010";

	/** Lays a 256x360 grey image on the sensor, or lifts the finger with null. */
	public static void placeFinger(byte[] image) {
		finger = image;
	}

	/** Writes the user serial kept in the scanner. */
	public static void setUserSerial(String serial) {
		userSerial = serial;
	}

	public static JG_FprDev getInstance(Context context) {
		return instance;
	}

	public int LIVESCAN_Find() {
		return SUCCESS;
	}

	public int LIVESCAN_Init() {
		return SUCCESS;
	}

	public int LIVESCAN_Close() {
		return SUCCESS;
	}

	public int LIVESCAN_GetChannelCount() {
		return 1;
	}

	public int LIVESCAN_PrepareCapture() {
		return SUCCESS;
	}

	public int LIVESCAN_EndCapture() {
		return SUCCESS;
	}

	/**
	 * 1 with the frame read, bottom row first, while a finger is on the sensor, -10 (no touch)
	 * without one.
	 */
	public int LIVESCAN_GetFPRawData(int channel, byte[] frame) {
		byte[] image = finger;
		if (image == null) {
			return NO_TOUCH;
		}
		int rows = Math.min(image.length, frame.length) / WIDTH;
		for (int row = 0; row < rows; row++) {
			System.arraycopy(image, row * WIDTH, frame, (rows - 1 - row) * WIDTH, WIDTH);
		}
		return SUCCESS;
	}

	public int LIVESCAN_READ_ProductSN(byte[] buffer) {
		return copy(PRODUCT_SERIAL, buffer);
	}

	public int LIVESCAN_READ_SN3(byte[] buffer) {
		return copy(userSerial, buffer);
	}

	private static int copy(String text, byte[] buffer) {
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		Arrays.fill(buffer, (byte) 0);
		System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, buffer.length));
		return SUCCESS;
	}
}
