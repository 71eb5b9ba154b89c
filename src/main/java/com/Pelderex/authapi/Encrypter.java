/*
 * Encrypts an XML string in one pass. It hashes the UTF-8 bytes with SHA-256, generates a fresh
 * AES key, encrypts both the data and the digest with that key, wraps the key with the public key
 * of an X.509 certificate, and Base64-encodes the three results into an EncryptedDetails. One
 * overload reads the certificate from a classpath resource and the other from bytes supplied by
 * the caller. A failure before the result object is built returns null.
 */
package com.Pelderex.authapi;

import android.annotation.SuppressLint;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class Encrypter 
{
	public Encrypter()
	{
		
	}
	
	public EncryptedDetails encryptData(String xmlData)
	{
		byte[] AES_KEY=null;
				
		EncryptedDetails encDetails=null;
		Date certExpiryDate=null;
		try
		{
			AES oAes = new AES();
			RSA oRsa = new RSA();
			Base64 b64 = new Base64();
			
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			// The digest covers the plaintext bytes and is later AES-encrypted with the same
			// session key, giving the value stored as hmac.
			byte[] digest = md.digest(xmlData.getBytes("UTF-8"));
			
			AES_KEY = oAes.GenerateAESKEY();
			
			// GenerateAESKEY returns null on failure instead of throwing.
			if (AES_KEY == null)
			{
				return null;
			}
			
			byte [] inputData = xmlData.getBytes(Charset.forName("UTF-8"));

			if (inputData == null)
			{
				return null;
			}
			byte [] AES_ENC_DATA= oAes.AESEncrypt(AES_KEY, AES_KEY.length, inputData);
			if (AES_ENC_DATA == null)
			{
				return null;
			}
			byte [] HMAC= oAes.AESEncrypt(AES_KEY, AES_KEY.length, digest);
			if (HMAC == null)
			{
				return null;
			}
			InputStream inStream =null;
			CertificateFactory f=CertificateFactory.getInstance("X.509");

			X509Certificate certificate = null;
			PublicKey key = null;
			try
			{
				// If reading or parsing the certificate fails, the error is only printed; key and
				// certExpiryDate stay null and processing continues to the RSA step.
				inStream= getClass().getClassLoader().getResourceAsStream("Auth_Staging.cer");
				certificate = (X509Certificate) f.generateCertificate(inStream);
				key = certificate.getPublicKey();
				certExpiryDate=certificate.getNotAfter();

			}

			catch(Exception exp)
			{
				System.out.println("could not read public key");
			}
			finally
			{
				if (inStream != null)
				{
					inStream.close();
				}
			}

			// A null result from RSAEncrypt ends the method with null.
			byte [] sessionKey=oRsa.RSAEncrypt(key, AES_KEY);

			if (sessionKey == null)
			{
				return null;
			}

			// Each byte array is Base64-encoded through b64 before it is stored as text.
			encDetails=new EncryptedDetails();
			encDetails.setPidDetailsAvailabel(true);
			encDetails.setEncPidData(new String(b64.EncryptFunc(AES_ENC_DATA)));
			encDetails.setSessionKey(new String(b64.EncryptFunc(sessionKey)));
			encDetails.setHmac(new String(b64.EncryptFunc(HMAC)));
			encDetails.setCi(getCertificateIdentifier(certExpiryDate));
		}
		catch(Exception exp)
		{
			System.out.println(exp.getMessage());


		}

		return encDetails;
	}

	@SuppressLint("NewApi")

	public EncryptedDetails encryptData(String xmlData, byte [] certificateFile)
	{
		byte[] AES_KEY=null;

		EncryptedDetails encDetails=null;
		Date certExpiryDate=null;
		try
		{
			AES oAes = new AES();
			RSA oRsa = new RSA();
			Base64 b64 = new Base64();

			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			byte[] digest = md.digest(xmlData.getBytes("UTF-8"));

			AES_KEY = oAes.GenerateAESKEY();
			if (AES_KEY == null)
			{
				return null;
			}

			byte [] inputData = xmlData.getBytes(Charset.forName("UTF-8"));

			if (inputData == null)
			{
				return null;
			}
			byte [] AES_ENC_DATA= oAes.AESEncrypt(AES_KEY, AES_KEY.length, inputData);
			if (AES_ENC_DATA == null)
			{
				return null;
			}
			byte [] HMAC= oAes.AESEncrypt(AES_KEY, AES_KEY.length, digest);
			if (HMAC == null)
			{
				return null;
			}
			InputStream inStream =null;
			CertificateFactory f=CertificateFactory.getInstance("X.509");

			X509Certificate certificate = null;
			PublicKey key = null;
			try
			{
				// A null certificate returns null at this point, after the AES work above has
				// already been done.
				if (certificateFile == null)
				{
					return null;
				}

				// The bytes must be an X.509 certificate encoding that CertificateFactory accepts.
				// Closing an in-memory stream has no effect, so no finally block is needed here.
				inStream= new ByteArrayInputStream(certificateFile);
				certificate = (X509Certificate) f.generateCertificate(inStream);

				key = certificate.getPublicKey();
				certExpiryDate=certificate.getNotAfter();

			}

			catch(Exception exp)
			{
				System.out.println("could not read public key");
			}

			byte [] sessionKey=oRsa.RSAEncrypt(key, AES_KEY);

			if (sessionKey == null)
			{
				return null;
			}

			encDetails=new EncryptedDetails();
			encDetails.setPidDetailsAvailabel(true);
			encDetails.setEncPidData(new String(b64.EncryptFunc(AES_ENC_DATA)));
			encDetails.setSessionKey(new String(b64.EncryptFunc(sessionKey)));
			encDetails.setHmac(new String(b64.EncryptFunc(HMAC)));
			encDetails.setCi(getCertificateIdentifier(certExpiryDate));
		}
		catch(Exception exp)
		{
			System.out.println(exp.getMessage());

		}

		return encDetails;
	}

	/**
	 * Formats the date in GMT so the identifier does not depend on the device time zone. For
	 * example, an expiry at 01:00 local time in a UTC+2 zone is 23:00 GMT, so the previous day's
	 * date is produced.
	 */
	public String getCertificateIdentifier(Date certExpiryDate)
	{
		SimpleDateFormat ciDateFormat =
				new SimpleDateFormat("yyyyMMdd");
		ciDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		String certificateIdentifier = ciDateFormat.format(certExpiryDate);
		
		return certificateIdentifier;
	}
	
}
