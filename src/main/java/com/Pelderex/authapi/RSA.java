/*
 * Encrypts bytes with an RSA public key under PKCS#1 v1.5 padding and returns the ciphertext.
 */
package com.Pelderex.authapi;

import java.security.PublicKey;

import javax.crypto.Cipher;

public class RSA
{
	/**
	 * Wraps the AES session key with the certificate's public key.
	 */
	public byte[] RSAEncrypt(PublicKey key, byte[] data) throws Exception
	{
		// PKCS#1 padding limits the input to the key size minus 11 bytes, for example 245 bytes
		// for a 2048-bit key. Longer data makes doFinal throw.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
