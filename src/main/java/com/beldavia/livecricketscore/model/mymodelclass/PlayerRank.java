/*
 * Holds a player's ranking data per format in the T20, ODI and TEST fields, each returned
 * unchanged by its getter.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;

public class PlayerRank implements Serializable {
    public T20 getT20() {
        return T20;
    }

    public T20 T20;

    public com.beldavia.livecricketscore.model.mymodelclass.Odi getODI() {
        return ODI;
    }


    public Test getTEST() {
        return TEST;
    }

    public Test TEST;

    public Odi ODI;
}
