/*
 * Three gender codes, M, F and T, each stored as its letter; fromValue() is case-sensitive, so "m"
 * or null throws IllegalArgumentException.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Genders: M male, F female, T transgender
 *
 */
public enum Gender {

    M("M"),

    F("F"),

    T("T");

    private final String val;

    Gender(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    public static Gender fromValue(String v) {
        for (Gender c: Gender.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
