/*
 * Bundles what a device captured for one request: a language string and a list of BiometricData.
 * Each record fixes a position, an FMR or FIR type and its content text at construction. The outer
 * class is a mutable bean, but records have only getters, so a record is replaced rather than
 * edited.
 */
package com.Pelderex.authapi.appcode.data;

import com.Pelderex.authapi.appcode.piddata.BioMetricType;
import com.Pelderex.authapi.appcode.piddata.BiometricPosition;

import java.util.List;

/**
 *  Defines the data a device collects for an Auth request
 *
 */
public class DeviceCollectedAuthData {
    protected String language;
    protected List<BiometricData> biometrics;

    /**
     *  One captured biometric record
     */
    public static class BiometricData {
        protected BiometricPosition position;
        protected BioMetricType type;
        protected String biometricContent;

        /**
         * Takes all three values in one call and accepts nulls as given.
         */
        public BiometricData(BiometricPosition position, BioMetricType type, String biometricContent) {
            this.position = position;
            this.type = type;
            this.biometricContent = biometricContent;
        }

        //GETTERS
        public BiometricPosition getPosition() {
            return position;
        }

        public BioMetricType getType() {
            return type;
        }

        public String getBiometricContent() {
            return biometricContent;
        }
    }

    //GETTERS AND SETTERS
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<BiometricData> getBiometrics() {
        return biometrics;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setBiometrics(List<BiometricData> biometrics) {
        this.biometrics = biometrics;
    }
}
