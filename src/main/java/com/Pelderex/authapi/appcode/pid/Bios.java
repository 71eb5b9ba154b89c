/*
 * Holds a list of Bio entries that is created on first access. There is no setter, so callers add
 * entries to the live list that getBio returns.
 */
package com.Pelderex.authapi.appcode.pid;

import com.Pelderex.authapi.appcode.piddata.Bio;

import java.util.ArrayList;
import java.util.List;

/**
 *  BIOS data holder
  */
public class Bios {
    protected List<Bio> bio;

    public List<Bio> getBio() {
        if (bio == null) {
            bio = new ArrayList<Bio>();
        }
        return this.bio;
    }
}
