/*
 * Pairs a type string with a value string; both are free text, start null and are kept exactly as
 * set.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Defines Tkn details
 *
 */
public class Tkn {
    protected String type;
    protected String value;

    //GETTERS AND SETTERS
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
