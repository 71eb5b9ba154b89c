/*
 * Holds the fingers a device captured for a Bfd request as a list of BiometricData, each fixed at
 * construction with an int nfiq, a FingerPosition and a content string. This BiometricData shares
 * its simple name with DeviceCollectedAuthData's nested class but uses FingerPosition and has no
 * type, so code using both must qualify them.
 */
package com.Pelderex.authapi.appcode.data;

import com.Pelderex.authapi.appcode.common.FingerPosition;

import java.util.List;

/**
 *  Defines the data a device collects for a Bfd request
 *
 */
public class DeviceCollectedBfdData {
    protected List<BiometricData> biometrics;

    /**
     *  One captured finger for best finger detection
     */
    public static class BiometricData {
        protected int nfiq;
        protected FingerPosition position;
        protected String biometricContent;

        public BiometricData(int nfiq, FingerPosition position, String biometricContent) {
            this.nfiq = nfiq;
            this.position = position;
            this.biometricContent = biometricContent;
        }

        //GETTERS
        public int getNfiq() {
            return nfiq;
        }

        public FingerPosition getPosition() {
            return position;
        }

        public String getBiometricContent() {
            return biometricContent;
        }
    }

    //GETTERS AND SETTERS
    public List<BiometricData> getBiometrics() {
        return biometrics;
    }

    public void setBiometrics(List<BiometricData> biometrics) {
        this.biometrics = biometrics;
    }
}
