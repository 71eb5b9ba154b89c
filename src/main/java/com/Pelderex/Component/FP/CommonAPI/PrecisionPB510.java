/*
 * Drives one model of USB fingerprint scanner through a singleton that the SDK reaches via
 * getInstance. InitiateScanner finds the device through UsbManager, opens the OTG_KEY link and
 * checks the user serial. CaptureFingerprint then polls the sensor for frames, screens each
 * through ImageProcessing and extracts an FMR template and NFIQ score with FPComponent, while a
 * TimerThread enforces the time limit. The capture loop, the timer and StopCapture share state
 * through static volatile flags, which ResetScannerFunctionalities clears while closing the link.
 * Getters return what the last capture left in fields; storage, calibration and
 * proprietary-template calls only return fixed values.
 */
package com.Pelderex.Component.FP.CommonAPI;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.Pelderex.Component.FP.Global.PrecisionLogger;
import com.Pelderex.FPComponent.ImageProcessing;
import com.minerex.FPComponent;
import com.example.sdk.OTG_KEY;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Fingerprint Scanner model PB510 class
 *
 */
public class PrecisionPB510 extends FingerprintCapture
{

	Context context;
	String userSerial;
	private int enablelog;
	private String ENV_PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * Created when the class loads, so every caller of getInstance shares this one object and its
	 * fields.
	 */
	private static PrecisionPB510 PB510instance = new PrecisionPB510();

	private static final String ACTION_USB_PERMISSION = "com.synochip.demo.OTG_DEMO";

	/**
	 * These flags are static and volatile because the capturing thread, the TimerThread and
	 * callers of StopCapture read and write them from different threads;
	 * ResetScannerFunctionalities clears all seven.
	 */
	private static volatile boolean bIsDeviceAlreadyInitialized = false;
	private static volatile boolean bdeviceStatus = false;
	private static volatile boolean bDevicePermission = false;
	private static volatile boolean bTimeOut = false;
	private static volatile boolean bStopcapture = false;
	private static volatile boolean bAutoCapturedCompleted = false;
	private static volatile boolean bExtractionfailed = false;


	private int DeviceType = 0;
	private String DeviceMake = "Precision";
	private String DeviceModel = "PB510";
	private int deviceId;
	private byte[] fmrTemplate;
	/**
	 * Static, so the open device link is shared by all instances; it is null before the first open
	 * and after a reset.
	 */
	private static OTG_KEY msyUsbKey = null;

	/**
	 * Handle passed to CloseCard on reset; InitiateScanner copies it from an array it never fills,
	 * so it stays 0.
	 */
	private int mhkey = 0;
	public UsbManager  mUsbManager;
	public PendingIntent mPermissionIntent;
	private String SN = "";
	public String sr;
	/**
	 * Prefix that marks a scanner as not compatible when the user serial read at initialization
	 * starts with it.
	 */
	private String telecom = "TELECO";
	public UsbDevice mDevice;
	private String serialnumber = "";
	private String LiveB64Template,DBB64Template;

	/**
	 * Address argument passed to every OTG_KEY command in this class.
	 */
	private static final int DEV_ADDR = 0xffffffff;
	/**
	 * Frame buffer for PSUpImage; capture allocates a fresh one of IMAGE_X * IMAGE_Y bytes before
	 * each upload.
	 */
	byte[] fingerBuf = new byte[IMAGE_X * IMAGE_Y];
	/**
	 * Frame size in pixels, one byte per pixel: 256 × 360 = 92160 bytes per raw image.
	 */
	private static int IMAGE_X = 256;
	private static int IMAGE_Y = 360;

	/**
	 * Lower and upper limits handed to ImageProcessing.IsFPImage to decide whether a frame is
	 * accepted as a fingerprint.
	 */
	private static final double PB_C_SUM_MIN_THRESHOLD = 80.0;
	private static final double PB_C_R_SUM_MIN_THRESHOLD = 0.2;
	private static final double PB_C_SUM_MAX_THRESHOLD = 180.0;
	private static final double PB_C_R_SUM_MAX_THRESHOLD = 0.6;

	/**
	 * IsFPImage score meaning the frame just uploaded is kept as is; any other non-negative score
	 * makes capture fetch the image from ImageProcessing instead.
	 */
	public static final int PB_CURRENT_IMAGE = 5;

	private int IMAGE_DEPTH = 8;
	private int IMAGE_RES = 500;
	private int ImageQuality = 0;

	private byte[] byRawimage;
	private byte[] byFmrTemplate;
	private byte[] byISOImage;
	private byte[] byFIRTemplate;

	private int width,height,imageQuality,nfiqvalue;

	private byte[] isoTemplate= null;
	private byte[] liveTemplate = null;

	FPComponent fpComponent = new FPComponent();
	/**
	 * Capture time limit in milliseconds, set by each CaptureFingerprint call and read by the
	 * TimerThread.
	 */
	private static long timeout= 0;
	int resultscore = -1;

	protected static PrecisionPB510 getInstance()
	{
		return PB510instance;
	}

	/**
	 * Must be called before InitiateScanner or isDeviceConnected, since both look up the USB
	 * service through this context.
	 */
	void SetApplicationContext(Context context)
	{
		this.context = context;
	}

	void EnableLog(int islogneeded)
	{
		enablelog = islogneeded;
	}


	/**
	 * Initialize the scanner
	 * @return Error code
	 */
	int InitiateScanner()
	{
		// Returns ALREADY_INITIALIZED after an earlier success, NO_SCANNER_FOUND when no matching
		// device is attached, and PERMISSION_NOT_GRANTED when the permission request was only just
		// sent, so the caller repeats the call once the user grants it; SUCCESS comes only after
		// the user serial check passes.
		int iResult = -1;
		try
		{
			if(!bIsDeviceAlreadyInitialized)
			{
				// Fills mDevice, bdeviceStatus and bDevicePermission, which the branches below
				// read.
				checkScanner(true);
				if(!bdeviceStatus)
				{
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
				else
				{
					if(bDevicePermission)
					{
						msyUsbKey = new OTG_KEY(mUsbManager, mDevice);
						int[] key=new int[1] ;
						int ret =  msyUsbKey.UsbOpen();
						if(ret==0)
						{
							mhkey=key[0];
							// Initialization runs in this order: open the USB link, then PSword,
							// then read the user serial. Any failure leaves
							// bIsDeviceAlreadyInitialized false and closes the key.
							if( (ret =  msyUsbKey.PSword()) != 0)
							{
								iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_INITILIZATION_FAILED;
								ResetScannerFunctionalities();
							}
							else
							{
								userSerial  = readUserSerial();
								// The user serial is the 32-byte string from readUserSerial, so
								// this compares only its first six characters with the prefix.
								if(!userSerial.startsWith(telecom))
								{
									iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
									bIsDeviceAlreadyInitialized = true;
								}
								else
								{
									bIsDeviceAlreadyInitialized = false;
									iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_DEVICE_NOT_COMPATIBLE;
									ResetScannerFunctionalities();
								}
							}
						}
						else
						{
							// On this path msyUsbKey stays set and bIsDeviceAlreadyInitialized
							// stays false, so the next call tries the open again.
							iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_INITILIZATION_FAILED;
							PrecisionLogger.Write("PB510Scanner=>InitScanner=>can not open device",enablelog);
						}
					}
					else
					{
						iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_PERMISSION_NOT_GRANTED;
						PrecisionLogger.Write("PB510Scanner=>InitScanner=>Device has no permission",enablelog);
					}
				}
			}
			else
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED;
			}
		}
		catch(Exception Ex)
		{
			PrecisionLogger.Write("PB510Scanner=>InitScanner=>Exception occured:"+Ex.getMessage().toString(),1);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}

		return iResult;
	}

	/**
	 * check the scanner present and permission
	 * @param status
	 */
	@SuppressLint("NewApi") private void checkScanner(boolean status)
	{
		try
		{
			// Only the first attached device matching either vendor/product pair is taken; with no
			// match the method returns without touching the flags, so bdeviceStatus keeps its
			// earlier value until a reset.
			mUsbManager = ((UsbManager)context.getSystemService(Context.USB_SERVICE));

			Iterator<UsbDevice> iterator = mUsbManager.getDeviceList().values().iterator();

			while (iterator.hasNext())
			{
				UsbDevice device = iterator.next();
				if (((PrecisionWrapperSDK.PB510ScannerVendorId2 == device.getVendorId()) && (PrecisionWrapperSDK.PB510ScannerProductId2 == device.getProductId())) || (PrecisionWrapperSDK.PB510ScannerVendorId3 == device.getVendorId() && PrecisionWrapperSDK.PB510ScannerProductId3 == device.getProductId()))
				{
					bdeviceStatus = true;
					mDevice  = device;
					if(!mUsbManager.hasPermission(device))
					{
						// The user's answer arrives later through the broadcast named by
						// ACTION_USB_PERMISSION; this method does not wait for it and records the
						// permission as missing.
						mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
						mUsbManager.requestPermission(device,mPermissionIntent);
						bDevicePermission = false;
					}
					else
					{
						bDevicePermission = true;
					}
					return;
				}
			}
			return;
		}
		catch (Exception Ex)
		{
			PrecisionLogger.Write("PB510Scanner=>checkscanner=> Exception occured :"+Ex.getMessage().toString(),enablelog);
		}
	}

	/**
	 * Reads the serial through getSerialNo and returns READ_FROM_SCANNER_FAILED when it equals one
	 * of twelve fixed serial strings, compared ignoring case, SUCCESS for any other serial or an
	 * empty one, and EXCEPTION when reading or slicing throws, for example on a serial shorter
	 * than seven characters.
	 */
	private int checkSerialNumberComapablity(int modelNumber)
	{
		int iResult = -1;
		try
		{
			getSerialNo(0);

			if (SN != null && SN.length() > 0){
				String name = SN.substring(0,7);
				if(name.equalsIgnoreCase(telecom))
				{
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_READ_FROM_SCANNER_FAILED;
				}
			}

			if (SN != null && SN.length() > 0) {
				if (SN.equalsIgnoreCase("ZR072020160712083806") ||
						SN.equalsIgnoreCase("ZR036720160712092721") ||
						SN.equalsIgnoreCase("ZR036220160712091832") ||
						SN.equalsIgnoreCase("ZR068020160712101547") ||
						SN.equalsIgnoreCase("ZR040020160712095106") ||
						SN.equalsIgnoreCase("ZR036820160712095141") ||
						SN.equalsIgnoreCase("ZR074920160712104837") ||
						SN.equalsIgnoreCase("ZR039720160712094102") ||
						SN.equalsIgnoreCase("ZR078120160712095359") ||
						SN.equalsIgnoreCase("ZR036920160712092833") ||
						SN.equalsIgnoreCase("ZR065620160712082509") ||
						SN.equalsIgnoreCase("ZR072120160712083925")) {
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_READ_FROM_SCANNER_FAILED;
				}
				else
				{
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
				}
			}
			else {
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
			}

		}
		catch(Exception Ex)
		{
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
			PrecisionLogger.Write("Exception occured in checkSerialNumberComapablity:"+Ex.getMessage().toString(), 1);
		}
		return iResult;
	}
	/**
	 * Get serial number
	 * @param modelnumber
	 * @return
	 */
	public String getSerialNo(int modelnumber)
	{
		// SN is cleared first, so a missing link or a failed read leaves it empty; the two early
		// returns give null while SN stays empty.
		SN = "";
		try {
			int ret;
			byte []version = new byte[4];
			if(msyUsbKey!=null)
			{
				msyUsbKey.PSReadFlashPage(DEV_ADDR, version);

				// Version from bytes 0, 2 and 3 as ASCII digits, byte 1 skipped: bytes '1', any,
				// '2', '0' give 1*100 + 2*10 + 0 = 120, which takes the two-part read below.
				int nowVersion = (version[0]-0x30)*100 + (version[2]-0x30)*10 + (version[3]-0x30);
				byte []SnBuffer = new byte[20];
				// Below 120 the whole 20-byte serial comes from one PSGetSN call; from 120 on it
				// is an 8-byte PCBA part followed by a 12-byte part.
				if (nowVersion < 120) {
					msyUsbKey.PSGetSN(DEV_ADDR, 1,SnBuffer);
				}else {
					byte []SnBuffer1 = new byte[8];
					byte []SnBuffer2 = new byte[12];
					ret = msyUsbKey.PSPcbaGetSN(DEV_ADDR, SnBuffer1);
					if(ret != 0){
						return null;
					}

					ret = msyUsbKey.PSGetSN(DEV_ADDR, 0,SnBuffer2);
					if(ret != 0){
						return null;
					}

					System.arraycopy(SnBuffer1, 0, SnBuffer, 0, 8);
					System.arraycopy(SnBuffer2, 0, SnBuffer, 8, 12);
				}

				try{
					// All 20 bytes are decoded with no trimming.
					SN = new String(SnBuffer,"UTF-8");
					PrecisionLogger.Write(SN + "",enablelog);
				}
				catch(UnsupportedEncodingException e){
					PrecisionLogger.Write("Exception in getSerialNumber:"+e.getMessage().toString(), 1);
				}
			}
		}
		catch(Exception ex)
		{
			PrecisionLogger.Write("Exception in getSerialNumber:"+ex.getMessage().toString(), 1);
		}
		return SN;
	}

	/**
	 * UnInitialize the scanner
	 * @return Error code
	 */
	int UnInitiateScanner()
	{
		int iResult = -1;
		try
		{

			// Only an initialized scanner is reset; otherwise NOT_INITIALIZED is returned and
			// nothing is closed.
			if(bIsDeviceAlreadyInitialized)
			{
				iResult = ResetScannerFunctionalities();
			}
			else
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED;
				PrecisionLogger.Write("Scanner=>DeInitScanner=>Device not Initialized yet",enablelog);
			}
		}
		catch(Exception Ex)
		{
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
			PrecisionLogger.Write("Scanner=>DeInitScanner=>Exception occured:"+Ex.getMessage().toString(),1);
		}

		return iResult;
	}

	/**
	 * Reset all functionalities
	 * @return Error code
	 */
	private int ResetScannerFunctionalities()
	{
		int iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
		try
		{
			// Closes the link with the stored handle before dropping it, then clears every shared
			// flag so a later InitiateScanner starts from scratch.
			if(msyUsbKey!=null)
			{
				msyUsbKey.CloseCard(mhkey);
				msyUsbKey = null;
			}
			if(mUsbManager != null)
			{
				mUsbManager = null;
			}

			if(mDevice!=null)
			{
				mDevice = null;
			}

			if(null != byRawimage)
			{
				byRawimage = null;
			}

			if(null != byFmrTemplate)
			{
				byFmrTemplate = null;
			}

			bIsDeviceAlreadyInitialized = false;
			bDevicePermission=false;
			bExtractionfailed=false;
			bAutoCapturedCompleted=false;
			bTimeOut=false;
			bStopcapture=false;
			bdeviceStatus=false;

			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
		}
		catch(Exception Ex)
		{
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
			PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>Exception occured:"+Ex.getMessage().toString(),1);
		}
		return iResult;
	}

	/**
	 * Capture the Fingerprint
	 * @param timeOut
	 * @return Error Code
	 */
	int CaptureFingerprint(int timeOut)
	{
		// InitiateScanner must have succeeded first, because the loop calls msyUsbKey directly;
		// bTimeOut is not cleared here but at the end of a timed-out capture and by a reset.
		int iResult = -1;
		ImageProcessing imageProcessing = new ImageProcessing();
		timeout = timeOut;
		bStopcapture = false;
		bExtractionfailed = false;
		byFmrTemplate = null;

		// The timer thread and the loop below communicate through the static flags. The timer
		// sets bTimeOut and the loop sets bAutoCapturedCompleted, and either flag ends the other
		// side. The capture interrupts the timer on return, so that it cannot time out a later
		// capture.
		TimerThread timerobj = new TimerThread();
		try{
			timerobj.start();
			while (true) {
				if(isDeviceConnected())
				{
					if(bStopcapture)
					{
						break;
					}
					else
					{
						if(bTimeOut)
						{
							break;
						}
						else
						{
							if(bAutoCapturedCompleted)
							{
								break;
							}
							else
							{
								// Each pass grabs one frame; codes 0 and 2 are both accepted, any
								// other code ends the capture with IMAGE_CAPTURE_FAILED.
								iResult = msyUsbKey.PSGetImage(DEV_ADDR);

								if (iResult == 0||iResult == 2) {
									fingerBuf = new byte[IMAGE_X * IMAGE_Y];
									iResult = msyUsbKey.PSUpImage(DEV_ADDR, fingerBuf);
									if (iResult == 0||iResult == 2) {
										byRawimage=new byte[IMAGE_X * IMAGE_Y];
										System.arraycopy(fingerBuf, 0, byRawimage, 0, IMAGE_X * IMAGE_Y);

										imageProcessing.CreateFPComponentContext();
										// A negative score rejects the frame and the loop polls
										// again; a score of 0 or more marks the capture complete,
										// which ends this loop on its next pass and also ends the
										// timer loop.
										resultscore=imageProcessing.IsFPImage(byRawimage,IMAGE_X,IMAGE_Y,PB_C_SUM_MIN_THRESHOLD,PB_C_R_SUM_MIN_THRESHOLD,PB_C_SUM_MAX_THRESHOLD,PB_C_R_SUM_MAX_THRESHOLD);
										System.out.println("Result Score:"+resultscore);
										if(resultscore >= 0)
										{
											bAutoCapturedCompleted = true;
											imageQuality = imageProcessing.GetImageQuality(resultscore);

											if(resultscore == PB_CURRENT_IMAGE)
											{
												if(byRawimage != null)
												{
													imageProcessing.DeleteFPComponentContext();
													break;
												}
											}
											else
											{
												// For other scores the image ImageProcessing holds
												// for that score replaces the uploaded frame.
												byRawimage = imageProcessing.GetRawImage(resultscore);
											}
										}

										imageProcessing.DeleteFPComponentContext();
									}
									else
									{
										iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_IMAGE_CAPTURE_FAILED;
										break;
									}
								}
								else
								{
									iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_IMAGE_CAPTURE_FAILED;
									break;
								}
							}
						}
					}
				}
				else
				{
					break;
				}
			}

			// Extraction works on a copy of the raw image; a null template sets bExtractionfailed,
			// which the timer loop also checks.
			if(bAutoCapturedCompleted)
			{
				if(byRawimage != null)
				{
					byte[] raw = new byte[IMAGE_X * IMAGE_Y];
					System.arraycopy(byRawimage, 0, raw, 0, IMAGE_X * IMAGE_Y);
					height = IMAGE_Y;
					width = IMAGE_X;
					byFmrTemplate = fpComponent.ExtractFMR(raw,IMAGE_X,IMAGE_Y,0);
					if(null != byFmrTemplate)
					{
						nfiqvalue =fpComponent.NFIQQuality();
						Log.w("PB510 ","Nfiq: "+ "" + nfiqvalue);
						RawToBitMap(byRawimage, IMAGE_X,IMAGE_Y);
						iResult =PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
					}
					else
					{
						PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>Extraction failed",enablelog);
						bExtractionfailed=true;
						iResult=PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
					}
				}
				bAutoCapturedCompleted=false;
			}
			// Timeout, then disconnection, then a stop request decide the final code in that order
			// and override what extraction returned; a stop counts as SUCCESS.
			if(bTimeOut)
			{
				PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> time out occurs",enablelog);
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGERPRINT_IMAGE_CAPTURE_TIMEOUT;
				bTimeOut = false;
			}
			else
			{
				if(!isDeviceConnected())
				{
					PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> scanner not connected",enablelog);
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
				}
				else
				{
					if(bStopcapture)
					{
						PrecisionLogger.Write("FPCapture=>FPCaptureThread=>StopCaptureInvoked",enablelog);
						iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
						bStopcapture = false;
					}
				}
			}


		}catch (Exception Ex) {
			PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>Exception:"+Ex.getMessage().toString(),enablelog);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		finally {
			// Clearing the completed flag here also covers exits through the exception branch,
			// which skip the clearing after extraction.
			bAutoCapturedCompleted = false;
			timerobj.interrupt();
		}
		return iResult;
	}

	/**
	 * Stop capturing the Fingerprint
	 * @return Error Code
	 */
	int StopCapture()
	{
		// Only raises bStopcapture; the running capture loop and its timer each see it on their
		// next pass, and the capture then returns SUCCESS. This call does not wait for the capture
		// to end.
		int iResult = -1;
		try
		{
			if(bIsDeviceAlreadyInitialized)
			{
				bStopcapture = true;
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
			}
			else
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED;
			}

		}catch(Exception ex)
		{
			PrecisionLogger.Write("PB510,StopCapture fn end"+ex.getMessage().toString(), enablelog);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		return iResult;
	}

	/**
	 * get ISO Template
	 * @param rawimage
	 * @param height
	 * @param width
	 * @return
	 */
	int ExtractISOTemplate(byte[] rawimage, int height, int width)
	{
		// The arguments are not used; this only reports whether the last capture left an FMR
		// template, the one getISOTemplate returns.
		if(byFmrTemplate!=null)
		{
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
		}
		else
		{
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
		}
	}

	/**
	 * get Proprietary Template
	 * @param rawimage
	 * @param height
	 * @param width
	 * @return
	 */
	int ExtractProperitaryTemplate(byte[] rawimage, int height, int width)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD;
	}

	/**
	 * Fingerprint Comparison
	 * @param liveTemplate
	 * @param DBTemplate
	 * @return Error Code
	 */
	int FingerprintComparison(byte[] liveTemplate, byte[] DBTemplate)
	{
		int resultScore = -1;
		try
		{
			if(bIsDeviceAlreadyInitialized)
			{
				// Both templates go to LSFPComparison as Base64 strings without line breaks;
				// matching uses only FPComponent, yet the scanner must be initialized or
				// NO_SCANNER_FOUND is returned.
				LiveB64Template = Base64.encodeToString(liveTemplate, Base64.NO_WRAP);
				DBB64Template = Base64.encodeToString(DBTemplate, Base64.NO_WRAP);

				resultScore = fpComponent.LSFPComparison(LiveB64Template,DBB64Template);
				// Any score other than COMPARISON_SUCCESS becomes COMPARISON_FAILED, so the raw
				// score is visible only in the log.
				if(resultScore==PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS)
				{
					PrecisionLogger.Write("PB510,Fingerprint Comparison,Comparison success result:"+resultScore, enablelog);
					return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS;

				}
				else
				{
					PrecisionLogger.Write("PB510,Fingerprint Comparison,Comparison Failed result:"+resultScore, enablelog);
					return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_FAILED;
				}

			}
			else
			{
				PrecisionLogger.Write("PB510,Fingerprint Comparison,No Scanner Found",enablelog);
				return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;

			}
		}
		catch(Exception e)
		{
			PrecisionLogger.Write("PB510,Fingerprint Comparison,Exception in Fingerprintcapture:"+e.getMessage(), 1);
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
	}

	/**
	 * Calibrate Scanner
	 * @return Error code
	 */
	int CalibrateDevice()
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD;
	}

	/**
	 * Check Fingerprint scanner isConnected
	 * @return Boolean
	 */
	@SuppressLint({ "NewApi" })
	boolean isDeviceConnected()
	{
		boolean bResult = false;
		try
		{
			// Queries the current USB device list on every call with the same two vendor/product
			// pairs as checkScanner, ignoring permission; the capture loop and the TimerThread
			// call it on each pass.
			UsbManager usbMgrObj = ((UsbManager)context.getSystemService(Context.USB_SERVICE));

			Iterator<UsbDevice> iterator = usbMgrObj.getDeviceList().values().iterator();

			while (iterator.hasNext())
			{
				UsbDevice device = iterator.next();
				if (((PrecisionWrapperSDK.PB510ScannerVendorId2 == device.getVendorId()) && (PrecisionWrapperSDK.PB510ScannerProductId2 == device.getProductId())) || (PrecisionWrapperSDK.PB510ScannerVendorId3 == device.getVendorId() && PrecisionWrapperSDK.PB510ScannerProductId3 == device.getProductId()))
				{
					bResult = true;
					break;
				}
			}
		}
		catch(Exception ex)
		{
			PrecisionLogger.Write("PB510Scanner=>isDeviceConnected=> Exception :"+ex.getMessage().toString(),enablelog);
			bResult = false;
		}

		return bResult;
	}


	/**
	 * Check the scanner DeviceStorage Available
	 * @return Boolean
	 */
	boolean isDeviceStorageAvailable()
	{
		return false;
	}

	/**
	 * Read from Device Storage
	 * @param storageid
	 * @return Error Code
	 */
	int ReadFromDeviceStorage(int storageid)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	/**
	 * Write into the Device Storage
	 * @param storageID
	 * @param Data
	 * @return
	 */
	int WriteToDeviceStorage(int storageID,String Data)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	/**
	 * Delete from the Device
	 * @param storageid
	 * @return
	 */
	int DeleteFromDevice(int storageid)
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	/**
	 * Delete all from the Device
	 * @return
	 */
	int DeleteAllFromDevice()
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	/**
	 * Get the SerialNumber of scanner
	 * @return
	 */
	String getSerialNumber()
	{
		try
		{
			// Null before initialization; afterwards the result of getSerialNo, which can itself
			// be null or empty.
			if(!bIsDeviceAlreadyInitialized)
			{
				return null;
			}
			serialnumber = getSerialNo(0);
		}
		catch(Exception exception)
		{
			PrecisionLogger.Write("getserialnumber,Exception in getSerialnumber from device",1);
		}
		return serialnumber;
	}

	/**
	 * Get the Image Quality
	 * @return
	 */
	int getImageQuality()
	{
		// Quality that ImageProcessing derived from the accepted frame's score; a failed capture
		// leaves the earlier value.
		return imageQuality;
	}

	/**
	 * Get the Raw Image
	 * @return
	 */
	byte[] getRawImage()
	{
		// Last uploaded or ImageProcessing-supplied 8-bit frame of width × height bytes; only a
		// reset sets it back to null.
		return byRawimage;
	}

	/**
	 * Get the Image Width
	 * @return
	 */
	int getImageWidth()
	{
		return width;
	}

	/**
	 * Get the Image Height
	 * @return
	 */
	int getImageHeight()
	{
		return height;
	}

	/**
	 * Get the ISO Template
	 * @return
	 */
	byte[] getISOTemplate()
	{
		// Null until a capture extracts a template, and set back to null at the start of each
		// capture.
		return byFmrTemplate;
	}

	/**
	 * Get the Proprietory Template
	 * @return
	 */
	byte[] getProprietoryTemplate()
	{
		return null;
	}

	/**
	 * Get the getReadData from device storage
	 * @return
	 */
	String getReadData()
	{
		return null;
	}

	/**
	 * Get nfiqvalue
	 * @return
	 */
	int getNFIQ()
	{
		return nfiqvalue;
	}

	/**
	 * Timer Class
	 *
	 */
	class TimerThread extends Thread
	{
		public void run()
		{
			try
			{
				long startTime = System.currentTimeMillis();
				// This loop does not sleep between checks. It ends on stop, completed capture,
				// disconnection, a failed extraction or the capture's return. It sets bTimeOut only
				// when more than timeout milliseconds have passed, so 10000 times out just after 10 s.
				// bExtractionfailed stays true until the next capture or ResetScannerFunctionalities
				// clears it.
				while(!isInterrupted() && !bStopcapture && !bAutoCapturedCompleted && isDeviceConnected() && !bExtractionfailed)
				{
					long nextTime = System.currentTimeMillis();

					long elapsedTime = nextTime - startTime;

					// With timeout 0, the first check that sees at least 1 ms elapsed sets
					// bTimeOut.
					if(elapsedTime>timeout)
					{
						bTimeOut = true;
						break;
					}
				}

				// Only logs which condition ended the loop; the capture loop acts on the flags
				// itself.
				if(bTimeOut)
				{
					PrecisionLogger.Write("PB510Scanner=>TimerThread=>TimeOut occurs : timeout:"+timeout,enablelog);
				}
				else
				{
					if(bAutoCapturedCompleted)
					{
						PrecisionLogger.Write("PB510Scanner=>TimerThread=>Auto capture completed",enablelog);
					}
					else
					{
						if(bStopcapture)
						{
							PrecisionLogger.Write("PB510Scanner=>TimerThread=>Stop Capture Called",enablelog);
						}
					}
				}

				return;
			}
			catch (Exception ex)
			{
				PrecisionLogger.Write("PB510Scanner=>TimerThread=>Exception :"+ex.getMessage().toString(),enablelog);
			}
		}
	}



	/**
	 * The same int carries either the type 0 or the NO_SCANNER_FOUND code, depending on
	 * initialization.
	 */
	int GetDeviceType()
	{
		if(bIsDeviceAlreadyInitialized)
		{
			return DeviceType;
		}
		else
		{
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
		}
	}



	String GetDeviceMake()
	{
		if(bIsDeviceAlreadyInitialized)
		{
			return DeviceMake;
		}
		else
		{
			return "";
		}
	}

	String GetDeviceModel()
	{
		if(bIsDeviceAlreadyInitialized)
		{
			return DeviceModel;
		}
		else
		{
			return "";
		}
	}

	@SuppressLint({ "NewApi" })
	int GetAttachedDeviceID()
	{
		if(bIsDeviceAlreadyInitialized)
		{
			// Walks every attached USB device and keeps the product ID of the last one the
			// iterator yields, whichever device that is; with no devices the previous deviceId,
			// initially 0, is returned.
			mUsbManager = ((UsbManager)context.getSystemService(Context.USB_SERVICE));

			Iterator<UsbDevice> iterator = mUsbManager.getDeviceList().values().iterator();

			while (iterator.hasNext())
			{
				UsbDevice device = iterator.next();
				deviceId = device.getProductId();
			}

			return deviceId;
		}
		else
		{

			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
		}
	}

	@SuppressLint({ "NewApi" })
	int GetAttachedDeviceVendorID()
	{
		if(bIsDeviceAlreadyInitialized)
		{
			// Same walk as GetAttachedDeviceID but keeping vendor IDs, in the same deviceId field.
			mUsbManager = ((UsbManager)context.getSystemService(Context.USB_SERVICE));

			Iterator<UsbDevice> iterator = mUsbManager.getDeviceList().values().iterator();

			while (iterator.hasNext())
			{
				UsbDevice device = iterator.next();
				deviceId = device.getVendorId();
			}

			return deviceId;
		}
		else
		{
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
		}
	}

	public String readUserSerial()
	{
		// Decodes all 32 bytes read from the device; without an open link it returns the previous
		// userSerial, which is null before the first read.
		if( msyUsbKey!=null )
		{
			byte []USERSN_buf = new byte[32];
			msyUsbKey.PSReadUserSN(DEV_ADDR, (byte)0, USERSN_buf);
			try
			{
				userSerial = new String(USERSN_buf,"UTF-8");
			}
			catch(UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}

		return userSerial;
	}

	private Bitmap RawToBitMap(byte[] rawImage, int imageWidth, int imageHeight)
	{
		if (rawImage == null)
		{
			return null;
		}
		// Each gray byte becomes four bytes with equal red, green and blue and full alpha: a 256 ×
		// 360 frame yields 92160 × 4 = 368640 bytes, the size an ARGB_8888 bitmap of that shape
		// needs.
		byte []Bits = new byte[rawImage.length * 4];

		for (int j = 0; j < rawImage.length; j++)
		{
			Bits[j * 4] = Bits[j * 4 + 1] = Bits[j * 4 + 2] = rawImage[j];
			Bits[j * 4 + 3] = -1;// 0xff, that's the alpha.
		}

		Bitmap mCurrentBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		mCurrentBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(Bits));

		return mCurrentBitmap;
	}
}
