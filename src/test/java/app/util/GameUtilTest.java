/*
 * Checks GameUtil's money text, level lookup, level bonus and arrangeHand. Robolectric supplies
 * the Context that formatMoneyTrimmed and the Card views take, and arranged builds cards from
 * values the same way CardRulesTest.cards does for non-jokers.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.res.StyleRes;
import app.tiles.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

    @Test
    public void formatMoneyTrimmedUsesUnitsAndDropsTrailingZeros() {
        // Below 10000 the number is written whole; from 10000 it is counted in 万 and from
        // 100000000 in 亿, with at most two decimals and trailing zeros dropped. Extra digits are
        // cut, not rounded: 123499 gives 12.34万 and 99999999 stays 9999.99万.
        assertEquals("9999", money(9999));
        assertEquals("-9999", money(-9999));
        assertEquals("1万", money(10000));
        assertEquals("10万", money(100000));
        assertEquals("12.5万", money(125000));
        assertEquals("12.05万", money(120500));
        assertEquals("12.34万", money(123499));
        assertEquals("-12.5万", money(-125000));
        assertEquals("9999.99万", money(99999999));
        assertEquals("1亿", money(100000000));
        assertEquals("2.5亿", money(250000000));
    }

    @Test
    public void levelForIsTheFirstTopAboveTheValue() {
        // Negative values are level 0, 0 to 16499 is level 1, and 16500 starts level 2; 296541673
        // is the first value of level 35.
        assertEquals(0, GameUtil.levelFor(-1));
        assertEquals(1, GameUtil.levelFor(0));
        assertEquals(1, GameUtil.levelFor(16499));
        assertEquals(2, GameUtil.levelFor(16500));
        assertEquals(34, GameUtil.levelFor(296541672));
        assertEquals(35, GameUtil.levelFor(296541673));
    }

    @Test
    public void levelBonusGivesTheNewLevelsTitleOnlyWhenCrossing() {
        // 16000 plus 500 reaches 16500 and returns level 2's icon, and a gain to 46000 returns
        // level 3's. Staying within level 1, or dropping out of level 2, returns 0.
        assertEquals(StyleRes.levelIcon2, GameUtil.levelBonus(16000, 500));
        assertEquals(StyleRes.levelIcon3, GameUtil.levelBonus(16000, 30000));
        assertEquals(0, GameUtil.levelBonus(0, 16499));
        assertEquals(0, GameUtil.levelBonus(16500, -1));
    }

    @Test
    public void arrangeHandPutsTheMainGroupFirst() {
        // The triple or four moves ahead of its kickers, and the kickers keep their given order:
        // type 7 on 14, 9, 9, 9, 9, 3 gives 9, 9, 9, 9, 14, 3.
        assertEquals(Arrays.asList(5, 5, 5, 9), arranged(4, 9, 5, 5, 5));
        assertEquals(Arrays.asList(5, 5, 5, 3), arranged(4, 5, 5, 5, 3));
        assertEquals(Arrays.asList(5, 5, 5, 9, 9), arranged(5, 9, 9, 5, 5, 5));
        assertEquals(Arrays.asList(9, 9, 9, 9, 14, 3), arranged(7, 14, 9, 9, 9, 9, 3));
    }

    private static String money(long value) {
        return GameUtil.formatMoneyTrimmed(value, RuntimeEnvironment.getApplication());
    }

    /**
     * Arranges cards of the given values, in that order, and returns the values after.
     */
    private static List arranged(int type, int... values) {
        Context context = RuntimeEnvironment.getApplication();
        int[] used = new int[18];
        List cards = new ArrayList();
        for (int value : values) {
            cards.add(new Card(context, (value - 1) % 13 + 13 * used[value]++));
        }
        GameUtil.arrangeHand(type, cards);
        List result = new ArrayList();
        for (Object card : cards) {
            result.add(((Card) card).getValue());
        }
        return result;
    }
}
