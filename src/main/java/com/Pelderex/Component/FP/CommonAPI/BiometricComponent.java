package com.Pelderex.Component.FP.CommonAPI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Base64;

import com.Pelderex.Component.FP.Global.PrecisionLogger;
import com.Pelderex.authapi.PBSAUA;
import com.Pelderex.authapi.appcode.common.OutputDataType;
import com.Pelderex.authapi.appcode.data.DeviceCollectedAuthData;
import com.Pelderex.authapi.appcode.piddata.BioMetricType;
import com.Pelderex.authapi.appcode.piddata.BiometricPosition;
import com.Pelderex.protobuf.authapi.EncryptionModule;
import com.crossmatch.bc.qualityandwsqcompress.NfiqAndWsqCompression;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the shared PrecisionWrapperSDK. Each FPCapture call fills per-capture state that callers
 * read through the getters afterwards. In UIDAI mode it also builds encrypted PID data, as XML or
 * protobuf depending on getOutputdatatype.
 */
public class BiometricComponent {
	
	private PrecisionWrapperSDK precisiongeneralsdk = null;
	
	Context	mContext;
	private byte[] byRawImageData = null;
	private int iImageHeight = -1, iImageWidth = -1;
	private String strISOTemplate = null;
	
	private static final String ACTION_USB_PERMISSION = "com.Pelderex.Component.FP.BiomSDK.USB_PERMISSION";
	public static UsbManager mManager;
	public static UsbDevice mDevice;


	private String PIDData = null;


	private String HMacData = null;


	private String SessionKey = null;


	private String TimeStamp = null;


	private String CertExpiryDate = null;


	private String SerialNumber = null;


	private byte[] uidaiCert = null;
	
	private Bitmap bitmapImage = null;
	
	private String ISOImage = null;


	private byte[] wsqImage = null;
	

	private BiometricPosition FPosition;
	
	DeviceCollectedAuthData.BiometricData bmData1 ;
	DeviceCollectedAuthData.BiometricData bmData2 ;

	private byte[] isoTemplate;
	private byte[] isoTemplateAttempt1 = null;
	private byte[] isoTemplateAttempt2 = null;
	private byte[] isoTemplateAttempt3 = null;
	private byte[] isoTemplateAttempt4 = null;
	private byte[] raw;
	private int height;
	private int width;
	private int capturedImageQuality;

	public static int captureTimeOut;
	

	UsbDevice device = null;
	
	PBSAUA objPbsaua = null;

	byte[] authCertificate = null;

	private boolean isUIDAIEncryptionRequired = false;

	private OutputDataType outputdatatype;

	private EncryptionModule ObjEncryptionModule;

	byte[] LiveTemplate = null;

	int imagequality = -1;

	private boolean is2FArequired;

	private int captureAttempt;

	private int NFIQ = -1;

	private int logstatus = -1;

	private int templateTrimingCount = -1;
	

	
	public BiometricComponent()
	{
		// Every instance gets the same singleton, so device state, log level and the last capture
		// inside the SDK are shared across instances.
		precisiongeneralsdk = PrecisionWrapperSDK.getInstance();
	}
	
	public void SetApplicationContext(Context cContext)
	{
		precisiongeneralsdk.SetApplicationContext(cContext);
	}
	
	public void FindConnectedDevice()
	{
		precisiongeneralsdk.FindConnectedDevice();
	}
	
	/**
	 * The level is kept for this class's own log calls and is also passed on to the shared SDK.
	 */
	public void EnableLog(int status){
		logstatus = status;
		precisiongeneralsdk.EnableLog(status);
	}

	public int getTemplateTrimingCount() {
		return templateTrimingCount;
	}

	/*
	 * Method Name: setTemplateTrimingCount
	 * Description: Use this method to set the template minutia count required.
	 * A negative value disables minutia reduction.
	*/
	public void setTemplateTrimingCount(int templateTrimingCount) {
		this.templateTrimingCount = templateTrimingCount;
	}
	
	/*
	 * Method Name: initDevice
	 * Description: Use this method to initialize the respective finger print scanner device.
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If the device is successfully initialized
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the device status code 
	*/
	public int initDevice() {
		return precisiongeneralsdk.InitScanner();
	}
	
	/*
	 * Method Name: FPCapture
	 * Description: Use this method to capture the finger print from respective finger print scanner device
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If the capture is successful
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the result status code 
	*/
	
	 @SuppressLint({ "NewApi", "SdCardPath" }) 
	public int FPCapture()
			{
		int result = -1;
		raw = null;
		isoTemplate = null;
		String timestamp = null;
		List<DeviceCollectedAuthData.BiometricData> biometrics = null;
		try
		{
			biometrics = new ArrayList<DeviceCollectedAuthData.BiometricData>();
			
			// captureTimeOut is static, so setCaptureTimeOut on any instance changes the timeout
			// for all of them.
			result = precisiongeneralsdk.FPCapture(captureTimeOut);
			
			if(isUIDAIEncryptionRequired)
			{
				// This is the value last passed to setTimeStamp, so the caller must set it before
				// an encrypted capture. It is checked only after the scanner call. A successful
				// encrypted capture replaces it with the timestamp returned by the PID builder.
				timestamp = getTimeStamp(); 
				if(timestamp == null || timestamp.isEmpty())
				{
					return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_TIMESTAMP;
				}
			}
			
			if(result == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS)
			{
				raw = precisiongeneralsdk.getRawimage();
				
				height = precisiongeneralsdk.getImageheight();
				width = precisiongeneralsdk.getImagewidth();
				
				// ExtractISOTemplate takes height before width.
				result = precisiongeneralsdk.ExtractISOTemplate(raw, height, width);		
				if(result == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS)
				{
					byte[] minutiaReducedFMR = null;
					// A negative count skips trimming. Zero still goes through the reducer.
					if(templateTrimingCount >= 0) //minutia reduction required
					{
						minutiaReducedFMR = new ReduceMinutiae().ReduceMinutiaeCount(precisiongeneralsdk.getIsoTemplate(), templateTrimingCount);
	
						if(minutiaReducedFMR != null)
						{
							isoTemplate = minutiaReducedFMR;
						}
						else
						{
							PrecisionLogger.Write("Biometric Component=>Problem in minutia Reduction:",logstatus);
							// The cached image and size are reset so getImageHeight and
							// getImageWidth report -1 for a rejected capture instead of stale
							// dimensions.
							raw = null; height = -1; width = -1;
							return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
						}
					}
					else
					{
						isoTemplate = precisiongeneralsdk.getIsoTemplate();
					}
					capturedImageQuality = precisiongeneralsdk.getImagequality(); 
					NFIQ = precisiongeneralsdk.getNFIQ();
					
					// RawToBitmap takes width before height, the opposite of ExtractISOTemplate.
					setBitmapImage(precisiongeneralsdk.RawToBitmap(raw, width, height));
					
					// The certificate is checked after the scan, so a missing setUidaiCert call
					// still costs one capture.
					if(isUIDAIEncryptionRequired())
					{
						authCertificate = getUidaiCert();
						if(authCertificate == null)
						{
							return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_UIDAI_CERTIFICATE_EMPTY;
						}
					}
					
					if(isUIDAIEncryptionRequired)
					{
						if(is2FArequired)
						{
							// In the two-factor flow the caller numbers the captures with
							// setCaptureAttempt. Attempts 0 and 1 both start a sequence. Attempts
							// 2 to 4 need the templates kept from the earlier attempts on this
							// same instance, and a value above 4 is rejected.
							if(captureAttempt <= 4) //Capture attempt check
							{
								if(captureAttempt == 0 || captureAttempt == 1) //First template capture
								{
									// Only the first template is sent, but it is kept so later
									// attempts can be compared against it.
									isoTemplateAttempt1 = isoTemplate;									
									if(getOutputdatatype() == OutputDataType.XML)
									{
										biometrics.clear();
										
										bmData1 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplateAttempt1, Base64.NO_WRAP));
										biometrics = new ArrayList<DeviceCollectedAuthData.BiometricData>();
										biometrics.add(bmData1);
										
										result = FormXMLData(biometrics, raw, width, height, timestamp);
									}
									else
									{
										result = FormProtobufData(isoTemplate,null, raw, width, height, timestamp);
									}
									return result;
								}
								else if(captureAttempt == 2) //Second template capture
								{
									if(isoTemplateAttempt1 != null)
									{
										// The template is stored before the match check, so a
										// rejected second capture stays in isoTemplateAttempt2
										// until a later attempt 2 or clearData.
										isoTemplateAttempt2 = isoTemplate;
																				
										//Check whether Fingerprint is same in 2nd Iteration
										result = Comparison(isoTemplateAttempt2, isoTemplateAttempt1);
										// Comparison returns 1 for a match. A match means the same
										// finger was presented again, and no PID data is formed
										// for this attempt.
										if (result == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS) // Fingerprint matched
										{
											result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGER_ALREADY_GIVEN;
											return result;
										}
										
										if(getOutputdatatype() == OutputDataType.XML)
										{
									    	biometrics.clear();
								
											// The newest template goes first and the previous one
											// second. FormProtobufData receives them in the same
											// order.
											bmData1 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplateAttempt2, Base64.NO_WRAP));
											bmData2 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplateAttempt1, Base64.NO_WRAP));
											
											biometrics = new ArrayList<DeviceCollectedAuthData.BiometricData>();
											biometrics.add(bmData1);
											biometrics.add(bmData2);

											result = FormXMLData(biometrics, raw, width, height, timestamp);
										}
										else
										{
											result = FormProtobufData(isoTemplate,isoTemplateAttempt1, raw, width, height, timestamp);
										}
										return result;
									}
									else
									{
										result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_CAPTURE_ATTEMPT;
										return result;
									}
								}
								else if(captureAttempt == 3) //Third template capture
								{
									// The third capture is accepted only if it matches neither
									// earlier template. The PID then carries this template and the
									// second one, not the first.
									if(isoTemplateAttempt2 != null && isoTemplateAttempt1 != null)
									{
										isoTemplateAttempt3 = isoTemplate;
										
										//Check with 1st Iteration
										if(Comparison(isoTemplateAttempt3, isoTemplateAttempt1) != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS)
										{
											//Check with 2nd Iteration
											if(Comparison(isoTemplateAttempt3, isoTemplateAttempt2) != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS)
											{
												if(getOutputdatatype() == OutputDataType.XML)
												{
													biometrics.clear();

													bmData1 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplateAttempt3, Base64.NO_WRAP));
													bmData2 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplateAttempt2, Base64.NO_WRAP));
													
													biometrics = new ArrayList<DeviceCollectedAuthData.BiometricData>();
													biometrics.add(bmData1);
													biometrics.add(bmData2);
													
													result = FormXMLData(biometrics, raw, width, height, timestamp);
												}
												else
												{
													result = FormProtobufData(isoTemplate,isoTemplateAttempt2, raw, width, height, timestamp);
												}
												return result;
											}
											else
											{
												result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGER_ALREADY_GIVEN;
												return result;
											}
										}
										else
										{
											result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGER_ALREADY_GIVEN;
											return result;
										}
									}
									else
									{
										result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_CAPTURE_ATTEMPT;
										return result;
									}
								}
								else if(captureAttempt == 4) //Fourth template capture
								{
									// The fourth capture must differ from all three earlier
									// templates. The PID carries this template and the third one.
									if(isoTemplateAttempt3 != null && isoTemplateAttempt2 != null && isoTemplateAttempt3 != null)
									{
										isoTemplateAttempt4 = isoTemplate;
										
										//Check with 1st Iteration
										if(Comparison(isoTemplateAttempt4, isoTemplateAttempt1) != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS)
										{
											//Check with 2nd Iteration
											if(Comparison(isoTemplateAttempt4, isoTemplateAttempt2) != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS)
											{
												//Check with 3rd Iteration
												if(Comparison(isoTemplateAttempt4, isoTemplateAttempt3) != PrecisionCommonAPIErrorCodes.PB_ERRORCODE_COMPARISON_SUCCESS)
												{
													if(getOutputdatatype() == OutputDataType.XML)
													{
														biometrics.clear();

														bmData1 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplateAttempt4, Base64.NO_WRAP));
														bmData2 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplateAttempt3, Base64.NO_WRAP));
														
														biometrics = new ArrayList<DeviceCollectedAuthData.BiometricData>();
														biometrics.add(bmData1);
														biometrics.add(bmData2);
														
														result = FormXMLData(biometrics, raw, width, height, timestamp);
													}
													else
													{
														result = FormProtobufData(isoTemplate,isoTemplateAttempt3, raw, width, height, timestamp);
													}
													return result;
												}
												else
												{
													result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGER_ALREADY_GIVEN;
													return result;
												}
											}
											else
											{
												result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGER_ALREADY_GIVEN;
												return result;
											}
										}
										else
										{
											result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FINGER_ALREADY_GIVEN;
											return result;
										}
									}
									else
									{
										result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_CAPTURE_ATTEMPT;
										return result;
									}
								}
							}
							else
							{
								result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_INVALID_CAPTURE_ATTEMPT;
								return result;
							}
						}
						else
						{	
							// Without two-factor, a single template is sent and no earlier attempt
							// is consulted.
							if(getOutputdatatype() == OutputDataType.XML)
							{
								biometrics.clear();
								
								bmData1 = new DeviceCollectedAuthData.BiometricData(BiometricPosition.UNKNOWN, BioMetricType.FMR, Base64.encodeToString(isoTemplate, Base64.NO_WRAP));
								biometrics = new ArrayList<DeviceCollectedAuthData.BiometricData>();
								biometrics.add(bmData1);
								
								result = FormXMLData(biometrics, raw, width, height, timestamp);
							}
							else
							{
								result = FormProtobufData(isoTemplate,null, raw, width, height, timestamp);
							}
							return result;
						}
					}
					else
					{	
						// The unencrypted path stores only image and template data. PIDData,
						// HMacData, SessionKey and CertExpiryDate keep whatever an earlier
						// encrypted capture left.
						setRawImageData(raw);
						setImageWidth(width);
						setImageHeight(height);
						setISOTemplate(Base64.encodeToString(isoTemplate, Base64.NO_WRAP));
						setSerialNumber(precisiongeneralsdk.getSerialnumber());
						// This stores into imagequality, which getImageQuality returns.
						// capturedImageQuality is a separate field.
						setImageQuality(capturedImageQuality);
						setNFIQ(NFIQ);
						result = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
					}
				}
				else
				{
					raw = null; height = -1; width = -1;
					return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXTRACTION_FAILED;
				}
			}
		}
		catch(Exception e)
		{
			// The exception is logged at level 1 regardless of EnableLog. The method returns
			// whatever result held when it was thrown.
			PrecisionLogger.Write("Biometric Component=>Fingerprint Capture=>Exception occured:"+e.getMessage(), 1);
		}
		return result;
	}
	
	private void setNFIQ(int nFIQ) {
		this.NFIQ = nFIQ;
	}

	/*
	 * Method Name: getProperitaryTemplate
	 * Description: Use this method to get the properitary template from the respective finger print scanner device
	 * Output: 
	 * 		Properitary Template in String format
	 * 
	 * @return - Returns the properitary template      
	*/
	public String getProperitaryTemplate()
	{
		return precisiongeneralsdk.getProperitaryTemplate();
	}
	
	/*
	 * Method Name: getReaddata
	 * Description: Use this method to get the raw data from the respective finger print scanner device
	 * Output: 
	 * 		Raw Data in String format
	 * 
	 * @return - Returns the Raw Data      
	*/
	public String getReaddata() {
		return precisiongeneralsdk.getReaddata();
	}

	public byte[] getRawImageData() {
		return byRawImageData;
	}

	/**
	 * Returns the height from the last FPCapture, which is -1 after an extraction failure. It does
	 * not return iImageHeight.
	 */
	public int getImageHeight() {
		return height;
	}
	
	public int getImageWidth() {
		return width;
	}	

	public int ExtractISOTemplate(byte[] RawBuffer, int imageHeight,int imageWidth) {
		return precisiongeneralsdk.ExtractISOTemplate(RawBuffer, imageHeight, imageWidth);
	}

	public String getISOtemplate()
	{
		return precisiongeneralsdk.getIsotemplate();
	}
	public byte[] getISOTemplate() {
		return isoTemplate;
		
	}
	
	/*
	 * Method Name: getNFIQ
	 * Description: Use this method to get the finger print quality from the respective finger print scanner device
	 * Output: 
	 * 		iResult, If getting finger print quality is successful
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the result/quality score       
	*/
	public int getNFIQ() {
		return precisiongeneralsdk.getNFIQ();
	}

	public  Bitmap RawToBitmap(byte[] imageBuffer, int imageWidth, int imageHeight) {
		return precisiongeneralsdk.RawToBitmap(imageBuffer, imageWidth, imageHeight);
	}
	
	/*
	 * Method Name: UnInitDevice
	 * Description: Use this method to uninitialize the respective finger print scanner device
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If the device is successfully unitialized
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the device status code      
	*/
	public int UnInitDevice() 
	{
		return precisiongeneralsdk.UnInitScanner();
	}
	
	/*
	 * Method Name: StopCapture
	 * Description: Use this method to stop a running finger print capture
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If the stop is requested
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the device status code      
	*/
	public int StopCapture()
	{
		return precisiongeneralsdk.StopCapture();
	}
	
	/*
	 * Method Name: Comparison
	 * Description: Use this method to perform the matching of two fingerprint templates
	 * Output: 
	 * 		1, If the fingers are considered matched
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the matching result       
	*/
	
	public int Comparison(byte[] finger1, byte[] finger2) {
		return precisiongeneralsdk.Comparison(finger1, finger2);
	}

	public byte[] getWsqImage()
	{
		return wsqImage;
	}


	public byte[] getIsowsqfirimage() {

		return precisiongeneralsdk.getIsowsqfirimage();
	}


	public byte[] getIsojpegfirimage() {
		
		return precisiongeneralsdk.getIsojpegfirimage();
	}


	public byte[] getJpegimage() 
	{
		
		return precisiongeneralsdk.getJpegimage();
	}


	
	/*
	 * Method Name: ConvertRawToJpegISOImage
	 * Description: Use this method to Convert the Raw to Jpeg and ISO Image
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If the Raw Image converted to ISO and Jpeg
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the result       
	*/

	public int ConvertRawToJpegISOImage(byte[] rawimage, int width,int height,int compressQuality) {
		return precisiongeneralsdk.ConvertRawToJpegISOImage(rawimage, width, height, compressQuality);
	}

	/*
	 * Method Name: ConvertRawToJpeg
	 * Description: Use this method to Convert the Raw to Jpeg
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If the Raw Image converted to Jpeg
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the result       
	*/
	
	public int ConvertRawToJpeg(byte[] rawimage, int width,int height,int compressQuality) {
		return precisiongeneralsdk.ConvertRawToJpeg(rawimage, width, height, compressQuality);
	}	
	
	/*
	 * Method Name: DeleteAllDeviceStorage
	 * Description: Use this method to delete all the storeid in device storage
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If all the storeid is deleted in device storage
	 * 		<Others>, If all the storeid is not deleted
	 * 
	 * @return - Returns the result       
	*/
	
	public int DeleteAllDeviceStorage() {
		return precisiongeneralsdk.DeleteAllDeviceStorage();
	}
	
	/*
	 * Method Name: DeleteFromDeviceStorage
	 * Description: Use this method to delete the specified storeid in device storage
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If specified storeid is deleted in device storage successfully
	 * 		<Others>, If specified storeid is not deleted successfully
	 * 
	 * @return - Returns the result       
	*/
	
	public int DeleteFromDeviceStorage(int storeid) {
		return precisiongeneralsdk.DeleteFromDeviceStorage(storeid);
	}
	

	/*
	 * Method Name: WriteToDeviceStorage
	 * Description: Use this method to write the data in specified storeid in device storage 
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If data is written in device storage successfully
	 * 		<Others>, If data is not written successfully
	 * 
	 * @return - Returns the result       
	*/
	
	public int WriteToDeviceStorage(int storageid,String data) {
	
		return precisiongeneralsdk.WriteToDeviceStorage(storageid,data);
	}

	/*
	 * Method Name: ReadFromDeviceStorage
	 * Description: Use this method to read the data from specified storeid in device storage 
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If data is read successfully
	 * 		<Others>, If specified storeid is not read successfully
	 * 
	 * @return - Returns the result       
	*/
	
	public int ReadFromDeviceStorage(int storageid) {
		return precisiongeneralsdk.ReadFromDeviceStorage(storageid);
	}
	
	/*
	 * Method Name: isDeviceStorageAvailable
	 * Description: Use this method to check whether the device storage is available
	 * Output: 
	 * 		true, If device storage is available
	 * 		false, Otherwise
	 * 
	 * @return - Returns the result       
	*/
	public boolean isDeviceStorageAvailable() {
		return precisiongeneralsdk.isDeviceStorageAvailable();
	}

	
	/*
	 * Method Name: CalibrateDevice
	 * Description: Use this method to calibrate the scanner/device 
	 * Output: 
	 * 		PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS, If the scanner is successfully calibrated
	 * 		<Others>, Otherwise
	 * 
	 * @return - Returns the error code       
	*/
	public int CalibrateDevice() {
		return precisiongeneralsdk.CalibrateDevice();
	}
	
	public int ExtractProperitaryTemplate(byte[] RawBuffer, int imageHeight,int imageWidth) {
		return precisiongeneralsdk.ExtractProperitaryTemplate(RawBuffer, imageHeight, imageWidth);
	}
	
	
	/**
	 * @param  biometrics - Biometric records to put into the PID block
	 * @param  RawImage - Raw image of the finger
	 * @param  width -  Width of the image
	 * @param  height -  Height of the image
	 * @param  timestamp - PID timestamp
	 */
	private int FormXMLData(List<DeviceCollectedAuthData.BiometricData> biometrics,byte[] RawImage,int width,int height,String timestamp) {

		int iResult = -1;

		try
		{


			// Only the biometrics list and the certificate are passed to PBSAUA. A null encrypted
			// PID after genPid is reported as an encryption failure.
			objPbsaua = new PBSAUA("", null, null, biometrics, authCertificate);

			objPbsaua.genPid(timestamp);
			
			if(objPbsaua.getEncpidData() == null)
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_ENCRYPTION_FAILED;
			}
			else
			{
				setPIDData(objPbsaua.getEncpidData());

				setHMacData(objPbsaua.getHmac());

				setSessionKey(objPbsaua.getSessionKey());

				setTimeStamp(objPbsaua.getTimeStamp());

				setCertExpiryDate(objPbsaua.getCertExpiry());
				setRawImageData(RawImage);
				setImageWidth(width);
				setImageHeight(height);
				
				// The stored template is the current capture's isoTemplate field, not the list
				// that went into the PID.
				setISOTemplate(Base64.encodeToString(isoTemplate, Base64.NO_WRAP));
				setSerialNumber(precisiongeneralsdk.getSerialnumber());
				
				setImageQuality(precisiongeneralsdk.getImagequality());
				
				setBitmapImage(RawToBitmap(RawImage, width, height));

				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_EXCEPTION;
		}
		finally
		{
			// The reference is cleared on every path, so no PBSAUA outlives a call.
			objPbsaua = null;
		}
		return iResult;
	}

	private int FormProtobufData(byte[] isoTemplate1, byte[] isoTemplate2, byte[] RawImage, int width, int height, String pidtimestamp) {

		int iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;

		try
		{
			ObjEncryptionModule = new EncryptionModule(mContext);
				
			// With two templates a two-finger bio tag is formed. Otherwise the second slot is
			// passed as null with length 0.
			if(isoTemplate1 != null && isoTemplate2 != null)
			{
				String strtemplate1 = Base64.encodeToString(isoTemplate1, Base64.NO_WRAP);
				String strtemplate2 = Base64.encodeToString(isoTemplate2, Base64.NO_WRAP);
				
				// Each length passed is the length of the Base64 string, not of the raw template
				// bytes.
				iResult = ObjEncryptionModule.FormBioTag(strtemplate1, strtemplate1.length(),strtemplate2, strtemplate2.length(), null,null,null, authCertificate,pidtimestamp);
			}
			else
			{
				String strtemplate1 = Base64.encodeToString(isoTemplate1, Base64.NO_WRAP);
				
				iResult = ObjEncryptionModule.FormBioTag(strtemplate1, strtemplate1.length(),null, 0, null,null,null, authCertificate,pidtimestamp);
			}
						
			if(iResult == PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS)
			{
				setPIDData(ObjEncryptionModule.getPidData());
				setHMacData(ObjEncryptionModule.getHmacData());
				setSessionKey(ObjEncryptionModule.getEncSessionId());
				setTimeStamp(ObjEncryptionModule.getTimeStamp());
				setCertExpiryDate(ObjEncryptionModule.getCertificateExpireDate());
				setRawImageData(RawImage);
				setImageWidth(width);
				setImageHeight(height);
				setISOTemplate(Base64.encodeToString(isoTemplate, Base64.NO_WRAP));
				setSerialNumber(precisiongeneralsdk.getSerialnumber());
				
				setImageQuality(precisiongeneralsdk.getImagequality());

				setBitmapImage(RawToBitmap(RawImage, width, height));
				
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
			}
			else
			{
				iResult = PrecisionCommonAPIErrorCodes.PB_ERRORCODE_ENCRYPTION_FAILED;
			}
		}
		catch(Exception e)
		{
			// On an exception the method returns the code held at that point: PB_ERRORCODE_FAILED,
			// or the FormBioTag result if that call had already returned. The finally block still
			// clears ObjEncryptionModule.
			return iResult;
		}
		finally
		{
			ObjEncryptionModule = null;
		}
		return iResult;
	}
	
	/**
	 * Any failure in the WSQ compression library yields null rather than an exception.
	 */
	private byte[] generatewsqISOimage(byte[] rawimage)
	{
		byte[] wsqFIRimage = null;
		NfiqAndWsqCompression nfiqAndWsqCompression = null;
		
		try
		{
			nfiqAndWsqCompression = new NfiqAndWsqCompression();
			wsqFIRimage=nfiqAndWsqCompression.GetWSQCompressedISOImage(rawimage);
		}
		catch(Exception e)
		{
			wsqFIRimage = null;
		}
		return wsqFIRimage;
	}
	
	private byte[] generateWSQImage(String fIRImage) {

		byte[] firImageData = null;
		byte[] wsqImageData = null;
		
		try
		{
			// Invalid Base64 throws here and is turned into a null result below.
			firImageData = Base64.decode(fIRImage, Base64.NO_WRAP);
			
			// Skip the 46-byte FIR header to get the WSQ payload
			wsqImageData = new byte[firImageData.length-46];
			// For example, a 1046-byte FIR gives a 1000-byte WSQ payload. Input shorter than 46
			// bytes makes the array size negative, and the caught exception returns null.
			System.arraycopy(firImageData,46,wsqImageData,0, firImageData.length-46);
		}
		catch(Exception e)
		{
			wsqImageData = null;
		}
		return wsqImageData;
	}


	private void setPIDData(String pIDData) {
		PIDData = pIDData;
	}

	public String getPIDData() {
		return PIDData;
	}

	private void setHMacData(String hmac) {
		HMacData = hmac;
	}

	public String getHMacData() {
		return HMacData;
	}

	private void setSessionKey(String sessionKey) {
		SessionKey = sessionKey;
	}

	public String getSessionKey() {
		return SessionKey;
	}

	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}

	public String getTimeStamp() {
		return TimeStamp;
	}

	private void setCertExpiryDate(String certExpiryDate) {
		CertExpiryDate = certExpiryDate;
	}

	public String getCertExpiryDate() {
		return CertExpiryDate;
	}

	private void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	/**
	 * Needed before an encrypted capture. Without it FPCapture returns
	 * PB_ERRORCODE_UIDAI_CERTIFICATE_EMPTY after scanning.
	 */
	public void setUidaiCert(byte[] uidaiCert) {
		this.uidaiCert = uidaiCert;
	}

	public void setImageQuality(int imagequality) 
	{
		this.imagequality = imagequality;
	}

	public int getImageQuality() 
	{	
			return this.imagequality; 
	}

	public void setBitmapImage(Bitmap bitmapImage) {
		this.bitmapImage = bitmapImage;
	}

	public Bitmap getBitmapImage() {
		return bitmapImage;
	}

	public void setOutputdatatype(OutputDataType outputdatatype) {
		this.outputdatatype = outputdatatype;
	}

	private void setRawImageData(byte[] byrawData)
	{
		this.byRawImageData = byrawData;
	}

	private void setImageHeight(int imageHeight)
	{
		this.iImageHeight = imageHeight;
	}	

	private void setImageWidth(int imageWidth)
	{
		this.iImageWidth = imageWidth;
	}	

	private void setISOTemplate(String isoTemplate)
	{
		this.strISOTemplate = isoTemplate;
	}
	public OutputDataType getOutputdatatype() {
		return outputdatatype;
	}

	/**
	 * When true, FPCapture also needs a timestamp and a certificate, and fills the PID, HMAC and
	 * session key getters.
	 */
	public void setUIDAIEncryptionRequired(boolean isUIDAIEncryptionRequired) {
		this.isUIDAIEncryptionRequired = isUIDAIEncryptionRequired;
	}

	public byte[] getUidaiCert() {
		return uidaiCert;
	}

	public boolean isUIDAIEncryptionRequired() {
		return isUIDAIEncryptionRequired;
	}

	/**
	 * This assigns a static field, so it affects every instance.
	 */
	public  void setCaptureTimeOut(int timeOut)
	{
		captureTimeOut = timeOut;
	}

	public void set2FA(boolean required) {
		this.is2FArequired = required;
	}

	/**
	 * This is read only when UIDAI encryption and two-factor are both enabled.
	 */
	public void setCaptureAttempt(int Attempt) {
		this.captureAttempt = Attempt;
	}
	
	/**
	 * Call this before starting a new two-factor sequence so old attempt templates are not
	 * compared against. PID outputs, image data and the serial number are left as they are.
	 */
	public void clearData(){
		isoTemplate = null;
		isoTemplateAttempt1 = null;
		isoTemplateAttempt2 = null;
		isoTemplateAttempt3 = null;
		isoTemplateAttempt4 = null;
		
	}
}
