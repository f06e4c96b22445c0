/*
 * Holds the options for one player. The no-argument constructor sets type 1 and takes ids from a
 * static counter that starts at -1 and steps by 2, giving 1, 3, 5 and so on; the full constructor
 * uses the id as given.
 */
package com.uc.media;

public final class PlayerConfig {
    private static int idCounter = -1;

    public String name;
    public int playerId;
    public int playerType;
    public boolean audioOnly;
    public boolean background;
    public String userAgent;
    public boolean lowLatency;
    public boolean syncRelease;

    public PlayerConfig() {
        this.playerType = 1;
        this.playerId = nextId();
    }

    public PlayerConfig(int id, int type, String name, boolean audioOnly, boolean syncRelease, boolean background) {
        this.playerId = id;
        this.playerType = type;
        this.name = name;
        this.audioOnly = audioOnly;
        this.syncRelease = syncRelease;
        this.background = background;
    }

    private static int nextId() {
        return idCounter += 2;
    }

}
