/*
 * Mutable request bean: seven string fields plus an Opts and an OtpType, each with a plain getter
 * and setter. Nothing is validated, defaulted or copied. Fields stay null until set, and an Opts
 * set here is the same instance the caller still holds.
 */
package com.Pelderex.authapi.appcode.otp;

/**
 *  Defines Otp request details
 *
 */
public class Otp {
    protected String uid;
    protected String tid;
    protected String ac;
    protected String sa;
    protected String lk;
    protected String ver;
    protected String txn;
    protected Opts opts;
    protected OtpType type;

    //GETTERS AND SETTERS
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getSa() {
        return sa;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    public String getLk() {
        return lk;
    }

    public void setLk(String lk) {
        this.lk = lk;
    }

    /**
     * Returns the stored value unchanged, null included; unlike Pid.getVer there is no fallback to
     * "1.0".
     */
    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTxn() {
        return txn;
    }

    public void setTxn(String txn) {
        this.txn = txn;
    }

    public Opts getOpts() {
        return opts;
    }

    public void setOpts(Opts opts) {
        this.opts = opts;
    }

    public OtpType getType() {
        return type;
    }

    public void setType(OtpType type) {
        this.type = type;
    }
}
