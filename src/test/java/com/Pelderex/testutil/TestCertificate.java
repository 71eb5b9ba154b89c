/*
 * Gives tests a throwaway RSA key pair and reads back what the code under test encrypted for its
 * certificate. make() creates the pair once and keeps it in shared static fields; it runs the
 * JDK's keytool to write a PKCS12 store in a temporary folder, then loads that store. The methods
 * that need the pair call make() first, so they can be called in any order. A test hands encoded()
 * out, unwraps the Base64 key it gets back with sessionKey() and passes those bytes to decrypt().
 */
package com.Pelderex.testutil;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A self-signed RSA-2048 certificate that the tests make with the JDK's keytool, and what its
 * private key unwraps: the session key, then the data that the key encrypted.
 */
public final class TestCertificate {

	private static X509Certificate certificate;
	private static PrivateKey privateKey;

	private TestCertificate() {
	}

	private static KeyStore keyStore(String keyAlgorithm, String keySize) throws Exception {
		Path store = Files.createTempDirectory("cert").resolve("test.p12");
		String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
		// With -dname and -storepass given, keytool has nothing to prompt for.
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "test", "-keyalg", keyAlgorithm,
				"-keysize", keySize, "-validity", "30", "-dname", "CN=Test", "-keystore", store.toString(),
				"-storetype", "PKCS12", "-storepass", "testpass").inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store.toFile())) {
			keyStore.load(in, "testpass".toCharArray());
		}
		return keyStore;
	}

	/**
	 * Synchronized around the null check, so parallel tests make only one pair and never read the
	 * certificate before its key is set.
	 */
	private static synchronized void make() throws Exception {
		if (certificate != null) {
			return;
		}
		KeyStore keyStore = keyStore("RSA", "2048");
		certificate = (X509Certificate) keyStore.getCertificate("test");
		privateKey = (PrivateKey) keyStore.getKey("test", "testpass".toCharArray());
	}

	/** The certificate, DER encoded. */
	public static byte[] encoded() throws Exception {
		make();
		return certificate.getEncoded();
	}

	/** A certificate whose key is an EC key, which no RSA cipher takes. */
	public static byte[] encodedEc() throws Exception {
		// Runs keytool again on every call and leaves the shared RSA pair untouched.
		return keyStore("EC", "256").getCertificate("test").getEncoded();
	}

	/** The certificate's expiry date as yyyyMMdd in UTC. */
	public static String expiry() throws Exception {
		make();
		return expiry(certificate);
	}

	public static String expiry(X509Certificate cert) {
		// A new formatter each call, since SimpleDateFormat is not thread-safe; UTC keeps the day
		// from shifting with the machine's time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(cert.getNotAfter());
	}

	/** The AES session key that the certificate's public key wrapped, given in Base64. */
	public static byte[] sessionKey(String wrappedKey) throws Exception {
		make();
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, privateKey);
		return rsa.doFinal(Base64.getDecoder().decode(wrappedKey));
	}

	/** Decrypts Base64 data, AES-encrypted with the session key. */
	public static byte[] decrypt(byte[] sessionKey, String data) throws Exception {
		// Plain "AES" takes the provider's default, which is ECB with PKCS5 padding in the JDK, so
		// data made with another mode or an IV won't decrypt.
		Cipher aes = Cipher.getInstance("AES");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
		return aes.doFinal(Base64.getDecoder().decode(data));
	}
}
