/*
 * Deals twelve rounds through Dealer.deal, reseeding GameUtil.random before each, and checks every
 * seat's count and the card numbers. Seats hold Integer card numbers, so no Robolectric runner is
 * needed. newDeal builds the three seated players that HandPlannerTest reuses.
 */
package app.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.GameUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Dealing needs no Android classes: seats hold card numbers.
 */
public class DealerTest {

    @Test
    public void dealsSeventeenToEachSeatAndThreeLeftOverAllDistinct() {
        // The seeds vary how many whole groups go straight to a seat.
        for (int seed = 0; seed < 12; seed++) {
            GameUtil.random.setSeed(seed);
            Deal deal = Dealer.deal(false, newDeal());
            // All 54 numbers go into one set, so any card dealt twice would leave it short of 54.
            Set all = new HashSet();
            for (Object player : deal.getPlayers()) {
                List cards = ((Player) player).getCards();
                assertEquals(17, cards.size());
                all.addAll(cards);
            }
            assertEquals(3, deal.getLandlordCards().size());
            all.addAll(deal.getLandlordCards());
            assertEquals(54, all.size());
            for (Object number : all) {
                assertTrue(((Integer) number) >= 0 && ((Integer) number) < 54);
            }
            assertTrue(deal.getStartSeat() >= 1 && deal.getStartSeat() <= 3);
        }
    }

    /**
     * Players are added in seat order, so a seat's player sits at index seat - 1.
     */
    static Deal newDeal() {
        List players = new ArrayList();
        for (int seat = 1; seat <= 3; seat++) {
            Player player = new Player();
            player.setSeat(seat);
            players.add(player);
        }
        Deal deal = new Deal();
        deal.setPlayers(players);
        return deal;
    }
}
