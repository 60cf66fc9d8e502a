/*
 * Shows a modal list of card combinations and reports which row the player picked. The caller
 * builds the dialog with a ChoiceListener, calls showChoices to prepare the adapter, then calls
 * show. If show runs without a prepared adapter, it displays a generic error and closes itself.
 * Picking a row or pressing back calls the listener once and dismisses the dialog, and dismiss
 * drops the adapter, so each display needs a fresh showChoices. ChoiceAdapter draws each row into
 * six fixed image slots sized from the available height.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.application.game.scopa.R;

import java.util.Locale;
import java.util.Vector;

public class MultipleChoiceDialog extends Dialog {
    private static final String logTag = "dl";

    /**
     * Receives the chosen row index, or -1 when the dialog is closed with back.
     */
    public interface ChoiceListener {
        void onChoiceSelected(int choice);
    }

    private int cardStyle = 0;
    private Activity activity = null;
    private ChoiceAdapter adapter = null;
    /**
     * The six image slots of a row layout, filled left to right, so a combination may hold at most
     * six cards.
     */
    private int[] chooseCardIds = {R.id.carta_choose0, R.id.carta_choose1, R.id.carta_choose2, R.id.carta_choose3, R.id.carta_choose4, R.id.carta_choose5};
    private ChoiceListener listener;

    public MultipleChoiceDialog(Activity activity, ChoiceListener listener) {
        super(activity);

        setOwnerActivity(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.multiple_choice_dialog);

        this.listener = listener;

        // Not cancellable, so outside taps do nothing and back goes through onBackPressed, which
        // always reports a choice.
        setCancelable(false);

        ListView list1 = findViewById(R.id.choices_list);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onChoiceSelected(-1);
        }

        dismiss();
    }

    @Override
    public void show() {
        // super.show runs first, so in the error case the dialog appears briefly before being
        // dismissed.
        super.show();

        // no choices were prepared before showing
        if (adapter == null) {
            ConfirmDialog.showMessage(activity, "", activity.getString(R.string.alertcollection_generic_error_no_retry), AppUtils.getAppIconResId(activity));

            // close this dialog automatically
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the adapter means a later show without a new showChoices call takes the error
        // path.
        super.dismiss();

        adapter = null;
    }

    /**
     * Does nothing when combinazioni is null. Each element must be a Vector<Card> of at most six
     * cards, and availableHeight sets the card width through the scale factor.
     */
    public final void showChoices(Vector<Object> combinazioni, int cardStyle, int availableHeight) {
        this.cardStyle = cardStyle;
        final ListView list1 = findViewById(R.id.choices_list);

        if (combinazioni == null) {
            return;
        }

        // Now prepare the list

        double scale;
        // show specific combination in "selectable" mode; without any text
        if (combinazioni == null) {


            findViewById(R.id.bt_wnd_icon).setVisibility(View.GONE);
            findViewById(R.id.bt_wnd_title).setVisibility(View.GONE);

            // add all possible cards to this "Vector"
            combinazioni = new Vector<Object>();
            for (int s=0; s<Card.SUIT_IDS.length; s++) {
                Vector<Card> combTmp2 = new Vector<Card>();

                for (int i=1;i<=5;i++)
                    combTmp2.add(new Card(i, s, (byte) 0));
                combinazioni.add(combTmp2);

                combTmp2 = new Vector<Card>();
                for (int i=6;i<=10;i++)
                    combTmp2.add(new Card(i, s, (byte) 0));
                combinazioni.add(combTmp2);
            }

            scale = 0.35;
        } else if (maxRowLength(combinazioni) < 4) {
            scale = 0.6;
        } else {
            scale = 0.45;
        }

        // define the height of each card based on "scale" & available height
        // we use different values of scale depending on the maximum number of cards in a row
        scale = availableHeight * scale;

        // prepare the adapter once and for all
        final Vector<Object> combList = combinazioni;
        // The string array only gives the ArrayAdapter its item count; getView draws every row
        // from combList.
        String items[] = new String[combinazioni.size()];
        this.adapter = new ChoiceAdapter(activity, combList, items);
        this.adapter.setCardSize((int)scale);
        list1.setAdapter(this.adapter);

        list1.setClickable(true);
        list1.setSoundEffectsEnabled(false);
        // "Choose a card" listener
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                list1.setClickable(false);
                String.format(Locale.getDefault(), "List1.setOnItemClickListener:: position=%d", Integer.valueOf(i));

                if (listener != null) {
                    // The reported value is the row's position in combinazioni.
                    listener.onChoiceSelected(i);
                }

                MultipleChoiceDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns the largest card count among the rows, or 0 for an empty vector. Every element is
     * cast to Vector<Card>, so another element type throws ClassCastException.
     */
    private static int maxRowLength(Vector<Object> c) {
        int max = 0;
        for (int i=0; i < c.size(); i++) {
            final Vector<Card> comb_tmp = (Vector<Card>)(c.get(i));
            if (comb_tmp.size() > max)
                max = comb_tmp.size();
        }

        return max;
    }

    /**
     * Draws row i from cards.get(i), not from the adapter's string items.
     */
    final class ChoiceAdapter extends ArrayAdapter {
        private Activity activity = null;
        private Vector<Object> cards = null;
        private int cardWidth = 0;
        private int cardHeight = 0;

        ChoiceAdapter(Activity activity, Vector<Object> combList, String[] items) {
            super(activity, R.layout.multiple_choice_item, items);
            this.activity = activity;
            this.cards = combList;
        }

        final void setCardSize(int v) {
            cardWidth = v;
            // Height follows a fixed 1.533 ratio: a width of 300 gives (int)459.9, which is 459.
            cardHeight = (int)(v*1.533);

            String.format(Locale.getDefault(), "PreseAdapter::setCardSize: %dx%d", Integer.valueOf(cardWidth), Integer.valueOf(cardHeight));
        }

        @Override
        public final View getView(int i, View convertview, ViewGroup parent) {
            LayoutInflater lf = getLayoutInflater();

            String.format(Locale.getDefault(), "PreseAdapter:: getView: i=%d, parent size: %dx%d", Integer.valueOf(i), Integer.valueOf(parent.getWidth()), Integer.valueOf(parent.getHeight()));
            // A fresh row view is inflated for each call.
            View v = lf.inflate(R.layout.multiple_choice_item, parent, false);

            // hide all cards to show
            int chooseCardIds[] = MultipleChoiceDialog.this.chooseCardIds;
            // All six slots are hidden first, so a row shows only as many cards as its combination
            // holds.
            for (int id : chooseCardIds) {
                v.findViewById(id).setVisibility(View.GONE);
            }

            int j = 0;
            for (Card c : (Vector<Card>)(this.cards.get(i))) {
                String.format(Locale.getDefault(), "PreseAdapter:: getView: j=%d, carta=%s, size=%dx%d", Integer.valueOf(j), c, Integer.valueOf(cardWidth), Integer.valueOf(cardHeight));
                // j advances one slot per card; a seventh card would index past chooseCardIds and
                // throw ArrayIndexOutOfBoundsException.
                final ImageView iv = (ImageView) (v.findViewById(MultipleChoiceDialog.this.chooseCardIds[j++]));
                iv.setImageDrawable(c.getIcon(activity, MultipleChoiceDialog.this.cardStyle, 0, 0));
                ViewSizeUtils.setViewSize(iv, this.cardWidth, this.cardHeight);
                iv.setVisibility(View.VISIBLE);
            }

            // Only the last row hides its divider, keeping its space but drawing no line under the
            // list.
            if (i == this.cards.size()-1){
                View divider = v.findViewById(R.id.multiple_choice_row_divider);
                divider.setVisibility(View.INVISIBLE);
            }

            return v;
        }
    }


}
