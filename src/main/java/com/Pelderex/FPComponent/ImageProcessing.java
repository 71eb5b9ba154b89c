/*
 * Declares native entry points into a library that is loaded once when the class initializes.
 * Every method body lives in that library, so return codes and any required call order cannot be
 * seen from Java.
 */
package com.Pelderex.FPComponent;

public class ImageProcessing 
{

	static
	{
		// Throws UnsatisfiedLinkError during class initialization if the library cannot be found,
		// which leaves the class unusable.
		System.loadLibrary("FPComponentv1.7");
	}

	public native String PBGetSerial(String regLicenseValue);

	public native int checkSerialNumberCompatability(String licenseKey,String version);

	public native int CreateFPComponentContext();

	public native int DeleteFPComponentContext();

	public native byte[] GetRawImage(int rawImageBufferSize);

	public native int GetImageQuality(int NFIQBufferSize);

	public native int GetFrameQuality();

	public native void EnableLog(int LogLevel);

	public native int IsFPImage(byte[] image,int width,int height, double cohSumMin, double cohSumMax,
			double cohSumRelMin, double cohSumRelMax);

	public native void SetCohSumThreshold(int cohSumTh);

	public native void SetCohSumRelThreshold(int cohSumRelTh);

	public native double GetCohSum();

	public native double GetCohSumRel();


}
