/*
 * Picks which of a HandPlanner's group tables holds the groups for a pattern code, using the hand
 * size to choose the length-keyed tables for runs, planes and pair sequences.
 */
package app.tiles;

import java.util.Map;

/**
 * Maps hand pattern types to the lookup tables used by the planner.
 */
public abstract class TableSelector {

    public static Map getTableFor(HandPlanner hp, int handSize, int type) {
        Map tab;
        switch (type) {
            case 1:
                tab = hp.getSingleGroups();
                break;
            case 2:
                tab = hp.getPairGroups();
                break;
            case 3:
            // Codes 3, 4 and 5 share the triple table.
            case 4:
            case 5:
                tab = hp.getTripleGroups();
                break;
            case 6:
            case 13:
                tab = hp.getBombGroups();
                break;
            case 7:
            case 8:
                tab = hp.getQuadKickerGroups();
                break;
            case 9:
                // Straights are keyed by card count, planes by count divided by 3, 4 or 5 for
                // codes 10 to 12, pair sequences by count / 2; e.g. 8 cards of code 11 read entry
                // 2.
                tab = (Map) hp.getStraightGroups().get(handSize);
                break;
            case 10:
                tab = (Map) hp.getPlaneGroups().get(handSize / 3);
                break;
            case 11:
                tab = (Map) hp.getPlaneGroups().get(handSize / 4);
                break;
            case 12:
                tab = (Map) hp.getPlaneGroups().get(handSize / 5);
                break;
            case 14:
                tab = (Map) hp.getSequenceGroups().get(handSize / 2);
                break;
            default:
                // Unlisted codes get null, which the evaluator checks before use.
                tab = null;
                break;
        }
        return tab;
    }
}
