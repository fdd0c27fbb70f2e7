/*
 * Checks CardRules with plays built from card values. typeOf must give each value list its type
 * code, with 0 for no legal hand. beats arranges two plays with GameUtil.arrangeHand and compares
 * their first cards through canBeat, and sortIndices is checked on a full deck. Robolectric
 * supplies the Context every Card view needs.
 */
package app.tiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hand types, the beating rule as the activity applies it, and hand order.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    @Test
    public void singlesPairsTriplesAndKickers() {
        // Kickers must match: a triple takes one single or one pair, so 5, 5, 5 with 9 and 10 gets
        // 0.
        assertEquals(1, type(16));
        assertEquals(2, type(5, 5));
        assertEquals(0, type(5, 6));
        assertEquals(3, type(15, 15, 15));
        assertEquals(0, type(5, 5, 6));
        assertEquals(4, type(14, 5, 5, 5));
        assertEquals(0, type(5, 5, 9, 9));
        assertEquals(5, type(5, 5, 5, 9, 9));
        assertEquals(0, type(5, 5, 5, 9, 10));
        // Four of a kind takes two singles or two pairs: here 3, 3 counts as the two singles, and
        // further down 9, 9, 9, 9 counts as two pairs.
        assertEquals(7, type(7, 7, 7, 7, 3, 9));
        assertEquals(7, type(7, 7, 7, 7, 3, 3));
        assertEquals(0, type(7, 7, 7, 3, 3, 9));
        assertEquals(8, type(7, 7, 7, 7, 3, 3, 9, 9));
        assertEquals(8, type(7, 7, 7, 7, 9, 9, 9, 9));
        assertEquals(0, type(7, 7, 7, 7, 3, 3, 9, 10));
    }

    @Test
    public void bombsAndRocket() {
        assertEquals(6, type(8, 8, 8, 8));
        // Only 16 and 17 together give 13; a joker with a two, or the two jokers with a third
        // card, gives 0.
        assertEquals(13, type(16, 17));
        assertEquals(0, type(15, 16));
        assertEquals(0, type(16, 17, 3));
    }

    @Test
    public void runs() {
        // Runs need five or more consecutive values and may reach 14 but not 15, so 11 to 15 gets
        // 0.
        assertEquals(9, type(3, 4, 5, 6, 7));
        assertEquals(9, type(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14));
        assertEquals(0, type(3, 4, 5, 6));
        assertEquals(0, type(3, 4, 5, 6, 8));
        assertEquals(0, type(11, 12, 13, 14, 15));
        // Three consecutive pairs get 14, with no gap and again not reaching 15.
        assertEquals(14, type(3, 3, 4, 4, 5, 5));
        assertEquals(0, type(3, 3, 4, 4, 6, 6));
        assertEquals(0, type(13, 13, 14, 14, 15, 15));
    }

    @Test
    public void planes() {
        // Two consecutive triples get 10, 11 with two kickers, and 12 with two pairs. A single
        // pair may serve as the two kickers, while a gap, a split triple or mismatched pairs give
        // 0.
        assertEquals(10, type(3, 3, 3, 4, 4, 4));
        assertEquals(0, type(3, 3, 3, 5, 5, 5));
        assertEquals(0, type(14, 14, 14, 15, 15, 15));
        assertEquals(11, type(3, 3, 3, 4, 4, 4, 9, 10));
        assertEquals(11, type(3, 3, 3, 4, 4, 4, 9, 9));
        assertEquals(0, type(3, 3, 3, 5, 5, 5, 9, 10));
        assertEquals(0, type(3, 3, 3, 4, 4, 9, 9, 10));
        assertEquals(12, type(3, 3, 3, 4, 4, 4, 9, 9, 10, 10));
        assertEquals(0, type(3, 3, 3, 4, 4, 4, 9, 9, 10, 11));
    }

    @Test
    public void sameTypeMustBeHigherAndTheSameSize() {
        // beats(last, play) asks whether play beats last, so an equal single fails.
        assertTrue(beats(cards(5), cards(6)));
        assertFalse(beats(cards(6), cards(6)));
        assertFalse(beats(cards(6), cards(5)));
        // The kicker sorts first in the hand; arrangeHand puts the triple first.
        assertTrue(beats(cards(14, 4, 4, 4), cards(3, 5, 5, 5)));
        assertFalse(beats(cards(3, 5, 5, 5), cards(14, 4, 4, 4)));
        // The same type is not enough: a six-card run cannot beat a five-card run, and a triple
        // with a pair cannot beat a run.
        assertFalse(beats(cards(3, 4, 5, 6, 7), cards(5, 6, 7, 8, 9, 10)));
        assertFalse(beats(cards(3, 4, 5, 6, 7), cards(9, 9, 8, 8, 8)));
    }

    @Test
    public void bombsAndRocketBeatTheRest() {
        // Any four of a kind beats other types, and a higher bomb beats a lower one. 16 with 17
        // beats both bombs and singles, while no bomb beats it.
        assertTrue(beats(cards(10, 11, 12, 13, 14), cards(3, 3, 3, 3)));
        assertTrue(beats(cards(5, 5, 5, 5), cards(9, 9, 9, 9)));
        assertFalse(beats(cards(9, 9, 9, 9), cards(5, 5, 5, 5)));
        assertTrue(beats(cards(15, 15, 15, 15), cards(16, 17)));
        assertTrue(beats(cards(15), cards(16, 17)));
        assertFalse(beats(cards(16, 17), cards(15, 15, 15, 15)));
    }

    @Test
    public void comboValueIsTheCardOfASingleOrPair() {
        assertEquals(17, CardRules.comboValueOf(1, cards(17)));
        assertEquals(9, CardRules.comboValueOf(2, cards(9, 9)));
    }

    @Test
    public void sortIndicesPutsHighValuesFirstAndKeepsEqualValuesTogether() {
        Card[] deck = new Card[54];
        for (int i = 0; i < deck.length; i++) {
            deck[i] = new Card(RuntimeEnvironment.getApplication(), i);
        }
        // 15 and 2 are threes, 13 and 0 aces, 52 the small joker.
        assertArrayEquals(new int[]{52, 0, 13, 2, 15}, CardRules.sortIndices(new int[]{15, 13, 2, 52, 0}, deck));
    }

    /**
     * Follows the activity: both plays arranged, then their first cards compared.
     */
    static boolean beats(List last, List play) {
        // Types are read before arranging. arrangeHand then reorders each list in place so that
        // get(0) is a card of the main group, which is why HandPlannerTest passes a copy.
        int lastType = CardRules.typeOf(last);
        int type = CardRules.typeOf(play);
        GameUtil.arrangeHand(lastType, last);
        GameUtil.arrangeHand(type, play);
        return CardRules.canBeat(lastType, type, ((Card) last.get(0)).getValue(),
                ((Card) play.get(0)).getValue(), last.size(), play.size());
    }

    private static int type(int... values) {
        return CardRules.typeOf(cards(values));
    }

    /**
     * Distinct cards of the given values, in the given order.
     */
    static List cards(int... values) {
        // Keeps one counter per value up to 17, and each repeat of a value moves 13 numbers on. So
        // cards(5, 5, 5) gives 4, 17 and 30, and a 14 gives 0; 16 and 17 map straight to 52 and
        // 53.
        int[] used = new int[18];
        List list = new ArrayList();
        for (int value : values) {
            int number = value == 16 ? 52 : value == 17 ? 53 : (value - 1) % 13 + 13 * used[value]++;
            list.add(new Card(RuntimeEnvironment.getApplication(), number));
        }
        return list;
    }
}
