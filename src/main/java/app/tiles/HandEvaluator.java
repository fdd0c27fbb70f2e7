/*
 * Scores how well a hand holds up after its last play. With no last group it scores the live
 * planner by how many low singles and pairs its 2s, jokers and triples can cover. Otherwise it
 * rebuilds a HandPlanner from the cards not yet marked used, copies the last group, candidate and
 * card count into it, and classifies the sorted played cards with CardRules.typeOf. That handType
 * decides which scores are added: types 6 and 13 take only the coverage and lone-card scores,
 * every other type sums all four. Coverage scores are negative while scoreDiscardPattern and
 * scoreTarget add positive amounts.
 */
package app.tiles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Assigns a strategic score to the card arrangement held by the
 * {@link HandPlanner} after its last played group.
 * <p>
 * Evaluation approach:
 * <ul>
 * <li>Checks whether a higher group of the played type is still held.</li>
 * <li>Penalizes low singles and pairs that the high cards and triples
 * still held cannot cover.</li>
 * <li>Penalizes leading a lone card that no held single can follow up.</li>
 * </ul>
 */
public class HandEvaluator {

    /**
     * evaluate sets analysisBoard, sortedTiles and handType. The scoring methods read them, so they
     * must not run before it.
     */
    HandPlanner analysisBoard;
    /**
     * The planner passed in; scoreDiscardPattern and the single-card branch of scoreTarget read
     * its tables directly, while the other scores read analysisBoard.
     */
    HandPlanner board;
    /**
     * The last group followed by the last candidate, highest value first; its size selects the
     * straight, plane and sequence tables.
     */
    private List sortedTiles;
    /**
     * Pattern code from CardRules.typeOf, used by scoreDiscardPattern and scoreTarget to pick a
     * table and a branch.
     */
    private int handType;

    public HandEvaluator(HandPlanner board) {
        this.board = board;
    }

    /**
     * Returns either 15 or 0, checking only the highest held group of the played type above the
     * played value; types outside 1 to 5, 9, 10 and 14 score 0.
     */
    private int scoreDiscardPattern() {
        int penalty = 0;
        int candidateValue = maxTileValue(board.getLastGroup());

        // Reads board's tables, not analysisBoard's; a null table scores 0.
        Map tab = TableSelector.getTableFor(board, sortedTiles.size(), handType);
        if (tab != null) {
            int topCard = 15;
            if (board.getLastGroup().size() == 1) {
                // A lone card is checked up to value 17 unless the bomb table holds 17.
                topCard = 17;
                if (board.bombGroups.containsKey(17)) {
                    topCard = 15;
                }
            }

            // j stops above candidateValue, so only strictly higher groups count; e.g. a lone 10
            // with topCard 17 tests keys 17 down to 11.
            for (int j = topCard; j > candidateValue; j--) {
                if (tab.containsKey(j)) {
                    switch (handType) {
                        case 1:
                            if (board.noneAtLeast(j, 1, topCard)) {
                                return 15;
                            }
                            break;
                        case 2:
                            if (board.noneAtLeast(j, 2, topCard)) {
                                return 15;
                            }
                            break;
                        case 3:
                            if (board.noneAtLeast(j, 3, topCard)) {
                                return 15;
                            }
                            break;
                        case 4:
                            if (board.noneAtLeast(j, 3, topCard) && board.singleGroups.size() > 0) {
                                return 15;
                            }
                            break;
                        case 5:
                            if (board.noneAtLeast(j, 3, topCard) && board.pairGroups.size() > 0) {
                                return 15;
                            }
                            break;
                        case 9:
                            // A straight needs the higher key at least the run length above, e.g.
                            // a 5-card run topped by 10 needs j of 15 before noLongRun is asked.
                            if (j - candidateValue >= board.getLastGroup().size() && board.noLongRun(j, 1, board.getLastGroup().size() - 1)) {
                                return 15;
                            }
                            break;
                        case 10:
                            // For planes, a 6-card plane topped by 9 needs j of at least 11, since
                            // (11 - 9) * 3 = 6, and noLongRun gets 6 / 3 - 1 = 1.
                            if ((j - candidateValue) * 3 >= board.getLastGroup().size() && board.noLongRun(j, 3, board.getLastGroup().size() / 3 - 1)) {
                                return 15;
                            }
                            break;
                        case 14:
                            // For pair sequences, 6 cards topped by 8 need j of at least 11, since
                            // (11 - 8) * 2 = 6, and noLongRun gets 6 / 2 - 1 = 2.
                            if ((j - candidateValue) * 2 >= board.getLastGroup().size() && board.noLongRun(j, 2, board.getLastGroup().size() / 2 - 1)) {
                                return 15;
                            }
                            break;
                    }
                    // Reached on the first held key even when no case returns, so lower keys are
                    // never tried.
                    return penalty;
                }
            }
        }
        return penalty;
    }

    /**
     * Counts low singles and pairs still held and subtracts what the 2s,
     * jokers and triples can cover; each uncovered single costs 10 and each
     * uncovered pair costs 5.
     */
    private int scoreAvailability() {
        // Counts singles below 13 that still yield an unused card.
        int oneCardAvail = 0;
        Map tab = analysisBoard.getSingleGroups();
        for (HandGroup hg : (Collection<HandGroup>) tab.values()) {
            if (!(hg.findTiles().size() == 0) && hg.getValue() < 13) {
                oneCardAvail++;
            }
        }
        // Counts pairs below 11 that still yield two unused cards.
        int twoCardAvail = 0;
        tab = analysisBoard.getPairGroups();
        for (HandGroup hg : (Collection<HandGroup>) tab.values()) {
            if (!(hg.findTiles().size() == 0) && hg.getValue() < 11) {
                twoCardAvail++;
            }
        }

        // With nothing low to cover the score is 0, before triples or jokers are looked at.
        if (oneCardAvail + twoCardAvail == 0) {
            return 0;
        }

        // Every triple except the one of value 15 can carry one single or pair.
        int triPairAvail = analysisBoard.tripleGroups.size();
        if (analysisBoard.getTripleGroups().get(15) != null) {
            triPairAvail--;
        }

        // A held 2 counts once, each joker counts on its own.
        int jokerAvail = 0;
        tab = analysisBoard.getRankGroups();
        if (tab.containsKey(15)) {
            if (((TileSet) tab.get(15)).countUnused() > 0) {
                jokerAvail += 1;
            }
        }

        if (tab.containsKey(16)) {
            jokerAvail += ((TileSet) tab.get(16)).countUnused();
        }

        if (tab.containsKey(17)) {
            jokerAvail += ((TileSet) tab.get(17)).countUnused();
        }

        // Jokers cover singles first, triples cover the singles left, and any triples still spare
        // cover pairs; spare jokers cover nothing. Example: 3 singles, 2 pairs, jokerAvail 1 and 3
        // triples give 2 - 3 = -1, so pairs drop to 1 and the score is -5.
        int oneCardDifference = oneCardAvail - jokerAvail;
        if (oneCardDifference > 0) {
            oneCardDifference -= triPairAvail;
            if (oneCardDifference < 0) {
                twoCardAvail += oneCardDifference;
            }
        } else {
            // All singles are covered by jokers here, so every counted triple goes to pairs.
            twoCardAvail -= triPairAvail;
        }

        // Only positive leftovers cost anything; e.g. 1 single and 2 pairs left give -10 plus -10,
        // which is -20.
        int penalty = 0;
        if (oneCardDifference > 0) {
            penalty = oneCardDifference * -10;
        }
        if (twoCardAvail > 0) {
            penalty += twoCardAvail * -5;
        }
        return penalty;
    }

    /**
     * Penalizes leading a lone card when no held single is at least six
     * values higher.
     */
    private int scoreLastTile() {
        int harshNess = 0;
        // Applies only when board's last group is one card and board reports isRestarted();
        // otherwise 0.
        if (board.getLastGroup().size() == 1 && board.isRestarted()) {
            int lowOneCardGroupCount = 0;
            Map tab = analysisBoard.getSingleGroups();
            for (HandGroup hg : (Collection<HandGroup>) tab.values()) {
                if (!(hg.findTiles().size() == 0) && hg.getValue() < 12) {
                    lowOneCardGroupCount++;
                }
            }

            // Value of the single played card, read from analysisBoard's copy of the last group.
            int max = ((Card) (analysisBoard.getLastGroup().get(0))).getValue();
            // A lead of 12 or higher is let off only when no single below 12 is held.
            if (max < 12 || lowOneCardGroupCount > 0) {

                // Example: a lead of 7 scans 13 to 17, and any held single there with an unused
                // card clears the penalty; a lead of 12 or more starts at 18, so the loop is empty
                // and the result is -8.
                for (int i = max + 6; i < 18; i++) {
                    if (analysisBoard.getSingleGroups().containsKey(i) && ((HandGroup) analysisBoard.getSingleGroups().get(i)).findTiles().size() > 0) {
                        return 0;
                    }
                }

                harshNess = -8;
            }
        }
        return harshNess;
    }

    /**
     * Scores a held group of the played type at least five values above the
     * played one; types other than singles, pairs and triples get a base of 10.
     * For singles it only checks whether a card of value 14 to 17 is held.
     */
    private int scoreTarget() {
        int penalty = 0;
        // For singles the score is 1 when board's single table holds any key from 14 to 17, else
        // 0; the played value is not compared.
        if (handType == 1) {
            Map tab = TableSelector.getTableFor(board, sortedTiles.size(), handType);
            if (tab.containsKey(17) || tab.containsKey(16) || tab.containsKey(15) || tab.containsKey(14)) {
                penalty = 1;
            } else {
                penalty = 0;
            }
            return penalty;
        }
        int candidateValue = maxTileValue(analysisBoard.getLastGroup());
        Map tab = TableSelector.getTableFor(analysisBoard, sortedTiles.size(), handType);
        // Types 2 to 5 start at 0 and all others at 10 before the gap is added.
        if (handType != 1 && handType != 2 && handType != 4 && handType != 5 && handType != 3) {
            penalty = 10;
        }

        if (tab != null) {
            // Adds the gap to the first held key from 15 down to candidate + 5; e.g. a pair of 8s
            // with a pair of 14 held adds 14 - 8 = 6.
            for (int j = 15; j >= candidateValue + 5; j--) {
                if (tab.containsKey(j)) {
                    penalty = penalty + (j - candidateValue);
                    break;
                }
            }
        }
        return penalty;
    }

    /**
     * Highest card value in the list, or 0 for an empty list.
     */
    private int maxTileValue(List cards) {
        int max = 0;
        for (Card card : (List<Card>) cards) {
            if (max < card.getValue()) {
                max = card.getValue();
            }
        }
        return max;
    }

    /**
     * Merges the first list with the optional second one (null is skipped) into a new list sorted
     * by value, highest first, by exchange sort; the inputs stay unchanged and equal values may
     * change order.
     */
    private List sortTilesDescending(List cards1, List cards2) {
        List tiles = new ArrayList();
        List listOut = new ArrayList();
        listOut.addAll(cards1);
        if (cards2 != null) {
            listOut.addAll(cards2);
        }
        int len = listOut.size();
        Card[] cards = new Card[len];

        for (int i = 0; i < len; i++) {
            cards[i] = (Card) listOut.get(i);
        }
        Card t;

        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len; j++) {
                if (cards[i].getValue() < cards[j].getValue()) {
                    t = cards[i];
                    cards[i] = cards[j];
                    cards[j] = t;
                }
            }
        }

        for (int i = 0; i < len; i++) {
            tiles.add(cards[i]);
        }
        return tiles;
    }

    public int evaluate() {
        // Without a last group the live board is scored directly, only for coverage, and
        // sortedTiles and handType keep their earlier values.
        if (board.getLastGroup() == null || board.getLastGroup().size() == 0) {
            analysisBoard = this.board;
            return scoreAvailability();
        } else {
            // Gathers every card not marked used across the board's rank groups, so the rebuilt
            // planner sees only those.
            List allTiles = new ArrayList();
            for (Object value : board.getRankGroups().values()) {
                TileSet tileset = (TileSet) value;
                for (Object o1 : tileset.getTiles()) {
                    Card tile = (Card) o1;
                    if (!tile.isUsed()) {
                        allTiles.add(tile);
                    }
                }
            }

            // The copy takes card count, last group and candidate from board, so its tables
            // reflect unused cards but the same play.
            analysisBoard = new HandPlanner(allTiles, false);
            analysisBoard.setCardCount(board.getCardCount());
            analysisBoard.setLastGroup(board.getLastGroup());
            analysisBoard.setLastCandidate(board.getLastCandidate());
            sortedTiles = sortTilesDescending(analysisBoard.getLastGroup(), analysisBoard.getLastCandidate());

            handType = CardRules.typeOf(sortedTiles);

            // Types 6 and 13 read the bomb table and skip discard and target scoring.
            if (handType == 6 || handType == 13) {
                return scoreAvailability() + scoreLastTile();
            } else {
                return
                        scoreDiscardPattern() + scoreAvailability() +
                                scoreLastTile() + scoreTarget();
            }
        }
    }
}
