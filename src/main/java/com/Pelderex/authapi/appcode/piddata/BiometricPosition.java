/*
 * Holds the same ten fingers and UNKNOWN as FingerPosition, with the same strings, but is a
 * separate type used by DeviceCollectedAuthData; converting between the two needs
 * fromValue(other.value()).
 */
package com.Pelderex.authapi.appcode.piddata;

/**
 *  Biometric positions
 *
 */
public enum BiometricPosition {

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

    BiometricPosition(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    /**
     * Scans case-sensitively; unmatched text or null throws IllegalArgumentException rather than
     * returning UNKNOWN.
     */
    public static BiometricPosition fromValue(String v) {
        for (BiometricPosition c: BiometricPosition.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
