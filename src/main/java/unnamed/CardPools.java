/*
 * Groups cards into pools. A CardPool keeps an ordered list of CardList wrappers, each wrapping
 * one Vector of cards added through addCards, and getCards returns them by position. CardGroup
 * pairs a card vector with a slot number and a state flag. The inner classes are non-static, so
 * every instance belongs to an enclosing CardPools object.
 */
package unnamed;

import java.util.Locale;
import java.util.Vector;

public class CardPools {
    private static final String TAG = "dz";

    final class CardList {
        Vector<Card> cards = null;

        CardList() {
            this.cards = new Vector<>();
        }
    }

    public final class CardGroup {
        public int slot = 0;
        public Vector<Card> cards = new Vector<>();

        int state = 0;

        CardGroup() {
            this.slot = 0;
            this.cards = new Vector<>();
            this.state = 0;
        }

        @Override
        public final String toString() {
            return this.cards.toString();
        }
    }

    public final class CardPool {
        public Vector<CardList> entries = new Vector<>();

        CardPool() {
            this.entries.clear();
        }

        /**
         * Builds a new outer vector with one element per entry, in insertion order; the elements
         * are the stored card vectors themselves, so changes to them show up in the pool.
         */
        public final Vector<Object> flatten() {
            Vector<Object> vector = new Vector<>();
            for (CardList cardList : this.entries) {
                vector.add(cardList.cards);
            }
            return vector;
        }

        /**
         * The caller's vector is stored by reference, so later changes the caller makes to it
         * appear in this pool.
         */
        public final void addCards(Vector<Card> vector) {
            CardList cardList = new CardList();
            cardList.cards = vector;
            this.entries.add(cardList);
        }

        public final Vector<Card> getCards(int i) {
            // An index past the end is only logged; the get below still throws for it, and a
            // negative index skips the log and throws there.
            if (i >= this.entries.size()) {
                Log.logError(TAG, String.format(Locale.getDefault(), "presa_poolClass: FATAL ERROR! Something went wrong! Index=%d, pool size=%d", i, this.entries.size()));
            }
            return this.entries.get(i).cards;
        }

        final void dump() {
            for (int i = 0; i < this.entries.size(); i++) {
                for (Card card : getCards(i)) {
                    String str = TAG;
                    String.format(Locale.getDefault(), "presa_poolClass::dump: presaId=%d, carta=%s", i, card);
                }
            }
        }
    }
}
