/*
 * Serialises a list of FIRInputData into one byte array. Each image's 14-byte header and bytes
 * first go into a ByteArrayOutputStream. A 32-byte general header, sized from that stream's
 * length, is then written in front of them into a ByteBuffer. getFIRData returns the record only
 * after ConstructFIRImage succeeds, and returns null after a failed or empty call.
 */
package com.Pelderex.Component.FIR;

import com.Pelderex.Component.FP.CommonAPI.PrecisionCommonAPIErrorCodes;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Builds an ISO/IEC 19794-4:2005 finger image record: a 32-byte general record header, then for
 * each image a 14-byte finger image header followed by the image bytes.
 */
public class FormFIR {

	private static final int GENERAL_HEADER_LENGTH = 32;
	private static final int FINGER_HEADER_LENGTH = 14;

	private byte[] firData = null;

	/**
	 * @param images - the finger images, one view each
	 * @param resolution - scan and image resolution, in the scale unit below
	 * @param scaleInCentimetres - true for pixels per centimetre, false for pixels per inch
	 * @param depth - bits per pixel
	 * @param compression - how every image of the record is compressed
	 * @param captureDeviceId - the vendor's capture device ID, 0 when not reported
	 * @return PB_ERRORCODE_SUCCESS, or PB_ERRORCODE_FAILED with no record kept
	 */
	public int ConstructFIRImage(List<FIRInputData> images, int resolution, boolean scaleInCentimetres, int depth,
			GeneralData.FingerPrintCompressionAlgo compression, int captureDeviceId) {
		// Cleared first, so a failed call never leaves the previous record readable.
		firData = null;
		if (images == null || images.isEmpty()) {
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
		}
		try {
			ByteArrayOutputStream fingers = new ByteArrayOutputStream();
			for (FIRInputData image : images) {
				ByteBuffer header = ByteBuffer.allocate(FINGER_HEADER_LENGTH);
				// ByteBuffer writes big-endian by default. The length covers this header too, so a
				// 1000-byte image gives 1014.
				header.putInt(FINGER_HEADER_LENGTH + image.getImage().length);
				header.put((byte) image.getFpposition().getCode());
				header.put((byte) 1); // count of views
				header.put((byte) 1); // view number
				header.put((byte) image.getImageQuality());
				header.put((byte) image.getImageType().getCode());
				// The short casts keep only the low 16 bits of width and height.
				header.putShort((short) image.getWidth());
				header.putShort((short) image.getHeight());
				header.put((byte) 0); // reserved
				fingers.write(header.array());
				fingers.write(image.getImage());
			}

			// For one 1000-byte image this is 32 + 1014 = 1046.
			long recordLength = GENERAL_HEADER_LENGTH + fingers.size();
			// Acquisition levels 41, 31, 20 and 10 of the standard go with 1000, 500, 250 and 125 ppi.
			int acquisitionLevel = resolution >= 1000 ? 41 : resolution >= 500 ? 31 : resolution >= 250 ? 20 : 10;
			ByteBuffer record = ByteBuffer.allocate(GENERAL_HEADER_LENGTH + fingers.size());
			record.put(new byte[] { 'F', 'I', 'R', 0, '0', '1', '0', 0 });
			// The record length takes six bytes: the top 16 bits of the long, then the low 32. For
			// 1046 these are 0 and then 1046.
			record.putShort((short) (recordLength >>> 32));
			record.putInt((int) recordLength);
			record.putShort((short) captureDeviceId);
			record.putShort((short) acquisitionLevel);
			record.put((byte) images.size());
			record.put((byte) (scaleInCentimetres ? 2 : 1));
			record.putShort((short) resolution); // scan resolution, horizontal
			record.putShort((short) resolution); // scan resolution, vertical
			record.putShort((short) resolution); // image resolution, horizontal
			record.putShort((short) resolution); // image resolution, vertical
			record.put((byte) depth);
			record.put((byte) compression.getCode());
			record.putShort((short) 0); // reserved
			// The buffer was sized to exactly header plus fingers, so array() returns the whole
			// record with no trailing space. Images follow in list order.
			record.put(fingers.toByteArray());
			firData = record.array();
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_SUCCESS;
		} catch (Exception exception) {
			return PrecisionCommonAPIErrorCodes.PB_ERRORCODE_FAILED;
		}
	}

	public byte[] getFIRData() {
		return firData;
	}
}
