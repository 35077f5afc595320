/*
 * Top-level ranking holder that splits into a PlayerRank and a Team, both returned as stored.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;

public class Ranking  implements Serializable {
    public PlayerRank getPlayer() {
        return Player;
    }

    public PlayerRank Player;

    public Team getTeam() {
        return Team;
    }

    public Team Team;

}
