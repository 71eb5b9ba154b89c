/*
 * Top-level holder that ties a ts string and a version to a Demo, a Bios and a Pv; only the
 * version getter adds logic.
 */
package com.Pelderex.authapi.appcode.pid;

/**
 *  Defines Pid details
 *
 */
public class Pid {
    protected String ts;
    protected String ver;
    protected Demo demo;
    protected Bios bios;
    protected Pv pv;

    //GETTERS AND SETTERS
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getVer() {
        // An unset or cleared version reads as "1.0" while the field itself stays null; for
        // example, setVer(null) followed by getVer() gives "1.0".
        if (ver == null) {
            return "1.0";
        } else {
            return ver;
        }
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public Demo getDemo() {
        return demo;
    }

    public void setDemo(Demo demo) {
        this.demo = demo;
    }

    public Bios getBios() {
        return bios;
    }

    public void setBios(Bios bios) {
        this.bios = bios;
    }

    public Pv getPv() {
        return pv;
    }

    public void setPv(Pv pv) {
        this.pv = pv;
    }
}
