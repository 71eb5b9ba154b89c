/*
 * Carries an otp string and a pin string, both null until set and stored exactly as given with no
 * checks.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Defines pin value details
 *
 */
public class Pv {
    protected String otp;
    protected String pin;

    //GETTERS AND SETTERS
    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
