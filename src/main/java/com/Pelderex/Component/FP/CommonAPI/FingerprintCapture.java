package com.Pelderex.Component.FP.CommonAPI;

import android.content.Context;

/**
 * Common contract for a USB fingerprint scanner. Every method is package-private and abstract, so
 * a concrete subclass has to be in this package to override them, and code outside the package
 * cannot call them through this type. Initialise the scanner before capturing. The getters report
 * on the last capture or extraction and give 0, null or a blank string on error. Most int results
 * use 0 for OK and -1 or a negative code from PrecisionCommonAPIErrorCodes for failure.
 * FingerprintComparison is the exception: it returns 1 for a match and 0 for no match, so a 0
 * means success in most methods but failure there.
 */
public abstract class FingerprintCapture {
	
	/**
	 * To Set Android Application Context to the Precision Common API
	 * @param mContext
	 */
	abstract void SetApplicationContext(Context mContext);
	
	/**
	 * To Set Logging
	 * @param iValue : 
	 * 				0 - No Log file generated, 
	 * 				1 - Error Log, 
	 * 				2 - Debug Log
	 */
	abstract void EnableLog(int iValue);
		
	/**
	 * To Initialize the USB Fingerprint Scanner Device
	 * @return : 0 - OK, -1 - Error
	 */
	abstract int InitiateScanner();	
	
	/**
	 * To Un-Initialize the USB Fingerprint Scanner Device
	 * @return : 0 - OK, -1 - Error
	 */
	abstract int UnInitiateScanner();
	
	/**
	 * To Capture Fingerprint
	 * @param iTimeOut - Time in millisecond
	 * @return : 0 - OK, -1 - Error
	 */
	abstract int CaptureFingerprint(int iTimeOut);	
	
	/**
	 * To Stop Fingerprint Capture
	 * @return : 0 - OK, -1 - Error
	 */
	abstract int StopCapture();	
		
	/**
	 * To Extract ISO Template
	 * @param rawimage - Captured Raw Fingerprint Data
	 * @param height - Image Height
	 * @param width - Image Width
	 * @return : 0 - OK, -1 - Error
	 */
	abstract int ExtractISOTemplate(byte[] rawimage, int height, int width);
	
	/**
	 * To Extract Proprietary Format Template
	 * @param rawimage - Captured Raw Fingerprint Data
	 * @param height - Image Height
	 * @param width - Image Width
	 * @return : 0 - OK, -1 - Error or Error Code
	 */
	abstract int ExtractProperitaryTemplate(byte[] rawimage, int height, int width);
	
	/**
	 * Compare Two ISO Template
	 * @param byISOTemplate1
	 * @param byISOTemplate2
	 * @return : 1 - Success, 0 - Failed
	 */
	abstract int FingerprintComparison(byte[] byISOTemplate1, byte[] byISOTemplate2);
	
	/**
	 * To Calibrate Device
	 * @return	: 0 - OK, -1 - Error or Error Code
	 */
	abstract int CalibrateDevice(); 
	
	/**
	 * To Check Device Is Connected, For Vutre Device Only
	 * @return	: true or false
	 */
	abstract boolean isDeviceConnected();
	
	/**
	 * To Check Device Storage Is Available, For Vutre Device Only
	 * @return	: true or false
	 */
	abstract boolean isDeviceStorageAvailable();
	
	/**
	 * To Read From Device Storage, For Vutre Device Only
	 * @param iDeviceStorageID
	 * @return	: 0 - OK, -1 - Error or Error Code
	 */
	abstract int ReadFromDeviceStorage(int iDeviceStorageID);
	
	/**
	 * To Write To Device Storage, For Vutre Device Only
	 * @param iDeviceStorageID
	 * @param strFingerName
	 * @return	: 0 - OK, -1 - Error or Error Code
	 */
	abstract int WriteToDeviceStorage(int iDeviceStorageID, String strFingerName);
	
	/**
	 * To Delete From Device Storage, For Vutre Device Only
	 * @param iDeviceStorageID
	 * @return	: 0 - OK, -1 - Error or Error Code
	 */
	abstract int DeleteFromDevice(int iDeviceStorageID);
	
	/**
	 * To Delete All Data From Device Storage, For Vutre Device Only
	 * @return	: 0 - OK, -1 - Error or Error Code
	 */
	abstract int DeleteAllFromDevice();
	
	/**
	 * To Get Device Serial Number
	 * @return : Device Serial Number. Blank String in case of Wrong Device Name or Serial Number
	 */
	abstract String getSerialNumber();
	
	/**
	 * To Get Image Quality
	 * @return : Image Quality. 0 in case of Wrong Device Name or Error Happned
	 */
	abstract int getImageQuality();
	
	/**
	 * To Get Raw Image Data
	 * @return : Captured Raw Fingerprint Data. Null in case of Error Happned
	 */
	abstract byte[] getRawImage();
	
	/**
	 * To Get Image Width
	 * @return : Image Width. 0 in case of Error Happned
	 */
	abstract int getImageWidth();
	
	/**
	 * To Get Image Height
	 * @return : Image Height. 0 in case of Error Happned
	 */
	abstract int getImageHeight();	
	
	/**
	 * To Get ISO Template Data
	 * @return : ISO Template Data. Null in case of Error Happned
	 */
	abstract byte[] getISOTemplate();	
	
	/**
	 * To Get Proprietary Template Data
	 * @return : Proprietary Template Data. Null in case of Error Happned
	 */
	abstract byte[] getProprietoryTemplate();
	
	/**
	 * To Get Read Data From Device Storage
	 * @return : Read Data From Device Storage. Null in case of Error Happned
	 */
	abstract String getReadData();

	/**
	 * To Get NFIQ Score, SFR1000 Device Only
	 * @return : NFIQ Score
	 */
	abstract int getNFIQ();
	
	/**
	 * To Get Device Type
	 * @return : 1 - FIM, 2 - DSK
	 */
	abstract int GetDeviceType();
	
	/**
	 * To Get Device Make
	 * @return : Device Make SecuGen, StarTek, Mantra etc...
	 */
	abstract String GetDeviceMake();
	
	/**
	 * To Get Device Model
	 * @return : Device Model SFR1000
	 */
	abstract String GetDeviceModel();
	
	/**
	 * To Get Device ID
	 * @return : Device ID
	 */
	abstract int GetAttachedDeviceID();
	
	/**
	 * To Get Device Vendor ID
	 * @return : Device Vendor ID
	 */
	abstract int GetAttachedDeviceVendorID();
	
}
