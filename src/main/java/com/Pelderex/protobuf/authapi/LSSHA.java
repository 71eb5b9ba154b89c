/*
 * Returns the 32-byte SHA-256 digest, making a fresh MessageDigest on every call so calls share no
 * state.
 */
package com.Pelderex.protobuf.authapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LSSHA {

	// SHA-256 digest of the data
	public byte[] Hashing(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}
}
