/*
 * Plain mutable holder of six request values: five strings and one LocationType in lot. Nothing is
 * checked or defaulted, so each field stays null until its setter runs and stores any value
 * exactly as given.
 */
package com.Pelderex.authapi.appcode.common;

/**
 *  Defines Meta details
 *
 */
public class Meta {
    protected String udc;
    protected String fdc;
    protected String idc;
    protected String pip;
    /**
     * Typed as the enum, so only P, G or null can be held here.
     */
    protected LocationType lot;
    protected String lov;

    //GETTERS AND SETTERS
    public String getUdc() {
        return udc;
    }

    public void setUdc(String udc) {
        this.udc = udc;
    }

    public String getFdc() {
        return fdc;
    }

    public void setFdc(String fdc) {
        this.fdc = fdc;
    }

    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public String getPip() {
        return pip;
    }

    public void setPip(String pip) {
        this.pip = pip;
    }

    public LocationType getLot() {
        return lot;
    }

    public void setLot(LocationType lot) {
        this.lot = lot;
    }

    public String getLov() {
        return lov;
    }

    public void setLov(String lov) {
        this.lov = lov;
    }
}
