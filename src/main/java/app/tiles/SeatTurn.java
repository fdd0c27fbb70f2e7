/*
 * Carries one seat's turn to the table code: the seat fixed at construction, the cards it played,
 * its role, its remaining hand size and the seat that plays next. The score fields gain,
 * multiplier, highestBid, bidUnit and level matter only at the end of a round and hold 0 until
 * they are set.
 */
package app.tiles;

import java.util.List;

/**
 * One seat's latest turn and, at the end of a round, its result.
 */
public class SeatTurn {

    private int seat;
    /**
     * Null until setCards; the list is kept as given, not copied.
     */
    private List cards;
    private boolean landlord;
    /**
     * Cards left in the seat's hand; zero ends the round.
     */
    private int handCount;
    /**
     * The seat that plays after this turn.
     */
    private Integer nextSeat;
    /**
     * The seat's score change at the end of the round, as a long.
     */
    private long gain;
    private int multiplier;
    private int highestBid;
    private int bidUnit;
    private int level;

    public SeatTurn(int seat) {
        this.seat = seat;
    }

    public int getSeat() {
        return seat;
    }

    public List getCards() {
        return cards;
    }

    public void setCards(List cards) {
        this.cards = cards;
    }

    public boolean isLandlord() {
        return landlord;
    }

    public void setLandlord(boolean landlord) {
        this.landlord = landlord;
    }

    /**
     * 1 shows the landlord avatar, 0 the farmer's.
     */
    public int getAvatarIndex() {
        return landlord ? 1 : 0;
    }

    public void setHandCount(int handCount) {
        this.handCount = handCount;
    }

    public int getHandCount() {
        return handCount;
    }

    public void setNextSeat(int nextSeat) {
        this.nextSeat = nextSeat;
    }

    /**
     * Null until one is set.
     */
    public Integer getNextSeat() {
        return nextSeat;
    }

    public void setGain(long gain) {
        this.gain = gain;
    }

    public long getGain() {
        return gain;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public void setHighestBid(int highestBid) {
        this.highestBid = highestBid;
    }

    public int getHighestBid() {
        return highestBid;
    }

    public void setBidUnit(int bidUnit) {
        this.bidUnit = bidUnit;
    }

    /**
     * The doubling from bombs and rockets.
     */
    public int getBidUnit() {
        return bidUnit;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The spring doubling.
     */
    public int getLevel() {
        return level;
    }
}
