/*
 * Keeps the inputs for one authentication request. genPid builds a Pid with FormAuthXML from the
 * biometric list, serializes it with generatePIDXML, and encrypts it through Encrypter using the
 * supplied certificate bytes. It then stores the encrypted payload, session key, hmac, certificate
 * identifier and Pid timestamp for the getters, which return null until genPid succeeds.
 */
package com.Pelderex.authapi;

import com.Pelderex.authapi.appcode.data.DeviceCollectedAuthData;
import com.Pelderex.authapi.appcode.pid.Pid;
import com.Pelderex.authapi.appcode.piddata.BioMetricType;
import com.Pelderex.authapi.appcode.piddata.BiometricPosition;

import java.util.List;

public class PBSAUA {
    private String aadhaarNumber;
    private String macID;
    private String deviceID;
    private String biomData;
    private BiometricPosition bPosition;
    private BioMetricType biomType;

    private String encpidData;
    private String sessionKey;
    private String hmac;
    private String certExpiry;
    private String timeStamp;

    private byte[] authCert;

    List<DeviceCollectedAuthData.BiometricData> biometrics;

    /**
     * The list and the certificate array are kept by reference, not copied.
     */
    public PBSAUA(String aadhaarNumber, String macID, String deviceID, List<DeviceCollectedAuthData.BiometricData> biometrics, byte[] authCert) {
        this.aadhaarNumber = aadhaarNumber;
        this.macID = macID;
        this.deviceID = deviceID;
        this.authCert = authCert;
        this.biometrics = biometrics;
    }

    /**
     * pidtimestamp is passed to getPIDData, and the stored timeStamp is read back from the
     * resulting Pid.
     */
    public void genPid(String pidtimestamp) {
        FormAuthXML formxml = new FormAuthXML();
        Encrypter enc = new Encrypter();
        DeviceCollectedAuthData dvcAuthData=new DeviceCollectedAuthData();

        dvcAuthData.setBiometrics(biometrics);

        try {

            Pid pid = formxml.getPIDData(dvcAuthData,pidtimestamp);

            // If encryptData returns null, the next line throws NullPointerException, which is
            // caught below and leaves every output field unchanged.
            EncryptedDetails encPidDetails = enc.encryptData(formxml.generatePIDXML(pid), authCert);

            encpidData = encPidDetails.getEncPidData();
            sessionKey = encPidDetails.getSessionKey();
            hmac = encPidDetails.getHmac();
            certExpiry = encPidDetails.getCi();
            timeStamp=pid.getTs();

        } catch (Exception e) {

            // Errors are only printed, so a failed first call shows up only as null from the
            // getters.
            System.out.println(e.toString());
            e.printStackTrace();
        }
    }

    public String getMacID() {
        return macID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getEncpidData() {
        return encpidData;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getHmac() {
        return hmac;
    }

    public String getTimeStamp() {
        return timeStamp;
    }


    public String getCertExpiry() {
        return certExpiry;
    }




}
