/*
 * Holds the fields of one auth request as a plain bean. The scalar strings sit beside the Uses,
 * Tkn, Meta, Skey and Data parts and an hmac string. Nothing here checks, encodes or orders them.
 * In the example, FormAuthXML.getAuthData fills an instance and generateAuthXML turns it into XML,
 * so any rule about required fields lives there.
 */
package com.Pelderex.authapi.appcode.auth;

import com.Pelderex.authapi.appcode.common.Data;
import com.Pelderex.authapi.appcode.common.Meta;
import com.Pelderex.authapi.appcode.common.Skey;
import com.Pelderex.authapi.appcode.common.Tkn;

/**
 *  Defines Auth request details
 *
 */
public class Auth {
    /**
     * Every field starts null, and nothing enforces which ones must be set.
     */
    protected String uid;
    protected String tid;
    protected String ac;
    protected String sa;
    protected String lk;
    protected String ver;
    protected String txn;
    /**
     * The setters store the given objects themselves, so later changes to a Uses, Tkn, Meta, Skey
     * or Data object show up in this request.
     */
    protected Uses uses;
    protected Tkn tkn;
    protected Meta meta;
    protected Skey skey;
    protected Data data;
    /**
     * A plain string held next to data. This class never derives or checks it.
     */
    protected String hmac;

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

    public Uses getUses() {
        return uses;
    }

    public void setUses(Uses uses) {
        this.uses = uses;
    }

    public Tkn getTkn() {
        return tkn;
    }

    public void setTkn(Tkn tkn) {
        this.tkn = tkn;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Skey getSkey() {
        return skey;
    }

    public void setSkey(Skey skey) {
        this.skey = skey;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }
}
