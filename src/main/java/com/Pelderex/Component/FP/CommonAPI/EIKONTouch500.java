/*
 * Drives one USB fingerprint scanner, found by vendor and product ID, through a fixed cycle.
 * InitiateScanner finds the device, checks or requests USB permission, and opens the
 * EikonTouchReader. CaptureFingerprint reads frames until ImageProcessing reports a finger, then
 * has FPComponent extract an ISO template and NFIQ. UnInitiateScanner closes the reader and clears
 * the flags. A TimerThread runs beside each capture and ends it through bTimeOut, and StopCapture
 * ends it from another thread through bStopcapture. Other calls are gated on
 * bIsDeviceAlreadyInitialized, and the getters return whatever the last capture left in the
 * instance fields.
 */
package com.Pelderex.Component.FP.CommonAPI;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Base64;

import com.Pelderex.Component.FP.Global.PrecisionLogger;
import com.Pelderex.FPComponent.ImageProcessing;
import com.eikontouch.reader.EikonTouchReader;
import com.minerex.FPComponent;

import java.util.Iterator;

/**
 * Fingerprint Scanner model EIKON Touch 500 class. Like its siblings, the instance and all state
 * flags are static, so the whole process shares one scanner session.
 */
public class EIKONTouch500 extends FingerprintCapture
{
	private static final String ACTION_USB_PERMISSION = "com.Pelderex.Component.FP.EIKONTouch500.USB_PERMISSION";

	/**
	 * A device matches only when both IDs are equal.
	 */
	private static final int VENDOR_ID = 5246;
	private static final int PRODUCT_ID = 8214;

	private static final int IMAGE_X = EikonTouchReader.IMAGE_WIDTH;
	private static final int IMAGE_Y = EikonTouchReader.IMAGE_HEIGHT;

	/**
	 * These four limits are passed unchanged to IsFPImage for every frame.
	 */
	private static final double PB_C_SUM_MIN_THRESHOLD = 80.0;
	private static final double PB_C_R_SUM_MIN_THRESHOLD = 0.2;
	private static final double PB_C_SUM_MAX_THRESHOLD = 180.0;
	private static final double PB_C_R_SUM_MAX_THRESHOLD = 0.6;

	/**
	 * When IsFPImage returns this score, the capture keeps the frame it just read instead of
	 * asking ImageProcessing for a raw image.
	 */
	public static final int PB_CURRENT_IMAGE = 5;

	/**
	 * Created when the class loads. The constructor is private, so getInstance is the only way to
	 * reach a scanner object.
	 */
	private static EIKONTouch500 eikonInstance = new EIKONTouch500();

	// Shared by the capture loop and TimerThread, which end each other through them.
	private static volatile boolean bIsDeviceAlreadyInitialized = false;
	private static volatile boolean bdeviceStatus = false;
	private static volatile boolean bDevicePermission = false;
	private static volatile boolean bTimeOut = false;
	private static volatile boolean bStopcapture = false;
	private static volatile boolean bAutoCapturedCompleted = false;
	/**
	 * Written by CaptureFingerprint before it starts the timer, and read by TimerThread.
	 */
	private static long timeout = 0;
	/**
	 * Non-null exactly while bIsDeviceAlreadyInitialized is true: it is set only on a successful
	 * open and nulled on failure and on UnInitiateScanner.
	 */
	private static EikonTouchReader reader = null;

	Context context;
	private int enablelog;
	private int DeviceType = 0;
	private String DeviceMake = "EIKON";
	private String DeviceModel = "Touch 500";
	public UsbManager mUsbManager;
	public UsbDevice mDevice;
	public PendingIntent mPermissionIntent;
	private String serialnumber = null;

	private byte[] byRawimage;
	private byte[] byFmrTemplate;
	/**
	 * Width and height are set only when a capture completes, imageQuality when a finger is
	 * detected, and nfiqvalue after a successful extraction. UnInitiateScanner clears none of
	 * them, so these getters keep returning the last values.
	 */
	private int width, height, imageQuality, nfiqvalue;

	FPComponent fpComponent = new FPComponent();

	private EIKONTouch500() {}

	protected static EIKONTouch500 getInstance()
	{
		return eikonInstance;
	}

	void SetApplicationContext(Context context)
	{
		this.context = context;
	}

	void EnableLog(int islogneeded)
	{
		enablelog = islogneeded;
	}

	/**
	 * Initialize the scanner: find it, check the USB permission, open the reader and read its
	 * serial number.
	 * @return Error code
	 */
	int InitiateScanner()
	{
		// Every branch below assigns a code, so -1 is never returned.
		int iResult = -1;
		try
		{
			if(bIsDeviceAlreadyInitialized)
			{
				return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED;
			}
			// Needs SetApplicationContext first. With a null context the lookup throws and the
			// call returns PB_ERRORCODE_EXCEPTION.
			checkScanner();
			if(!bdeviceStatus)
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				PrecisionLogger.Write("EIKONTouch500=>InitScanner=>Scanner not connected",enablelog);
			}
			else if(!bDevicePermission)
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_PERMISSION_NOT_GRANTED;
				PrecisionLogger.Write("EIKONTouch500=>InitScanner=>Device has no permission",enablelog);
			}
			else
			{
				// If open fails, reader is nulled again, so it stays null while the scanner is not
				// initialized.
				reader = new EikonTouchReader(mUsbManager, mDevice);
				if(reader.open() == EikonTouchReader.OK)
				{
					serialnumber = reader.readSerial();
					bIsDeviceAlreadyInitialized = true;
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
				}
				else
				{
					reader = null;
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_INITILIZATION_FAILED;
					PrecisionLogger.Write("EIKONTouch500=>InitScanner=>can not open device",enablelog);
				}
			}
		}
		catch(Exception Ex)
		{
			PrecisionLogger.Write("EIKONTouch500=>InitScanner=>Exception occured:"+Ex.getMessage(),1);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		return iResult;
	}

	/**
	 * Check the scanner is present and has permission. Without permission the system is asked
	 * for it, and InitiateScanner must be called again once the user grants it.
	 */
	@SuppressLint("NewApi") private void checkScanner()
	{
		// Reset on every check, so a scanner unplugged since the last call is reported missing.
		bdeviceStatus = false;
		bDevicePermission = false;
		mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		mDevice = findDevice(mUsbManager);
		if(mDevice != null)
		{
			bdeviceStatus = true;
			bDevicePermission = mUsbManager.hasPermission(mDevice);
			if(!bDevicePermission)
			{
				// The user's answer arrives later, so this call returns with bDevicePermission
				// still false. InitiateScanner then reports PERMISSION_NOT_GRANTED and must be
				// called again.
				mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
				mUsbManager.requestPermission(mDevice, mPermissionIntent);
			}
		}
	}

	private static UsbDevice findDevice(UsbManager usbManager)
	{
		// With two matching scanners, the one returned depends on the order in which
		// getDeviceList's map iterates.
		Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();
		while (iterator.hasNext())
		{
			UsbDevice device = iterator.next();
			if(VENDOR_ID == device.getVendorId() && PRODUCT_ID == device.getProductId())
			{
				return device;
			}
		}
		return null;
	}

	/**
	 * UnInitialize the scanner: close the reader and clear every state flag.
	 * @return Error code
	 */
	int UnInitiateScanner()
	{
		// This guard keeps reader.close from running on a null reader.
		if(!bIsDeviceAlreadyInitialized)
		{
			PrecisionLogger.Write("EIKONTouch500=>DeInitScanner=>Device not Initialized yet",enablelog);
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED;
		}
		reader.close();
		reader = null;
		mUsbManager = null;
		mDevice = null;
		// serialnumber, width, height, imageQuality and nfiqvalue are left as they are, and
		// getSerialNumber hides serialnumber from here on.
		byRawimage = null;
		byFmrTemplate = null;
		bIsDeviceAlreadyInitialized = false;
		bdeviceStatus = false;
		bDevicePermission = false;
		bTimeOut = false;
		bStopcapture = false;
		bAutoCapturedCompleted = false;
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
	}

	/**
	 * Capture the Fingerprint: read frames until one holds a finger, then extract its template.
	 * @param timeOut - Time in millisecond
	 * @return Error Code
	 */
	int CaptureFingerprint(int timeOut)
	{
		// On exit, a timeout takes precedence over a disconnect, a disconnect over a stop, and a
		// stop over whatever the loop set, even a completed capture.
		int iResult = -1;
		if(!bIsDeviceAlreadyInitialized)
		{
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED;
		}
		ImageProcessing imageProcessing = new ImageProcessing();
		// Set before the timer starts, so the thread reads this capture's limit.
		timeout = timeOut;
		// Cleared here, so a StopCapture made before the capture starts has no effect.
		bStopcapture = false;
		byRawimage = null;
		byFmrTemplate = null;
		// A new thread for each capture, because a Thread can only be started once.
		TimerThread timerobj = new TimerThread();
		try
		{
			timerobj.start();
			// A single buffer of IMAGE_X*IMAGE_Y bytes, overwritten by every readFrame.
			byte[] frame = new byte[IMAGE_X * IMAGE_Y];
			// isDeviceConnected re-enumerates USB devices on every pass, so an unplug ends the
			// loop.
			while(isDeviceConnected() && !bStopcapture && !bTimeOut)
			{
				if(reader.readFrame(frame) != EikonTouchReader.OK)
				{
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_IMAGE_CAPTURE_FAILED;
					break;
				}
				// A fresh ImageProcessing context is created and deleted for each frame.
				imageProcessing.CreateFPComponentContext();
				int resultscore = imageProcessing.IsFPImage(frame, IMAGE_X, IMAGE_Y, PB_C_SUM_MIN_THRESHOLD, PB_C_R_SUM_MIN_THRESHOLD, PB_C_SUM_MAX_THRESHOLD, PB_C_R_SUM_MAX_THRESHOLD);
				// A negative score means no finger: the reader is polled again.
				if(resultscore >= 0)
				{
					imageQuality = imageProcessing.GetImageQuality(resultscore);
					// With PB_CURRENT_IMAGE the stored image is the frame buffer itself, not a
					// copy. It stays intact because the loop breaks right after.
					byRawimage = (resultscore == PB_CURRENT_IMAGE) ? frame : imageProcessing.GetRawImage(resultscore);
					// This also ends TimerThread's loop.
					bAutoCapturedCompleted = true;
				}
				imageProcessing.DeleteFPComponentContext();
				if(bAutoCapturedCompleted)
				{
					break;
				}
			}

			if(bAutoCapturedCompleted)
			{
				height = IMAGE_Y;
				width = IMAGE_X;
				// A clone is handed to the extractor, so the array that getRawImage returns is
				// never the one passed to ExtractFMR.
				byFmrTemplate = fpComponent.ExtractFMR(byRawimage.clone(), IMAGE_X, IMAGE_Y, 0);
				if(byFmrTemplate != null)
				{
					nfiqvalue = fpComponent.NFIQQuality();
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
				}
				else
				{
					PrecisionLogger.Write("EIKONTouch500=>CaptureFingerprint=>Extraction failed",enablelog);
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
				}
			}
			// As in the sibling drivers, a timeout takes precedence, and a stopped capture returns
			// SUCCESS. Each flag is cleared once it has been reported.
			if(bTimeOut)
			{
				PrecisionLogger.Write("EIKONTouch500=>CaptureFingerprint=> time out occurs",enablelog);
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGERPRINT_IMAGE_CAPTURE_TIMEOUT;
				bTimeOut = false;
			}
			else if(!isDeviceConnected())
			{
				PrecisionLogger.Write("EIKONTouch500=>CaptureFingerprint=> scanner not connected",enablelog);
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
			else if(bStopcapture)
			{
				PrecisionLogger.Write("EIKONTouch500=>CaptureFingerprint=>StopCaptureInvoked",enablelog);
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
				bStopcapture = false;
			}
		}
		catch(Exception Ex)
		{
			PrecisionLogger.Write("EIKONTouch500=>CaptureFingerprint=>Exception:"+Ex.getMessage(),enablelog);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		finally
		{
			// Cleared on every exit, including exceptions, so the next capture's loop does not
			// stop on its first pass.
			bAutoCapturedCompleted = false;
			timerobj.interrupt();
		}
		return iResult;
	}

	/**
	 * Stop capturing the Fingerprint: the running capture ends on its next frame.
	 * @return Error Code
	 */
	int StopCapture()
	{
		if(!bIsDeviceAlreadyInitialized)
		{
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED;
		}
		// Only sets the flag. The loop sees it before its next readFrame.
		bStopcapture = true;
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
	}

	/**
	 * The parameters are unused: this reports whether the last capture produced a template.
	 */
	int ExtractISOTemplate(byte[] rawimage, int height, int width)
	{
		return (byFmrTemplate != null) ? PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS : PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
	}

	int ExtractProperitaryTemplate(byte[] rawimage, int height, int width)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD;
	}

	/**
	 * Fingerprint Comparison, in software; it still needs an initialized scanner.
	 * @return 1 for a match, 0 for none, or an error code
	 */
	int FingerprintComparison(byte[] liveTemplate, byte[] DBTemplate)
	{
		try
		{
			if(!bIsDeviceAlreadyInitialized)
			{
				PrecisionLogger.Write("EIKONTouch500,Fingerprint Comparison,No Scanner Found",enablelog);
				return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
			// Both templates are Base64-encoded with NO_WRAP, so each is passed as a single-line
			// string.
			int resultScore = fpComponent.LSFPComparison(Base64.encodeToString(liveTemplate, Base64.NO_WRAP), Base64.encodeToString(DBTemplate, Base64.NO_WRAP));
			PrecisionLogger.Write("EIKONTouch500,Fingerprint Comparison result:"+resultScore, enablelog);
			// Any other score, including an error code from LSFPComparison, is reported as
			// COMPARISON_FAILED.
			return (resultScore == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS) ?
					PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS : PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_FAILED;
		}
		catch(Exception e)
		{
			PrecisionLogger.Write("EIKONTouch500,Fingerprint Comparison,Exception:"+e.getMessage(), 1);
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
	}

	int CalibrateDevice()
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD;
	}

	@SuppressLint({ "NewApi" })
	boolean isDeviceConnected()
	{
		try
		{
			// Looks the device up afresh each time instead of trusting mDevice. An exception, such
			// as a null context, counts as not connected.
			return findDevice((UsbManager) context.getSystemService(Context.USB_SERVICE)) != null;
		}
		catch(Exception ex)
		{
			PrecisionLogger.Write("EIKONTouch500=>isDeviceConnected=> Exception :"+ex.getMessage(),enablelog);
			return false;
		}
	}

	boolean isDeviceStorageAvailable()
	{
		return false;
	}

	int ReadFromDeviceStorage(int storageid)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	int WriteToDeviceStorage(int storageID, String Data)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	int DeleteFromDevice(int storageid)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	int DeleteAllFromDevice()
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	String getSerialNumber()
	{
		return bIsDeviceAlreadyInitialized ? serialnumber : null;
	}

	int getImageQuality()
	{
		return imageQuality;
	}

	byte[] getRawImage()
	{
		return byRawimage;
	}

	int getImageWidth()
	{
		return width;
	}

	int getImageHeight()
	{
		return height;
	}

	byte[] getISOTemplate()
	{
		return byFmrTemplate;
	}

	byte[] getProprietoryTemplate()
	{
		return null;
	}

	String getReadData()
	{
		return null;
	}

	int getNFIQ()
	{
		return nfiqvalue;
	}

	int GetDeviceType()
	{
		// DeviceType is always 0, so an initialized scanner reports 0.
		return bIsDeviceAlreadyInitialized ? DeviceType : PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	String GetDeviceMake()
	{
		return bIsDeviceAlreadyInitialized ? DeviceMake : "";
	}

	String GetDeviceModel()
	{
		return bIsDeviceAlreadyInitialized ? DeviceModel : "";
	}

	int GetAttachedDeviceID()
	{
		// mDevice is non-null here, because initialization succeeds only after findDevice returned
		// a device.
		return bIsDeviceAlreadyInitialized ? mDevice.getProductId() : PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	int GetAttachedDeviceVendorID()
	{
		return bIsDeviceAlreadyInitialized ? mDevice.getVendorId() : PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	/**
	 * Runs next to the capture loop and sets bTimeOut once more than timeout milliseconds have
	 * passed, unless the capture completes, is stopped or the scanner goes away first. The capture
	 * interrupts it on return, so that it cannot time out a later capture.
	 */
	class TimerThread extends Thread
	{
		public void run()
		{
			// Time is measured from when the thread starts running, not from CaptureFingerprint's
			// call.
			long startTime = System.currentTimeMillis();
			while(!isInterrupted() && !bStopcapture && !bAutoCapturedCompleted && isDeviceConnected())
			{
				// The comparison is strict: with a timeout of 10000, bTimeOut is set on the first
				// check made after more than 10000 ms.
				if(System.currentTimeMillis() - startTime > timeout)
				{
					bTimeOut = true;
					PrecisionLogger.Write("EIKONTouch500=>TimerThread=>TimeOut occurs : timeout:"+timeout,enablelog);
					break;
				}
			}
		}
	}
}
