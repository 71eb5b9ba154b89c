/*
 * Holds the text outputs of one Encrypter run: the encrypted payload, the encrypted digest stored
 * as hmac, the RSA-wrapped session key, and a certificate identifier. Encrypter fills every field
 * and sets the flag to true; the defaults are empty strings and false.
 */
package com.Pelderex.authapi;

public class EncryptedDetails 
{
	public boolean isPidDetailsAvailabel=false;
	public String hmac="";
	public String encPidData ="";
	/**
	 * Holds the RSA-encrypted AES key, not the raw key.
	 */
	public String sessionKey ="";
	public String ci ="";
	
		
	public boolean isPidDetailsAvailabel() 
	{
		return isPidDetailsAvailabel;
	}
	
	public void setPidDetailsAvailabel(boolean isPidDetailsAvailabel) 
	{
		this.isPidDetailsAvailabel = isPidDetailsAvailabel;
	}
	
	public String getHmac() 
	{
		return hmac;
	}
	
	public void setHmac(String hmac) 
	{
		this.hmac = hmac;
	}
	
	public String getEncPidData() 
	{
		return encPidData;
	}
	
	public void setEncPidData(String encPidData) 
	{
		this.encPidData = encPidData;
	}
	
	public String getSessionKey() 
	{
		return sessionKey;
	}
	
	public void setSessionKey(String sessionKey) 
	{
		this.sessionKey = sessionKey;
	}
	
	public String getCi() 
	{
		return ci;
	}
	
	public void setCi(String ci) 
	{
		this.ci = ci;
	}
	
	
}
