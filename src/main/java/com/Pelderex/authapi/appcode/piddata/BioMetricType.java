/*
 * Two biometric record kinds, FMR and FIR, stored as their names; DeviceCollectedAuthData records
 * one per capture, and fromValue() throws IllegalArgumentException for any other text.
 */
package com.Pelderex.authapi.appcode.piddata;

/**
 *  Biometric types: FMR minutiae record, FIR image record
 *
 */
public enum BioMetricType {

    FMR("FMR"),

    FIR("FIR");

    private final String val;

    BioMetricType(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    public static BioMetricType fromValue(String v) {
        for (BioMetricType c: BioMetricType.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
