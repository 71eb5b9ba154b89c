/*
 * Holds one biometric entry: its string value, its type and its position.
 */
package com.Pelderex.authapi.appcode.piddata;

public class Bio {
    protected String value;
    protected BioMetricType type;
    protected BiometricPosition posh;

    //getters and setters
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    /**
     * A type that was never set reads back as FMR, so getType never returns null; calling
     * setType(null) restores that default.
     */
    public BioMetricType getType() {
        if (type == null) {
            return BioMetricType.FMR;
        } else {
            return type;
        }
    }
    public void setType(BioMetricType value) {
        this.type = value;
    }
    public BiometricPosition getPosh() {
        return posh;
    }
    public void setPosh(BiometricPosition value) {
        this.posh = value;
    }
}
