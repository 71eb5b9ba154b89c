/*
 * Wraps a list of Rank entries that is created on the first getRank call. The field is also
 * public, so reading it directly before that call gives null.
 */
package com.Pelderex.authapi.reponse;

import java.util.ArrayList;
import java.util.List;

public class Ranks {
    public List<Rank> rank;

    //GETTERS AND SETTERS
    public List<Rank> getRank() {
        if (rank == null) {
            rank = new ArrayList<Rank>();
        }
        return this.rank;
    }
}
