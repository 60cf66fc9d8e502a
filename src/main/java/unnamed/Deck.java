package unnamed;

import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

/**
 * A pile of cards kept in a Vector. Cards are drawn from the end, so the last element is the top
 * of the pile.
 */
public class Deck
{
    private final static String TAG = "dv";

    /**
     * Our deck
     */
    public Vector<Card> cards = new Vector<>(); // pile of cards

    /**
     * Names of the deck styles
     */
    public static String[] deckStyleNames = {
            "Napoletane",
            "Piacentine",
            "Toscane",
            "Piemontesi",
            "Siciliane",
            "Bergamasche",
            "Bolognesi",
            "Trentine",
            "Trevisane",
            "Triestine",
            "Romagnole",
            "Sarde",
            "Milanesi",
            "Spagnole",
            "Poker"
    };

    /** cards pile current position */
    private int position = 0;

    /**
     * @param num_carte 40 builds a full shuffled deck, any other value an empty one
     */
    public Deck(int num_carte)
    {
        // Any other count, including the 0 used for hands and captured piles, leaves cards as the
        // empty vector from the field initializer.
        if (num_carte == 40)
        {
            position = 0; // reset current position
            cards = createDeck(true); // create deck and shuffle it
            // This replaces the vector built by createDeck with one from
            // DeckUtils.generateCertifiedDeck(). That deck is regenerated until positions 30 to 33
            // hold fewer than three 10s and fewer than three 7s.
            loadState(""); // generate a standard deck
        }
    }

    @Override
    public String toString()
    {
        return cards.toString();
    }

    public final boolean isEmpty()
    {
        return ((cards == null) || (cards.size() == 0));
    }

    /**
     * Draw the last card of the pile
     * @return the removed card
     */
    public final Card drawCard()
    {
        // Precondition: the pile is not empty. On an empty pile the index is -1 and Vector.get
        // throws ArrayIndexOutOfBoundsException.
        position = cards.size() - 1; // Our objective is to pull from the end
        Card out = cards.get(position);
        cards.remove(position);
        position++;
        return out;
    }

    public final void addCard(Card card)
    {
        cards.add(card);
    }

    /**
     * Simple way to get the name of the different deck styles
     * @param id the deck style ID
     * @return the name of the given deck style
     */
    public static String suitName(int id)
    {
        // id must lie in 0..14, the indices of deckStyleNames. Anything else throws
        // ArrayIndexOutOfBoundsException.
        return deckStyleNames[id];
    }

    /**
     * Return a String representing our deck
     */
    public final String serialize()
    {
        // Output is "value.suit" pairs joined by commas, with no trailing comma. For example, a 7
        // of suit 2 then an ace of suit 0 gives "7.2,1.0". An empty pile gives "", which loadState
        // treats as a request for a freshly generated deck.
        String risultato = "";

        final int size = cards.size();
        for (int i = 0; i < size; i++)
        {
            Card c = cards.get(i);
            risultato += c.value + "." + c.suit;
            if (i < (size - 1))
                risultato += ",";
        }

        return risultato;
    }

    /**
     * Load the deck
     * @param serial_deck our deck
     */
    public final boolean loadState(String serial_deck)
    {
        // Any parse or index error below is caught and reported as false. Cards may then hold a
        // partly overwritten deck.
        boolean result = true; // be optimist

        // A non-empty string is taken as is, with no table check and no regeneration.
        final boolean is_multiplayer_mode = (serial_deck.length() > 0);
        String.format("is_multiplayer_mode: %s, initData=%s", is_multiplayer_mode, serial_deck);

        try {

            int cnt = 0; // watchdog

            do {

                // Each attempt starts from a new generated deck. Received cards overwrite
                // positions from 0 upward with set, so a string listing more cards than the
                // generated deck throws and yields false.
                cards = DeckUtils.findCertifiedDeck();

                // Load deck from received parameter
                if (serial_deck.length() > 0) {

                    // Only a suit 4 followed by a comma triggers the shift, so a 4 on the last
                    // card alone does not. When triggered, every suit is lowered by one: "3.4"
                    // becomes value 3, suit 3.
                    final boolean correction_needed = serial_deck.contains(".4,");

                    String[] carte = serial_deck.split(","); // split in cards
                    for (int i = 0; i < carte.length; i++)
                    {
                        // A card without a dot throws ArrayIndexOutOfBoundsException, and a
                        // non-numeric part throws NumberFormatException; both are caught below.
                        String[] parts = carte[i].split("\\."); // split in indices
                        int suit = Integer.parseInt(parts[1]);
                        if (correction_needed)
                            suit--;
                        Card cart = new Card(Integer.parseInt(parts[0]), suit, (byte) 0);
                        cards.set(i, cart);
                    }
                    cards.setSize(carte.length); // drop generated cards beyond the received ones
                }

                // get out of the loop after too many attempts or in multiplayer mode
                if (++cnt > 100)
                    break;

                if (is_multiplayer_mode)
                    break;

                boolean ret1 = hasThreeOfValue(10);
                boolean ret2 = hasThreeOfValue(7);

                boolean ret =  (ret1 || ret2);

                String.format("CheckCardsOnTable:: ret1=%s ret2=%s ret=%s, carte=%s", ret1, ret2, ret, cards);

                if (!ret)
                    break;

            } while (true);

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    } // end Deck.loadState()


    /**
     * Get and remove one card from the pile
     * @param ide the card index within the pile
     */
    public final Card takeCard(int ide)
    {
        // An invalid index prints the stack trace and returns null. Game.playCard turns that null
        // into a RuntimeException.
        Card card = null;
        try {
            card = cards.get(ide); // could throw Exception
            // Removal goes by object, so the first element equal to the fetched card is the one
            // removed.
            cards.remove(card); // remove this card from the the pile
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card; // will be null if exception occurred
    } // end Deck.takeCard()


    // Create a whole new deck of cards
    static Vector<Card> createDeck(boolean mix)
    {
        // Capacity is suits times values, grown one slot at a time.
        int profondita = Card.SUIT_IDS.length * Card.VALUES.length;
        Vector<Card> deck = new Vector<>(profondita, 1);
        String.format(Locale.getDefault(), "gen_mazzo:: pali.length=%d, valori.length=%d", Card.SUIT_IDS.length, Card.VALUES.length);

        for (int s = 0; s < Card.SUIT_IDS.length; s++)
            for (int v = 0; v < Card.VALUES.length; v++)
                deck.add(new Card(Card.VALUES[v], Card.SUIT_IDS[s], (byte) 0));

        if (mix) {
            Collections.shuffle(deck); // mix the deck of cards
            Collections.shuffle(deck); // shuffle it twice
        }

        return deck; // finished with the deck
    } // end Deck.createDeck()

    /**
     * Are there at least 3 cards of this value at the pile positions 30 to 33,
     * the cards that are placed on the table by the first deal?
     * @param valore_carta the card value to check
     */
    private boolean hasThreeOfValue(int valore_carta)
    {
        String buff = "buff=";
        int n = 0;

        // Needs at least 34 cards, or get throws; inside loadState that is caught and returns
        // false. With 40 cards the first deal draws both hands from 39 down to 34, then the table
        // from 33 down to 30.
        for (int i = 33; i > 29; i--)
        {
            Card c = cards.get(i);
            buff += ", (i=" + i + ") c=" + c;
            if (c.value == valore_carta)
                n++;
        }

        String.format(Locale.getDefault(), "Has3EqCardsOnTable:: %s, valoreCarta=%d, n=%d", buff, valore_carta, n);
        return (n >= 3);
    }


    static boolean containsCard(Card card, Vector<Card> arr)
    {
        boolean found;

        // A null card or a null vector yields false. Matching uses Card.sameAs rather than equals.
        if ((card != null) && (arr != null)) {

            found = false;

            // Cycle loop
            for (Card c : arr)
                if (c.sameAs(card)) {
                    found = true;
                    break;
                }

            String.format(Locale.getDefault(), "isCardInVector: not found! arr size=%d, looking for %s, found=%s", arr.size(), card, found);
        } else {
            found = false;
            String.format("isCardInVector:: WARN! card (%s) or vector (%s) null!", card, arr);
        }

        return found;
    }
}
