/*
 * Maps DataType constants to and from their one-letter string value.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Encoding of the encrypted PID block: X for XML
 *
 */
public enum DataType {

    X("X");

    private final String val;

    DataType(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    /**
     * The match is exact and case-sensitive: "X" gives X, while "x", any other string or null
     * throws IllegalArgumentException.
     */
    public static DataType fromValue(String v) {
        for (DataType c: DataType.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
