/*
 * Plays parts of a round through the running activity. start and becomeLandlord bring the bottom
 * seat to its lead. Each test then taps and clicks, hands other seats' turns to handleTurn, or
 * writes private fields by name to force a state. It then reads back views, fields and the
 * activity's static bean, streak and rate counters. A seat's turn is a SeatTurn holding the seat,
 * the next seat, its cards and how many it has left.
 */
package ddz.landlord.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.loading.LoadingView;
import app.tiles.Card;
import app.tiles.CardRules;
import app.tiles.Deal;
import app.tiles.Player;
import app.tiles.SeatTurn;
import app.util.SoundPlayer;
import res.SoundRes;

/**
 * A round from bidding to settlement, driven through the activity.
 */
public class RoundJobsTest extends GameTestSupport {

    private List<Card> selected() {
        return hand().stream().filter(c -> c.selected).collect(Collectors.toList());
    }

    /** Fresh cards of the given numbers, as another seat would play them. */
    private List<Card> cards(int... numbers) {
        // Each call makes new views, so these are never the bottom hand's own Card objects, even
        // when a number matches one of them.
        List<Card> cards = new ArrayList<>();
        for (int number : numbers) {
            cards.add(new Card(activity, number));
        }
        return cards;
    }

    /** Hands a turn of the seat before the bottom seat (seat 3) to the activity, as its handler does. */
    private void seat3Plays(List<Card> cards, int cardsLeft) {
        // Seat 3 plays just before the bottom seat, so its turn names seat 1 as next; the list is
        // copied so the activity never holds the test's list.
        SeatTurn turn = new SeatTurn(3);
        turn.setNextSeat(1);
        turn.setCards(new ArrayList<>(cards));
        turn.setHandCount(cardsLeft);
        activity.handleTurn(turn, false);
        // Idling runs anything handleTurn left queued on the main looper, so the views are up to
        // date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void playLowestCard() {
        // The hand is shown highest first, so its last card is the lowest, and a lone card is
        // always a legal lead.
        tap(hand().get(hand().size() - 1));
        click(R.id.btn_play);
    }

    private boolean resultShown() {
        return shown(R.id.j);
    }

    @Test
    public void highestBidderTakesTheThreeCardsAndSetsTheMultiplier() {
        start();
        // Read before bidding, to learn the left-over numbers the landlord must receive.
        Deal deal = field("roundState");
        List<Integer> leftOver = new ArrayList<>(deal.getLandlordCards());
        becomeLandlord();
        // The bid of 3 sets the multiplier.
        assertEquals("3", text(R.id.multiplier_text));
        List<Integer> numbers = hand().stream().map(Card::getNumber).collect(Collectors.toList());
        assertTrue(numbers.containsAll(leftOver));
        assertEquals(3, ((ViewGroup) view(R.id.landlord_cards)).getChildCount());
        // The landlord leads, so it has no pass button.
        assertFalse(shown(R.id.btn_pass));
    }

    /** The bottom seat is made the last bidder with no bid so far, then passes. */
    private void nobodyBids() {
        waitUntil(() -> shown(R.id.btn_no_bid));
        setField("turnCount", 3);
        setField("highestBid", 0);
        for (Object player : ((Deal) field("roundState")).getPlayers()) {
            ((Player) player).setBid(0);
        }
        click(R.id.btn_no_bid);
    }

    @Test
    public void roundIsDealtAgainWhenNobodyBidsThenARandomSeatIsLandlordAtOne() {
        start();
        nobodyBids();
        LoadingView loading = field("tableView");
        // The loading view appearing and then going away again marks the redeal.
        waitUntil(loading::isShown);
        waitUntil(() -> hand().size() == 17 && !loading.isShown());
        // With redealCount at 2, a second round of no bids is not dealt again: a random seat
        // becomes landlord at 1, and redealCount goes back to 0.
        setField("redealCount", 2);
        nobodyBids();
        waitUntil(() -> (int) field("highestBidder") > 0 && ((View) field("toggleButton")).isShown());
        assertEquals("1", text(R.id.multiplier_text));
        assertEquals(0, (int) field("redealCount"));
    }

    @Test
    public void raisedCardsArePlayedWhenValid() {
        start();
        becomeLandlord();
        // Index 19 is the lowest card of the 20, and index 0 the highest.
        Card lowest = hand().get(19);
        Card highest = hand().get(0);
        tap(lowest);
        tap(highest);
        assertEquals(2, selected().size());
        // A second tap lowers a raised card.
        tap(highest);
        assertFalse(highest.selected);
        // topMargin 0 means raised, so this checks that the card sank back to rest.
        assertEquals(0, highest.layoutParams.topMargin == 0 ? 1 : 0);
        click(R.id.btn_play);
        assertEquals(19, hand().size());
        // The played card's view is moved from the hand into the bottom play area.
        assertEquals(view(R.id.play_area_bottom), lowest.getParent());
    }

    @Test
    public void emptyInvalidOrLosingPlaysShowTheToastAndKeepTheHand() {
        start();
        becomeLandlord();
        // Nothing is raised yet, so the play is refused with a toast.
        click(R.id.btn_play);
        assertNotNull(ShadowToast.getLatestToast());
        // The two ends of a 20-card hand differ in value, so together they form no legal play.
        tap(hand().get(0));
        tap(hand().get(19));
        // The toast is reset first, so the next assertion sees a new toast rather than the old
        // one.
        ShadowToast.reset();
        click(R.id.btn_play);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(20, hand().size());

        tap(hand().get(0));
        // seat 3 plays a single of the same value as the bottom seat's lowest card
        seat3Plays(cards(hand().get(19).getNumber()), 16);
        tap(hand().get(19));
        ShadowToast.reset();
        click(R.id.btn_play);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(20, hand().size());
    }

    @Test
    public void hintRaisesSuggestionsAndATapRaisesTheMatchingOne() {
        start();
        becomeLandlord();
        // Each press of hint raises a suggestion of a legal type, and a second press raises a
        // different one.
        click(R.id.btn_hint);
        List<Card> first = selected();
        assertNotEquals(0, CardRules.typeOf(first));
        click(R.id.btn_hint);
        assertNotEquals(new HashSet<>(first), new HashSet<>(selected()));

        // Numbers 2 and 15 are both threes, the lowest pair, so the hint groups are answers to a
        // pair.
        seat3Plays(cards(2, 15), 15);
        List<List<Card>> groups = field("hintGroups");
        List<Card> group = groups.get(0);
        // Through the touch listener, tapping a card of a hint group raises that whole group.
        tap(group.get(0));
        assertEquals(new HashSet<>(group), new HashSet<>(selected()));

        // Nothing can be played against the two jokers: the pass button reads cannot_beat and hint
        // is hidden.
        seat3Plays(cards(53, 52), 13);
        assertEquals(activity.getString(R.string.cannot_beat), text(R.id.btn_pass));
        assertFalse(shown(R.id.btn_hint));
        // performClick skips click's shown check, to show that the hidden hint still plays
        // nothing.
        view(R.id.btn_hint).performClick();
        assertEquals(20, hand().size());
        assertEquals(2, (int) field("currentSeat"));
    }

    @Test
    public void computerSeatsPlayInTurnAndWarnAtThreeCards() {
        start();
        becomeLandlord();
        // A single lead lets the computer seats answer in turn.
        playLowestCard();
        // A countdown beside a seat marks its turn; the left seat's comes first after the bottom
        // seat.
        waitUntil(() -> shown(R.id.countdown_left));
        ViewGroup left = view(R.id.play_area_left);
        waitUntil(() -> left.getChildCount() > 0 && shown(R.id.countdown_right));
        List<Card> leftCards = field("leftCards");
        // The left count view shows how many cards leftCards holds.
        assertEquals(String.valueOf(leftCards.size()), text(R.id.left_card_count));
        waitUntil(() -> shown(R.id.btn_play));
        assertTrue(((ViewGroup) view(R.id.play_area_right)).getChildCount() > 0);

        TextView count = view(R.id.right_card_count);
        // The second argument 3 picks the right count view. At 4 cards it keeps its colour; at 3
        // it turns red, shows 3 and starts an animation.
        activity.showCardCount(4, 3);
        assertNotEquals(activity.getColor(R.color.text_red), count.getCurrentTextColor());
        activity.showCardCount(3, 3);
        assertEquals("3", count.getText().toString());
        assertEquals(activity.getColor(R.color.text_red), count.getCurrentTextColor());
        assertNotNull(count.getAnimation());
    }

    @Test
    public void bombsAndRocketsAnimateSpeakAndDoubleTheMultiplier() {
        start();
        becomeLandlord();
        // gender is static and picks the voice: with "1" the bomb sound is SoundRes.man_bomb.
        DouDizhuActivity.gender = "1";
        // Four threes make a bomb, doubling the multiplier from 3 to 6.
        seat3Plays(cards(2, 15, 28, 41), 13);
        assertEquals("6", text(R.id.multiplier_text));
        assertTrue(shown(R.id.bomb_image));
        SoundPool pool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        // notifyResourceLoaded fires the pool's load-complete callback, and idling then runs any
        // play it queued, so wasResourcePlayed can see the bomb sound.
        shadowOf(pool).notifyResourceLoaded(SoundRes.man_bomb, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(pool).wasResourcePlayed(SoundRes.man_bomb));

        DouDizhuActivity.gender = "3";
        // The two jokers double it again, from 6 to 12, and show an AnimationDrawable.
        seat3Plays(cards(53, 52), 11);
        assertEquals("12", text(R.id.multiplier_text));
        assertTrue(((ImageView) view(R.id.rocket_image)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void counterShowsUnseenCardsOfEachRank() {
        start();
        becomeLandlord();
        click(R.id.toggle_hint);
        assertTrue(shown(R.id.hint_panel));
        int[] ids = {R.id.leftA, R.id.leftK, R.id.leftQ, R.id.leftJ, R.id.left10, R.id.left9, R.id.left8, R.id.right2,
                R.id.right3, R.id.right4, R.id.right5, R.id.right6, R.id.right7, R.id.right8, R.id.right9};
        // Slots 0 to 12 are values 3 to 15 with four cards each, and slots 13 and 14 are the
        // jokers 16 and 17 with one each. unseen is that count less the bottom hand's cards of the
        // value: a hand with two sevens leaves 2 in slot 4.
        for (int slot = 0; slot < 15; slot++) {
            int value = slot + 3;
            long unseen = (slot < 13 ? 4 : 1) - hand().stream().filter(c -> c.getValue() == value).count();
            TextView slotText = view(ids[slot]);
            assertEquals(String.valueOf(unseen), slotText.getText().toString());
            // Gray when none is left, red_d for one to three, text_red for all four; joker colours
            // are not checked.
            int colour = unseen == 0 ? R.color.text_gray : unseen < 4 && slot < 13 ? R.color.red_d : R.color.text_red;
            if (slot < 13) {
                assertEquals(activity.getColor(colour), slotText.getCurrentTextColor());
            }
        }
        List<Card> right = field("rightCards");
        // A card dealt to rightCards, once played by seat 3, must lower its value's count by one.
        Card seen = right.get(right.size() - 1);
        String before = text(ids[seen.getValue() - 3]);
        seat3Plays(cards(seen.getNumber()), 16);
        assertEquals(String.valueOf(Integer.parseInt(before) - 1), text(ids[seen.getValue() - 3]));
        click(R.id.toggle_hint);
        assertFalse(shown(R.id.hint_panel));
    }

    @Test
    public void openMenuPlaysForTheBottomSeatUntilClosed() {
        start();
        becomeLandlord();
        click(R.id.btn_menu);
        assertTrue(shown(R.id.menu_layer));
        // Opening the menu starts play for the bottom seat at once: its hand has already shrunk
        // and its play area is filled.
        assertTrue(hand().size() < 20);
        assertTrue(((ViewGroup) view(R.id.play_area_bottom)).getChildCount() > 0);
        click(R.id.menu_close);
        // Closing may take several looper steps, so the test waits for it.
        waitUntil(() -> !shown(R.id.menu_layer));
        assertFalse((boolean) field("menuOpen"));
    }

    /** The bottom landlord keeps one card and plays it, emptying its hand. */
    private void bottomWinsWithItsLastCard() {
        List<Card> hand = hand();
        // Clears all but the last card from the activity's own list, so the next play of the
        // lowest card empties the hand.
        hand.subList(0, hand.size() - 1).clear();
        playLowestCard();
    }

    @Test
    public void emptyHandSettlesTheRoundAndShowsTheResult() {
        start();
        becomeLandlord();
        // A known starting total, since gameBeans is static.
        DouDizhuActivity.gameBeans = 95000;
        bottomWinsWithItsLastCard();
        // landlord spring: base 777 x bid 3 x 2, twice for the landlord
        assertEquals(95000 + 2 * 777 * 3 * 2, DouDizhuActivity.gameBeans);
        assertEquals(1, DouDizhuActivity.winStreak);
        assertEquals(100, DouDizhuActivity.localWinRate);
        waitUntil(this::resultShown);
        // The result shows the landlord's gain, 9324, with a sign.
        assertEquals("+9324", text(R.id.t));
        assertEquals(2, ((ViewGroup) view(R.id.J)).getChildCount());
        assertEquals("100%", text(R.id.V0));
        assertEquals(activity.getString(R.string.levelIcon5), text(R.id.O0));
        // Closing the panel saves the new total under gamebeancount in the Setting preferences.
        this.<View>view(R.id.M).findViewById(R.id.T0).performClick();
        assertFalse(shown(R.id.M));
        assertEquals(95000 + 9324, activity.getSharedPreferences("Setting", Context.MODE_PRIVATE).getLong("gamebeancount", 0));
    }

    /** Seat 2 empties its hand while the bottom seat is landlord. */
    private void bottomLandlordLoses() {
        SeatTurn turn = new SeatTurn(2);
        turn.setNextSeat(3);
        // Card 0 as seat 2's last play, with 0 left, ends the round with the bottom landlord
        // beaten.
        turn.setCards(cards(0));
        turn.setHandCount(0);
        activity.handleTurn(turn, false);
        waitUntil(this::resultShown);
    }

    @Test
    public void continueAndLeaveBothDealTheNextRound() {
        start();
        becomeLandlord();
        bottomLandlordLoses();
        // The loss is base 777 times bid 3, paid to each of two seats: 100000 minus 4662, which
        // assumes the bean count starts at 100000 at launch.
        assertEquals(100000 - 2 * 777 * 3, DouDizhuActivity.gameBeans);
        assertEquals(0, DouDizhuActivity.localWinRate);
        int rows = ((ViewGroup) view(R.id.J)).getChildCount();
        // Continue hides the result without showing the loading view, and deals the next round
        // straight away.
        click(R.id.j);
        assertFalse(resultShown());
        LoadingView loading = field("tableView");
        assertFalse(loading.isShown());
        waitUntil(() -> hand().size() == 17);
        assertEquals("1", text(R.id.multiplier_text));

        becomeLandlord();
        bottomLandlordLoses();
        // A second result shows as many rows as the first, so the rows are replaced rather than
        // added.
        assertEquals(rows, ((ViewGroup) view(R.id.J)).getChildCount());
        // Leave shows the loading view before dealing again.
        click(R.id.i);
        assertTrue(loading.isShown());
        waitUntil(() -> hand().size() == 17 && !loading.isShown());
    }

    @Test
    public void adsAreLoadedThenShownAfterFinishedRounds() {
        // Written before launch, so the activity reads an adCount of 2 when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putInt("adCount", 2).commit();
        IronSource.showInterstitial();
        start();
        becomeLandlord();
        bottomLandlordLoses();
        assertTrue(IronSource.isInterstitialReady());
        click(R.id.j);
        waitUntil(() -> hand().size() == 17);
        becomeLandlord();
        bottomWinsWithItsLastCard();
        waitUntil(this::resultShown);
        assertFalse(IronSource.isInterstitialReady());
        assertEquals(0, activity.getSharedPreferences("Setting", Context.MODE_PRIVATE).getInt("adCount", -1));
    }
}
