/*
 * Sends fingerprint-scanner calls to one of three device drivers, chosen by matching USB vendor
 * and product IDs, and turns raw greyscale captures into JPEG bytes or an ISO FIR record built by
 * FormFIR. The expected order is SetApplicationContext, FindConnectedDevice, InitScanner, then
 * capture, extraction, comparison or storage calls, and finally UnInitScanner. The public static
 * connection flags choose the driver, and every dispatch method tests them in the same order:
 * EIKONTouch500, then G2010, then PrecisionPB510. Results such as templates, the raw image and the
 * serial number are cached in instance fields that the getters return. Most failures, thrown
 * exceptions included, come back as PrecisionCommonAPIErrorCodes values rather than being thrown.
 */
package com.Pelderex.Component.FP.CommonAPI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Base64;

import com.Pelderex.Component.FIR.FIRInputData;
import com.Pelderex.Component.FIR.FormFIR;
import com.Pelderex.Component.FIR.GeneralData;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Single shared instance, reached through getInstance; the private constructor stops other code
 * from creating more.
 */
public class PrecisionWrapperSDK {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static PrecisionWrapperSDK precisiongeneralsdk = new PrecisionWrapperSDK();
	/**
	 * Driver references, assigned by FindConnectedDevice for the matched device; a method uses one
	 * only while its matching connection flag is set.
	 */
	private EIKONTouch500 eikonTouch;
	private PrecisionPB510 objPB510;
	private G2010 PB2010;

	/**
	 * Compared against UsbDevice.getVendorId and getProductId; these are public and not final, so
	 * a caller could change them before FindConnectedDevice runs.
	 */
	public static int  EIKONTouch500ProductID     = 8214;
	public static int  EIKONTouch500VendorID      = 5246;
	
	/**
	 * This vendor ID equals PB510ScannerVendorId3 (11576), so only the product ID tells the two
	 * apart: 2010 selects G2010 and 2000 selects PrecisionPB510.
	 */
	public static int  PB510_G2010_VID	= 11576;
	public static int  PB510_G2010_PID	= 2010;

	public static int  PB510ScannerProductId1    = 8209;
	public static int  PB510ScannerVendorId1     = 8210;

	public static int  PB510ScannerProductId2    = 30264;
	public static int  PB510ScannerVendorId2     = 8457;

	public static int  PB510ScannerProductId3    = 2000;
	public static int  PB510ScannerVendorId3     = 11576;

	/**
	 * Static, so these flags are shared by the whole process. FindConnectedDevice sets them, and
	 * they are cleared by UnInitScanner or by an exception during device discovery.
	 */
	public static boolean isEIKONTOUCH500Connected = false;
	public static boolean isPB510_2010connected = false;
	public static boolean isPB510ScannerConnected = false;
	public static boolean isScannerConnected = false;


	/**
	 * Last results kept for the getters; the two template strings are Base64 text without line
	 * breaks.
	 */
	private String isotemplate=null;
	private String properitaryTemplate = null;
	private String readdata = null;
	private String serialnumber = null;

	private byte[] rawimage=null;
	/**
	 * Stay -1 until the first successful FPCapture.
	 */
	private int imagewidth=-1;
	private int imageheight=-1;
	private byte[] wsqimage = null;
	private byte[] isowsqfirimage = null;
	private byte[] jpegimage = null;
	private byte[] isojpegfirimage = null;

	/**
	 * usbdevice ends up holding the last device the discovery loop looked at, matched or not.
	 */
	private UsbManager usbmanager = null;
	private UsbDevice usbdevice = null;
	private Context context = null;

	/*To make the class singleton*/
	private PrecisionWrapperSDK() {}

	public static PrecisionWrapperSDK getInstance(){
		return precisiongeneralsdk;
	}

	/**
	 * Must be called before FindConnectedDevice and InitScanner; FindConnectedDevice needs the
	 * context to reach UsbManager, and InitScanner passes it on to the driver.
	 */
	public void SetApplicationContext(Context context) {
		this.context = context;
	}

	@SuppressLint("NewApi")
	public void FindConnectedDevice() {
		long vendorID;
		long productID;

		try {
			// With a null context this throws, and the catch below clears all connection flags.
			usbmanager = (UsbManager)(context.getSystemService(Context.USB_SERVICE));
			Iterator<UsbDevice> devicelistiterator = usbmanager.getDeviceList().values().iterator();

			// Walks every attached USB device and stops at the first one that matches a known ID
			// pair. The order comes from getDeviceList's map, so when two supported scanners are
			// attached, either one may be chosen.
			while(devicelistiterator.hasNext()) {
				usbdevice = devicelistiterator.next();
				vendorID = usbdevice.getVendorId();
				productID = usbdevice.getProductId();

				// The IDs are held as long, so the int constants are widened before they are
				// compared.
				if( (productID == EIKONTouch500ProductID) && (vendorID == EIKONTouch500VendorID) ) {
					isScannerConnected = true;
					isEIKONTOUCH500Connected = true;
					eikonTouch = EIKONTouch500.getInstance();
					return;
				} else 	if ( (productID == PB510_G2010_PID) && (vendorID == PB510_G2010_VID)) {
					isScannerConnected = true;
					isPB510_2010connected = true;
					PB2010 = G2010.getInstance();
					return;
				} else if((productID == PB510ScannerProductId1) && (vendorID == PB510ScannerVendorId1)
						|| (productID == PB510ScannerProductId2) && (vendorID == PB510ScannerVendorId2)
						|| (productID == PB510ScannerProductId3) && (vendorID == PB510ScannerVendorId3) ) {
					// Any one of the three listed vendor/product pairs selects the PrecisionPB510
					// driver.
					isScannerConnected = true;
					isPB510ScannerConnected = true;
					objPB510 = PrecisionPB510.getInstance();
					return;
				}

			}

		} catch (Exception exception) {
			// On any failure, every flag is reset so that later calls report that no scanner was
			// found. If the loop ends with no match, the flags keep whatever values they had
			// before.
			isScannerConnected = false;
			isEIKONTOUCH500Connected = false;
			isPB510_2010connected = false;
			isPB510ScannerConnected = false;
		}

	}

	/**
	 * Passes mode unchanged to the selected driver; it does nothing when no device flag is set,
	 * and it swallows exceptions.
	 */
	public void EnableLog(int mode) {

		try {
			if (isEIKONTOUCH500Connected) {
				eikonTouch.EnableLog(mode);
			} else if (isPB510_2010connected) {
				PB2010.EnableLog(mode);
			} else if (isPB510ScannerConnected) {
				objPB510.EnableLog(mode);
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * Initialises the selected driver and refreshes the cached serial number. It returns
	 * NO_SCANNER_FOUND when no device flag is set and EXCEPTION if a driver throws.
	 */
	public int InitScanner() {
		int retVal =  -1;

		try {
			if (isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					// The context goes to the driver before InitiateScanner, which may need it.
					eikonTouch.SetApplicationContext(context);
					retVal = eikonTouch.InitiateScanner();
					// On success, the serial number is read again. On ALREADY_INITIALIZED, the
					// serial number cached earlier is kept. Any other code clears it.
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						serialnumber = eikonTouch.getSerialNumber();
					} else if(retVal != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED) {
						serialnumber = null;
					}
				} else if (isPB510_2010connected) {
					PB2010.SetApplicationContext(context);
					retVal = PB2010.InitiateScanner();
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						serialnumber = PB2010.getSerialNumber();
					} else if(retVal != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED) {
						serialnumber = null;
					}
				} else if (isPB510ScannerConnected) {
					objPB510.SetApplicationContext(context);
					retVal = objPB510.InitiateScanner();
					// Unlike the other two drivers, PrecisionPB510 also reads the serial number
					// again when it reports ALREADY_INITIALIZED.
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS ||
							retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED) {
						serialnumber = objPB510.getSerialNumber();
					} else if(retVal != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED) {
						serialnumber = null;
					}
				} else {
					retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {
				retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
		} catch (Exception exception) {

			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Releases the selected driver and returns its code. It returns -1 when nothing is connected
	 * or the driver throws, because that exception is swallowed.
	 */
	public int UnInitScanner() {
		int retVal = -1;

		try {
			if (isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.UnInitiateScanner();
				} else if (isPB510_2010connected) {
					retVal = PB2010.UnInitiateScanner();
				} else if (isPB510ScannerConnected) {
					retVal = objPB510.UnInitiateScanner();
				}
			}
		} catch (Exception exception) {

		} finally {
			// Runs even after an exception. Every flag is cleared, so FindConnectedDevice must run
			// again before the next InitScanner.
			isScannerConnected = false;
			isEIKONTOUCH500Connected = false;
			isPB510_2010connected = false;
			isPB510ScannerConnected = false;
		}

		return retVal;
	}

	/**
	 * Captures with the timeout passed through unchanged. Only on success are the raw image,
	 * height and width copied in; after a failure the getters still return the previous capture.
	 */
	public int FPCapture(int timeout) {
		int retVal = -1;

		try {
			if (isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.CaptureFingerprint(timeout);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						rawimage = eikonTouch.getRawImage();
						imageheight = eikonTouch.getImageHeight();
						imagewidth = eikonTouch.getImageWidth();
					}
				} else if (isPB510_2010connected) {
					retVal = PB2010.CaptureFingerprint(timeout);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						rawimage = PB2010.getRawImage();
						imageheight = PB2010.getImageHeight();
						imagewidth = PB2010.getImageWidth();
					}
				}else if (isPB510ScannerConnected) {
					retVal = objPB510.CaptureFingerprint(timeout);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						rawimage = objPB510.getRawImage();
						imageheight = objPB510.getImageHeight();
						imagewidth = objPB510.getImageWidth();
					}
				}else {
					retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			}
			else {

				retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
		} catch (Exception exception) {
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Returns -1 when no scanner is connected, where most other methods return NO_SCANNER_FOUND.
	 */
	public int StopCapture() {
		int retVal = - 1;

		try {
			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.StopCapture();
				} else if (isPB510_2010connected) {
					retVal = PB2010.StopCapture();
				} else if (isPB510ScannerConnected) {
					retVal = objPB510.StopCapture();
				}
			}
		} catch (Exception exception) {
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Takes image, height and width as arguments, in that order, rather than using the cached
	 * capture; a typical call passes getRawimage, getImageheight and getImagewidth. Note that
	 * RawToBitmap takes width before height.
	 */
	public int ExtractISOTemplate(byte[] image, int imageHeight, int imageWidth) {
		int retVal = -1;

		try {
			if (isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.ExtractISOTemplate(image, imageHeight, imageWidth);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						// Stores the driver's template bytes as Base64 text; getIsoTemplate
						// returns the same driver bytes without encoding.
						isotemplate = Base64.encodeToString(eikonTouch.getISOTemplate(),Base64.NO_WRAP);
					} else {
						// Every non-success code from the driver is replaced by EXTRACTION_FAILED,
						// so the specific reason is not passed back to the caller.
						retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
						isotemplate = null;
					}

				} else if (isPB510_2010connected) {
					retVal = PB2010.ExtractISOTemplate(image, imageHeight, imageWidth);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						isotemplate = Base64.encodeToString(PB2010.getISOTemplate(),Base64.NO_WRAP);
					} else {
						retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
						isotemplate = null;
					}

				} else if (isPB510ScannerConnected) {
					retVal = objPB510.ExtractISOTemplate(image, imageHeight, imageWidth);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						isotemplate = Base64.encodeToString(objPB510.getISOTemplate(),Base64.NO_WRAP);
					} else {
						isotemplate = null;
						retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
					}
				} else {
					isotemplate = null;
					retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {

				isotemplate = null;
				retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
		} catch (Exception exception) {

			isotemplate = null;
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		return retVal;
	}

	/**
	 * Works like ExtractISOTemplate, except that a driver failure code is returned unchanged
	 * instead of being mapped to EXTRACTION_FAILED.
	 */
	public int ExtractProperitaryTemplate(byte[] image, int imageHeight, int imageWidth) {
		int retVal = -1;

		try {
			if (isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.ExtractProperitaryTemplate(image, imageHeight, imageWidth);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						properitaryTemplate = Base64.encodeToString(eikonTouch.getProprietoryTemplate(),Base64.NO_WRAP);
					} else {
						properitaryTemplate = null;
					}
				} else if (isPB510_2010connected) {
					retVal = PB2010.ExtractProperitaryTemplate(image, imageHeight, imageWidth);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						properitaryTemplate = Base64.encodeToString(PB2010.getProprietoryTemplate(),Base64.NO_WRAP);
					} else {
						properitaryTemplate = null;
					}
				} else if (isPB510ScannerConnected) {
					retVal = objPB510.ExtractProperitaryTemplate(image, imageHeight, imageWidth);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						properitaryTemplate = Base64.encodeToString(objPB510.getProprietoryTemplate(),Base64.NO_WRAP);
					} else {
						properitaryTemplate = null;
					}
				} else {
					properitaryTemplate = null;
					retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {

				properitaryTemplate = null;
				retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
		} catch (Exception exception) {

			properitaryTemplate = null;
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Both templates are raw bytes and go unchanged to the driver; the result is whatever code the
	 * driver returns.
	 */
	public int Comparison(byte[] livetemplate, byte[] dbtemplate) {
		int retVal = -1;
		try
		{
			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.FingerprintComparison(livetemplate, dbtemplate);
					// Only for the EIKONTouch500 driver, a license-initialisation failure is
					// reported as a plain FAILED.
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INIT_LICENSE_FAILED) {
						retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
					}
				} else if (isPB510_2010connected) {
					retVal=  PB2010.FingerprintComparison(livetemplate, dbtemplate);
				} else if (isPB510ScannerConnected) {
					retVal=  objPB510.FingerprintComparison(livetemplate, dbtemplate);
				} else {
					retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			}else {
				retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
		}
		catch(Exception ex)
		{

			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		return retVal;
	}

	/**
	 * Passes straight through to the selected driver's calibration call.
	 */
	public int CalibrateDevice() {
		int retVal = -1;

		try {
			if (isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.CalibrateDevice();
				} else if (isPB510_2010connected) {
					retVal = PB2010.CalibrateDevice();
				} else if (isPB510ScannerConnected) {
					retVal = objPB510.CalibrateDevice();
				} else {
					retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {

				retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
		} catch (Exception exception) {

			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;

	}

	/**
	 * Returns false for no device, for the driver's own answer of false, and for any exception, so
	 * a caller cannot tell these cases apart.
	 */
	public boolean isDeviceStorageAvailable() {
		boolean retVal = false;
		try {

			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal =  eikonTouch.isDeviceStorageAvailable();
				} else if (isPB510_2010connected) {
					retVal =  PB2010.isDeviceStorageAvailable();
				} else if (isPB510ScannerConnected) {
					retVal =  objPB510.isDeviceStorageAvailable();
				} else {
					retVal = false;
				}
			} else {
				retVal = false;
			}

		} catch (Exception ex) {

			retVal = false;
		}

		return retVal;
	}

	/**
	 * On success, readdata holds the driver's data for storageId; on a driver failure it becomes
	 * null. When no device is selected, readdata is left unchanged.
	 */
	public int ReadFromDeviceStorage(int storageId) {
		int retVal = -1;
		try {

			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.ReadFromDeviceStorage(storageId);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						readdata = eikonTouch.getReadData();
					} else {
						readdata = null;
					}
				} else if (isPB510_2010connected) {
					retVal=  PB2010.ReadFromDeviceStorage(storageId);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						readdata = PB2010.getReadData();
					} else {
						readdata = null;
					}
				} else if (isPB510ScannerConnected) {
					retVal=  objPB510.ReadFromDeviceStorage(storageId);
					if(retVal == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS) {
						readdata = objPB510.getReadData();
					} else {
						readdata = null;
					}
				} else {
					retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {

				retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}


		} catch (Exception ex) {
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * storageId and DataToWrite are passed unchanged to the driver; its result code is returned as
	 * is.
	 */
	public int WriteToDeviceStorage(int storageId , String DataToWrite) {
		int retVal = -1;
		try {

			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.WriteToDeviceStorage(storageId, DataToWrite);
				} else if (isPB510_2010connected) {
					retVal=  PB2010.WriteToDeviceStorage(storageId, DataToWrite);
				} else if (isPB510ScannerConnected) {
					retVal=  objPB510.WriteToDeviceStorage(storageId, DataToWrite);
				} else {
					retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {

				retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}

		} catch (Exception ex) {
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Removes one storage entry by ID through the selected driver.
	 */
	public int DeleteFromDeviceStorage(int storageId) {
		int retVal = -1;

		try {
			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal =  eikonTouch.DeleteFromDevice(storageId);
				} else if (isPB510_2010connected) {
					retVal =  PB2010.DeleteFromDevice(storageId);
				} else if (isPB510ScannerConnected) {
					retVal =  objPB510.DeleteFromDevice(storageId);
				} else {
					retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {

				retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}

		} catch (Exception ex) {

			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Clears all storage entries through the selected driver.
	 */
	public int DeleteAllDeviceStorage() {
		int retVal = -1;

		try {
			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal =  eikonTouch.DeleteAllFromDevice();
				} else if (isPB510_2010connected) {
					retVal =  PB2010.DeleteAllFromDevice();
				} else if (isPB510ScannerConnected) {
					retVal =  objPB510.DeleteAllFromDevice();
				} else {
					retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
			} else {

				retVal =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}

		} catch (Exception ex) {

			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Needs no connected scanner; it only converts pixel bytes. rawdata must hold at least width
	 * times height bytes, otherwise copyPixelsFromBuffer throws and the method returns EXCEPTION.
	 */
	public int ConvertRawToJpeg(byte[] rawdata, int RawWidth, int RawHeight, int CompressQuality) {
		int retVal = 0;

		try {
			// A quality of zero or less is rejected here. A value above 100 passes this check, but
			// Bitmap.compress throws for it, so the method returns EXCEPTION.
			if (rawdata == null || RawHeight <= 0 || RawWidth <= 0 || CompressQuality <= 0)
				return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;

			ByteArrayOutputStream bytearrayoutstream = new ByteArrayOutputStream();

			Bitmap bitmapimage = RawToBitmap(rawdata, RawWidth, RawHeight);
			boolean compression = bitmapimage.compress(Bitmap.CompressFormat.JPEG, CompressQuality, bytearrayoutstream);

			if (compression) {
				// Stores the result for getJpegimage; after an exception, the previous JPEG bytes
				// are left in place.
				jpegimage				= bytearrayoutstream.toByteArray();
				retVal				= 	PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
			} else {
				jpegimage = null;
				retVal				= 	PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
			}

		} catch(Exception exception) {

			retVal				= 	PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return retVal;
	}

	/**
	 * Compresses the raw image to JPEG and wraps it as the single finger record of a FIR built by
	 * FormFIR. Unlike ConvertRawToJpeg, it does not check the dimensions or the quality, so bad
	 * values show up as EXCEPTION.
	 */
	public int ConvertRawToJpegISOImage(byte[] rawdata, int RawWidth, int RawHeight, int Compressquality) {

		List<FIRInputData> lsinputdata;
		int retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
		FormFIR formfir = new FormFIR();
		lsinputdata = null;

		try {
			FIRInputData objInputData = new FIRInputData();

			if (rawdata != null) {
				ByteArrayOutputStream bytearrayoutstream = new ByteArrayOutputStream();
				Bitmap bitmapimage = RawToBitmap(rawdata, RawWidth, RawHeight);
				boolean compression = bitmapimage.compress(Bitmap.CompressFormat.JPEG, Compressquality, bytearrayoutstream);

				if (compression) {

					// The record describes the JPEG just produced: finger position unknown, the
					// raw dimensions, and the compression quality used as the image quality value.
					objInputData.setFingercompressionalgo(GeneralData.FingerPrintCompressionAlgo.COMPRESSED_JPEG);
					objInputData.setFpposition(GeneralData.FingerPrintPosition.UNKOWN);
					objInputData.setHeight(RawHeight);
					objInputData.setWidth(RawWidth);
					objInputData.setImage(bytearrayoutstream.toByteArray());
					objInputData.setDepth(8);
					objInputData.setImageQuality(Compressquality);
					objInputData.setImageType(GeneralData.FingerPrintImpressionType.LIVE_SCAN_PLAIN);

					lsinputdata = new ArrayList<FIRInputData>();
					lsinputdata.add(objInputData);
					// The code returned by ConstructFIRImage is overwritten below; success depends
					// only on whether getFIRData returns non-null data.
					retVal = formfir.ConstructFIRImage(lsinputdata, 500, false, 8, GeneralData.FingerPrintCompressionAlgo.COMPRESSED_JPEG, 0);
					if (formfir.getFIRData() != null) {

						retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
						isojpegfirimage		= formfir.getFIRData();
					} else {
						isojpegfirimage		= null;
						retVal 				= PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
					}
				} else {

					// When compression fails, isojpegfirimage keeps its previous value.
					retVal 				= PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
				}
			} else {

				retVal 					= PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
			}

		} catch (Exception exception) {

			retVal						= PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		} finally {
			// Clears the list in finally, whether the build succeeded or threw.
			if(lsinputdata != null) {
				lsinputdata.clear();
			}
		}

		return retVal;
	}

	/**
	 * Builds an ARGB_8888 Bitmap from one grey byte per pixel, read row by row. It returns null
	 * for null input, and createBitmap throws for a width or height of zero or less.
	 */
	public Bitmap RawToBitmap(byte[] rawImage, int imageWidth, int imageHeight) {
		int i;
		byte[] Bits;
		Bitmap mCurrentBitmap;

		if (rawImage == null)
			return null;

		// Four output bytes for each input pixel. For example, a 3 by 2 image of 6 bytes becomes a
		// 24-byte buffer.
		Bits = new byte[rawImage.length * 4];

		// Expand each grey byte into an RGBA pixel
		for (i = 0; i < rawImage.length; i++) {

			// R, G and B all take the grey value, so a pixel of 0x80 becomes 80 80 80 FF, the R,
			// G, B, A byte order that copyPixelsFromBuffer reads for ARGB_8888.
			Bits[(i * 4)]		= rawImage[i];
			Bits[(i * 4) + 1] = rawImage[i];
			Bits[(i * 4) + 2] = rawImage[i];
			Bits[(i * 4) + 3] = -1; // 0xff, fully opaque alpha
		}

		mCurrentBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		// Throws if the buffer is smaller than width times height times 4, which happens when
		// rawImage has fewer bytes than the stated dimensions.
		mCurrentBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(Bits));
		return mCurrentBitmap;
	}

	/**
	 * Base64 of the last successful ISO extraction, or null after a failure.
	 */
	public String getIsotemplate() {

		return isotemplate;
	}

	public String getProperitaryTemplate() {

		return properitaryTemplate;
	}

	public String getReaddata() {

		return readdata;
	}

	/**
	 * Set by InitScanner; null until it succeeds, and null again after an init failure other than
	 * ALREADY_INITIALIZED.
	 */
	public String getSerialnumber() {

		return serialnumber;
	}

	/**
	 * Bytes from the last successful FPCapture; they are not cleared by failed captures or by
	 * UnInitScanner.
	 */
	public byte[] getRawimage() {

		return rawimage;
	}

	public int getImagewidth() {

		return imagewidth;
	}

	public int getImageheight() {

		return imageheight;
	}

	/**
	 * Asks the selected driver each time instead of returning a cached value. It returns FAILED
	 * when no device is selected, and EXCEPTION after printing the stack trace.
	 */
	public int getImagequality() {
		int retVal = -1;
		try {

			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.getImageQuality();
				} else if (isPB510_2010connected) {
					retVal =  PB2010.getImageQuality();
				} else if (isPB510ScannerConnected) {
					retVal= objPB510.getImageQuality();
				} else {
					retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
				}
			}else {
				retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		return retVal;
	}

	/**
	 * Queried live from the driver, with the same fallback codes as getImagequality.
	 */
	public int getNFIQ() {
		int retVal = -1;
		try {

			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					retVal = eikonTouch.getNFIQ();
				} else if (isPB510_2010connected) {
					retVal =  PB2010.getNFIQ();
				} else if (isPB510ScannerConnected) {
					retVal= objPB510.getNFIQ();
				} else {
					retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
				}
			}else {
				retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			retVal = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		return retVal;
	}

	public byte[] getWsqimage() {

		return wsqimage;
	}

	public byte[] getIsowsqfirimage() {

		return isowsqfirimage;
	}

	/**
	 * Set only by a successful ConvertRawToJpegISOImage.
	 */
	public byte[] getIsojpegfirimage() {

		return isojpegfirimage;
	}

	/**
	 * Set only by a successful ConvertRawToJpeg.
	 */
	public byte[] getJpegimage() {

		return jpegimage;
	}

	/**
	 * Returns the driver's current template bytes directly, not the cached Base64 string, or null
	 * when no device is selected or the driver throws.
	 */
	public byte[] getIsoTemplate() {

		byte[] ISOtemplate = null;

		try {

			if(isScannerConnected) {
				if (isEIKONTOUCH500Connected) {
					ISOtemplate = eikonTouch.getISOTemplate();
				} else if (isPB510_2010connected) {
					ISOtemplate =  PB2010.getISOTemplate();
				} else if (isPB510ScannerConnected) {
					ISOtemplate= objPB510.getISOTemplate();
				} else {
					ISOtemplate = null;
				}
			}else {
				ISOtemplate = null;
			}
		}
		catch(Exception ex)
		{
			ISOtemplate = null;
		}

		return ISOtemplate;
	}
}
