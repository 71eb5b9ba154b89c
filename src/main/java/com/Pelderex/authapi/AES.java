/*
 * Wraps javax.crypto to hex-encode bytes, generate random 256-bit AES keys, and encrypt or decrypt
 * byte arrays with the provider's default "AES" transformation. Errors are printed and turned into
 * null results rather than thrown.
 */
package com.Pelderex.authapi;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES
{
	 
	public String asHex (byte buf[]) 
	{
		// Each byte becomes exactly two hex digits, so the buffer is sized to twice the input
		// length.
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		
	    try
	    {
	    	int i;
	      	for (i = 0; i < buf.length; i++)
	      	{
	      		// Pads values below 16; for example, byte 0x0A gives "0a" rather than "a".
	      		if ((buf[i] & 0xff) < 0x10)
	        		strbuf.append("0");
	
	      		strbuf.append(Long.toString(buf[i] & 0xff, 16));
	      	}
	     }
	    catch(Exception e)
	    {
	    	System.out.println("Exception in asHex:" + e.getMessage());
	    }
	    	   
	    return strbuf.toString();
	}
	
	public byte[] GenerateAESKEY()
	{
		byte[] key = null;
		try
		{
			KeyGenerator keyGen = KeyGenerator.getInstance("AES"); 
			
		    // initialize key generator 
		    keyGen.init(256); // 128, 192, or 256     
		            
		    // generate a key
		    SecretKey secretKey = keyGen.generateKey(); 
		    
		    // getEncoded returns the raw key bytes, which is 32 bytes for a 256-bit key.
		    key = secretKey.getEncoded();
		    
		    return key;
		}
		catch (Exception exp)
		{
			System.out.println("Excption in GenerateAESKEY :" + exp.getMessage());
		}
		
		return null;
		 
	}
	
	
	
	public byte[] AESEncrypt(byte[] key, int keysize, byte[] orgData) throws Exception
	{
		byte [] tempKey = new byte[keysize];
		byte[] encData = null;

		try
		{

			// Only the first keysize bytes of key are used. If keysize is larger than key.length,
			// an exception is thrown inside the try and the method returns null.
			for (int i=0;i<keysize;i++)
			{ 
				tempKey[i]=key[i];

			}

			SecretKeySpec secKey = new SecretKeySpec(tempKey,"AES");

			Cipher cipher = Cipher.getInstance("AES");

			cipher.init(Cipher.ENCRYPT_MODE, secKey);

			encData = cipher.doFinal(orgData);
			
			return encData;

		}
		catch (Exception exp)
		{
			System.out.println("Excption in AESEcnryption :" + exp.getMessage());

		}
		return encData;

	}

	
	public byte[] AESDecrypt(byte[] key, int keysize, byte[] encData ) throws Exception
	{
		byte [] tempKey = new byte[keysize];
		byte[] orgData = null;
		try
		{

			// Same truncation as AESEncrypt. A wrong key or damaged input makes doFinal throw, and
			// the method then returns null.
			for (int i=0;i<keysize;i++)
			{ 
				tempKey[i]=key[i];

			}

			SecretKeySpec secKey = new SecretKeySpec(tempKey,"AES");

			Cipher cipher = Cipher.getInstance("AES");

			cipher.init(Cipher.DECRYPT_MODE, secKey);

			orgData = cipher.doFinal(encData);
			
			return orgData;

		}
		catch (Exception exp)
		{
			System.out.println("Exception in AES Decryption :" + exp.getMessage());

		}
		return orgData;
	}
	
	
}
