/*
 * Names ten fingers plus UNKNOWN. Each constant's string equals its own name, and value() and
 * fromValue() convert between the two.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Finger positions
 *
 */
public enum FingerPosition {

    LEFT_INDEX("LEFT_INDEX"),

    LEFT_LITTLE("LEFT_LITTLE"),

    LEFT_MIDDLE("LEFT_MIDDLE"),

    LEFT_RING("LEFT_RING"),

    LEFT_THUMB("LEFT_THUMB"),

    RIGHT_INDEX("RIGHT_INDEX"),

    RIGHT_LITTLE("RIGHT_LITTLE"),

    RIGHT_MIDDLE("RIGHT_MIDDLE"),

    RIGHT_RING("RIGHT_RING"),

    RIGHT_THUMB("RIGHT_THUMB"),

    UNKNOWN("UNKNOWN");

    private final String val;

    FingerPosition(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    /**
     * Scans the constants with a case-sensitive match. Unmatched text, null included, throws
     * IllegalArgumentException with that text as its message.
     */
    public static FingerPosition fromValue(String v) {
        for (FingerPosition c: FingerPosition.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
