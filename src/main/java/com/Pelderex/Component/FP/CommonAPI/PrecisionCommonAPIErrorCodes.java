/*
 * Groups the integer result codes of the scanner API as public static fields in two ranges:
 * PB_ERRORCODE_* values for the common API, mostly from -851 down to -874, and a short set of
 * device codes from -2 to -11 plus -100. Some values are shared, so a number alone does not tell
 * which constant produced it. For example, 0 is both PB_ERRORCODE_SUCCESS and
 * PB_ERRORCODE_COMPARISON_FAILED, and 1 is both PB_ERRORCODE_COMPARISON_SUCCESS and
 * PB_G2010_SUCCESS.
 */
package com.Pelderex.Component.FP.CommonAPI;

/**
 * 
 * Contain PrecisionBiometric Error Codes Constant
 *
 */
public class PrecisionCommonAPIErrorCodes {
	
	public static int PB_ERRORCODE_FAILED = -1;
	public static int PB_ERRORCODE_SUCCESS = 0;
	/**
	 * Comparison codes invert the usual sense: here 1 means a match and 0 means none, so a
	 * comparison result must be tested against these two fields rather than PB_ERRORCODE_SUCCESS.
	 */
	public static int PB_ERRORCODE_COMPARISON_SUCCESS = 1;
	public static int PB_ERRORCODE_COMPARISON_FAILED = 0;
	/**
	 * Codes from -851 to -874 run in steps of one with no gaps, one per named failure.
	 */
	public static int PB_ERRORCODE_NO_SCANNER_FOUND = -851;
	public static int PB_ERRORCODE_SCANNER_NOT_INITIALIZED = -852;
	public static int PB_ERRORCODE_SCANNER_ALREADY_INITIALIZED = -853;
	public static int PB_ERRORCODE_SCANNER_PERMISSION_NOT_GRANTED = -854;
	public static int PB_ERRORCODE_SCANNER_INITILIZATION_FAILED = -855;
	public static int PB_ERRORCODE_SCANNER_DEINIT_FAILED = -856;
	public static int PB_ERRORCODE_FINGERPRINT_IMAGE_CAPTURE_TIMEOUT = -857;
	public static int PB_ERRORCODE_IMAGE_CAPTURE_FAILED = -858;
	public static int PB_ERRORCODE_INIT_LICENSE_FAILED = -859;
	public static int PB_ERRORCODE_STORAGE_ID_NOT_AVAILABLE = -860;	
	public static int PB_ERRORCODE_READ_FROM_SCANNER_FAILED = -861;
	public static int PB_ERRORCODE_CONVERT_RAW_TO_WSQ_FAILED = -862;
	public static int PB_ERRORCODE_ENCRYPTION_FAILED = -863;
	public static int PB_ERRORCODE_UIDAI_CERTIFICATE_EMPTY = -864;
	public static int PB_ERRORCODE_LICENSE_FAILED = -865;
	public static int PB_ERRORCODE_LICENSE_NOT_FOUND = -866;
	public static int PB_ERRORCODE_DEVICE_NOT_COMPATIBLE = -867;
	public static int PB_ERRORCODE_FINGER_ALREADY_GIVEN = -868;
	public static int PB_ERRORCODE_INVALID_CAPTURE_ATTEMPT = -869;
	public static int PB_ERRORCODE_INVALID_METHOD = -870;
	public static int PB_ERRORCODE_EXCEPTION = -871;
	public static int PB_ERRORCODE_INVALID_HANDLE = -872;
	public static int PB_ERRORCODE_EXTRACTION_FAILED = -873;
	public static int PB_ERRORCODE_INVALID_TIMESTAMP = -874;
	
	
	public static int PB_PARAMS_ERROR = -100;			/**< 非法参数错误码 */
	/**
	 * The only final field, so it is a compile-time constant that can be used as a switch case
	 * label; every other code here is a plain static field.
	 */
	public static final int PB_G2010_SUCCESS = 1;				/**< 成功*/
	public static int PB_MEMORY_ALLOCATION_ERROR = -2;	/**< 内存分配失败 */
	public static int PB_FUNCTION_NOT_IMPLEMENTED = -3;/**< 函数还没实现 */
	public static int PB_DEVICE_DOES_NOT_EXIST = -4;		/**< 没有打开指纹仪设备 */
	public static int PB_DEVICE_NOT_INITIATED = -5;		/**< 指纹仪设备没有初始化  */
	public static int PB_ILLEGAL_ERROR = -6;				/**< 非法错误码 */
	public static int PB_OTHER_ERROR = -9;				/**< 其他错误 */
	public static int PB_NO_TOUCH = -10;					/**< 手指未按在指纹仪上 */
	public static int PB_CHECK_STATUS_ERROR = -11;		/**< 指纹仪状态检测失败 */
	
}
