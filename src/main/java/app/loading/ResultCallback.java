package app.loading;

import app.tiles.Card;

/**
 * @Title ResultCallback.java
 * @Assemble The result callback interface
 */
public interface ResultCallback {
    /**
     * Receives a card with 1 when it is selected, else 0, and returns a flag.
     */
    public boolean onResult(Card card, int selectedState);
}
