/*
 * Drives one USB fingerprint scanner through the native JG_FprDev library and exposes the captured
 * image, template and quality through the FingerprintCapture methods. SetApplicationContext must
 * run first, since it supplies the Context and native handle that every other method uses.
 * InitiateScanner then finds the device on USB, checks permission and opens the session.
 * CaptureFingerprint polls raw frames until one passes ImageProcessing's check, then extracts a
 * template and NFIQ value that the getters return later. A TimerThread and StopCapture end the
 * capture through static volatile flags that the capture loop reads on each pass, and
 * UnInitiateScanner closes the session and clears that state.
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

import com.OXi.library.JG_FprDev;
import com.Pelderex.Component.FP.Global.PrecisionLogger;
import com.Pelderex.FPComponent.ImageProcessing;
import com.minerex.FPComponent;
import com.example.sdk.OTG_KEY;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Only one object exists: it is created eagerly in g2010Instance and reached through getInstance,
 * and the private constructor blocks any other.
 */
public class G2010  extends FingerprintCapture{
	
	Context context;
	/**
	 * One byte per pixel, so a full frame is 256 * 360 = 92160 bytes, which is the size of each
	 * RAW_IMAGE allocation.
	 */
	int IMAGE_WIDTH = 256;
	int IMAGE_HEIGHT = 360;
	String userSerial;
	//Instance creation		
	 static JG_FprDev g2010 = null;	

	private int enablelog;
	private String ENV_PATH = Environment.getExternalStorageDirectory().toString();
	private static G2010 g2010Instance = new G2010();

	/**
	 * Action of the broadcast PendingIntent that UsbManager.requestPermission fires when the user
	 * answers the permission dialog.
	 */
	private static final String ACTION_USB_PERMISSION = "com.synochip.demo.OTG_DEMO";
	/**
	 * These static volatile flags are written by one thread and read in another thread's polling
	 * loop (capture loop, TimerThread, StopCapture callers); volatile makes each write visible to
	 * the other loop without locking.
	 */
	private static volatile boolean bIsDeviceAlreadyInitialized = false;
	private static volatile boolean bdeviceStatus = false;
	private static volatile boolean bDevicePermission = false;
	private static volatile boolean bTimeOut = false;
	private static volatile boolean bStopcapture = false;
	private static volatile boolean bAutoCapturedCompleted = false;
	private static volatile boolean bExtractionfailed = false;
	public 	UsbManager mUsbManager;
	public	UsbDevice mDevice;
	public	PendingIntent mPermissionIntent;
	/**
	 * Make, type and model are fixed values, returned by their getters only while
	 * bIsDeviceAlreadyInitialized is true.
	 */
	private int DeviceType = 0;
	private String DeviceMake = "Precision";
	private String DeviceModel = "PB510";
	/**
	 * Shared by GetAttachedDeviceID and GetAttachedDeviceVendorID, so it holds whichever of the
	 * two values was last written.
	 */
	private int deviceId;
	public String sr;
	private static OTG_KEY msyUsbKey;
	private String LiveB64Template;
	private String DBB64Template;
	
	private static final int DEV_ADDR =   -1;
	/**
	 * Row count used by capture, rotation and extraction; it equals IMAGE_HEIGHT, so 256 * IMAGE_Y
	 * matches the RAW_IMAGE size.
	 */
	private static int IMAGE_Y = 360;
	/**
	 * The four thresholds are passed in this order to ImageProcessing.IsFPImage and are not used
	 * anywhere else here.
	 */
	private static final double PB_C_SUM_MIN_THRESHOLD 		= 80.0;
	private static final double PB_C_R_SUM_MIN_THRESHOLD 	= 0.2;
	private static final double PB_C_SUM_MAX_THRESHOLD 		= 180.0;
	private static final double PB_C_R_SUM_MAX_THRESHOLD 	= 0.6;
	/**
	 * A non-negative IsFPImage score equal to 5 keeps the frame already in RAW_IMAGE; any other
	 * non-negative score makes the loop fetch GetRawImage(score) instead.
	 */
	public static final int PB_CURRENT_IMAGE = 5;
	
	 /**
	  * Allocated fresh by each CaptureFingerprint, filled in place by the native read, and set to
	  * null by ResetScannerFunctionalities.
	  */
	 byte[] RAW_IMAGE = null;
	 byte[] BMP_IMAGE_SIZE = new byte[IMAGE_WIDTH * IMAGE_HEIGHT + 1078];
     /**
      * Both serial buffers are reallocated on every serial read: 20 bytes for the product serial
      * and 32 for the user serial.
      */
     byte[] productSerialBuffer = null;
     byte[] userSerialBuffer = null;
     
     
     // common field //
     private byte[] byFmrTemplate;
     /**
      * width and height are set only when a template is extracted; imageQuality and nfiqvalue keep
      * their last values, because neither a new capture nor a reset clears them.
      */
     private int width;
 	 private int height;
 	 private int imageQuality;
 	 private int nfiqvalue;
 	 public int channel;
     
    /**
     * One FPComponent serves extraction, the NFIQ read that follows it, and template comparison.
     */
    FPComponent fpComponent = new FPComponent();
    /**
     * Static because TimerThread reads it; it is in milliseconds, since it is compared against
     * differences of System.currentTimeMillis.
     */
    private static long timeout = 0L;
    /**
     * Last score from IsFPImage; a negative value means the frame was rejected.
     */
    int resultscore = -1;

	private G2010() {}

	/**
	* @brief 		 Gets the instance.
	* @memberOf     Precision.Component.FP.CommonAPI.G2010	
	* @param        void
	* @return       G2010
	*/	
	public static G2010 getInstance() {
		// Returns the same eagerly created object on every call.
		return g2010Instance;
	}

	@Override
	void SetApplicationContext(Context context) {
		// The context must be set before any method that reads the USB service, since
		// checkScanner, isDeviceConnected and the GetAttached methods dereference it.
		this.context = context;		
		g2010 = JG_FprDev.getInstance(context);
	}

	@Override
	void EnableLog(int islogneeded) {
		// Passed to every PrecisionLogger.Write call in this class.
		enablelog = islogneeded;
	}
/**
* @brief 		 InitScanner method is used to Initialisation of G2010 Scanner.
*          		 InitScanner method is depending on checkscanner method 
*				 and initializing the Bio-Scanner and returns the result.
*                
* @memberOf     Precision.Component.FP.CommonAPI.G2010
*/
	@Override
	int InitiateScanner() {
		int iResult = -1;
		PrecisionLogger.Write("G2010=>InitScanner=>Fn strat", enablelog);
		try {
				// Refreshes bdeviceStatus, bDevicePermission and mDevice before the checks below.
				// If no matching device is listed, those flags keep their earlier values, which
				// are false at start and after a reset.
				checkScanner(true);		
				
				// The value stored here is replaced on every branch below, so only the call itself
				// affects the outcome.
				iResult = g2010.LIVESCAN_Find();

				// A second call while initialized returns ALREADY_INITIALIZED without touching the
				// device.
				if (!bIsDeviceAlreadyInitialized) {
					PrecisionLogger.Write("G2010=>InitScanner=>Scanner not initialized yet", enablelog);
					if (bdeviceStatus) {
						if (bDevicePermission) {
						
							PrecisionLogger.Write("^^^^^^^^^^^^ LIVESCAN_Init start ^^^^^^^^^^^^^^^", enablelog);
							long liveScanInitStart = System.currentTimeMillis();
							
							// Reached only when a matching device was found and USB permission is
							// already held.
							iResult = g2010.LIVESCAN_Init();
							
		  					PrecisionLogger.Write("G2010=>InitScanner=>after live scan init /result: "+iResult, enablelog);
							
							long liveScanInitEnd = System.currentTimeMillis() - liveScanInitStart;
							PrecisionLogger.Write("^^^^^^^^^^^^ LIVESCAN_Init end ^^^^^^^^^^^^^^^"+"Time taken: "+ liveScanInitEnd ,enablelog);
						   
							
							// Native codes are mapped to wrapper codes; an Init result that
							// matches none of the listed codes is returned unchanged.
							if(iResult == PrecisionCommonAPIErrorCodes.PB_G2010_SUCCESS)
							{
								PrecisionLogger.Write("G2010=>InitScanner=>Initialization success", enablelog);
								// Scanners whose user serial starts with "TELECO" are rejected as incompatible
								userSerial = getUserSerialNumber();
								if(!userSerial.startsWith("TELECO"))
								{
								    iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
									// This is the only place the flag becomes true. It gates
									// StopCapture, comparison, the device getters and
									// UnInitiateScanner.
									bIsDeviceAlreadyInitialized = true;
	                                PrecisionLogger.Write("PB510Scanner=>InitScanner=>Password initialized successfully",
											enablelog);
		  						}else
								{
								
									bIsDeviceAlreadyInitialized = false;
									iResult =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_DEVICE_NOT_COMPATIBLE;
									// UnInitiateScanner skips an uninitialized scanner, so the session is closed here.
									g2010.LIVESCAN_Close();
									// Its result is discarded so the caller sees
									// DEVICE_NOT_COMPATIBLE. Because nothing is reset,
									// bdeviceStatus and bDevicePermission stay true.
									UnInitiateScanner();
								}
							}
							else if(iResult == PrecisionCommonAPIErrorCodes.PB_DEVICE_DOES_NOT_EXIST)
							{
							
								iResult =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
							}
							else if(iResult == PrecisionCommonAPIErrorCodes.PB_DEVICE_NOT_INITIATED)
							{
								PrecisionLogger.Write("G2010=>InitScanner=>Initialization failure", enablelog);
								
								iResult =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_INITILIZATION_FAILED;
							}
							else if(iResult == PrecisionCommonAPIErrorCodes.PB_ILLEGAL_ERROR)
							{
								iResult =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_INITILIZATION_FAILED;
							}
							else if(iResult == PrecisionCommonAPIErrorCodes.PB_OTHER_ERROR)
							{
							   
								iResult =  PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_INITILIZATION_FAILED;
							}

						} else {
							// checkScanner has already sent the permission request, so a later
							// call after the user grants it can succeed.
							iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_PERMISSION_NOT_GRANTED;
							PrecisionLogger.Write("G2010=>InitScanner=>Device has no permission", enablelog);
						}
					} else {
						
						iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
						PrecisionLogger.Write("G2010=>InitScanner=>Scanner not connected", enablelog);
					}
				} else {
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED;
					PrecisionLogger.Write("G2010=>InitScanner=>Device already Initialized", enablelog);
				}
		} catch (Exception Ex) {
			// Any exception on the path, including one from a native call, becomes
			// PB_ERRORCODE_EXCEPTION.
			PrecisionLogger.Write("G2010=>InitScanner=>Exception occured:" + Ex.getMessage().toString(), enablelog);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		PrecisionLogger.Write("G2010=>InitScanner=>Fn end", enablelog);
		return iResult;
	}
	
	@SuppressLint("NewApi")
	private void checkScanner(boolean status) {
		try {
			PrecisionLogger.Write("PB510Scanner=>checkscanner=> Fn start", enablelog);			
			mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
			Iterator<UsbDevice> iterator = deviceList.values().iterator();
			while (iterator.hasNext()) {
				UsbDevice device = iterator.next();

				// && binds tighter than ||, so this reads as three separate (vendor, product)
				// pairs, and a match on any one pair selects the device.
				if (PrecisionWrapperSDK.PB510ScannerVendorId2 == device.getVendorId() && PrecisionWrapperSDK.PB510ScannerProductId2 == device.getProductId() ||
						PrecisionWrapperSDK.PB510ScannerVendorId3 == device.getVendorId() && PrecisionWrapperSDK.PB510ScannerProductId3 == device.getProductId()||
						PrecisionWrapperSDK.PB510_G2010_VID == device.getVendorId() && PrecisionWrapperSDK.PB510_G2010_PID == device.getProductId()) {
					PrecisionLogger.Write("PB510Scanner=>checkscanner=> PB510 device found", enablelog);						
					bdeviceStatus = true;
					mDevice = device;

					if (!mUsbManager.hasPermission(device)) {
						PrecisionLogger.Write("PB510Scanner=>checkscanner=> Device has no permission", enablelog);
						// requestPermission returns at once and shows a dialog, so permission is
						// still false for this call; the answer arrives later as a broadcast of
						// this intent.
						mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
						mUsbManager.requestPermission(device, mPermissionIntent);
						bDevicePermission = false;
					} else {
						bDevicePermission = true;
						PrecisionLogger.Write("PB510Scanner=>checkscanner=> Device has permission", enablelog);
					}
					// Only the first match is used; other matching devices later in the list are
					// ignored.
					break;
				}
			}
			
			PrecisionLogger.Write("PB510Scanner=>checkscanner=> Fn end", enablelog);			
		} catch (Exception Ex) {			
			PrecisionLogger.Write("PB510Scanner=>checkscanner=> Exception occured :"+Ex.getMessage().toString(), enablelog);
		}
	}

	/**
	* @brief 		 UnInitiateScanner ends the capture, closes the G2010 Scanner
	*				 and resets the scanner state, then returns the result.
	*                
	* @memberOf     Precision.Component.FP.CommonAPI.G2010
	*/
	@Override
	int UnInitiateScanner(){
		// Ends the capture and closes the native session, then clears all state so the next
		// InitiateScanner scans USB and asks for permission again.
		int iResult = -1;
		try {
			long UnInitScannerTimeStart = System.currentTimeMillis();
			PrecisionLogger.Write("Scanner=>DeInitScanner=>Fn start", enablelog);
			if (bIsDeviceAlreadyInitialized) {
				
				long endcaptureStart = System.currentTimeMillis();
				// The codes from EndCapture and Close are overwritten, so only the reset result
				// reaches the caller.
				iResult = g2010.LIVESCAN_EndCapture();
				long endcaptureEnd = System.currentTimeMillis() - endcaptureStart;
				PrecisionLogger.Write("################# end capture start ##################### time taken : "+endcaptureEnd ,enablelog);
				
				
				PrecisionLogger.Write("################# livescan close start #####################" ,enablelog);
				long livescanCloseStart = System.currentTimeMillis();
				iResult = g2010.LIVESCAN_Close();
				long livescanCloseEnd = System.currentTimeMillis() - livescanCloseStart;
				PrecisionLogger.Write("################# live scan close end ##################### time taken : "+livescanCloseEnd ,enablelog);
				PrecisionLogger.Write("Scanner=>DeInitScanner=>Before call ResetScannerFunctionalities", enablelog);
				iResult = ResetScannerFunctionalities();
				PrecisionLogger.Write("Scanner=>DeInitScanner=>After call ResetScannerFunctionalities", enablelog);
			} else {
				// Nothing is closed or cleared in this case, so flags set by an earlier
				// checkScanner stay as they are.
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED;
				PrecisionLogger.Write("Scanner=>DeInitScanner=>Device not Initialized yet", enablelog);
			}
			
			long UnInitScannerTimeEnd = System.currentTimeMillis() - UnInitScannerTimeStart;
			PrecisionLogger.Write("PB510Scanner=>DeInitScanner=>  UnInitScanner Time taken:" + UnInitScannerTimeEnd, enablelog);
		} catch (Exception Ex) {
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;			
			PrecisionLogger.Write("Scanner=>DeInitScanner=>Exception occured:" + Ex.getMessage().toString(), enablelog);
		}
		PrecisionLogger.Write("Scanner=>DeInitScanner=>Fn end :RESULT= " + iResult,enablelog);
		return iResult;
	}
	
	/**
	 * Drops the USB references, the captured image and the template, and clears every static flag.
	 * Width, height, image quality and NFIQ are left as they were.
	 */
	private int ResetScannerFunctionalities() {
		int iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
		PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>Fn start", enablelog);
		try {
			
			
			if (mUsbManager != null) {
				mUsbManager = null;
				PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>usbmgr null", enablelog);
			}

			if (mDevice != null) {
				mDevice = null;
				PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>usb device null", enablelog);
			}
			
			if(RAW_IMAGE != null)
			{
				RAW_IMAGE = null;
				PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>raw iamge null", enablelog);
			}
			if(byFmrTemplate != null)
			{
				byFmrTemplate = null;
				PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>template iamge null", enablelog);
			}
			

			bIsDeviceAlreadyInitialized = false;
			bDevicePermission = false;
			bExtractionfailed = false;
			bAutoCapturedCompleted = false;
			bTimeOut = false;
			bStopcapture = false;
			bdeviceStatus = false;		
			
			PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>deinit succeed", enablelog);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
		} catch (Exception Ex) {
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
			PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>Exception occured:" + Ex.getMessage().toString(), enablelog);
		}		
		PrecisionLogger.Write("Scanner=>ResetScannerFunctionalities=>Fn End", enablelog);
		return iResult;
	}
	
	/**
	* @brief 		 CaptureFingerprint Used to Capture Fingerprint Image of G2010 Scanner.
	*          		 CaptureFingerprint method is depending on timerThread and capturing 
	*                image from scanner based on threshold values and depending on isDeviceConnected
	*				method
	* @memberOf     Precision.Component.FP.CommonAPI.G2010
	* @param        timeOut The Time To Out
	*/
	
	
	@Override
	int CaptureFingerprint(int timeOut){
		// Blocks the calling thread until a template is built, the timeout passes, the device
		// disconnects, StopCapture is called or a native read reports a listed error.
		int iResult = -1;
		ImageProcessing imageProcessing =  new ImageProcessing();
		// Example: timeOut 10000 makes TimerThread set bTimeOut once more than 10 seconds have
		// passed since it started.
		timeout =  timeOut;
		// Clearing these before the timer starts keeps a stop or failed extraction from the
		// previous capture from ending this one at once. bTimeOut is not cleared here; it is
		// cleared when the loop consumes it.
		bStopcapture = false;
		bExtractionfailed = false;
		byFmrTemplate = null;
		// A new 92160-byte buffer, so a reference returned earlier by getRawImage keeps the
		// previous frame.
		RAW_IMAGE = new byte[IMAGE_WIDTH * IMAGE_HEIGHT];

		TimerThread timerobj = new TimerThread();
		try {
			// The timer starts before the channel query and prepare call, so their time counts
			// toward the timeout.
			timerobj.start();
			PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> Before Whileloop", enablelog);		
			PrecisionLogger.Write("G2010=>InitScanner=>before get channel", enablelog);
			channel = g2010.LIVESCAN_GetChannelCount();
			PrecisionLogger.Write("G2010=>InitScanner=>after get channel", enablelog);				
	 		// This result is not checked; the first frame read overwrites it.
	 		iResult = g2010.LIVESCAN_PrepareCapture();
			PrecisionLogger.Write("G2010=>InitScanner=>after prepare capture; result: "+iResult, enablelog);
		 	// Every pass either continues to read another frame or reaches the exit checks at the
		 	// bottom, which always break, so the loop ends on the first pass that gets that far.
		 	while (true) {

				// isDeviceConnected rescans the USB list on every pass. Once auto capture has
				// completed, the read is skipped and control goes straight to extraction.
				if (isDeviceConnected() && !bStopcapture && !bTimeOut && !bAutoCapturedCompleted) {	
					iResult = g2010.LIVESCAN_GetFPRawData(channel, RAW_IMAGE);
					Log.d("capture", "rawData result= "+iResult);
	
					if ( iResult == PrecisionCommonAPIErrorCodes.PB_G2010_SUCCESS) {
						
						// The frame is flipped in place before scoring, so the quality check,
						// template and bitmap all use the flipped rows.
						translate180(RAW_IMAGE , IMAGE_WIDTH , IMAGE_Y);
						// A context is created for each frame, and every path below deletes it
						// before the next pass.
						imageProcessing.CreateFPComponentContext();								
						long FPImageTimeStart = System.currentTimeMillis();
						resultscore = imageProcessing.IsFPImage(RAW_IMAGE, IMAGE_WIDTH, IMAGE_Y, PB_C_SUM_MIN_THRESHOLD, PB_C_R_SUM_MIN_THRESHOLD, PB_C_SUM_MAX_THRESHOLD, PB_C_R_SUM_MAX_THRESHOLD);
						long FPImageTimeEnd = System.currentTimeMillis() - FPImageTimeStart;
						PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>" + "  FPImage Time taken:" + FPImageTimeEnd, enablelog);
						System.out.println("Result Score:" + resultscore);
					
						// A rejected frame is dropped and another is read, while the timer keeps
						// counting.
						if (resultscore < 0 ) {
							imageProcessing.DeleteFPComponentContext();
							continue; 
						}
						// Setting this before extraction lets TimerThread see it and exit, and
						// makes the next pass skip the native read.
						bAutoCapturedCompleted = true;
						imageQuality = imageProcessing.GetImageQuality(resultscore);
						
						if (resultscore == PB_CURRENT_IMAGE) {
							if (RAW_IMAGE != null) 
							{

								PrecisionLogger.Write("Image quality of current image:" + imageQuality , enablelog);
								imageProcessing.DeleteFPComponentContext();
							
							} 
							else 
							{
								imageProcessing.DeleteFPComponentContext();
								continue;
							}

						} else {
							
							PrecisionLogger.Write("Image quality : " + imageQuality, enablelog);
							
							// The copy during extraction takes 92160 bytes from this array, so the
							// returned image must be at least that long.
							RAW_IMAGE = imageProcessing.GetRawImage(resultscore);
							PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>Raw image : " + RAW_IMAGE, enablelog);
							imageProcessing.DeleteFPComponentContext();
							// Because bAutoCapturedCompleted is now true, the next pass skips the
							// read and extracts from this replacement image.
							continue;
						}
					} else if (iResult == PrecisionCommonAPIErrorCodes.PB_NO_TOUCH) {
						// No finger on the sensor: poll again.
						continue;
					}
					else if(iResult == PrecisionCommonAPIErrorCodes.PB_FUNCTION_NOT_IMPLEMENTED || iResult == PrecisionCommonAPIErrorCodes.PB_DEVICE_NOT_INITIATED || iResult == PrecisionCommonAPIErrorCodes.PB_DEVICE_DOES_NOT_EXIST
							|| iResult == PrecisionCommonAPIErrorCodes.PB_MEMORY_ALLOCATION_ERROR || iResult == PrecisionCommonAPIErrorCodes.PB_ILLEGAL_ERROR || iResult == PrecisionCommonAPIErrorCodes.PB_OTHER_ERROR
							|| iResult == PrecisionCommonAPIErrorCodes.PB_NO_TOUCH || iResult == PrecisionCommonAPIErrorCodes.PB_CHECK_STATUS_ERROR)
					{
						// The listed errors set a failure code but do not continue, so the exit
						// checks below run and the loop ends with this code unless timeout,
						// disconnect or stop overrides it.
						iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_IMAGE_CAPTURE_FAILED;
					} 
					else
					{
						// Any other native code is treated as a frame to retry.
						continue;
					}
					
				} 
				if (bAutoCapturedCompleted) {
					System.out.println("Auto Capture Completed");
					PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> Auto capture completed", enablelog);
				
					long ExtFmrTimeStart = System.currentTimeMillis();
					
					// When RAW_IMAGE is null, no template is built and iResult keeps the native
					// code from the last frame read.
					if (RAW_IMAGE != null) {
						System.out.println("RAW Image Not null");
						PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> Raw image :"+ RAW_IMAGE , enablelog);	
						byte[] raw = new byte[IMAGE_WIDTH * IMAGE_Y];
						// Extraction works on a copy of exactly 256 * 360 bytes, while RAW_IMAGE
						// stays available through getRawImage.
						System.arraycopy(RAW_IMAGE, 0, raw, 0, IMAGE_WIDTH * IMAGE_Y);	
						height = IMAGE_Y;
						width = IMAGE_WIDTH;
						byFmrTemplate = fpComponent.ExtractFMR(raw, IMAGE_WIDTH,IMAGE_Y, 0);
						
						if ( byFmrTemplate != null) {
							PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>FMR Template:"+byFmrTemplate.toString(), enablelog);
							// Read right after ExtractFMR on the same FPComponent, so it reports
							// the quality of this extraction.
							nfiqvalue = fpComponent.NFIQQuality();
							Log.w("PB510 ", "Nfiq: " + nfiqvalue);
							PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> NFIQ value is:" + nfiqvalue,
									enablelog);
							RawToBitMap(RAW_IMAGE, IMAGE_WIDTH, IMAGE_Y);
							iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;

						} else {
							PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>Extraction failed", enablelog);
							// Also one of TimerThread's exit conditions.
							bExtractionfailed = true;
							iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
						}
					} 
					bAutoCapturedCompleted = false;
					long ExtFmrTimeend = System.currentTimeMillis() - ExtFmrTimeStart;
					PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> ExtractFmr Time taken:" + ExtFmrTimeend,enablelog);
				}
				System.out.println("Result of Capture:" + iResult);
				// Timeout is checked before disconnect, and disconnect before stop. So a capture
				// that finished in the same pass that the timer fired still reports timeout. If
				// none holds, the final break keeps the extraction or error code.
				if (bTimeOut) {
					PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> time out occurs", enablelog);
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGERPRINT_IMAGE_CAPTURE_TIMEOUT;
					// bTimeOut is cleared only here, on the way out, so a timeout left set by an
					// earlier capture ends the next loop at its first pass.
					bTimeOut = false;					
					break;
				}
				else if (!isDeviceConnected()) {
					PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=> scanner not connected", enablelog);
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;				
					break;
				} 
				else if (bStopcapture) {
					PrecisionLogger.Write("FPCapture=>FPCaptureThread=>StopCaptureInvoked", enablelog);
					// A requested stop reports success even though no template was built, so
					// callers must check getISOTemplate for null.
					iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
					bStopcapture = false;					
					
					break;
				}
				break;
			}

		}
		catch (Exception Ex) {			
			PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>Exception:" + Ex.getMessage().toString(), enablelog);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		finally
		{
			// Cleared on every exit so the next capture starts in its polling state, and the timer
			// is ended so that it cannot time out a later capture.
			bAutoCapturedCompleted = false;
			// The timer checks isInterrupted on every spin, so this ends it on every exit path.
			timerobj.interrupt();
		}
		PrecisionLogger.Write("PB510Scanner=>CaptureFingerprint=>Final RESULT: " + iResult, enablelog);

		return iResult;
	}

	@Override
	int StopCapture() {
		int iResult = -1;
		try 
		{
			PrecisionLogger.Write("PB510,StopCapture fn start", enablelog);
			if (bIsDeviceAlreadyInitialized) 
			{
				bStopcapture = true;
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
			} 
			else 
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SCANNER_NOT_INITIALIZED;
			}		
			
			PrecisionLogger.Write("PB510,StopCapture fn end", enablelog);	
		}
		catch(Exception ex)
		{
			PrecisionLogger.Write("PB510,StopCapture fn end"+ex.getMessage().toString(), enablelog);
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}	
		return iResult;
	}

	@Override
	int ExtractISOTemplate(byte[] rawimage,int height,int width) {
		if (byFmrTemplate != null)
		{
			
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
		} 
		else 
		{
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
		}
	}

	@Override
	int ExtractProperitaryTemplate(byte[] rawimage,int height,int width) 
	{
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD;
	}

	 @Override
		int FingerprintComparison(byte[] liveTemplate,byte[] DBTemplate){
		 try 
		 {
				
			if (bIsDeviceAlreadyInitialized)
			{
				// Convert to Base64
				LiveB64Template =Base64.encodeToString(liveTemplate, Base64.NO_WRAP);
				DBB64Template = Base64.encodeToString(DBTemplate, Base64.NO_WRAP);
				
				
				// Compare
				int result = fpComponent.LSFPComparison( LiveB64Template, DBB64Template);
				if( result == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS)
				{
					PrecisionLogger.Write("PB510,Fingerprint Comparison,Comparison success result:" + result, enablelog);
					return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS;
				} 
				else {
					PrecisionLogger.Write("PB510,Fingerprint Comparison,Comparison Failed result:" + result, enablelog);
					return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_FAILED;  
				}	
			}
			else
			{
				PrecisionLogger.Write("PB510,Fingerprint Comparison,No Scanner Found", enablelog);
				return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
			}
		  
		}
		 catch(Exception e)
		 {
			 PrecisionLogger.Write("PB510,Fingerprint Comparison,Exception in Fingerprintcapture:" + e.getMessage(), enablelog);
			 return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;			
		 }
		}
	
	@Override
	int CalibrateDevice() {
		// Calibration is not offered by this scanner class.
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_METHOD;
	}
	/**
	* @brief 		 isDeviceConnected method is used to checking the G2010 Scanner
	*				is connected to the Application.
	*              	
	* @memberOf     Precision.Component.FP.CommonAPI.G2010
	*|---------------------------------------------------------------------------------|
	*|	S.NO   								Description								|
	*|---------------------------------------------------------------------------------|
	*|	FALSE  								If Scanner Device is not connected to 	|
	*|										application								|
	*|	TRUE								 If Scanner Device is connected to  	|
	*|										application								|
	*|---------------------------------------------------------------------------------|	
	*/
	@SuppressLint("NewApi")
	@Override
	boolean isDeviceConnected() 
	{
		// Uses a local UsbManager and changes no fields. It matches the same three vendor/product
		// pairs as checkScanner but does not check permission. Any exception counts as
		// disconnected.
		boolean bResult = false;
		try
		{
			PrecisionLogger.Write("PB510Scanner=>isDeviceConnected=> Fn start", enablelog);
			UsbManager usbMgrObj = (UsbManager) context.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = usbMgrObj.getDeviceList();
			Iterator<UsbDevice> iterator = deviceList.values().iterator();
			while (iterator.hasNext()) {
				UsbDevice device = iterator.next();
				if (PrecisionWrapperSDK.PB510ScannerVendorId2 == device.getVendorId()
						&& PrecisionWrapperSDK.PB510ScannerProductId2 == device.getProductId() ||
						PrecisionWrapperSDK.PB510ScannerVendorId3 == device.getVendorId() && PrecisionWrapperSDK.PB510ScannerProductId3 == device.getProductId()
						||  PrecisionWrapperSDK.PB510_G2010_VID == device.getVendorId() && PrecisionWrapperSDK.PB510_G2010_PID == device.getProductId()
						 ) {
					bResult = true; 
					PrecisionLogger.Write("PB510Scanner=>isDeviceConnected=> PB510 device found ", enablelog);					
					break;
				}
			}
		}
		catch(Exception ex)
		{
			PrecisionLogger.Write("PB510Scanner=>isDeviceConnected=> Exception :"+ex.getMessage().toString(), enablelog);
			bResult = false;
		}		
		PrecisionLogger.Write("PB510Scanner=>isDeviceConnected=> Fn end", enablelog);
		return bResult;
	}

	@Override
	boolean isDeviceStorageAvailable() {
		// No on-device storage, so the four storage operations below return NO_SCANNER_FOUND no
		// matter what they are given.
		return false;
	}

	@Override
	int ReadFromDeviceStorage(int storageid) {
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	@Override
	int WriteToDeviceStorage(int storageID, String Data) {
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	@Override
	int DeleteFromDevice(int storageid) {
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	@Override
	int DeleteAllFromDevice() {
		return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}

	/***
	*| Function: String getSerialNumber
	*| Description: This function used to Get the product SerialNumber of the Scanner which is connected to application.
	*|              
	*| @memberof: Precision.Component.FP.CommonAPI.G2010
	*|---------------------------------------------------------------------------------|
	*|	S.NO   								Description								|
	*|---------------------------------------------------------------------------------|
	*|	Serialnumber  						If Successfully get the Serialnumber	|
	*|										from device								|
	*|	Null								 If failed to get the Serialnumber 		|
	*|										from device								|
	*|---------------------------------------------------------------------------------|	
	*/
	@Override
	String getSerialNumber() {
		// Returns null when the native read does not report success or throws.
		String serialNumber = null;
	    productSerialBuffer = new byte[20];
	    int result = -1;
	    	   
	      try
	      {
	    	  PrecisionLogger.Write("++++++++++++++ Product Serial Number start +++++++++++++",enablelog);
	    	  long ProductSNstart = System.currentTimeMillis();
	    	  result = g2010.LIVESCAN_READ_ProductSN(productSerialBuffer);
	    	  Log.d("getSerialNumber", "result : " +result);
	    	  long ProductSNend = System.currentTimeMillis() - ProductSNstart;
	    	  PrecisionLogger.Write("++++++++++++++ Product Serial Number End +++++++++++++"+ProductSNend,enablelog);
	    	 
	    	  if(result == PrecisionCommonAPIErrorCodes.PB_G2010_SUCCESS)
	    	  {
	    		  serialNumber = new String(productSerialBuffer);
		 	  }
	  		   
	    }
		catch (Exception e) {
			Log.d("getSerialNumber", "Exception" +e.getMessage().toString());
	    }
	    
	   Log.d("getSerialNumber", "Serial Number : " + serialNumber);
	  	return serialNumber;
		}
	
	/***
	*| Function: String getUserSerialNumber
	*| Description: This function used to Get the user SerialNumber of the Scanner which is connected to application.
	*|              
	*| @memberof: Precision.Component.FP.CommonAPI.G2010
	*|---------------------------------------------------------------------------------|
	*|	S.NO   								Description								|
	*|---------------------------------------------------------------------------------|
	*|	Serialnumber  						If Successfully get the Serialnumber	|
	*|										from device								|
	*|	Null								 If failed to get the Serialnumber 		|
	*|										from device								|
	*|---------------------------------------------------------------------------------|	
	*/
	public String getUserSerialNumber() {
		String serialNumber = null;
	    // InitiateScanner uses this value for its compatibility check. All 32 bytes are decoded as
	    // they are, trailing zero bytes included.
	    userSerialBuffer = new byte[32];
	    int result = -1;
	    	   
	      try
	      {
	    	  PrecisionLogger.Write("++++++++++++++ User Serial Number start +++++++++++++",enablelog);
	    	  long UserSNstart = System.currentTimeMillis();
	    	  result = g2010.LIVESCAN_READ_SN3(userSerialBuffer);
	    	  Log.d("getUSERSerialNumber", "result : " +result);
	    	  long UserSNend = System.currentTimeMillis() - UserSNstart;
	    	  PrecisionLogger.Write("++++++++++++++ User Serial Number End +++++++++++++"+UserSNend,enablelog);
	    	 
	    	  if(result == PrecisionCommonAPIErrorCodes.PB_G2010_SUCCESS)
	    	  {
	    		  serialNumber = new String(userSerialBuffer);
		 	  }
	  		   
	    }
		catch (Exception e) {
			Log.d("getUSERSerialNumber", "Exception" +e.getMessage().toString());
	    }
	    
	   Log.d("getUSERSerialNumber", "Serial Number : " + serialNumber);
	  	return serialNumber;
		}

	  
	/***
	*| Function: int getImageQuality
	*| Description: This function used to Get ImageQuality of Captured Fingerprint Image. 
	*| @memberof: Precision.Component.FP.CommonAPI.G2010
	*/	
	@Override
	int getImageQuality() {
			// Set from the score of the frame that completed auto capture. It is not cleared by a
			// new capture or a reset.
			return imageQuality;
	}
	
	/***
	*| Function: byte[] getRawImage
	*| Description: This function used to Get RAW Image of Captured Fingerprint Image. 
	*|              
	*| @memberof: Precision.Component.FP.CommonAPI.G2010
	*|---------------------------------------------------------------------------------|
	*|	S.NO   								Description								|
	*|---------------------------------------------------------------------------------|
	*|	Raw image data  							If GetRawImage Success		|
	*|										
	*|	null								If GetRawImage Failed				|
	*|										
	*|---------------------------------------------------------------------------------|	
	*/
	@Override
	byte[] getRawImage() {
		// Returns the field itself, not a copy. After a capture that ended before a frame passed
		// the check, it holds the last polled frame, and it is null after a reset.
		return RAW_IMAGE;
	}
	
	  /***
		*| Function: int getImageWidth
		*| Description: This function used to Get ImageWidth of Captured Fingerprint Image. 
		*|              
		*| @memberof: Precision.Component.FP.CommonAPI.G2010
		*/
	@Override
	 int getImageWidth() {
		// 0 until a template has been extracted once, then 256.
		return width;
	}
	 
	  /***
		*| Function: int getImageHeight
		*| Description: This function used to Get ImageHeight of Captured Fingerprint Image. 
		*|              
		*| @memberof: Precision.Component.FP.CommonAPI.G2010
		*/

	@Override
	 int getImageHeight() {
		// 0 until a template has been extracted once, then 360.
		return height;
	}

	/***
	*| Function: byte[] getISOTemplate
	*| Description: This function used to Get ISO Template of Captured Fingerprint. 
	*|              
	*| @memberof: Precision.Component.FP.CommonAPI.G2010
	*|---------------------------------------------------------------------------------|
	*|	S.NO   								Description								|
	*|---------------------------------------------------------------------------------|
	*|	ISO Template  						If GetISOTemplate Success with format	|
	*|										in ISO Template from device				|
	*|	null 								If Failed to get the ISO Template from	|
	*|										format of ISOTemplate					|
	*|---------------------------------------------------------------------------------|	
	*/
	
	@Override
	 byte[] getISOTemplate() {
		// Null from the start of each capture until extraction succeeds, and null after a reset.
		return byFmrTemplate;
	}

	/***
	*| Function: byte[] getProprietoryTemplate
	*| Description: Proprietory templates are not supported by this scanner, so null is returned. 
	*| @memberof: Precision.Component.FP.CommonAPI.G2010
	*/
	
	@Override
	 byte[] getProprietoryTemplate() {
		// Always null, matching ExtractProperitaryTemplate's INVALID_METHOD.
		return null;
	}
	
	@Override
	String getReadData() {
		// Always null, since device storage is not supported.
		return null;
	}

	@Override
	int getNFIQ() {
		// Holds the value from the last successful extraction; it is not cleared by a new capture
		// or a reset.
		return nfiqvalue;
	}

	   /*** 		
	 * @brief        GetDeviceType Used for getting DeviceType from G2010 Scanner
	 * @memberOf     Precision.Component.FP.CommonAPI.G2010	
	 * *@param        void
	 * @return       DeviceType if the scanner is initialized, otherwise PB_ERRORCODE_NO_SCANNER_FOUND
	 * 
	 */
		
	@Override
	int GetDeviceType(){
		if(bIsDeviceAlreadyInitialized) 
			return  DeviceType;
		else
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;
	}	
	
	/*** 		
	 * @brief        GetDeviceMake Used for getting DeviceMake from G2010 Scanner
	 * @memberOf     Precision.Component.FP.CommonAPI.G2010	
	 * *@param        void
	 * @return       DeviceMake if the scanner is initialized, otherwise an empty string
	 * 
	 */
	@Override
	String GetDeviceMake(){
		if(bIsDeviceAlreadyInitialized) 
			return  DeviceMake;
		else
			return "";		
	}
	/*** 		
	 * 				@brief        GetDeviceModel Used for getting DeviceModel from G2010 Scanner
	 * @memberOf     Precision.Component.FP.CommonAPI.G2010	
	 * @param        void
	 * @return      DeviceModel if the scanner is initialized, otherwise an empty string
	 * 
	 */

	@Override
	String GetDeviceModel(){
		if(bIsDeviceAlreadyInitialized) 
			return  DeviceModel;
		else
			return "";
	}
	
	@SuppressLint("NewApi")
	@Override
	int GetAttachedDeviceID() {
		// Every listed USB device overwrites deviceId, so the result is the product ID of
		// whichever device the unordered HashMap yields last. With only the scanner attached, that
		// is the scanner. On an empty list the previous deviceId is returned.
		if(bIsDeviceAlreadyInitialized)
		{
			PrecisionLogger.Write("PB510,Before Setting deviceID", enablelog);
		    mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
			Iterator<UsbDevice> iterator = deviceList.values().iterator();
		   while (iterator.hasNext()) {
					UsbDevice device = iterator.next();
					
					deviceId = device.getProductId();
		  }
		   PrecisionLogger.Write("PB510,After setting deviceID"+deviceId,enablelog);
		  return deviceId;
		}
			else
				return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;

		
	}
	
	@SuppressLint("NewApi")
	@Override
	int GetAttachedDeviceVendorID() {
		// Same walk as GetAttachedDeviceID but stores vendor IDs in the same field, so with no
		// devices listed it returns whatever either method wrote last.
		if(bIsDeviceAlreadyInitialized)
		{
			PrecisionLogger.Write("PB510,Before Setting deviceID", enablelog);
		    mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
			Iterator<UsbDevice> iterator = deviceList.values().iterator();
		   while (iterator.hasNext()) {
					UsbDevice device = iterator.next();
					
					deviceId = device.getVendorId();
		  }
		   PrecisionLogger.Write("PB510,After setting deviceID"+deviceId,enablelog);
		  return deviceId;
		}
			else
				return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_NO_SCANNER_FOUND;

		
	}
	 /**
	  * Expands each gray byte into four bytes, with the gray value in the first three and -1
	  * (0xFF) in the last, giving an opaque gray ARGB_8888 bitmap. Example: 92160 pixels become
	  * 368640 bytes, exactly 256 * 360 * 4. rawImage.length must cover width * height, or
	  * copyPixelsFromBuffer throws.
	  */
	 private Bitmap RawToBitMap(byte[] rawImage, int imageWidth, int imageHeight) {
			if (rawImage == null) {
				return null;
			}
			byte[] Bits = new byte[rawImage.length * 4];
			for (int j = 0; j < rawImage.length; j++) {
				Bits[j * 4] = rawImage[j];
				Bits[j * 4 + 1] = rawImage[j];
				Bits[j * 4 + 2] = rawImage[j];
				Bits[j * 4 + 3] = -1;
			}
			
			Bitmap mCurrentBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
			
			mCurrentBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(Bits));
			return mCurrentBitmap;
			}
		 
	/**
	 * Runs next to the capture loop and sets bTimeOut once more than timeout milliseconds have
	 * passed. It exits early on stop, completed capture, failed extraction, disconnect or the
	 * capture's return. It polls without pausing.
	 */
	class TimerThread extends Thread {
		@Override
		public void run() {
			long startTime;
			long nextTime;
			long elapsedTime;
			try{
			PrecisionLogger.Write("PB510Scanner=>TimerThread=>thread start", enablelog);
			
			// Measured from when the thread actually runs, slightly after start() returns.
			startTime = System.currentTimeMillis();
			
			while (true) {
				// isDeviceConnected rescans the USB list on each spin, so the loop keeps both a
				// core and the USB service busy for the whole wait.
				if(isInterrupted()||bStopcapture||bAutoCapturedCompleted||!isDeviceConnected()||bExtractionfailed)
					break;
				nextTime = System.currentTimeMillis();
				elapsedTime = nextTime - startTime;
				// Strictly greater: with timeout 0, the thread waits until at least one
				// millisecond has passed before setting bTimeOut.
				if (elapsedTime > timeout) {
					bTimeOut = true;
					break;
				}
			}

			if (bTimeOut) {
				PrecisionLogger.Write("PB510Scanner=>TimerThread=>TimeOut occurs : timeout:" + timeout, enablelog);
			} else if (bAutoCapturedCompleted) {
				PrecisionLogger.Write("PB510Scanner=>TimerThread=>Auto capture completed", enablelog);
			} 
			else if (bStopcapture) {
				PrecisionLogger.Write("PB510Scanner=>TimerThread=>Stop Capture Called", enablelog);
			} 
			}
			
			catch(Exception ex)
			{
				PrecisionLogger.Write("PB510Scanner=>TimerThread=>Exception :"+ex.getMessage().toString(), enablelog);
			}
			PrecisionLogger.Write("PB510Scanner=>TimerThread=>thread end", enablelog);
		}
	}
	 /**
	  * Swaps row i with row height-1-i, column for column, so the image is mirrored top to bottom
	  * while each row keeps its column order. Example: with height 360, rows 0 to 179 trade places
	  * with rows 359 to 180; with an odd height, the middle row stays put.
	  */
	 public static void translate180(byte[] imageData, int width, int height) {
	        byte tempData[] = new byte[width];
	        for (int i = 0; i < height / 2; i++) {
	            for (int j = 0; j < width; j++) {
	                // tempData[i] is the only swap slot used, so height/2 must not exceed width
	                // (180 against 256 here), or the index runs past the array.
	                tempData[i] = imageData[i * width + j];
	                imageData[i * width + j] = imageData[(height - i - 1) * width + j];
	                imageData[(height - i - 1) * width + j] = tempData[i];
	            }
	        }
	    }
}
