/*
 * Stand-in for the outside NFIQ and WSQ compression library. No served package encodes WSQ, so
 * this plain stand-in refuses the call; its only caller turns that into a null image.
 */
package com.crossmatch.bc.qualityandwsqcompress;

public class NfiqAndWsqCompression {

	public byte[] GetWSQCompressedISOImage(byte[] rawImage) {
		throw new UnsupportedOperationException("WSQ compression is not available");
	}
}
