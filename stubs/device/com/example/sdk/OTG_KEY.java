/*
 * Stand-in for the PB510 scanner's USB key library (a device). It behaves like a sensor: with
 * a finger laid on it by placeFinger it reads that image, without one it reads a blank frame.
 */
package com.example.sdk;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class OTG_KEY {

	private static final String FIRMWARE_VERSION = "1.20";
	private static final String PCBA_SERIAL = "PB510PCB";
	private static final String SERIAL = "000020261216";

	private static volatile byte[] finger = null;
	private static volatile String userSerial = "PRECISION PB510";

	/** Lays a 256x360 grey image on the sensor, or lifts the finger with null. */
	public static void placeFinger(byte[] image) {
		finger = image;
	}

	/** Writes the user serial kept in the scanner's flash. */
	public static void setUserSerial(String serial) {
		userSerial = serial;
	}

	public OTG_KEY(UsbManager manager, UsbDevice device) {
	}

	public int UsbOpen() {
		return 0;
	}

	public int PSword() {
		return 0;
	}

	public int CloseCard(int key) {
		return 0;
	}

	public int PSReadUserSN(int address, byte page, byte[] buffer) {
		return copy(userSerial, buffer);
	}

	public int PSReadFlashPage(int address, byte[] buffer) {
		return copy(FIRMWARE_VERSION, buffer);
	}

	public int PSPcbaGetSN(int address, byte[] buffer) {
		return copy(PCBA_SERIAL, buffer);
	}

	public int PSGetSN(int address, int part, byte[] buffer) {
		return copy(part == 0 ? SERIAL : PCBA_SERIAL + SERIAL, buffer);
	}

	/** 0 with a finger on the sensor, 2 without. */
	public int PSGetImage(int address) {
		return finger != null ? 0 : 2;
	}

	public int PSUpImage(int address, byte[] frame) {
		byte[] image = finger;
		if (image != null) {
			System.arraycopy(image, 0, frame, 0, Math.min(image.length, frame.length));
		} else {
			Arrays.fill(frame, (byte) 0xFF);
		}
		return 0;
	}

	private static int copy(String text, byte[] buffer) {
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		Arrays.fill(buffer, (byte) 0);
		System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, buffer.length));
		return 0;
	}
}
