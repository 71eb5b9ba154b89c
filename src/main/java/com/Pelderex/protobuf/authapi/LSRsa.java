/*
 * Wraps an AES session key under an RSA public key with PKCS#1 v1.5 padding and returns the result
 * as a string. RSADecrypt reverses a base64 input using the privateKey field. Each call keeps its
 * cipher and byte results in instance fields.
 */
package com.Pelderex.protobuf.authapi;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class LSRsa {
	PublicKey publicKey;
	PrivateKey privateKey;

	byte[] encryptedBytes;
	byte[] decryptedBytes;
	Cipher cipher;
	Cipher cipher1;
	String encrypted;
	String decrypted;


	public String RSAEncrypt(SecretKey sessionKey, PublicKey pubKey)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException
	{
        byte[] data;
		String base64;

		System.out.println("\n in RSA Encryption");
		// Only the encoded key bytes are encrypted. A 256-bit AES key is 32 bytes, well under the
		// PKCS#1 limit of modulus size minus 11 bytes, which is 245 bytes for a 2048-bit key.
		data = sessionKey.getEncoded();
		System.out.println("\n in data" +data);

		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);

		encryptedBytes = cipher.doFinal(data);
		System.out.println("\n in data" +encryptedBytes);

		base64 = Base64.EncryptFunc(encryptedBytes);
		System.out.println("\n ************EEncrypted?????"+base64);


		return base64;

	}

	public String RSADecrypt(String result) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {

		byte[] data1 = android.util.Base64.decode(result,
				android.util.Base64.DEFAULT);

		cipher1 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// This class has no setter for privateKey, so it is read from the package-visible field.
		cipher1.init(Cipher.DECRYPT_MODE, privateKey);

		decryptedBytes = cipher1.doFinal(data1);
		// The decrypted bytes are turned into a String with the platform default charset.
		decrypted = new String(decryptedBytes);
		return decrypted;
	}

}
