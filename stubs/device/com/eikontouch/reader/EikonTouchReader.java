/*
 * Stand-in for the EIKON Touch 500 reader (a device). It behaves like a sensor: with a finger
 * laid on it by placeFinger it reads that image, without one it reads a blank frame.
 */
package com.eikontouch.reader;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

public class EikonTouchReader {

	public static final int IMAGE_WIDTH = 256;
	public static final int IMAGE_HEIGHT = 360;
	public static final int OK = 0;
	public static final int ERROR = -1;
	private static final String SERIAL = "ET500-000020261216";

	private static volatile byte[] finger = null;

	private final UsbManager manager;
	private final UsbDevice device;
	private boolean open = false;

	/** Lays a 256x360 grey image on the sensor, or lifts the finger with null. */
	public static void placeFinger(byte[] image) {
		finger = image;
	}

	public EikonTouchReader(UsbManager manager, UsbDevice device) {
		this.manager = manager;
		this.device = device;
	}

	/** Opens the reader; it needs the USB permission for its device. */
	public int open() {
		open = device != null && manager.hasPermission(device);
		return open ? OK : ERROR;
	}

	public String readSerial() {
		return open ? SERIAL : null;
	}

	/** Reads one frame into the 256x360 buffer: the finger laid on it, or a blank frame. */
	public int readFrame(byte[] frame) {
		if (!open) {
			return ERROR;
		}
		byte[] image = finger;
		if (image != null) {
			System.arraycopy(image, 0, frame, 0, Math.min(image.length, frame.length));
		} else {
			Arrays.fill(frame, (byte) 0xFF);
		}
		return OK;
	}

	public int close() {
		open = false;
		return OK;
	}
}
