/*
 * Records which factors a request uses, as YesNoType flags, plus the string bt. In the example
 * only bio is Y and bt is "FMR". All fields are null until set.
 */
package com.Pelderex.authapi.appcode.auth;

import com.Pelderex.authapi.appcode.kyc.YesNoType;

/**
 *  Defines the authentication factors used
 *
 */
public class Uses {
    protected YesNoType pi;
    protected YesNoType pa;
    protected YesNoType pfa;
    protected YesNoType bio;
    /**
     * bt is free text that no code here checks against a list of allowed values.
     */
    protected String bt;
    protected YesNoType pin;
    protected YesNoType otp;

    //GETTERS AND SETTERS
    public YesNoType getPi() {
        return pi;
    }

    public void setPi(YesNoType pi) {
        this.pi = pi;
    }

    public YesNoType getPa() {
        return pa;
    }

    public void setPa(YesNoType pa) {
        this.pa = pa;
    }

    public YesNoType getPfa() {
        return pfa;
    }

    public void setPfa(YesNoType pfa) {
        this.pfa = pfa;
    }

    public YesNoType getBio() {
        return bio;
    }

    public void setBio(YesNoType bio) {
        this.bio = bio;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public YesNoType getPin() {
        return pin;
    }

    public void setPin(YesNoType pin) {
        this.pin = pin;
    }

    public YesNoType getOtp() {
        return otp;
    }

    public void setOtp(YesNoType otp) {
        this.otp = otp;
    }
}
