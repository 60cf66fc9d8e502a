package unnamed;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One participant: hand, captured pile, scopa cards and running scores. Game.newRound replaces
 * hand and captured pile with new empty decks rather than clearing them.
 */
public class Player
{
    private final static String TAG = "dx";

    private String name = ""; // name of this player

    /** current hand */
    public Deck hand = null; // il suo mazzo
    /** captured cards */
    public Deck captured = null; // il mazzo inizialmente vuoto in cui conserva le carte prese

    /** scope cards */
    public Vector<Card> scope_carte = null; // le carte su cui si è fatto 'scopa'

    /** tally slots, one per suit */
    public Vector<Card> punti_carte = new Vector<>(4, 0);

    /**
     * player class last play:
     * <p>
     * 0: played card
     * 1-N: captured cards
     */
    public Vector<Card> lastPlay = null;                  // last choice: card and captured cards
    public int lastPlayIndex = -1;                  // last play by the player (pile index to the hand list)

    public AtomicBoolean ready = new AtomicBoolean(false); // player ready flag

    public int primiera_punti; // punti primiera ottenuti

    public int punti; // punteggio

    public int n_scope; // numero di scope durante tutto il gioco

    /**
     * Class instance constructor
     */
    public Player(String nome)
    {
        // An empty name becomes "You"; a null name throws NullPointerException.
        if (nome.equals(""))
            name = "You";
        else
            name = nome;
        hand = new Deck(0); // mazzo vuoto
        captured = new Deck(0);
        primiera_punti = 0;
        punti = 0;
        n_scope = 0;
        scope_carte = new Vector<>();
        lastPlayIndex = -1;

        resetTally();
        // A new player starts ready.
        ready.set(true);
    }


    /**
     * Set the ready flag to the given value
     */
    public final void setReady(boolean ready)
    {
        this.ready.set(ready);
    }

    final void setLastPlay(int hand_slot_idx, Card card, Vector<Card> cards_from_pool)
    {
        lastPlayIndex = hand_slot_idx;
        // A new vector is built on each call: index 0 is the played card, followed by the captured
        // cards in the given order. An earlier lastPlay reference keeps its old content.
        lastPlay = new Vector<>(10, 1);
        lastPlay.add(card);
        for (Card cc : cards_from_pool)
        {
            lastPlay.add(cc);
        }
    }


    /**
     * Reset the tally slots, one empty card per suit
     */
    public final void resetTally()
    {
        // Adds one placeholder Card(0, 0) per entry of Card.SUIT_IDS, so after a reset the size
        // equals the number of suits.
        punti_carte = new Vector<>();

        punti_carte.clear();
        for (int i = 0; i < Card.SUIT_IDS.length; i ++)
            punti_carte.add(new Card(0, 0)); // set all suits to invalid = safe initial values
    }

    /**
     *
     * @return sum of the points of the tally slots
     */
    public final int tallyPoints()
    {
        int out = 0;

        for (Card cc : punti_carte)
            out += cc.getPoints();

        return out;
    }

    // very useful utility method
    public final boolean capturesCard(Card card)
    {
        // Returns false for a null card.
        return Deck.containsCard(card, captured.cards);
    }

    /**
     *
     * @return the captured cards of the denari suit
     */
    public final Vector<Card> getDenariCards()
    {
        Vector<Card> arr = new Vector<>(8, 1);

        String.format("getDenariCards: player{%s}, arr size=%d", name, captured.cards.size());

        for (Card cc : captured.cards)
            if (cc.isDenari())
                arr.add(cc);

        return arr;
    }

    /**
     * Napula score
     */
    public final int getNapulaScore()
    {
        Vector<Card> arr = getDenariCards();

        String.format("getNapulaScore:: arr size=%d", arr.size());

        // Fewer than three denari cards cannot hold an ace-2-3 run, so 0 is returned early.
        if (arr.size() < 3)
        {
            String.format("getNapulaScore:: score=%d", 0);
            return 0;
        }

        int score = 0;
        int atteso = 1;
        // Counts the unbroken run of denari values from 1 upward, bounded by how many denari cards
        // were captured. Denari 1, 2, 3 and 5 give a run of 3; 1, 2 and 4 stop at 2.
        while (atteso <= arr.size())
        {
            // To search by Value & Seme
            Card sample = new Card(atteso, Card.Suit.DENARI);
            if (Deck.containsCard(sample, arr))
                score++; // increment current score
            else
                break; // get out of the loop here

            atteso++;
        }

        int finalScore = score;
        // A run shorter than three scores 0.
        if (score < 3)
            finalScore = 0;

        String.format("getNapulaScore: player{%s}, (PRE) score=%d, (POST) score=%d", name, score, finalScore);
        return finalScore;
    }

} // end of class Player
