/*
 * Holds the enum codes that FormFIR writes as single bytes into the record. Compression goes into
 * the general header, and position and impression type go into each finger header.
 * FingerPrintPosition and FingerPrintImpressionType each define only code 0.
 */
package com.Pelderex.Component.FIR;

/**
 * Codes of the ISO/IEC 19794-4 finger image record.
 */
public class GeneralData {

	public enum FingerPrintCompressionAlgo {
		UNCOMPRESSED_NO_BIT_PACKING(0),
		UNCOMPRESSED_BIT_PACKED(1),
		COMPRESSED_WSQ(2),
		COMPRESSED_JPEG(3),
		COMPRESSED_JPEG2000(4),
		PNG(5);

		private final int code;

		FingerPrintCompressionAlgo(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public enum FingerPrintPosition {
		UNKOWN(0);

		private final int code;

		FingerPrintPosition(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public enum FingerPrintImpressionType {
		LIVE_SCAN_PLAIN(0);

		private final int code;

		FingerPrintImpressionType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
