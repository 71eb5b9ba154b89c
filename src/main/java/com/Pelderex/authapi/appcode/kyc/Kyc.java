/*
 * Mutable holder of Kyc details: three string fields, one RaType and four YesNoType flags. Each is
 * read and written through a plain getter and setter with no checks and no defaults, so any field
 * not set reads back as null.
 */
package com.Pelderex.authapi.appcode.kyc;

/**
 *  Defines Kyc details
 *
 */
public class Kyc {
    /**
     * The fields are protected rather than private, so subclasses and same-package code can read
     * and write them directly without going through the setters.
     */
    protected String rad;
    protected String ver;
    protected String ts;
    protected RaType ra;
    protected YesNoType rc;
    protected YesNoType mec;
    protected YesNoType lr;
    protected YesNoType de;

    //GETTERS AND SETTERS
    public String getRad() {
        return rad;
    }

    public void setRad(String rad) {
        this.rad = rad;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public RaType getRa() {
        return ra;
    }

    public void setRa(RaType val) {
        this.ra = val;
    }

    public YesNoType getRc() {
        return rc;
    }

    public void setRc(YesNoType val) {
        this.rc = val;
    }

    public YesNoType getMec() {
        return mec;
    }

    public void setMec(YesNoType val) {
        this.mec = val;
    }

    public YesNoType getLr() {
        return lr;
    }

    public void setLr(YesNoType val) {
        this.lr = val;
    }

    public YesNoType getDe() {
        return de;
    }

    public void setDe(YesNoType val) {
        this.de = val;
    }
}
