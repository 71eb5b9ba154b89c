/*
 * Y and N flags held as their letters; value() writes the letter and fromValue() reads it,
 * throwing IllegalArgumentException on any other text or null.
 */
package com.Pelderex.authapi.appcode.kyc;

/**
 *  Yes or no flags
 *
 */
public enum YesNoType {

    Y("Y"),

    N("N");

    private final String val;

    YesNoType(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    public static YesNoType fromValue(String v) {
        for (YesNoType c: YesNoType.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
