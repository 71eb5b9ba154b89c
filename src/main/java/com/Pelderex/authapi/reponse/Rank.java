/*
 * Holds one rank entry: a string clr, a BigInteger val and a FingerPosition pos, each with a
 * getter and setter that do no checks.
 */
package com.Pelderex.authapi.reponse;

import com.Pelderex.authapi.appcode.common.FingerPosition;

import java.math.BigInteger;

public class Rank {
    protected String clr;
    /**
     * BigInteger puts no upper bound on the value, and the field stays null until it is set.
     */
    protected BigInteger val;
    protected FingerPosition pos;

    //GETTERS AND SETTERS
    public String getClr() {
        return clr;
    }
    public void setClr(String value) {
        this.clr = value;
    }
    public BigInteger getVal() {
        return val;
    }
    public void setVal(BigInteger value) {
        this.val = value;
    }
    public FingerPosition getPos() {
        return pos;
    }
    public void setPos(FingerPosition value) {
        this.pos = value;
    }
}
