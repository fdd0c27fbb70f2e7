/*
 * Shared game helpers: mapping point totals to levels and level icons, formatting money with
 * ten-thousand and hundred-million units, picking random avatar indices, reordering a played hand
 * so grouped cards lead, and a touch listener that shrinks a pressed view. levelFor produces
 * indices into levelHeroIcons, so the two tables must stay aligned, with one more icon than
 * thresholds. arrangeHand reuses one static list between calls.
 */
package app.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.res.StringRes;
import app.res.StyleRes;
import app.tiles.Card;
import ddz.landlord.doudizhu.DouDizhuActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class GameUtil {

    public static final Random random = new Random();

    /**
     * Ascending thresholds, 35 of them. A value is level i when it is below levelTops[i] and at or
     * above levelTops[i-1].
     */
    public static final int[] levelTops = {
        0, 16500, 37562, 63747, 97172, 137574, 189147, 256928, 344620, 455662,
        594969, 795224, 1040870, 1358674, 1764757, 2278453, 2976612, 3872136,
        4973013, 6320699, 8011433, 10117806, 13285467, 17356843, 22778202,
        29579543, 38378779, 49747174, 64113827, 82287644, 105087523, 137862350,
        178066137, 230079787, 296541673
    };

    /**
     * 36 icons, one for each level 0 to 35 that levelFor can return.
     */
    public static final int[] levelHeroIcons = {
        StyleRes.levelIcon0, StyleRes.levelIcon1, StyleRes.levelIcon2, StyleRes.levelIcon3, StyleRes.levelIcon4, StyleRes.levelIcon5, StyleRes.levelIcon6, StyleRes.levelIcon7,
        StyleRes.levelIcon8, StyleRes.levelIcon9, StyleRes.levelIcon10, StyleRes.levelIcon11, StyleRes.levelIcon12, StyleRes.levelIcon13, StyleRes.levelIcon14, StyleRes.levelIcon15, StyleRes.levelIcon16, StyleRes.levelIcon17,
        StyleRes.levelIcon18, StyleRes.levelIcon19, StyleRes.levelIcon20, StyleRes.levelIcon21, StyleRes.levelIcon22, StyleRes.levelIcon23, StyleRes.levelIcon24, StyleRes.levelIcon25, StyleRes.levelIcon26,
        StyleRes.levelIcon27, StyleRes.levelIcon28, StyleRes.levelIcon29, StyleRes.levelIcon30, StyleRes.levelIcon31, StyleRes.levelIcon32, StyleRes.levelIcon33, StyleRes.levelIcon34, StyleRes.levelIcon35
    };

    public static final int[] betOptions = {
        500, 555, 600, 666, 700, 777, 888, 999, 1100, 1200, 1500,
        1600, 1800, 2000, 2200, 2600, 2900, 3100, 3300, 3600, 3900,
        5100, 5700, 6600, 7200, 8100, 9100, 10000, 11000, 12000, 15000,
        16000, 18000, 20000, 22000, 99999
    };

    /**
     * pickRandomIndices draws from the lengths of this table and seatIconIds, so adding entries
     * widens the draw.
     */
    public static int[] handIconIds = {
        StyleRes.handIcon0,
        StyleRes.handIcon1,
        StyleRes.handIcon2,
        StyleRes.handIcon3,
        StyleRes.handIcon4,
        StyleRes.handIcon5,
        StyleRes.handIcon6,
        StyleRes.handIcon7,
        StyleRes.handIcon8,
        StyleRes.handIcon9,
        StyleRes.handIcon10
    };

    public static int[] seatIconIds = {
        StyleRes.seatIcon0,
        StyleRes.seatIcon1,
        StyleRes.seatIcon2,
        StyleRes.seatIcon3,
        StyleRes.seatIcon4,
        StyleRes.seatIcon5,
        StyleRes.seatIcon6,
        StyleRes.seatIcon7,
        StyleRes.seatIcon8,
        StyleRes.seatIcon9,
        StyleRes.seatIcon10,
        StyleRes.seatIcon11
    };

    /**
     * Pads only single digits; formatMoney passes values 0 to 99, which always come out as two
     * digits.
     */
    public static String padTwo(long value) {
        return value < 10L ? "0" + value : String.valueOf(value);
    }

    /**
     * Returns the icon of the new level when adding added crosses a threshold, and 0 otherwise,
     * including when the level drops. E.g. start 16000 is level 1, 17000 is level 2, so the result
     * is levelHeroIcons[2].
     */
    public static int levelBonus(long start, long added) {
        int before = levelFor(start);
        int after = levelFor(start + added);
        return after > before ? levelHeroIcons[after] : 0;
    }

    /**
     * Linear scan for the first threshold above value: 0 gives 1, 16500 gives 2, anything at or
     * past the last threshold gives 35, and only negative values give 0.
     */
    public static int levelFor(long value) {
        for (int i = 0; i < levelTops.length; i++) {
            if (value < levelTops[i]) {
                return i;
            }
        }
        return 35;
    }

    /**
     * Under 10000 the plain number is returned. Under 100 million it prints ten-thousands with two
     * truncated decimals and the ten-thousand unit: 123456 gives 12, then 123456/100%100 = 34, so
     * "12.34" plus the unit. Larger values do the same in hundred-millions. Negatives format their
     * absolute value and add a leading minus.
     */
    public static String formatMoney(long value, Context context) {
        boolean negative = value < 0L;
        if (negative) {
            value = -value;
        }

        if (value < 10000L) {
            return String.valueOf(negative ? -value : value);
        }

        if (value < 100000000L) {
            String text = value / 10000L + "." + padTwo(value / 100L % 100L) + context.getString(StyleRes.tenThousandUnit);
            return negative ? "-" + text : text;
        }

        String text = value / 100000000L + "." + padTwo(value / 1000000L % 100L) + context.getString(StyleRes.hundredMillionUnit);
        return negative ? "-" + text : text;
    }

    /**
     * Drops zero decimals from formatMoney's text and keeps the final unit character: "12.50" plus
     * unit becomes "12.5" plus unit, and "12.00" plus unit becomes "12" plus unit. Text with no
     * point, or whose last decimal is not 0, is returned as is. The unit string is taken to be one
     * character.
     */
    public static String formatMoneyTrimmed(long value, Context context) {
        String text = formatMoney(value, context);
        if (!text.contains(".") || text.charAt(text.length() - 2) != '0') {
            return text;
        }

        char unit = text.charAt(text.length() - 1);
        // Cuts the final decimal digit, known to be 0, together with the unit, which is re-added
        // at the end.
        text = text.substring(0, text.length() - 2);
        // strip trailing zeros, and the decimal point once nothing is left after it
        while (true) {
            char current = text.charAt(text.length() - 1);
            if (current != '0' && current != '.') {
                break;
            }
            text = text.substring(0, text.length() - 1);
            if (current == '.') {
                break;
            }
        }

        return text + unit;
    }

    /**
     * Slots 0 and 1 hold two different seat icon indices, and slots 2 and 3 hold two different
     * hand icon indices. Each is redrawn until it differs from its partner, so both tables need at
     * least two entries.
     */
    public static int[] pickRandomIndices() {
        int[] indices = new int[4];
        indices[0] = random.nextInt(seatIconIds.length);
        indices[1] = random.nextInt(seatIconIds.length);
        while (indices[1] == indices[0]) {
            indices[1] = random.nextInt(seatIconIds.length);
        }
        indices[2] = random.nextInt(handIconIds.length);
        indices[3] = random.nextInt(handIconIds.length);
        while (indices[3] == indices[2]) {
            indices[3] = random.nextInt(handIconIds.length);
        }
        return indices;
    }

    /**
     * Scratch list that arrangeHand clears and refills on every call.
     */
    private static List sortBuffer = new ArrayList();

    /**
     * Reorders a value-sorted hand in place so that the group of equal cards comes first and the
     * attached cards follow. cardCount selects the layout, and 6, 9 and any unlisted code leave
     * the list unchanged. Case 4 turns [3,5,5,5] into [5,5,5,3], and case 5 turns [3,3,5,5,5] into
     * [5,5,5,3,3].
     */
    public static void arrangeHand(int cardCount, List cards) {
        int count;
        switch (cardCount) {
            case 4:
                if (((Card) cards.get(0)).getValue() != ((Card) cards.get(1)).getValue()) {
                    cards.add(cards.remove(0));
                }
                return;
            case 5:
                if (((Card) cards.get(0)).getValue() != ((Card) cards.get(2)).getValue()) {
                    cards.add(cards.remove(0));
                    cards.add(cards.remove(0));
                }
                return;
            case 6:
            case 9:
            default:
                return;
            case 7:
            case 11:
                // Case 7 keeps four equal cards. Case 11 keeps three of every four cards, e.g. 8
                // cards keep 6.
                count = cardCount == 7 ? 4 : cards.size() / 4 * 3;
                sortBuffer.clear();
                // Peels single cards off the front until a run of three equal values starts. E.g.
                // [3,4,7,7,7,8,8,8] moves 3 and 4 aside. A hand with no such run fails here once
                // the list runs short.
                while (((Card) cards.get(0)).getValue() != ((Card) cards.get(2)).getValue()) {
                    sortBuffer.add(cards.remove(0));
                }

                // Cards beyond the kept groups also count as attachments.
                for (int i = count; i < cards.size(); i++) {
                    sortBuffer.add(cards.get(i));
                }

                while (cards.size() > count) {
                    cards.remove(cards.size() - 1);
                }

                // Attachments go after the groups in Card.VALUE_ORDER; the example ends as
                // [7,7,7,8,8,8,3,4].
                Collections.sort(sortBuffer, Card.VALUE_ORDER);
                cards.addAll(sortBuffer);
                return;
            case 8:
            case 12:
                // With attached pairs, case 8 keeps four cards and case 12 keeps three of every
                // five, so 10 cards keep 6. Leading cards are peeled off two at a time.
                count = cardCount == 8 ? 4 : cards.size() / 5 * 3;
                sortBuffer.clear();
                while (((Card) cards.get(0)).getValue() != ((Card) cards.get(2)).getValue()) {
                    sortBuffer.add(cards.remove(0));
                    sortBuffer.add(cards.remove(0));
                }

                for (int i = count; i < cards.size(); i++) {
                    sortBuffer.add(cards.get(i));
                }

                while (cards.size() > count) {
                    cards.remove(cards.size() - 1);
                }

                Collections.sort(sortBuffer, Card.VALUE_ORDER);
                cards.addAll(sortBuffer);
                return;
        }
    }

    /**
     * On press it plays the click sound unless DouDizhuActivity.gender is "3", and it shrinks the
     * view to 90 percent; on release it animates back to full size. A view with a negative scaleX
     * keeps its sign, so a mirrored view stays mirrored. It returns false so the view's own touch
     * and click handling still runs.
     */
    public static View.OnTouchListener touchScaleListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!"3".equals(DouDizhuActivity.gender)) {
                        SoundPlayer.getInstance().play(StringRes.clickSound);
                    }

                    if (view.getScaleX() < 0.0F) {
                        view.animate().scaleX(-0.9F).scaleY(0.9F);
                    } else {
                        view.animate().scaleX(0.9F).scaleY(0.9F);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (view.getScaleX() < 0.0F) {
                        view.animate().scaleX(-1F).scaleY(1.0F);
                    } else {
                        view.animate().scaleX(1.0F).scaleY(1.0F);
                    }
                    break;
            }

            return false;
        }
    };
}
