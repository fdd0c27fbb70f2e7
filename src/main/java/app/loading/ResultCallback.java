package app.loading;

import app.tiles.Card;

/**
 * @Title ResultCallback.java
 * @Assemble The result callback interface
 */
public interface ResultCallback {
    /**
     * Receives a card with an integer state code and returns a flag.
     */
    public boolean onResult(Card card, int codeState);
}
