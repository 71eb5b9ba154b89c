/*
 * Two location kinds, P and G, each stored as its one-letter string; value() writes it and
 * fromValue() reads it back.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Location types: P pincode, G geo code
 *
 */
public enum LocationType {

    P("P"),

    G("G");

    private final String val;

    LocationType(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    /**
     * Matches exactly only, so "p" or null throws IllegalArgumentException.
     */
    public static LocationType fromValue(String v) {
        for (LocationType c: LocationType.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
