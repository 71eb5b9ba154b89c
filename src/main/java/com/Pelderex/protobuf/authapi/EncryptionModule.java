/*
 * Builds a Pid record from base64 biometric data, encrypts it and keeps the results for the
 * getters. FormBioTag builds the Pid as a protobuf message from one or two Bio entries, while
 * FormUidaixml builds it as an XML string. Both then run the same chain. generateSessionKey makes
 * a fresh AES key in objLSAes and loads the RSA public key from a certificate. LSSHA hashes the
 * Pid bytes, the hash and the Pid are AES-encrypted, and the AES key is RSA-encrypted, with the
 * three results stored in strPidData, strHmacData and strSessionID. All of this lives in mutable
 * instance fields, so one instance must not run two builds at once.
 */
package com.Pelderex.protobuf.authapi;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.protobuf.ByteString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EncryptionModule {
	
	/**
	 * Status codes returned by the build and key methods. LS_SUCCESS (0) means every step passed,
	 * and LS_FAILED (-1) is what a build returns after it catches a crypto exception. The positive
	 * codes name the step that failed.
	 */
	public static final int AES_ENCRYPT_FAILED = 215;
	public static final int AES_KEY_GENERATION_FAILED = 201;
	public static final int AES_SESSION_KEY_EMPTY = 222;
	public static final int BASE64_ENCODE_FAILED = 214;
	public static final int CHECK_FMR_FAILED = 206;
	public static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final int FORM_DATA_FAILED = 200;

	public static final int LS_SUCCESS  = 0; 
	public static final int LS_FAILED = -1;
	public static final int RSA_ENCRYPTION_FAILED = 205;

	public static final int RSA_KEY_GENERATION_FAILED = 202;
	public static final int RSA_PUBLIC_KEY_CONVERSION_FAILED = 203; 
	public static final int  RSA_PUBLIC_KEY_EMPTY= 204;
	public static final int SHA_HASHING_FAILED= 216;
	
	
	public static final String TAG = "FormFeatureDataModule";
	
	private Context       mContext;
	/**
	 * Certificate bytes stored by FormBioTag. When they are set, generateSessionKey reads them
	 * instead of the uidaicertificate stream.
	 */
	private byte[] uidaicert=null;
    private byte[] byPidxml=null;
	private String FeatureEncryptedTemplate;
    private byte[] fpTemplate;
	private byte[] hmac=null;
	private String ifingerId;
	/**
	 * Status of the last checkFMR or key step; formBio, both build methods and generateSessionKey
	 * all overwrite it.
	 */
	int         iret                      = -1;
	private int isoTemplateSize;
	private String iUserID;
	
	/**
	 * objLSAes holds the current session key. generateSessionKey replaces that key, and every
	 * AESEncrypt call in a build uses whichever key it then holds.
	 */
	LSAes          objLSAes              = new LSAes();
	LSSHA          objLSSHA              = null;
	
	LSRsa          objRsa                = new LSRsa();
	PrivateKey     RSAprivateKey;
	/**
	 * Set from the certificate inside generateSessionKey and used to wrap the AES key; it is reset
	 * to null before each certificate read.
	 */
	PublicKey      RSApublicKey;
	private SecretKey aesSecretkey;

	private String strCertificateExpireDate;
	private String strEncHmac             = null;
	String strencPidXML = null;
	private String strEncSessionKey       = null;
	private String strEncUidaiSessionkey;
	SecretKey      sessionkey;
	
	private InputStream      uidaicertificate     = null;
	private PublicKey        uidaiPublickey;
	private String appSessionID;
	private String strHmacData            = null;
	private String strPidData;
	private String strSessionID;
	private String strTerminalId;
	private String strTimeStamp;
	private String timeStamp;
	
	public static final int CERTIFIED_NOT_FOUND = 217;
	public static final int CERT_NOT_FOUND = 218;

	public EncryptionModule(Context cntx){
		mContext 		  = 	cntx;
		
	}

	// Returns 0 when the decoded data starts with the "FMR" magic bytes, 1 otherwise
	public int checkFMR(String bydata) {
		
		// Decodes with the platform Base64 decoder in DEFAULT mode. Input that decodes to fewer
		// than three bytes makes the index checks throw ArrayIndexOutOfBoundsException.
		byte[] data1 = android.util.Base64.decode(bydata, android.util.Base64.DEFAULT);

		if (data1[0] == 70 && data1[1] == 77 && data1[2] == 82) {
			return 0;
		} else {
			return 1;
		}
		
		

	}
	
  /**
   * Builds one protobuf Bio from base64 input. The content is the byte array from
   * Base64.DecryptFunc, the type is FMR when checkFMR returns 0 and FIR otherwise, and the
   * position is always UNKNOWN. The builder is returned unbuilt so that FormBioTag can add it to
   * the Bios builder.
   */
  public Auth.Bio.Builder formBio(String currentData){
	  
	  byte[] fmrTemplate=Base64.DecryptFunc(currentData);
		   
			
			Auth.Bio.Builder biotag=Auth.Bio.newBuilder();
			// checkFMR decodes currentData again with the platform decoder, separately from
			// DecryptFunc above, and leaves its result in the shared iret field.
			iret = checkFMR(currentData);
			if(iret==0){
							
				System.out.print("\n **** FMR is finger minutae record****************\n");
				biotag.setType(Auth.BioType.FMR);
				
			}else {
				System.out.print("\n **** FIR is finger Image record***************\n");
				biotag.setType(Auth.BioType.FIR);
			}
	  
		biotag.setPosh(Auth.Position.UNKNOWN);
		
		
		biotag.setContent(ByteString.copyFrom(fmrTemplate));
		return biotag;
	  
  }

  /**
   * Builds the Pid as an XML string and then runs the same hash, encrypt and key-wrap chain as
   * FormBioTag. The meta, demo and pv fragments are appended verbatim when they are non-null. The
   * Bio element always has posh RIGHT_INDEX and carries the base64 data unchanged as its body. The
   * method returns LS_SUCCESS, an error code from generateSessionKey, RSA_ENCRYPTION_FAILED, or
   * LS_FAILED after a caught crypto exception.
   */
  public int FormUidaixml(String data, int len, int fingerId,
			String cMetaXml, String cDemoXml, String cPvXml) {

		int iresult = LS_FAILED;
		try {

			
			System.out.print("\n inside FormBioTag");

			objLSSHA = new LSSHA();

			StringBuffer cBioTag = new StringBuffer();
			cBioTag.append("<Pid ts=\"");
			cBioTag.append(GetUTCdatetimeAsString());
			cBioTag.append("\" ver=\"");
			// Appending the double 1.00 writes "1.0", so the attribute reads ver="1.0".
			cBioTag.append(1.00);
			cBioTag.append("\">");
			if (cMetaXml != null) {
				cBioTag.append(cMetaXml);
			}
			if (cDemoXml != null) {
				cBioTag.append(cDemoXml);
			}
			cBioTag.append("<Bios>");
			cBioTag.append("<Bio type =\"");
			
			// The type attribute follows checkFMR: a result of 0 writes FMR, and anything else
			// writes FIR.
			iret = checkFMR(data);
			if (iret == 0) {

				cBioTag.append("FMR\" posh=\"");
			} else {

				cBioTag.append("FIR\" posh=\"");

			}
			cBioTag.append("RIGHT_INDEX");
			cBioTag.append("\">");

			cBioTag.append(data);
			cBioTag.append("</Bio>");
			cBioTag.append("</Bios>");
			if (cPvXml != null) {
				cBioTag.append(cPvXml);
			}

			cBioTag.append("</Pid>");
			String pidXmlText = cBioTag.toString();
			// getBytes uses the platform default charset. These same bytes are both hashed and
			// encrypted, so the hash always matches the encrypted payload.
			byPidxml=pidXmlText.getBytes();
			System.out.print("\n before generateSessionKey");
			// This must run before the AES calls, because it installs the fresh session key in
			// objLSAes and loads RSApublicKey, which formUidaiEncryptedSessionKey needs.
			int keyResult = generateSessionKey();
			if(keyResult != LS_SUCCESS){
				return keyResult;
			}
			// The hash is taken over the plain Pid bytes and is then encrypted with the same
			// session key as the Pid.
			hmac=objLSSHA.Hashing(byPidxml);
			System.out.print("\n After Hash");
			
			strEncHmac=objLSAes.AESEncrypt(hmac);
			System.out.print("\n After AES");
			strencPidXML=objLSAes.AESEncrypt(byPidxml);
			System.out.print("\n After PIDXML");
			strEncSessionKey=formUidaiEncryptedSessionKey(aesSecretkey, RSApublicKey);
			System.out.print("\n After formUidaiEncryptedSessionKey");
			// formUidaiEncryptedSessionKey returns null when RSA encryption threw, because it
			// catches those exceptions itself.
			if(strEncSessionKey == null){
				return RSA_ENCRYPTION_FAILED;
			}
			
			// Results are published only after every step has passed. After an early return or a
			// caught exception, the getters still return the values from the previous successful
			// build.
			setPidData(strencPidXML);
			setHmacData(strEncHmac);
			setEncSessionId(strEncSessionKey);
			iresult = LS_SUCCESS;
			
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		
		
		System.out.println("bio tag" + strencPidXML);
		return iresult;

	}

  /**
   * Builds the Pid as a protobuf message and then hashes it, encrypts it and wraps the key as
   * FormUidaixml does. The first Bio comes from currentData, and a second one comes from
   * faileddata when that is non-null. The Pid is stamped with the caller's pidtimestamp and
   * version 1.0.
   */
  public int FormBioTag(String currentData, int currentDataLen, String faileddata, int failedDatalen, String cMetaXml, String cDemoXml, String cPvXml,byte[] uidaicert, String pidtimestamp){
		     
	     int iresult=LS_FAILED;
		 
	     
	    try {	 
	    	
	    	
	    	// This has to be stored before generateSessionKey runs, because that method prefers
	    	// these bytes. Passing null makes it fall back to the stream set through
	    	// setCertificate.
	    	this.uidaicert=uidaicert;
	    	Auth.Bios.Builder biosTag=Auth.Bios.newBuilder();
	    	Auth.Bio.Builder bioData1 = formBio(currentData);
	    	biosTag.addBio(bioData1);
	    	
	    	if(null!=faileddata){
	    		System.out.print("\n *******failedData******************\n");
	    		Auth.Bio.Builder bioData2 = formBio(faileddata);
	    		biosTag.addBio(bioData2);
	    		
	    	}
	    	System.out.print("\n ****beforebiosTag*****************\n");
	    	Auth.Pid.Builder pidTag=Auth.Pid.newBuilder();
	    	System.out.print("\n **** Pid build successfully*****************\n");
	    	System.out.print("\n **** After version****************\n");
	    	pidTag.setTs(pidtimestamp);
	    	pidTag.setVer("1.0");
	    	System.out.print("\n **** After Timestamp****************\n");
	    	pidTag.setBios(biosTag);
	    	System.out.print("\n **** After biostag****************\n");
	    	// The serialized protobuf bytes, not XML, become the payload that is hashed and
	    	// encrypted.
	    	byPidxml = pidTag.build().toByteArray();
	    	System.out.print("\n **** After toByteArray****************\n");
	    	System.out.print("\n **** biosTag toString formed*****************\n");
	    	
		    objLSSHA = new LSSHA();
		    // Keeps the caller's timestamp for getTimeStamp; the Pid message already carries the
		    // same value.
		    setTimeStamp(pidtimestamp);
		    
		    System.out.print("\n before generateSessionKey");
		    // On failure the key-step code is returned unchanged, for example CERT_NOT_FOUND (218)
		    // when neither certificate bytes nor a stream were given.
		    iresult = generateSessionKey();
		    if(iresult != LS_SUCCESS){
		    	return iresult;
		    }
		    hmac=objLSSHA.Hashing(byPidxml);
			System.out.print("\n After Hash");
			
			strEncHmac=objLSAes.AESEncrypt(hmac);
			System.out.print("\n After AES");
			strencPidXML=objLSAes.AESEncrypt(byPidxml);
			System.out.print("\n After PIDXML");
			strEncSessionKey=formUidaiEncryptedSessionKey(aesSecretkey, RSApublicKey);
			System.out.print("\n After formUidaiEncryptedSessionKey");
			if(strEncSessionKey == null){
				return RSA_ENCRYPTION_FAILED;
			}
			
			setPidData(strencPidXML);
			setHmacData(strEncHmac);
			setEncSessionId(strEncSessionKey);
			
			iresult = LS_SUCCESS;
	    } catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
	      		

		System.out.println("bio tag" + strencPidXML);
		return iresult;

	}
 
		/**
		 * Wraps the AES session key with the RSA public key through LSRsa.RSAEncrypt and returns
		 * its string result. If a crypto exception occurs, it is printed and null is returned,
		 * which the build methods turn into RSA_ENCRYPTION_FAILED.
		 */
		public String formUidaiEncryptedSessionKey(SecretKey sessionKey, PublicKey pubKey)	{
			String encryptedKey=null;
			try {
				encryptedKey=objRsa.RSAEncrypt(sessionKey, pubKey);
			} catch (InvalidKeyException e) {
			
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
			
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
			
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
			
				e.printStackTrace();
			} catch (BadPaddingException e) {
			
				e.printStackTrace();
			}
			System.out.println("the encrypted key value is" +encryptedKey);
			return encryptedKey;
		}
		/**
		 * Makes a new AES-256 key in objLSAes. It then parses an X.509 certificate from the
		 * uidaicert bytes, or from the uidaicertificate stream when there are no bytes, and keeps
		 * the certificate's public key and its expiry date. It returns LS_SUCCESS only when both
		 * keys exist; otherwise it returns AES_KEY_GENERATION_FAILED, AES_SESSION_KEY_EMPTY,
		 * CERT_NOT_FOUND or RSA_PUBLIC_KEY_EMPTY.
		 */
		public int generateSessionKey() {
			
			 iret                      = AES_KEY_GENERATION_FAILED;
			 InputStream    inputStream           = null;
			
			try {
				iret = objLSAes.generateSessionKey();
				
				
			} catch (NoSuchAlgorithmException e) {
				
				e.printStackTrace();
			}
			
			
			if (iret == LS_SUCCESS) {
				
				aesSecretkey = objLSAes.getBySessionKey();
				if(aesSecretkey==null){
					return AES_SESSION_KEY_EMPTY;
				}
				iret = RSA_PUBLIC_KEY_EMPTY;
				
					try{
			
						Log.d("before load certificate", "Before Load certificate "
								);
			
						Log.d("After fileInputStream load certificate", "Before Load certificate "
								);
			
						// The byte array is wrapped in a new stream on every call. A stream from
						// setCertificate is read forward by parsing and is never reset here.
						inputStream = uidaicert != null ? new ByteArrayInputStream(uidaicert) : uidaicertificate;
					}
					catch(Exception e) {
						Log.d("Exception Encryption Module", e.getMessage());
					}

				if (inputStream == null) {
					return CERT_NOT_FOUND;
				}
				try {
					inputStream.available();
					iret = RSA_PUBLIC_KEY_CONVERSION_FAILED;

					// Read the public key and expiry date from the UIDAI certificate
					RSApublicKey = null;
					try {
						CertificateFactory f = CertificateFactory.getInstance("X.509");
						X509Certificate certificate =(X509Certificate)f.generateCertificate(inputStream);
						RSApublicKey = certificate.getPublicKey();
						Date d= certificate.getNotAfter();
						System.out.print("\n Expire Date \n");
						String sdate;
						// The expiry is formatted in UTC as eight digits: year, then month, then
						// day.
						SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMdd");
						f1.setTimeZone(TimeZone.getTimeZone("UTC"));
						sdate = f1.format(d);
						System.out.print(sdate);
						setCertificateExpireDate(sdate);
						
					} catch (CertificateException e) {
						e.printStackTrace();

					}

					// A CertificateException leaves RSApublicKey null at this point, so a failed
					// parse comes back as RSA_PUBLIC_KEY_EMPTY.
					if (RSApublicKey != null) {
						iret = LS_SUCCESS;
					} else {
						iret = RSA_PUBLIC_KEY_EMPTY;
					}

				} catch (IOException e) {
					e.printStackTrace();

				}

				return iret;
				
			}

			else {


				return AES_KEY_GENERATION_FAILED;
			}

				
}
		
		public InputStream getCertificate() {
			return uidaicertificate;
		}
		
		/**
		 * get the Encrypted Template value
		 * 
		 * @return
		 */
		public String getFeatureEncryptedTemplate() {
			return FeatureEncryptedTemplate;
		}
		public String getFingerId() {
			return ifingerId;
		}
		public int getISOTempalteSize() {
			return isoTemplateSize;
		}
		public byte[] getISOTemplate() {
			return fpTemplate;
		}
		public String getSessionId() {
			return appSessionID;
		}
		/**
		 * Returns milliseconds since boot from SystemClock.uptimeMillis, a clock that does not
		 * advance during deep sleep, so the value is only useful for measuring intervals.
		 */
		public long getTickCount() {
			return SystemClock.uptimeMillis();
		}
		public PublicKey getUidaiPublickKey() {
			return uidaiPublickey;
		}
		public String getUserID() {
			return iUserID;
		}
		/**
		 * Joins the UTC date (yyyy-MM-dd) and the UTC time (HH:mm:ss) with a T. The result is a
		 * 19-character timestamp with no zone suffix and no fractional seconds.
		 */
		public String GetUTCdatetimeAsString()
	    {
			StringBuilder s;
			String utcTime=null;
			
			  String utcTime2 = null;
			String strTimeStamp=null;
			
			  s = new StringBuilder();
			 
			  SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			  
			  SimpleDateFormat f1 = new SimpleDateFormat("HH:mm:ss");
			  
			  
			 
			  f.setTimeZone(TimeZone.getTimeZone("UTC"));
			  f1.setTimeZone(TimeZone.getTimeZone("UTC"));
			 
			  System.out.println(); 
			  utcTime = f.format(new Date());
			  utcTime2=f1.format(new Date());
			  s.append(utcTime);
			  s.append("T");
			  s.append(utcTime2);
			  strTimeStamp=s.toString();
			  return strTimeStamp;
	    }
		public void setCertificate(InputStream certificate) {
			uidaicertificate = certificate;
		}
		
		public void setCertificateExpireDate(String strExpire) {
			strCertificateExpireDate = strExpire;
		}
		public String getCertificateExpireDate() {
			return strCertificateExpireDate;
		}
		/**
		 * Set the Encrypted Template value
		 * 
		 * @param strTemplate
		 */
		public void setFeatureEncryptedTemplate(String strTemplate) {
			FeatureEncryptedTemplate = strTemplate;
		}
		public void setFingerId(String fingerId) {
			ifingerId = fingerId;
		}

		/**
		 * Set the ISO Template size
		 * 
		 * @param TemplateSize
		 */
		public void setISOTempalteSize(int TemplateSize) {
			isoTemplateSize = TemplateSize;
		}
		
		/**
		 * Set the ISO Template value
		 * 
		 * @param Template
		 */
		public void setISOTemplate(byte[] Template) {
			fpTemplate = Template;
		}
		public void setHmacData(String strHmac){
			strHmacData=strHmac;
		}
		
        /**
         * Only FormBioTag sets this. FormUidaixml writes its own timestamp into the XML and leaves
         * this value unchanged.
         */
        public void setTimeStamp(String strTime){
         strTimeStamp=strTime;
		}
        public String getTimeStamp(){
        	return strTimeStamp;
		}
		public String getHmacData(){
			return strHmacData;
		}
		public String getPidData(){
			return strPidData;
		}
		public void setPidData(String strPid){
			strPidData=strPid;
		}
		public void setEncSessionId(String sessionID){
			strSessionID=sessionID;
		}
		/**
		 * Returns the RSA-wrapped AES key string from the last successful build.
		 */
		public String getEncSessionId(){
			return strSessionID;
		}
		public void setTerminalId(String terminalId){
			strTerminalId=terminalId;
		}
		public String getTerminalId(){
			return strTerminalId;
		}
		public void setUidaiPublickKey(PublicKey UiPublicKey) {
			uidaiPublickey = UiPublicKey;
		}
		public void setUserID(String iuid) {
			iUserID = iuid;
		}
		
		/**
		 * Reads the bytes as big-endian UTF-16 pairs: each char is the high byte shifted left 8
		 * plus the low byte, so {0x00, 0x41} gives "A". The length is halved with a shift, so an
		 * odd trailing byte is dropped, and an empty array gives an empty string.
		 */
		public static String bytesToStringUTFCustom(byte[] bytes) {

	        char[] buffer = new char[bytes.length >> 1];
	        for(int i = 0; i < buffer.length; i++) {
	            int bpos = i << 1;
	            char c = (char)(((bytes[bpos]&0x00FF)<<8) + (bytes[bpos+1]&0x00FF));
	            buffer[i] = c;
	        }
	        return new String(buffer);
	    }
	
		
	
}
