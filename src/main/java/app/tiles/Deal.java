/*
 * Holds the result of one deal: the player list, the starting seat and the landlord's three
 * left-over cards. Only landlordCards starts as an empty list; players stays null until setPlayers
 * is called.
 */
package app.tiles;

import java.util.ArrayList;
import java.util.List;

/**
 * One deal: the three players, the seat that starts, and the three cards left over for the
 * landlord.
 */
public class Deal {

    private List players;
    private int startSeat;
    private List landlordCards = new ArrayList();

    public List getPlayers() {
        return players;
    }

    public void setPlayers(List players) {
        this.players = players;
    }

    /**
     * 1 to 3.
     */
    public int getStartSeat() {
        return startSeat;
    }

    public void setStartSeat(int startSeat) {
        this.startSeat = startSeat;
    }

    /**
     * The left-over card numbers, as a live list: Dealer adds to it, the activity sorts and
     * clears it.
     */
    public List getLandlordCards() {
        return landlordCards;
    }
}
