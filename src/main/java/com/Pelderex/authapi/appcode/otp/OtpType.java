/*
 * Two OTP codes, A and M, each carrying a string value that fromValue maps back to its constant.
 */
package com.Pelderex.authapi.appcode.otp;

/**
 *  OTP types
 *
 */
public enum OtpType {

    A("A"),

    M("M");

    private final String val;

    OtpType(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    /**
     * Searches values() in order. Any other input throws IllegalArgumentException with that input
     * as its message; null also ends up there, because equals(null) is false.
     */
    public static OtpType fromValue(String v) {
        for (OtpType c: OtpType.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
