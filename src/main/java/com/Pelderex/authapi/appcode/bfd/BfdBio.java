/*
 * Holds one Bfd biometric entry. nfiq and na are ints that default to 0 when never set, pos is a
 * FingerPosition, and value is a string stored unchanged.
 */
package com.Pelderex.authapi.appcode.bfd;

import com.Pelderex.authapi.appcode.common.FingerPosition;

/**
 *  Defines a Bfd biometric record
 *
 */
public class BfdBio {
    protected int nfiq;
    protected int na;
    protected FingerPosition pos;
    protected String value;

    //GETTERS AND SETTERS
    public int getNfiq() {
        return nfiq;
    }

    public void setNfiq(int nfiq) {
        this.nfiq = nfiq;
    }

    public int getNa() {
        return na;
    }

    public void setNa(int na) {
        this.na = na;
    }

    public FingerPosition getPos() {
        return pos;
    }

    public void setPos(FingerPosition pos) {
        this.pos = pos;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
