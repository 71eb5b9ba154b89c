package com.Pelderex.authapi.appcode.kyc;

/**
 *  Authentication types used for the resident's consent: F finger, I iris, O OTP
 *
 */
public enum RaType {

    F("F"),

    I("I"),

    O("O");

    private final String val;

    RaType(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    public static RaType fromValue(String v) {
        for (RaType c: RaType.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
