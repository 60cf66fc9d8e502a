/*
 * Tracks the cards on the table in numbered slots. add puts a card in the lowest free slot marked
 * in slotUsed and records it in itemMap and in the table Deck. remove frees the slot of the first
 * mapped card with the same value and suit. indexOf and indicesOf map cards back to slot numbers
 * using sameAs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class TableSlots {
    private static final String TAG = "dy";

    private int[] slotUsed = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int currentIndex = -1;

    public Deck table = null;

    private Card lastItem = null;

    private HashMap<Integer, Card> itemMap = null;

    TableSlots() {
        // There are 12 slots; firstFreeIndex throws once all 12 are in use.
        this.slotUsed = new int[12];
        this.table = new Deck(0);
        this.itemMap = new HashMap<>(12, 1.0f);
        for (int i = 0; i < this.itemMap.size(); i++) {
            itemMap.put(i, null);
        }
    }

    @Override
    public String toString() {
        return String.format("%s %s", TAG, this.table.toString());
    }

    /**
     * The result is in the vector's iteration order, and it throws if any card is not found in the
     * map.
     */
    public final int[] indicesOf(Vector<Card> vector) {
        int[] indices = new int[vector.size()];
        Iterator<Card> iterator = vector.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            indices[i] = indexOf(iterator.next());
            i++;
        }
        return indices;
    }

    public final int indexOf(Card card) {
        // Keys stay contiguous from 0 because add always takes the lowest free slot and remove
        // never deletes a key, so looping up to size() visits every slot used so far.
        for (int i = 0; i < this.itemMap.size(); i++) {
            Card mapped = this.itemMap.get(i);
            if (mapped != null && mapped.sameAs(card)) {
                return i;
            }
        }
        throw new RuntimeException("getIndexInMap: item not found!");
    }

    public final void add(Card card) {
        // A new card takes the lowest free slot. For example, with slots 0 and 2 in use, it goes
        // to 1.
        this.currentIndex = firstFreeIndex();
        this.slotUsed[this.currentIndex] = 1;
        this.itemMap.put(this.currentIndex, card);
        this.table.addCard(card);
        this.lastItem = card;
        String.format(Locale.getDefault(), "add: added item at #%d, tag=%d, info=%s", this.currentIndex, Integer.valueOf(card.index), card);
    }

    public final void remove(Card card) {
        String.format("remove: carta in terra: %s", this.table);
        int index = -1;
        for (int i = 0; i < this.itemMap.size(); i++) {
            if (this.itemMap.get(i) == null)
                continue;
            // Cards are matched by value and suit, and the lowest matching slot wins.
            if (card.value == this.itemMap.get(i).value && card.suit == this.itemMap.get(i).suit) {
                index = i;
                break;
            }
        }
        String.format(Locale.getDefault(), "remove: found item '%s' at #%d", card, index);
        if (index < 0)
            throw new RuntimeException(TAG + "::remove exception #1! item not found! index=" + index);
        this.table.cards.remove(card);
        this.slotUsed[index] = 0;
    }

    private int firstFreeIndex() {
        for (int i = 0; i < this.slotUsed.length; i++) {
            if (this.slotUsed[i] == 0)
                return i;
        }
        throw new RuntimeException(TAG + "::getFirstFreeIndex exception!");
    }
}
