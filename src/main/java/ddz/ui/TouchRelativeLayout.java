/*
 * Turns the touch stream on the hand layer into card selections. onTouchEvent maps each x to a
 * child index through indexAt, and track widens the touched range while the finger moves. On
 * release it either asks the listener about one card or calls toggle on every card in the range.
 * The range fields persist between events and are cleared only on release or cancel. setDistance
 * must get a non-zero spacing before the first touch, and the listener must be set before a
 * one-card release.
 */
package ddz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.loading.ResultCallback;
import app.tiles.Card;

/**
 * The bottom hand's touch layer. Its children are the hand's cards in hand order, child i at left
 * margin i * distance, and the cards are not clickable, so every touch comes here. A tap toggles
 * the card under it; a slide toggles every card it passed over, on release.
 */
public class TouchRelativeLayout extends RelativeLayout {

    private ResultCallback listener;
    /**
     * Spacing between neighbouring cards' left edges, and the divisor in indexAt.
     */
    private int distance;
    /**
     * Lowest and highest child index touched since the press, -1 while none.
     */
    private int firstIndex = -1, lastIndex = -1;

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asked first on a tap; returning true means it changed the selection itself.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Card spacing in px.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press off the cards leaves both at -1; a later move onto a card then starts
                // the range in track.
                firstIndex = index;
                lastIndex = index;
                break;
            case MotionEvent.ACTION_MOVE:
                track(index);
                break;
            case MotionEvent.ACTION_UP:
                // The release point counts too, so a quick slide that sends no move event still
                // covers the card it ends on.
                track(index);
                if (firstIndex == -1) {
                    break;
                }
                if (firstIndex == lastIndex) {
                    Card card = (Card) getChildAt(firstIndex);
                    // The activity may raise a whole hint group for this card instead.
                    if (!listener.onResult(card, card.selected ? 1 : 0)) {
                        toggle(card);
                    }
                } else {
                    // The range is inclusive and every card in it flips: a slide from child 2 to
                    // child 5 raises the lowered cards and lowers the raised ones among 2, 3, 4
                    // and 5.
                    for (int i = firstIndex; i <= lastIndex; i++) {
                        toggle((Card) getChildAt(i));
                    }
                }
                firstIndex = -1;
                lastIndex = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                firstIndex = -1;
                lastIndex = -1;
                break;
        }
        // Returning true for every action, the press included, keeps the rest of the gesture
        // coming to this layout.
        return true;
    }

    private void track(int index) {
        if (index == -1) {
            return;
        }
        if (firstIndex == -1) {
            firstIndex = index;
            lastIndex = index;
        } else {
            firstIndex = Math.min(firstIndex, index);
            lastIndex = Math.max(lastIndex, index);
        }
    }

    /**
     * The top card at x: later cards lie over earlier ones, so the last card whose left edge is at
     * or before x, if x is still within its width. -1 off the cards.
     */
    private int indexAt(float x) {
        int count = getChildCount();
        if (count == 0 || x < 0) {
            return -1;
        }
        // Example with distance 40: x 130 gives index 3; with only 2 children it is clamped to 1,
        // then kept only if 130 is less than 40 plus CARD_WIDTH.
        int index = (int) x / distance;
        if (index >= count) {
            index = count - 1;
        }
        return x < index * distance + Card.CARD_WIDTH ? index : -1;
    }

    /**
     * Raised: top margin 0 and selected; resting: top margin Card.REST_MARGIN.
     */
    private void toggle(Card card) {
        if (card.selected) {
            card.layoutParams.topMargin = Card.REST_MARGIN;
            card.selected = false;
        } else {
            card.layoutParams.topMargin = 0;
            card.selected = true;
        }
        // Assigning the params again requests a layout, so the new top margin is drawn.
        card.setLayoutParams(card.layoutParams);
    }
}
