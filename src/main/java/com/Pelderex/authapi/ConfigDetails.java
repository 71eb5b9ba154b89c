/*
 * Exposes settings from config.properties as getter and setter pairs. Each getter rereads the file
 * through GetConfigValue on every call and overwrites its field, so a value given to a setter
 * lasts only until the matching getter runs. A missing key comes back as null, while an unreadable
 * or absent file yields an empty string.
 */
package com.Pelderex.authapi;

import java.io.InputStream;
import java.util.Properties;

public class ConfigDetails {
	/**
	 * Fields start empty and are filled only by the getters or setters; reading a field directly
	 * returns whichever of them ran last.
	 */
	public String ekycUrl = "";
	public String authUrl = "";
	public String otpUrl = "";
	public String bfdUrl = "";
	public String aua = "";
	public String subaua = "";
	public String publicKey = "";
	public String aualk = "";
	public String asalk = "";
	public String terminalID = "";
	public String dsigKey = "";
	public String signFile = "";
	public String signKeyAlias = "";
	public String signPwd = "";
	public String udc = "";
	public String fdc = "";
	public String idc = "";
	public String pip = "";
	public String loctype="";
	public String locvalue="";
	public String logPath="";
	public int logStatus=0;

	public String getEkycUrl() {
		// Like every getter here, this reloads the whole file and replaces ekycUrl, even with null
		// when the key is absent.
		ekycUrl=GetConfigValue("KYCServerURL");
		return ekycUrl;
	}

	public void setEkycUrl(String ekycUrl) {
		this.ekycUrl = ekycUrl;
	}

	public String getAuthUrl() {

		authUrl=GetConfigValue("AuthServerURL");
		return authUrl;
	}

	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}

	public String getOtpUrl() {
		otpUrl=GetConfigValue("OTPURL");
		return otpUrl;
	}

	public void setOtpUrl(String otpUrl) {
		this.otpUrl = otpUrl;
	}

	public String getBfdUrl() {
		bfdUrl=GetConfigValue("BFDURL");
		return bfdUrl;
	}

	public void setBfdUrl(String bfdUrl) {
		this.bfdUrl = bfdUrl;
	}

	public String getAua() {
		aua=GetConfigValue("AUA");
		return aua;
	}

	public void setAua(String aua) {
		this.aua = aua;
	}

	public String getSubaua() {
		subaua=GetConfigValue("SubAUA");
		return subaua;
	}

	public void setSubaua(String subaua) {
		this.subaua = subaua;
	}

	public String getPublicKey() {
		publicKey=GetConfigValue("PublicKey");
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getAualk() {
		aualk=GetConfigValue("AUALicenseKey");
		return aualk;
	}

	public void setAualk(String aualk) {
		this.aualk = aualk;
	}

	public String getAsalk() {
		asalk=GetConfigValue("ASALicenseKey");
		return asalk;
	}

	public void setAsalk(String asalk) {
		this.asalk = asalk;
	}

	public String getTerminalID() {
		terminalID=GetConfigValue("TerminalID");
		return terminalID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	/**
	 * Reads the same PublicKey entry as getPublicKey, so both getters return the same
	 * configuration value.
	 */
	public String getDsigKey() {
		dsigKey=GetConfigValue("PublicKey");
		return dsigKey;
	}

	public void setDsigKey(String dsigKey) {
		this.dsigKey = dsigKey;
	}

	public String getSignFile() {
		signFile=GetConfigValue("SignatureFile");
		return signFile;
	}

	public void setSignFile(String signFile) {
		this.signFile = signFile;
	}

	public String getSignKeyAlias() {
		signKeyAlias=GetConfigValue("SignatureKeyAlias");
		return signKeyAlias;
	}

	public void setSignKeyAlias(String signKeyAlias) {
		this.signKeyAlias = signKeyAlias;
	}

	public String getSignPwd() {
		signPwd=GetConfigValue("SignaturePassword");
		return signPwd;
	}

	public void setSignPwd(String signPwd) {
		this.signPwd = signPwd;
	}

	public String getUdc() {
		udc=GetConfigValue("UDC");
		return udc;
	}

	public void setUdc(String udc) {
		this.udc = udc;
	}

	public String getFdc() {
		fdc=GetConfigValue("FDC");
		return fdc;
	}

	public void setFdc(String fdc) {
		this.fdc = fdc;
	}

	public String getIdc() {
		idc=GetConfigValue("IDC");
		return idc;
	}

	public void setIdc(String idc) {
		this.idc = idc;
	}

	public String getPip() {
        pip=GetConfigValue("PublicIP");
		return pip;
	}

	public void setPip(String pip) {
		this.pip = pip;
	}
    public String getLoctype() {
        loctype=GetConfigValue("LocationType");
		return loctype;
	}

	public void setLoctype(String loctype) {
		this.loctype = loctype;
	}

	public String getLocvalue() {
        locvalue=GetConfigValue("LocationValue");
		return locvalue;
	}

	public void setLocvalue(String locvalue) {
		this.locvalue = locvalue;
	}

	public String getLogPath() {
		logPath=GetConfigValue("LogPath");
		return logPath;


		}

	public void setLogPath(String logPath) {
	this.logPath = logPath;
	}
	/**
	 * logStatus keeps its previous value, starting at 0, when the LogStatus entry is missing or
	 * not an integer. In both cases parseInt throws, including on null, and the exception is
	 * ignored.
	 */
	public int getLogStatus() {
		try {
			logStatus = Integer.parseInt(GetConfigValue("LogStatus"));
		}catch (Exception exp)
		{

		}

		return logStatus;


	}

	public void setLogStatus(int logStatus) {
		this.logStatus = logStatus;
	}

	/**
	 * Opens a fresh stream through LoadConfigDetails, loads every property, picks out one key, and
	 * closes the stream in the finally block, so each lookup reparses the whole file.
	 */
	public static String GetConfigValue(String tagName)
	{
		String configValue="";
		Properties configProperties = new Properties();
		InputStream inStr=null;

		try {
			LoadConfigDetails loadConfg=new LoadConfigDetails();
			inStr=loadConfg.GetConfigPropertyInputStream();
			// A null stream means the resource was not found, and the method then returns the
			// empty string.
			if (inStr != null) {
				configProperties.load(inStr);

				configValue =configProperties.getProperty(tagName);

			}
		} catch (Exception e) {
			// A load failure is only printed, and the empty string is returned.
			e.printStackTrace();
		}
		finally {
			try {
				if(inStr!=null)
				inStr.close();
			} catch (Exception e) {
				// If the first close fails, a second close is tried and its own failure is not
				// reported.
				closeQuietly(inStr);
				System.out.println("Failed to close streams");
			}

		}
		return configValue;
	}

	/**
	 * Closes InputStream quietly
	 * 
	 * @param input
	 *      InputStream to be closed
	 */
	public static  void closeQuietly(InputStream input) {
		try {
			// Null is accepted and skipped, so callers need not check before calling.
			if (input != null) {
				input.close();
			}
		} catch (Exception ioe) {
			//ignore
		}
	}



}
