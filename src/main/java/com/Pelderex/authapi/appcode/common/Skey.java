/*
 * Mutable bean of three strings, ci, ki and value, whose setters and getters store and return them
 * unchanged; each starts null and nothing is validated.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Defines session key details
 *
 */
public class Skey {
    protected String ci;
    protected String ki;
    protected String value;

    //GETTERS AND SETTERS
    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getKi() {
        return ki;
    }

    public void setKi(String ki) {
        this.ki = ki;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
