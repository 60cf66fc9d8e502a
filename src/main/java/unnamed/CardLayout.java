/*
 * Works out where CardViews go on screen. alignParentCenteredBottom lays a row of cards along the
 * bottom of their parent, centred on the screen width with a padding gap, and moves each card
 * itself through setPosition2. calculateCardPosition only returns x and y for one slot of a
 * centred grid.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.application.game.scopa.core.CardView;

import java.util.Locale;
import java.util.Vector;

public class CardLayout {

    private static final String TAG = "ee";

    /**
     * All cards are taken to share the first card's size, read with getWidth and getHeight, which
     * are 0 before layout. An empty vector, or a first card without a parent, changes nothing.
     */
    public static void alignParentCenteredBottom(Vector<CardView> data) {
        int card_xpos;
        int rad = 0;

        int card_ypos = 0;

        if (data.size() <= 0) {
            String.format(Locale.getDefault(), "align_parent_centered_bottom: WARN: invalid vector size '%d'!", data.size());
            return;
        }

        // 16 dp converted to pixels, e.g. 48 at density 3.
        final int padding = (int) (AppUtils.getScreenDensity(data.get(0).getContext()) * 16); //space (px) between cards

        int screen_width = AppUtils.getScreenWidth(data.get(0).getContext());

        final int cell_width = screen_width / data.size();
        final int card_width = data.get(0).getWidth();

        View vg = (View) data.get(0).getParent();

        if (vg == null) {
            String.format("align_parent_centered_bottom: FATAL ERROR! parent is null!! view: %s", data.get(0));
            return;
        }

        int playfield_height = vg.getHeight();

        int card_height = data.get(0).getHeight();

        card_ypos = playfield_height - card_height;

        String.format("align_parent_centered_bottom: data size: %d, pos_y: %d = %d - %d", data.size(), card_ypos, playfield_height, card_height);

        String.format("align_parent_centered_bottom: screen_width=%d, cell_width=%d, card_width=%d", screen_width, cell_width, card_width);

        // Odd count: the middle card is centred in the middle of n equal cells, and the rest step
        // outward by card width plus padding. With 3 cards, screen 1080, card 200 and padding 48:
        // cell 360, middle x 440, so x = 192, 440, 688.
        if (data.size() % 2 == 1) {
            rad = ((data.size() / 2) * -1);
            int startCell = ((data.size() / 2)+1);

            card_xpos = ((startCell-1) * cell_width) + ((cell_width - card_width) / 2);

            for (CardView cv : data) {
                int pos = card_xpos + (card_width * rad) + (rad * padding);
                String.format("align_parent_centered_bottom: startCell=%d, k=%d, pos_x=%d, curr_x=%d, pos_y=%d", startCell, rad, card_xpos, pos, card_ypos);
                cv.setPosition2(pos, card_ypos);
                rad++;
            }
        } else {
            // Even count: steps are counted from the screen centre, starting at -(n/2). With 2
            // cards and the numbers above, x = 292 and 540, which puts the second card's left edge
            // on the centre.
            rad = ((data.size() / 2) * -1);

            for (CardView cv : data) {
                int pos = (rad * (card_width + padding)) + (screen_width / 2);
                String.format("align_parent_centered_bottom: k=%d, pos_x=%d, curr_x=%d, pos_y=%d", rad, pos, pos, card_ypos);
                cv.setPosition2(pos, card_ypos);
                rad++;
            }
        }
    }

    /**
     * Slot i sits in column i % stackWidth and row i / stackWidth, so stackWidth must be positive.
     * Gaps are a tenth of the card size, the block is centred horizontally, and row 0 starts at a
     * third of the screen height minus three quarters of a card. Example: 1080x1920 screen,
     * stackWidth 4, i 5, card 100x150 gives a block 430 wide, x = 325 + 110 = 435 and y = 528 +
     * 165 = 693.
     */
    public static int[] calculateCardPosition(final Context context,
                                              final int stackWidth,
                                              final int i,
                                              final int cardWidth,
                                              final int cardHeight) {
        final int row_1_idx = i % stackWidth;
        final int row_2_idx = i / stackWidth;
        final int spaceBtwnColumns = (int) (cardWidth / 10);
        int allColumnsWidth;
        if (stackWidth > 1) {
            allColumnsWidth = (stackWidth * (cardWidth)) + ((stackWidth - 1) * spaceBtwnColumns);
        } else {
            allColumnsWidth = cardWidth;
        }
        final int startX_0 = (int) ((AppUtils.getScreenWidth(context) - allColumnsWidth) / 2);
        final int startX_i;
        if (row_1_idx == 0) {
            startX_i = startX_0;
        } else {
            startX_i = startX_0 + (cardWidth * row_1_idx) + (spaceBtwnColumns * row_1_idx);
        }
        final int startY_0 = (int) ((AppUtils.getScreenHeight(context) / 3) - (cardHeight / 2) - (cardHeight / 4));
        final int spaceBtwnRows = (int) (cardHeight / 10);
        final int startY_i = startY_0 + (spaceBtwnRows * row_2_idx) + (cardHeight * (row_2_idx));
        String.format("calculate_cardview_position: CARDS_4_ROW=%d, space1: %d workspace: %d, startX_0=%d, startX=%d",
                stackWidth, spaceBtwnColumns, allColumnsWidth,
                startX_0,
                startX_i);
        String.format("calculate_cardview_position: screen: %s #%d size: %dx%d, pos:(%d,%d) gapX=%d gapY=%d, idx=[%d,%d]",
                AppUtils.getDisplayInfo(context), i,
                cardWidth,
                cardHeight,
                startX_i, startY_i,
                spaceBtwnColumns, spaceBtwnRows,
                row_2_idx,
                row_1_idx);
        return new int[]{startX_i, startY_i};
    }
}
