/*
 * Mutable holder of one address: a MatchingStrategy in ms plus ten free-text parts from co to po,
 * each with a plain getter and setter. No field is checked, trimmed or defaulted, so an unset part
 * reads as null. Unlike Pi and Pfa it has no Integer fields. Demo carries one Pa in its pa field.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Defines personal address details
 *
 */
public class Pa {
    /**
     * Holds only the enum's two values or null; text must first pass through
     * MatchingStrategy.fromValue, which throws on unknown codes.
     */
    protected MatchingStrategy ms;
    protected String co;
    protected String house;
    protected String street;
    protected String lm;
    protected String vtc;
    protected String subdist;
    protected String dist;
    protected String state;
    protected String pc;
    protected String po;

    //GETTERS AND SETTERS
    public MatchingStrategy getMs() {
        return ms;
    }

    public void setMs(MatchingStrategy ms) {
        this.ms = ms;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLm() {
        return lm;
    }

    public void setLm(String lm) {
        this.lm = lm;
    }

    public String getVtc() {
        return vtc;
    }

    public void setVtc(String vtc) {
        this.vtc = vtc;
    }

    public String getSubdist() {
        return subdist;
    }

    public void setSubdist(String subdist) {
        this.subdist = subdist;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getPo() {
        return po;
    }

    public void setPo(String po) {
        this.po = po;
    }
}
