/*
 * Two strategies, E and P, held as one-letter strings; Pi, Pa and Pfa each keep one in their ms
 * field, and fromValue() throws IllegalArgumentException for any other text.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Matching strategies: E exact, P partial
 *
 */
public enum MatchingStrategy {

    E("E"),

    P("P");

    private final String val;

    MatchingStrategy(String v) {
        this.val = v;
    }

    public String value() {
        return val;
    }

    public static MatchingStrategy fromValue(String v) {
        for (MatchingStrategy c: MatchingStrategy.values()) {
            if (c.val.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
