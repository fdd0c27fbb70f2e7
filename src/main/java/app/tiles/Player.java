/*
 * Holds a seat's share of a deal. The card list starts empty and is filled and cleared in place
 * through getCards, so every caller works on the same list for a Player; seat and bid are plain
 * values.
 */
package app.tiles;

import java.util.ArrayList;
import java.util.List;

/**
 * A seat's dealt cards, as Integer card numbers, and its bid.
 */
public class Player {

    private int seat;
    private List cards = new ArrayList();
    private int bid;

    public void setSeat(int seat) {
        this.seat = seat;
    }

    /**
     * Returns the live list; Dealer fills it and the activity clears it.
     */
    public List getCards() {
        return cards;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }
}
