/*
 * Shows one card as a RelativeLayout with a full-size face ImageView and a hidden overlay view
 * stacked on it. The number constructor works out the game value once, and getBitmapResId maps
 * that value to a face picture, so the face depends on the value alone and two cards of one value
 * share a picture. The public selected flag and layoutParams are shared with the touch layer and
 * the activity, which move raised cards. resetState clears the round marks before a card is used
 * again.
 */
package app.tiles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res.DrawableRes;
import ddz.landlord.doudizhu.Dimens;

import java.util.Comparator;

/**
 * One card of the deck as a view: the face image with an overlay above it. Number 0 to 51 is
 * rank n % 13 of suit n / 13, 52 and 53 are the jokers. Values run 3 to 10, J 11, Q 12, K 13,
 * A 14, 2 15, small joker 16, big joker 17.
 */
public class Card extends RelativeLayout {

    /**
     * Sizes in px for the 800 x 480 dp table. A hand spread over 710 dp plus one card width fits
     * 800 dp. A resting hand card sits REST_MARGIN below a raised one, so the touch layer is
     * REST_MARGIN + CARD_HEIGHT high. Played cards take two rows, the second ROW2_MARGIN lower.
     */
    public static final int CARD_WIDTH = Dimens.dp(70);
    public static final int CARD_HEIGHT = Dimens.dp(96);
    public static final int PLAYED_WIDTH = Dimens.dp(50);
    public static final int PLAYED_HEIGHT = Dimens.dp(68);
    public static final int ICON_WIDTH = Dimens.dp(76);
    public static final int ICON_HEIGHT = Dimens.dp(38);
    public static final int REST_MARGIN = Dimens.dp(20);
    public static final int ROW2_MARGIN = Dimens.dp(34);

    /**
     * High value first. Collections.sort keeps equal values in their order.
     */
    public static final Comparator VALUE_ORDER = new Comparator() {
        public int compare(Object one, Object two) {
            // Values are at most 17, so the subtraction cannot overflow. E.g. an ace (14) against
            // a 2 (15) gives 1, which puts the 2 first.
            return ((Card) two).getValue() - ((Card) one).getValue();
        }
    };

    /**
     * Face drawables indexed by value - 3.
     */
    private static final int[] faces = {
        DrawableRes.card_3, DrawableRes.card_4, DrawableRes.card_5, DrawableRes.card_6, DrawableRes.card_7,
        DrawableRes.card_8, DrawableRes.card_9, DrawableRes.card_10, DrawableRes.card_11, DrawableRes.card_12,
        DrawableRes.card_13, DrawableRes.card_14, DrawableRes.card_15, DrawableRes.card_16, DrawableRes.card_17
    };

    /**
     * Raised in the hand. The touch layer and the activity set it together with the top margin.
     */
    public boolean selected;
    /**
     * Changed in place by the activity and passed to addView.
     */
    public RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CARD_WIDTH, CARD_HEIGHT);
    private int number;
    /**
     * The game value from 3 to 17, or 0 for a card made without a number.
     */
    private int value;
    private boolean used;
    private ImageView pokeImage;
    private View innerLayout;

    /**
     * A card view holding no card, used for the landlord badge and the card backs.
     */
    public Card(Context context) {
        super(context);
        pokeImage = new ImageView(context);
        pokeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The face is added first, so the overlay added next draws on top of it.
        addView(pokeImage, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        innerLayout = new View(context);
        // The overlay starts hidden and is reached through getInnerLayout.
        innerLayout.setVisibility(View.GONE);
        addView(innerLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Card(Context context, int number) {
        this(context);
        this.number = number;
        if (number == 52) {
            value = 16;
        } else if (number == 53) {
            value = 17;
        } else {
            // Rank 0 is the ace and rank 1 the two, both above the king; ranks 2 to 12 become
            // values 3 to 13. E.g. number 27 has rank 1, so value 15, and number 15 has rank 2, so
            // value 3.
            int rank = number % 13;
            if (rank == 0) {
                value = 14;
            } else if (rank == 1) {
                value = 15;
            } else {
                value = rank + 1;
            }
        }
    }

    public int getNumber() {
        return number;
    }

    public int getValue() {
        return value;
    }

    public int getBitmapResId() {
        // A card made without a number keeps value 0, so the index would be -3 and the call throws
        // ArrayIndexOutOfBoundsException.
        return faces[value - 3];
    }

    /**
     * A planner's mark for a card taken into a tentative group.
     */
    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public ImageView getPokeImage() {
        return pokeImage;
    }

    public View getInnerLayout() {
        return innerLayout;
    }

    /**
     * Clears the marks a card can keep from the last round: not raised and not used.
     */
    public void resetState() {
        // Only the flags are cleared; the top margin in layoutParams stays as it was.
        selected = false;
        used = false;
    }
}
