package app.tiles;

import app.util.GameUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Distributes the deck to three players.
 */
public abstract class Dealer {

    /**
     * These lists are static and shared by every deal. order is reshuffled in place on each call.
     */
    private static List tileGroups = new ArrayList(14);
    private static List order = new ArrayList(14);
    private static List wall = new ArrayList(54);
    public static int[] seatTotals = new int[3];

    static {
        // Groups 0 to 10 hold cards i, i+13, i+26 and i+39 for i from 2 to 12, so group 0 is 2,
        // 15, 28, 41. Groups 11 and 12 do the same for 0 and 1, and group 13 holds the jokers.
        for (int i = 2; i < 13; i++) {
            tileGroups.add(new Integer[]{Integer.valueOf(i), Integer.valueOf(i + 13), Integer.valueOf(i + 26), Integer.valueOf(i + 39)});
        }
        for (int i = 0; i < 2; i++) {
            tileGroups.add(new Integer[]{Integer.valueOf(i), Integer.valueOf(i + 13), Integer.valueOf(i + 26), Integer.valueOf(i + 39)});
        }
        // Card indices of the two jokers.
        tileGroups.add(new Integer[]{Integer.valueOf(52), Integer.valueOf(53)});

        for (int i = 0; i < 14; i++) {
            order.add(Integer.valueOf(i));
        }
    }

    public static Deal deal(boolean debug, Deal d) {
        try {
            List seats = d.getPlayers();

            // Phase 1: randomize the order in which groups are dealt.
            // The order list is the container that identifies which group is dealt in which order.
            Collections.shuffle(order);

            wall.clear();

            // Phase 2: Select up to three groups to deal directly to seats.
            Arrays.fill(seatTotals, 0);
            // Zero to three groups go whole to a seat. The same seat can be drawn more than once.
            int countAssigned = GameUtil.random.nextInt(4);
            if (countAssigned > 0) {
                for (int i = 0; i < countAssigned; i++) {
                    int seatIndex = GameUtil.random.nextInt(3);
                    List tiles = ((Player) seats.get(seatIndex)).getCards();
                    Integer[] group = (Integer[]) tileGroups.get((Integer) order.get(i));
                    for (Integer tile : group) {
                        // A seat never exceeds 17 cards, and any card that doesn't fit goes to the
                        // wall instead.
                        if (tiles.size() < 17) {
                            tiles.add(tile);
                        } else {
                            wall.add(tile);
                        }
                    }
                    // A group index is added to seatTotals only while the seat is still below 17
                    // after receiving the group.
                    if (tiles.size() < 17) {
                        seatTotals[seatIndex] += (Integer) order.get(i);
                    }
                }
            }
            // Phase 3: Pour the remaining groups into the wall in shuffled order.
            for (int i = countAssigned; i < 14; i++) {
                wall.addAll(Arrays.asList((Integer[]) tileGroups.get(((Integer) order.get(i)).intValue())));
            }
            Collections.shuffle(wall);
            // If the seats start empty, 54 − 51 = 3 cards stay in the wall and become the
            // remaining cards.
            for (Object seat : seats) {
                List tiles = ((Player) seat).getCards();
                while (tiles.size() < 17) {
                    tiles.add(wall.remove(wall.size() - 1));
                }
            }
            // The start seat is 1 to 3, not zero-based.
            d.setStartSeat(GameUtil.random.nextInt(3) + 1);
            d.getLandlordCards().addAll(wall);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
