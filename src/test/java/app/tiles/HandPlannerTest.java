/*
 * Builds a HandPlanner per seat the way the activity does, and checks every answer the planners
 * give. Seat 1 leads each option from suggestPlays(null) plus four fixed leads, and seats 2 and 3
 * answer with suggestPlays(lead) and choosePlay. assertBeats requires each answer to have a legal
 * type and to pass CardRulesTest.beats. hand turns dealt numbers into views of the shared deck in
 * display order.
 */
package app.tiles;

import static org.junit.Assert.assertTrue;

import app.util.GameUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The landlord (seat 1) leads each option its planner offers, and a few types it never offers;
 * the hints and the choice of seats 2 and 3 must then be legal plays that beat the lead. Dealer
 * shuffles with its own Random, so the deals vary from run to run.
 */
@RunWith(RobolectricTestRunner.class)
public class HandPlannerTest {

    /**
     * Filled only by the first test, the only one that calls hand.
     */
    private Card[] deck = new Card[54];

    @Test
    public void hintsAndChoicesForAFollowBeatIt() {
        for (int i = 0; i < deck.length; i++) {
            deck[i] = new Card(RuntimeEnvironment.getApplication(), i);
        }
        Set followTypes = new HashSet();
        for (int seed = 0; seed < 6; seed++) {
            GameUtil.random.setSeed(seed);
            Deal deal = Dealer.deal(false, DealerTest.newDeal());
            List landlordHand = ((Player) deal.getPlayers().get(0)).getCards();
            // The three left-over cards join seat 1's own list, giving the landlord 20 cards.
            landlordHand.addAll(deal.getLandlordCards());
            HandPlanner leader = planner(hand(landlordHand), 1);
            List leads = leader.suggestPlays(null);
            // Types the planner never leads: a bare triple, a plane, four with two.
            leads.add(CardRulesTest.cards(3, 3, 3));
            leads.add(CardRulesTest.cards(3, 3, 3, 4, 4, 4));
            leads.add(CardRulesTest.cards(3, 3, 3, 3, 5, 6));
            leads.add(CardRulesTest.cards(3, 3, 3, 3, 5, 5, 6, 6));
            for (Object option : leads) {
                // Copied so that arranging it leaves the planner's returned list as it was.
                List lead = new ArrayList((List) option);
                int type = CardRules.typeOf(lead);
                assertTrue("lead " + values(lead), type != 0);
                // The followers get the lead already arranged, main group first.
                GameUtil.arrangeHand(type, lead);
                for (int seat = 2; seat <= 3; seat++) {
                    List follower = hand(((Player) deal.getPlayers().get(seat - 1)).getCards());
                    for (Object hint : planner(follower, seat).suggestPlays(lead)) {
                        assertBeats(lead, (List) hint);
                        // Records the lead type as one that got an answer.
                        followTypes.add(type);
                    }
                    List play = planner(follower, seat).choosePlay(type, lead);
                    // A null or empty choice is a pass, which is allowed and not checked.
                    if (play != null && play.size() > 0) {
                        assertBeats(lead, play);
                        followTypes.add(type);
                    }
                }
            }
        }
        // Types that got at least one answer; 10 to 13 of the 14 in 200 trial runs.
        assertTrue("follow types " + followTypes, followTypes.size() >= 8);
    }

    @Test
    public void lastCardsAnswerWithAPlayOfTheSameSize() {
        List lead = CardRulesTest.cards(7, 6, 5, 4, 3);
        // Six consecutive values against a five-card run: only a higher five-card run can beat it,
        // not the whole hand.
        List play = planner(CardRulesTest.cards(9, 8, 7, 6, 5, 4), 2).choosePlay(9, lead);
        assertBeats(lead, play);
    }

    @Test
    public void planeKickersDoNotMakeAFourthTriple() {
        // Three consecutive triples with three single kickers, arranged as type 11 so the triples
        // come first.
        List lead = CardRulesTest.cards(5, 5, 5, 4, 4, 4, 3, 3, 3, 14, 15, 16);
        GameUtil.arrangeHand(11, lead);
        // Four consecutive triples from 9 down to 6, so a three-triple answer could draw its
        // kickers from the fourth.
        List hand = CardRulesTest.cards(14, 13, 12, 11, 10, 9, 9, 9, 8, 8, 8, 7, 7, 7, 6, 6, 6);
        for (Object hint : planner(hand, 2).suggestPlays(lead)) {
            assertBeats(lead, (List) hint);
        }
        assertBeats(lead, planner(hand, 3).choosePlay(11, lead));
    }

    private void assertBeats(List lead, List play) {
        String message = values(play) + " on " + values(lead);
        assertTrue(message, CardRules.typeOf(play) != 0);
        // A copy, because beats reorders the list it gets.
        assertTrue(message, CardRulesTest.beats(lead, new ArrayList(play)));
    }

    /**
     * A planner as the activity sets one up, seat 1 being the landlord.
     */
    private HandPlanner planner(List cards, int seat) {
        // The planner works on its own copy of the cards. Seat 1 is both the landlord and the
        // previous seat, the one whose lead is being answered.
        HandPlanner planner = new HandPlanner(new ArrayList(cards), true);
        planner.setLandlordSeat(1);
        planner.setCurrentSeat(seat);
        planner.setPreviousSeat(1);
        planner.setPrevRole(20);
        planner.setNextRole(17);
        return planner;
    }

    /**
     * Card numbers to a hand sorted as the activity shows it.
     */
    private List hand(List numbers) {
        int[] ids = new int[numbers.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (Integer) numbers.get(i);
        }
        List hand = new ArrayList();
        // sortIndices orders the numbers by value, highest first, as the hand is shown, and deck
        // turns each number back into its view.
        for (int id : CardRules.sortIndices(ids, deck)) {
            hand.add(deck[id]);
        }
        return hand;
    }

    private static String values(List cards) {
        List values = new ArrayList();
        for (Object card : cards) {
            values.add(((Card) card).getValue());
        }
        return values.toString();
    }
}
