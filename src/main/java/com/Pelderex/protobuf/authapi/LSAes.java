/*
 * Holds one AES session key and encrypts or decrypts with it through the JCE "AES" cipher.
 * generateSessionKey must run first, because it makes a 256-bit key and installs it as the key
 * both cipher methods read. The results of the last call are also left in instance fields, so one
 * instance is not meant for concurrent use.
 */
package com.Pelderex.protobuf.authapi;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class LSAes {
	SecretKey AesSecretkey;
	SecretKey secretkey;
	byte[] encryptedBytes;
	byte[] decryptedBytes;
	String encrypted;
	String decrypted;

	public String AESEncrypt(byte[] data) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {


		Cipher ciph = Cipher.getInstance("AES");
		ciph.init(Cipher.ENCRYPT_MODE, getBySessionKey());
		encryptedBytes = ciph.doFinal(data);

		// The raw cipher bytes are passed through Base64.EncryptFunc to become the returned
		// string.
		return Base64.EncryptFunc(encryptedBytes);

	}

	public String AESDecrypt(String result) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {

		encryptedBytes = android.util.Base64.decode(result,
				android.util.Base64.DEFAULT);
		Cipher ciph1 = Cipher.getInstance("AES");
		ciph1.init(Cipher.DECRYPT_MODE, getBySessionKey());
		decryptedBytes = ciph1.doFinal(encryptedBytes);
		// The decrypted bytes become a String through the platform default charset.
		decrypted = new String(decryptedBytes);
		return decrypted;
	}

	public int generateSessionKey() throws NoSuchAlgorithmException {

		KeyGenerator gen = KeyGenerator.getInstance("AES");
		// Each call replaces the previous key, so data encrypted earlier can no longer be
		// decrypted by this instance.
		gen.init(256);
		secretkey = gen.generateKey();
		setBySessionKey(secretkey);
		// Always returns 0; failure shows up only as the thrown NoSuchAlgorithmException.
		return 0;

	}

	// Session key used for AES encryption
	public SecretKey getBySessionKey() {
		return AesSecretkey;
	}

	public void setBySessionKey(SecretKey sessionkey) {
		AesSecretkey = sessionkey;
	}

}
