/*
 * Names the two output formats for auth data. value and fromValue convert to and from the constant
 * name, so fromValue(PROTOBUFF.value()) gives back PROTOBUFF.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Defines the output types of auth data
 *
 */
public enum OutputDataType {

    /**
     *  Protocol buffers
     */
    PROTOBUFF,

    /**
     *  XML data
     */
    XML;

    /**
     *  Returns the enumeration name
     *
     * @return the enumeration name
     */
    public String value() {
        return name();
    }

    /**
     *  Creates a new instance of enumeration typed on its name
     *
     * @param v
     *      Name of enumeration
     * @return
     *      New enumeration object
     */
    public static OutputDataType fromValue(String v) {
        // Matching goes through Enum.valueOf, so it is exact and case-sensitive: "xml" throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(v);
    }
}
