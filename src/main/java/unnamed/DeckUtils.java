package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

class DeckUtils {
	private final static String TAG = "du";

    private static Map<String, Integer> cache = new HashMap<String, Integer>();
	private static long startTime = SystemClock.uptimeMillis();

    /**
     * @return true if the set contains a card with the same value and suit
     */
    static boolean containsCard(Vector<Card> set, Card cardToFind) {
        for(Card c : set) {
            if (c.value == cardToFind.value
                    && c.suit == cardToFind.suit) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsValue(Vector<Card> set, Card cardToFind) {
        for(Card c : set) {
            if (c.value == cardToFind.value) {
                return true;
            }
        }
        return false;
    }

    static int countSharedValues(Vector<Card> setA, Vector<Card> setB) {
        int count = 0;
        for (Card cardA : setA) {
            if (containsValue(setB, cardA)) {
                count++;
            }
        }
        return count;
    }

    // return == 0 if not present, otherwise the number of duplicates
    static int countDuplicateValues(Vector<Card> v) {
        int count = 0;
        Vector<Card> c = copyDeck(v);

        if (c.size() > 1) {
            Card val = c.get(0);
            c.remove(0);
            count += containsValue(c, val) ? 1 : 0;
            // Each card with a later card of the same value counts once, e.g. {3,3,3} gives 2 and
            // {3,3,5} gives 1.
            count += countDuplicateValues(c);
        }

        return count;
    }

    /**
     * returns a card holding the highest value of the parameter Vector.
     * @param handCards
     * @return
     */
    static Card highestValueCard(Vector<Card> handCards) {
        // The result always has suit 0 and is a new card, so only its value is meaningful. An
        // empty hand gives 0.
        Card maxCard = new Card(0,0,(byte)0);
        for(Card c : handCards) {
            if (c.value > maxCard.value) {
                maxCard.value = c.value;
            }
        }
        return maxCard;
    }

    /**
     * sums the values of the cards in the hand.
     * @param hand
     */
    static int sumValues(Vector<Card> hand) {
        int sum = 0;
        for(Card c : hand) {
            sum += c.value;
        }

        return sum;
    }

    /**
     * deep copy of the deck
     */
    static Vector<Card> copyDeck(Vector<Card> origin) {
        Vector<Card> clone = new Vector<Card>();
        for(Card c : origin) {
            // c.suit is already an index, so the index constructor is needed; the Suit constructor
            // would remap it. index is not copied and starts again at -1.
            clone.add(new Card(c.value, c.suit, (byte)0));
        }
        return clone;
    }

	private static Vector<Card> selectCards(Vector<Card> targetCardsDeck, int[] handCardsPositions) {
		Vector<Card> handDeck = new Vector<Card>(handCardsPositions.length);

		for(int c : handCardsPositions) {
			Card copyFromTarget = targetCardsDeck.get(c);
			handDeck.add(new Card(copyFromTarget.value, copyFromTarget.suit, (byte)0));
		}

		return handDeck;
	}

	/**
	 * removes n cards from the end of the deck and returns copies of them
	 */
	static Vector<Card> drawCards(Vector<Card> deckRef, int n) {
		Vector<Card> extracted = new Vector<Card>();

        for(int i=0; i<n; i++) {
            // Cards come off the end of deckRef, which is modified. n larger than the deck size
            // throws.
            int lastItemIndex = deckRef.size()-1;
            Card lastCard = deckRef.get(lastItemIndex);
            extracted.add(new Card(lastCard.value, lastCard.suit, (byte)0));
            deckRef.remove(lastItemIndex);
        }

        return extracted;
	}

	/**
	 * shuffles new decks until one deals well balanced hands
	 * @return the shuffled deck, null if none was found
	 */
	static Vector<Card> findCertifiedDeck() {
		int attempts = 0;
		do {
			Vector<Card> deck = Deck.createDeck(false);
			int[] positions = new int[deck.size()];
			for (int i = 0; i < deck.size(); i++) {
				positions[i] = i;
			}

			// Fisher-Yates shuffle of the positions
			Random random = new Random();
			for (int i = positions.length - 1; i > 0; i--) {
				int j = random.nextInt(i + 1);
				// An XOR swap of an element with itself sets it to 0, so j == i must be skipped.
				if (j != i) {
					positions[j] ^= positions[i];
					positions[i] ^= positions[j];
					positions[j] ^= positions[i];
				}
			}

			// positions is a permutation, so every card appears exactly once, in shuffled order.
			Vector<Card> shuffled = selectCards(deck, positions);
			HandStats stats = HandStats.analyze(shuffled);
			attempts++;
			// manilow4 ≥ manilow3, so the low-card test means no deal had a hand of cards all ≤ 4.
			// With 6 deals, "< 20" allows at most one deal, since 1 · 100 / 6 = 16 and 2 · 100 / 6
			// = 33.
			if (stats.sameCardsPercent(2) <= 0
					&& stats.sameCardsPercent(1) <= 0
					&& stats.sameCardsPercent(0) < 20
					&& stats.manilow3 + stats.manilow4 <= 0
					&& stats.doubleCardsPercent() < 20) {
				String.format("certified deck found at attempt: %d", attempts);
				return shuffled;
			}
		} while (attempts <= 100000);
		return null;
	}

}
