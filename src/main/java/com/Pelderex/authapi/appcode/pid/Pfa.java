/*
 * Holds an av text and an lav text, each paired with an Integer, mv and lmv, plus a
 * MatchingStrategy in ms.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Defines personal full address details
 *
 */
public class Pfa {
    protected String av;
    protected MatchingStrategy ms;
    /**
     * Integer, not int, so null means unset rather than zero; unboxing an unset value into an int
     * throws NullPointerException.
     */
    protected Integer mv;
    protected String lav;
    protected Integer lmv;

    //GETTERS AND SETTERS
    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public MatchingStrategy getMs() {
        return ms;
    }

    public void setMs(MatchingStrategy ms) {
        this.ms = ms;
    }

    public Integer getMv() {
        return mv;
    }

    public void setMv(Integer mv) {
        this.mv = mv;
    }

    public String getLav() {
        return lav;
    }

    public void setLav(String lav) {
        this.lav = lav;
    }

    public Integer getLmv() {
        return lmv;
    }

    public void setLmv(Integer lmv) {
        this.lmv = lmv;
    }
}
