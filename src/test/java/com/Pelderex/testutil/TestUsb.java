/*
 * Registers a fake USB device with Robolectric's shadow of the application's UsbManager, so code
 * under test finds it as attached and gets the given permission answer.
 */
package com.Pelderex.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;

/** Attaches a scanner to the application's UsbManager, as plugging it in would. */
public final class TestUsb {

	private TestUsb() {
	}

	public static void attach(int vendorId, int productId, boolean permissionGranted) {
		UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		// The name ends in productId % 100: product 2010 gives /dev/bus/usb/001/010, and product 7
		// gives /dev/bus/usb/001/07.
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/0" + (productId % 100), vendorId, productId, 0, 0, 0,
				"maker", "scanner", "1.0", new UsbConfiguration[0], "serial", false, false, false, false, false)
				.build(new IUsbSerialReader.Default());
		shadowOf(manager).addOrUpdateUsbDevice(device, permissionGranted);
	}
}
