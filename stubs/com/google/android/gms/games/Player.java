// Stands in for Play Games Services v2: a player.
package com.google.android.gms.games;

public final class Player {
    public final String id;
    public final String name;

    public Player(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getPlayerId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }
}
