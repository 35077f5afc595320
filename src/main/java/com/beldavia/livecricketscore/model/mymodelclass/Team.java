/*
 * Holds team rankings per format in the T20, ODI and TEST fields, and Ranking reaches it through
 * its Team field.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;

public class Team  implements Serializable {
    public T20 getT20() {
        return T20;
    }

    public T20 T20;

    public Odi getODI() {
        return ODI;
    }

    public Test getTEST() {
        return TEST;
    }

    public Test TEST ;

    public Odi ODI ;
}
