/*
 * Holds BfdBio entries in a list that getBio creates empty on first call; callers add to that live
 * list.
 */
package com.Pelderex.authapi.appcode.bfd;

import java.util.ArrayList;
import java.util.List;

/**
 *  Bfd BIOS data holder
  */
public class BfdBios {
    protected List<BfdBio> bio;

    public List<BfdBio> getBio() {
        if (bio == null) {
            bio = new ArrayList<BfdBio>();
        }
        return this.bio;
    }
}
