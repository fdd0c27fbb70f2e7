/*
 * Classifies a play into a hand type code and compares plays for the turn logic. Every check
 * starts from countValues, a count per card value, so the order of the cards never matters. typeOf
 * tries the fixed-size types by size first and then the runs and planes, and comboValueOf reads
 * the main group's value from the same counts. canBeat works only on type codes, values and sizes
 * already worked out, and sortIndices orders card numbers for showing a hand.
 */
package app.tiles;

import java.util.List;

/**
 * Hand types and the beating rule. Type codes, as the planner, TableSelector, GameUtil.arrangeHand
 * and playEffects use them: 0 invalid, 1 single, 2 pair, 3 triple, 4 triple with a single, 5 triple
 * with a pair, 6 bomb (four of a kind), 7 four with two singles, 8 four with two pairs, 9 straight,
 * 10 plane, 11 plane with singles, 12 plane with pairs, 13 rocket, 14 pair straight.
 */
public abstract class CardRules {

    /**
     * The order of the cards does not matter. Runs (straights, pair straights and planes) use
     * values 3 to 14 only, so no 2 and no joker. Kickers may be any cards: a pair counts as the
     * two singles of four with two (7) or of a two-triple plane (11), and a card of the main
     * group's value may be a kicker. Eight cards holding a four and two pairs are 8, two fours
     * included.
     */
    public static int typeOf(List cards) {
        int size = cards.size();
        if (size == 0) {
            return 0;
        }
        int[] counts = countValues(cards);
        // kinds counts the distinct values and most is the largest count of any one value; e.g. 7
        // 7 7 9 gives kinds 2 and most 3.
        int kinds = 0;
        int most = 0;
        for (int i = 3; i < counts.length; i++) {
            if (counts[i] > 0) {
                kinds++;
            }
            if (counts[i] > most) {
                most = counts[i];
            }
        }
        switch (size) {
            case 1:
                return 1;
            case 2:
                // Only the small and big joker together make a rocket; any other two cards must
                // share a value to be a pair.
                if (counts[16] == 1 && counts[17] == 1) {
                    return 13;
                }
                return kinds == 1 ? 2 : 0;
            case 3:
                return kinds == 1 ? 3 : 0;
            case 4:
                if (most == 4) {
                    return 6;
                }
                // Three of a kind plus any fourth card, e.g. 5 5 5 K, is type 4. Two pairs give
                // most 2 and are invalid.
                return most == 3 ? 4 : 0;
            case 5:
                // A triple plus exactly one other value means the other two cards form a pair,
                // e.g. 8 8 8 J J.
                if (most == 3 && kinds == 2) {
                    return 5;
                }
                // The break goes on to the run checks, so five cards that are not a triple with a
                // pair can still be a straight.
                break;
            case 6:
                // Four of a kind with any two other cards, including a pair or the two jokers.
                if (most == 4) {
                    return 7;
                }
                break;
            case 8:
                // Every value is held an even number of times, so the rest are two pairs or a
                // second four, e.g. 6 6 6 6 9 9 Q Q.
                if (most == 4 && allEven(counts)) {
                    return 8;
                }
                break;
        }
        // isRun asks for every value exactly 1, 2 or 3 times, so straight, pair straight and plane
        // can never match the same cards.
        if (size >= 5 && isRun(counts, 1, size)) {
            return 9;
        }
        if (size >= 6 && isRun(counts, 2, size)) {
            return 14;
        }
        if (size >= 6 && isRun(counts, 3, size)) {
            return 10;
        }
        // A plane with singles has four cards per triple, so eight cards need a two-triple run.
        // Twelve cards with four triples in a row already returned 10 above.
        if (size >= 8 && size % 4 == 0 && planeTop(counts, size / 4, false) > 0) {
            return 11;
        }
        // A plane with pairs has five cards per triple, so ten cards need a two-triple run with
        // two pairs as kickers.
        if (size >= 10 && size % 5 == 0 && planeTop(counts, size / 5, true) > 0) {
            return 12;
        }
        return 0;
    }

    /**
     * The value of the main group: the card's value for singles, pairs, triples and bombs, the
     * triple's or the four's value with kickers, the top value of a run, 17 for the rocket.
     * Returns 0 for type 0.
     */
    public static int comboValueOf(int type, List cards) {
        int[] counts = countValues(cards);
        switch (type) {
            case 0:
                return 0;
            case 4:
            case 5:
                return topWith(counts, 3);
            case 7:
            case 8:
                // With two fours in type 8 the higher one counts; e.g. 3 3 3 3 9 9 9 9 gives 9.
                return topWith(counts, 4);
            case 11:
                // Makes the same call typeOf made to find type 11, so the value is the top of that
                // same run.
                return planeTop(counts, cards.size() / 4, false);
            case 12:
                return planeTop(counts, cards.size() / 5, true);
            default:
                return topWith(counts, 1);
        }
    }

    /**
     * Whether a play beats the last one, given both types, the value of each play's first card
     * after GameUtil.arrangeHand put the main group first, and both sizes. The rocket beats
     * everything, a bomb beats any other type and a lower bomb; otherwise the type and the size
     * must match and the first value must be higher.
     */
    public static boolean canBeat(int lastType, int type, int lastFirstValue, int firstValue, int lastSize, int size) {
        // A rocket returns true whatever lastType is.
        if (type == 13) {
            return true;
        }
        if (lastType == 13) {
            return false;
        }
        // A bomb against a bomb goes on to the last line: the types and sizes match, so only the
        // value decides, e.g. 9 9 9 9 beats 7 7 7 7.
        if (type == 6 && lastType != 6) {
            return true;
        }
        // Sizes must be equal, so a five-card straight cannot be answered by a six-card one.
        return type == lastType && size == lastSize && firstValue > lastFirstValue;
    }

    /**
     * Returns a new array of the numbers, highest value first. Equal values keep ascending
     * number order, so a hand always shows the same way.
     */
    public static int[] sortIndices(int[] numbers, Card[] deck) {
        // Works on a copy, so the caller's array stays unchanged; deck is indexed by card number.
        int[] sorted = numbers.clone();
        // Insertion sort: a number moves in front of every card of lower value, or of equal value
        // and higher number.
        for (int i = 1; i < sorted.length; i++) {
            int number = sorted[i];
            int value = deck[number].getValue();
            int j = i - 1;
            // E.g. numbers {5, 18, 0} with values 6, 6, 14: 18 stays behind 5 because 5 < 18, then
            // 0 moves to the front, giving {0, 5, 18}.
            while (j >= 0 && (deck[sorted[j]].getValue() < value
                    || (deck[sorted[j]].getValue() == value && sorted[j] > number))) {
                sorted[j + 1] = sorted[j];
                j--;
            }
            sorted[j + 1] = number;
        }
        return sorted;
    }

    /**
     * Counts indexed by value, 3 to 17.
     */
    private static int[] countValues(List cards) {
        // Size 18 lets a value index the array directly; the type checks loop from index 3.
        int[] counts = new int[18];
        for (Object card : cards) {
            counts[((Card) card).getValue()]++;
        }
        return counts;
    }

    /**
     * A zero count is even, so only the values present matter.
     */
    private static boolean allEven(int[] counts) {
        for (int i = 3; i < counts.length; i++) {
            if (counts[i] % 2 != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the cards are consecutive values up to 14, each held exactly width times.
     */
    private static boolean isRun(int[] counts, int width, int size) {
        // E.g. seven cards with width 2 fail here at once.
        if (size % width != 0) {
            return false;
        }
        int length = size / width;
        // The run ends at the highest value present, and length values held exactly width times
        // use up every card, so no stray card can remain. E.g. 5 6 7 8 9: top 9, length 5, values
        // 5 to 9 once each.
        int top = topWith(counts, 1);
        // A top above 14 means a 2 or a joker is present; a start below 3 means there are too few
        // values under the top.
        if (top > 14 || top - length + 1 < 3) {
            return false;
        }
        for (int i = top - length + 1; i <= top; i++) {
            if (counts[i] != width) {
                return false;
            }
        }
        return true;
    }

    /**
     * The top value of the highest run of length consecutive values up to 14 that each hold three
     * or more cards, where the cards left over after taking three of each run value are the
     * kickers: any cards, or with pairWings only pairs (a four counts as two). 0 when there is
     * none.
     */
    private static int planeTop(int[] counts, int length, boolean pairWings) {
        // Searches from the highest possible top downwards, so the first match is the highest
        // plane.
        for (int top = 14; top - length + 1 >= 3; top--) {
            boolean run = true;
            for (int i = top - length + 1; i <= top; i++) {
                if (counts[i] < 3) {
                    run = false;
                    break;
                }
            }
            if (!run) {
                continue;
            }
            if (!pairWings) {
                return top;
            }
            boolean pairs = true;
            for (int i = 3; i < counts.length; i++) {
                // Run values give three cards to the plane and the rest count as kickers. E.g. 8 8
                // 8 9 9 9 5 5 J J leaves 0 at 8 and 9 and 2 at 5 and J, all even, so 9 is
                // returned.
                int rest = (i > top - length && i <= top) ? counts[i] - 3 : counts[i];
                if (rest % 2 != 0) {
                    pairs = false;
                    break;
                }
            }
            if (pairs) {
                return top;
            }
        }
        return 0;
    }

    /**
     * The highest value held at least atLeast times, 0 when none is.
     */
    private static int topWith(int[] counts, int atLeast) {
        // Scans down from 17, so the highest value that qualifies wins.
        for (int i = counts.length - 1; i >= 3; i--) {
            if (counts[i] >= atLeast) {
                return i;
            }
        }
        return 0;
    }
}
