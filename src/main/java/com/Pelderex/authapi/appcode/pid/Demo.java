/*
 * Groups one language string with three optional parts, Pi, Pa and Pfa, each set on its own;
 * getters return the very objects passed in, so editing a returned part changes this Demo too.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Defines Demo details
 *
 */
public class Demo {
    protected String lang;
    protected Pi pi;
    protected Pa pa;
    protected Pfa pfa;

    //GETTERS AND SETTERS
    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Pi getPi() {
        return pi;
    }

    public void setPi(Pi pi) {
        this.pi = pi;
    }

    public Pa getPa() {
        return pa;
    }

    public void setPa(Pa pa) {
        this.pa = pa;
    }

    public Pfa getPfa() {
        return pfa;
    }

    public void setPfa(Pfa pfa) {
        this.pfa = pfa;
    }
}
