/*
 * Holds ts and ver strings with a BfdBios. bios, unlike its inner list, is not created on demand,
 * so getBios returns null until setBios is called.
 */
package com.Pelderex.authapi.appcode.bfd;

/**
 *  Defines Rbd details
 *
 */
public class Rbd {
    protected String ts;
    protected String ver;
    protected BfdBios bios;

    //GETTERS AND SETTERS
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public BfdBios getBios() {
        return bios;
    }

    public void setBios(BfdBios bios) {
        this.bios = bios;
    }
}
