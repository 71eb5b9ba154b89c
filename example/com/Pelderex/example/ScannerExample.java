/*
 * Runs the library end to end on a simulated device and prints each result. Robolectric's shadow
 * UsbManager gets a scanner with permission already granted, and OTG_KEY is given a finger image.
 * The same BiometricComponent then captures a fingerprint twice, the second time with encryption
 * settings applied. Its PID, HMAC, session key and certificate expiry go through EncryptedDetails
 * into FormAuthXML, which builds the Auth request XML and its URL. Finally the device is released.
 */
package com.Pelderex.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.Pelderex.Component.FP.CommonAPI.BiometricComponent;
import com.Pelderex.authapi.EncryptedDetails;
import com.Pelderex.authapi.FormAuthXML;
import com.Pelderex.authapi.appcode.auth.Auth;
import com.Pelderex.authapi.appcode.auth.Uses;
import com.Pelderex.authapi.appcode.common.OutputDataType;
import com.Pelderex.authapi.appcode.kyc.YesNoType;
import com.Pelderex.testutil.FingerImages;
import com.example.sdk.OTG_KEY;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library in use, under Robolectric as its Android host. It asserts nothing: it prints what
 * each call gives back. Run it with
 * mvn -q test -Dtest=ScannerExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerExample {

	@Test
	public void run() throws Exception {
		// The host's part: a PB510 scanner plugged in, its USB permission granted, a finger on it.
		Context context = RuntimeEnvironment.getApplication();
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// The second and third arguments are the vendor and product IDs that a driver's findDevice
		// compares against. The empty configuration array and the default serial reader are enough
		// for a device that only needs to be listed.
		UsbDevice scanner = new UsbDevice.Builder("/dev/bus/usb/001/002", 11576, 2000, 0, 0, 0, "Precision",
				"PB510", "1.0", new UsbConfiguration[0], "serial", false, false, false, false, false)
				.build(new IUsbSerialReader.Default());
		// The true argument makes Robolectric report permission as already granted, so no
		// permission request is left waiting.
		shadowOf(usbManager).addOrUpdateUsbDevice(scanner, true);
		OTG_KEY.placeFinger(FingerImages.finger(7));

		// The app's part.
		BiometricComponent component = new BiometricComponent();
		// The context is set before FindConnectedDevice and initDevice, because the scanner
		// drivers fetch the UsbManager through it.
		component.SetApplicationContext(context);
		component.FindConnectedDevice();
		System.out.println("initDevice: " + component.initDevice());
		component.setCaptureTimeOut(10000);
		System.out.println("FPCapture: " + component.FPCapture());
		System.out.println("serial number: " + component.getSerialNumber().trim());
		System.out.println("image: " + component.getImageWidth() + "x" + component.getImageHeight()
				+ ", quality " + component.getImageQuality() + ", NFIQ " + component.getNFIQ());
		System.out.println("ISO template: " + component.getISOtemplate());

		byte[] certificate;
		// getResourceAsStream returns null when Auth_Staging.cer is not on the test classpath, so
		// readAllBytes then throws and the test fails here. The try-with-resources closes the
		// stream in every case.
		try (InputStream in = ScannerExample.class.getClassLoader().getResourceAsStream("Auth_Staging.cer")) {
			certificate = in.readAllBytes();
		}
		component.setUIDAIEncryptionRequired(true);
		component.setOutputdatatype(OutputDataType.XML);
		component.setUidaiCert(certificate);
		// The pattern gives local time with a four-digit year, 'T' between date and time, a
		// 24-hour clock, and no fraction or zone.
		component.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		System.out.println("encrypted FPCapture: " + component.FPCapture());
		System.out.println("PID block: " + component.getPIDData());

		EncryptedDetails pid = new EncryptedDetails();
		// Everything copied into pid is read from the component after the encrypted capture, so it
		// all comes from that one capture.
		pid.setEncPidData(component.getPIDData());
		pid.setHmac(component.getHMacData());
		pid.setSessionKey(component.getSessionKey());
		pid.setCi(component.getCertExpiryDate());
		Uses uses = new Uses();
		uses.setPi(YesNoType.N);
		uses.setPa(YesNoType.N);
		uses.setPfa(YesNoType.N);
		uses.setBio(YesNoType.Y);
		uses.setBt("FMR");
		uses.setPin(YesNoType.N);
		uses.setOtp(YesNoType.N);
		FormAuthXML form = new FormAuthXML();
		// getSkeyData and getData both take the same pid, so the session key and the data it
		// encrypts stay paired.
		Auth auth = form.getAuthData("999941057058", uses, form.getTknData(), form.getMetaData(),
				form.getSkeyData(pid), form.getData(pid), pid.getHmac());
		System.out.println("Auth XML:\n" + form.generateAuthXML(auth, true));
		System.out.println("Auth URL: " + form.generateAuthURL("999941057058"));

		System.out.println("UnInitDevice: " + component.UnInitDevice());
	}
}
