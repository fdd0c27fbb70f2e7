/*
 * Creates a fresh array of 54 Card views on every call, each bound to the given activity and built
 * from its own number.
 */
package deck;

import android.app.Activity;

import app.tiles.Card;

/**
 * Builds the 54 card views of the deck.
 */
public abstract class CardDeckFactory {

    /**
     * The index of each card is its number, 0 to 53.
     */
    public static Card[] create(Activity activity) {
        Card[] cards = new Card[54];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = new Card(activity, i);
        }
        return cards;
    }
}
