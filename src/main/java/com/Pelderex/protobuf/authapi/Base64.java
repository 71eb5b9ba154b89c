/*
 * Static round trip between bytes and standard Base64 text through java.util.Base64; DecryptFunc
 * throws IllegalArgumentException on malformed text.
 */
package com.Pelderex.protobuf.authapi;

public class Base64 {

	// Standard Base64 text of the bytes, on one line
	public static String EncryptFunc(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] DecryptFunc(String data) {
		return java.util.Base64.getDecoder().decode(data);
	}
}
