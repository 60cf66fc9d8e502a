/*
 * Shows the cards each side collected, in a transparent full-width dialog: the pc's cards go in
 * the first frame and the user's in the second. The constructor loads the layout, and setData
 * stores both card lists and lays them out at once, so it runs after construction. Each card
 * becomes an ImageView placed by computeCardX. Tapping any card closes the dialog, and dismiss
 * empties both frames.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.application.game.scopa.R;

import java.util.Locale;
import java.util.Vector;

public class ScoreDetailsDialog extends Dialog
{
    public enum ScoreViewType { CARTE_A_LUNGO, DENARI, PRIMIERA }

    private static final String	TAG = "do";

    private Display 	        m_display = null;

    private Vector<Card> 		m_carte_user = null;
    private Vector<Card> 		m_carte_pc = null;
    private ScoreViewType       m_type;
    private int                 m_start = 0;
    /**
     * Base card width before display scaling; the card height is derived as 1.533 times this
     * value.
     */
    private int                 m_card_size = 46;

    public ScoreDetailsDialog(Activity activity)
    {
        super(activity);
        setOwnerActivity(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.score_details_dialog);
        m_display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(getWindow().getAttributes());
        p.width  = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
        View view = findViewById(R.id.score_details_main_wnd);
        ViewSizeUtils.adaptLayout(view, activity);
    }

    @Override
    public void onBackPressed()
    {
        dismiss();
    }
    @Override
    public void dismiss()
    {
        // Removing the card views here means that a dialog shown again holds only the cards from
        // its next setData, instead of stacking them on the old ones.
        RelativeLayout rl = findViewById(R.id.score_details_frame1);
        rl.removeAllViews();
        rl.invalidate();
        rl = findViewById(R.id.score_details_frame2);
        rl.removeAllViews();
        rl.invalidate();
        super.dismiss();
    }

    /**
     * Neither list may be null, because both sizes are read before arrangeCards runs.
     */
    public final void setData(int start, ScoreViewType type, Vector<Card> carte_user, Vector<Card> carte_pc)
    {
        m_carte_user = carte_user;
        m_carte_pc = carte_pc;
        m_type = type;
        m_start = start;
        String.format(Locale.getDefault(),"SetData: m_carte_user=%d, m_carte_pc=%d, m_type=%s", m_carte_user.size(), m_carte_pc.size(), m_type.toString());
        arrangeCards();
    }

    private static Vector<Card> getCardsFrom(Vector<Card> total_list, int from)
    {
        return getCardsInRange(total_list, from, total_list.size()-1);
    }

    /**
     * The range is inclusive, and only the upper bound is clamped to the last index, so from must
     * already be a valid index.
     */
    private static Vector<Card> getCardsInRange(Vector<Card> list, int from, int to)
    {
        if (to>list.size()-1) to = list.size()-1;
        Vector<Card> ret = new Vector<>();
        for (int i=from; i<=to; i++)
            ret.add(list.get(i));
        return ret;
    }

    /**
     * Centres a row: its width is (count-1)*(card+spacing)+card, and the leftover space is split
     * evenly on both sides. Example: 900 wide with 3 cards of 100 and spacing 10 gives a 320-wide
     * row, padding 290, and idx 1 at x 400.
     */
    private static int computeCardX(int width_all, int in_hand_cards_count, int card_width, int card_spacing, int idx)
    {
        int left_padding = (width_all-((in_hand_cards_count-1)*(card_width+card_spacing)+card_width))/2;
        return left_padding + idx*(card_width+card_spacing);
    }

    // more than 18 cards are split into two rows
    private void arrangeCards()
    {
        Vector<Card> list;
        int frames[] = {R.id.score_details_frame1, R.id.score_details_frame2};

        // Pass 0 places the pc cards in frame1 and pass 1 places the user cards in frame2. When a
        // list is split, the first row takes the larger half: 19 cards give rows of 10 and 9.
        for (int j=0; j<2; j++)
        {
            if (j == 0) list = m_carte_pc; else list = m_carte_user;
            if (list.size() > 18)
            {
                int indexes = list.size()/2;
                if ((list.size() % 2) != 0) indexes++;
                arrangeViews(getCardsInRange(list, 0, indexes - 1), frames[j], 0);
                arrangeViews(getCardsFrom(list, indexes), frames[j], 1);
            }
            else
            {
                arrangeViews(list, frames[j], 0);
            }
        }
    }

    /**
     * Here j is the row inside the frame (0 or 1), not the player index used by arrangeCards.
     */
    private void arrangeViews(Vector<Card> cards_pool, int gamezone, int j)
    {
        int workspace = (int) (0.90 * m_display.getWidth());
        int card_width = m_card_size;
        int card_height = (int) (1.533f * card_width);
        int card_width2 = (int) ViewSizeUtils.scaleWidth(m_display, card_width);
        int card_height2 = (int) ViewSizeUtils.scaleHeight(m_display, card_height);
        String.format(Locale.getDefault(),"arrange_views: display size: %s, card size: %dx%d, card size2: %dx%d",
                AppUtils.getDisplayInfo(getContext()),
                card_width, card_height,
                card_width2, card_height2);
        View.OnClickListener l = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        };
        int views = cards_pool.size();
        // Cards start 1 pixel apart. If the row would be wider than 90% of the display, the
        // spacing becomes negative so the cards overlap. Example: a workspace of 900 and 18 cards
        // 60 wide need 1097, so space = 840/17 - 1 - 60 = -12 and the row is 876 wide.
        int space = 1;
        int space_need = views*card_width2+(views-1)*space;
        if (space_need> workspace)
            space = (workspace-card_width2)/(views-1)-1-card_width2;
        int left_padding = 0;
        RelativeLayout rl = findViewById(gamezone);
        String.format(Locale.getDefault(),"arrange_views:: j=%d, workspace: %d, views: %d, views size: %dx%d, views size2: %dx%d, space_need=%d, space=%s, left_padding=%d",
                0,
                workspace, views,
                card_width, card_height,
                card_width2, card_height2,
                space_need,
                space,
                left_padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(card_width2, card_height2);
        for (int i=0; i<views; i++)
        {
            Card c = cards_pool.get(i);
            String.format("arrange_views:: cards_pool=%s", cards_pool);
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(c.getIcon(getOwnerActivity(), m_start, 0, 0));
            iv.setLayoutParams(params);
            // Tag numbers restart from 0 on each call, so the same tags appear in each row and
            // frame.
            iv.setTag("score_card".concat(String.valueOf(i)));
            iv.invalidate();
            iv.requestLayout();
            iv.setOnClickListener(l);
            iv.measure(card_width, card_height);
            rl.addView(iv, params);
            int x = computeCardX(workspace, views, card_width2, space, i);
            // The second row starts two thirds of a card height below the first and overlaps it:
            // with a scaled height of 90, the rows sit at y 7 and y 67.
            int y = 7+(j*2)*card_height2/3;
            ViewSizeUtils.setPositionScaled(getContext(), iv, x+left_padding, y, AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(getContext()));
            String.format(Locale.getDefault(),"arrange_views:: #j=%d, i=%d/%d, pos=%dx%d, card=%s, size=%dx%d, size2=%dx%d",
                    0,
                    i, views-1,
                    x, y, c,
                    card_width, card_height,
                    card_width2, card_height2);
            iv.invalidate();
        }
        rl.invalidate();
    }


}
