/*
 * Holds one string field, ch, which is read and written with no checks; if never set it reads back
 * as null.
 */
package com.Pelderex.authapi.appcode.otp;

/**
 *  Defines Opts details
 *
 */
public class Opts {
    protected String ch;

    //GETTERS AND SETTERS
    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }
}
