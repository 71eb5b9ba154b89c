/*
 * Pairs a DataType with a string value. Both start null and are stored exactly as given.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Defines encrypted Data details
 *
 */
public class Data {
    protected DataType type;
    protected String value;

    //GETTERS AND SETTERS
    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
