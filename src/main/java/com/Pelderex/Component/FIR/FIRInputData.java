/*
 * Carries one finger image and its attributes into FormFIR.ConstructFIRImage. That method writes
 * position, impression type, quality, width and height into the 14-byte finger header and then
 * appends the image bytes unchanged. A null image, position or impression type makes that call
 * fail.
 */
package com.Pelderex.Component.FIR;

/**
 * One finger image to put into a finger image record.
 */
public class FIRInputData {

	private GeneralData.FingerPrintCompressionAlgo fingercompressionalgo;
	private GeneralData.FingerPrintPosition fpposition;
	private GeneralData.FingerPrintImpressionType imageType;
	/**
	 * Height and width are written as two-byte fields and quality as one byte, so only the low
	 * bits of larger values reach the record.
	 */
	private int height;
	private int width;
	private int depth;
	private int imageQuality;
	private byte[] image;

	public void setFingercompressionalgo(GeneralData.FingerPrintCompressionAlgo fingercompressionalgo) {
		this.fingercompressionalgo = fingercompressionalgo;
	}

	public GeneralData.FingerPrintPosition getFpposition() {
		return fpposition;
	}

	public void setFpposition(GeneralData.FingerPrintPosition fpposition) {
		this.fpposition = fpposition;
	}

	public GeneralData.FingerPrintImpressionType getImageType() {
		return imageType;
	}

	public void setImageType(GeneralData.FingerPrintImpressionType imageType) {
		this.imageType = imageType;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getImageQuality() {
		return imageQuality;
	}

	public void setImageQuality(int imageQuality) {
		this.imageQuality = imageQuality;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}
}
