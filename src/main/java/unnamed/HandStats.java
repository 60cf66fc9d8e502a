package unnamed;

import java.util.Locale;
import java.util.Vector;

class HandStats {

	private static final String TAG = "dt";

	private int handCount = 0;
	private int [] sameCounts = new int[3];
	private int spare = 0;

	int unusedA = 0;
	int unusedB = 0;

	private int sameCardsInHand = 0;
	int sameCardsOnTable = 0;

	private int sevenInHand = 0;
	private int sevenOnTable = 0;
	private int noSevens = 0;

	int manilow3 = 0;
	int manilow4 = 0;
	private int manosum4 = 0;
	private int manosum5 = 0;

	private void incrementSameCount(int pos) {
		sameCounts[pos]++;
	}

	// percentuale su handCount di mani con 1, 2, 3 carte uguali tra utenti
	final int sameCardsPercent(int sameCardsCount) {
		// handCount must be above 0, or this divides by zero; toString on a fresh instance throws.
		// Integer division truncates, e.g. 1 of 6 deals gives 16.
		return (sameCounts[sameCardsCount] * 100) / handCount;
	}

	// percentuale su handCount con doppie carte in mano
	final int doubleCardsPercent() {
		return (sameCardsInHand * 100) / handCount;
	}

	@Override
	public String toString() {
		String ret = "";

		ret += String.format(Locale.getDefault(),
				"mani: %d, manosum4: %d/%d, manilow3-4: %d/%d\n",
				handCount, manosum4, manosum5, manilow3, manilow4);

		ret += String.format(Locale.getDefault(),
				"mani con carte uguali tra utenti {1carta uguale: %d, 2carte: %d, 3carte: %d}\n",
				sameCounts[0], sameCounts[1], sameCounts[2]
		);

		ret += String.format(Locale.getDefault(),
				"same_cards1_inHand: %d, same_cards1_onTable: %d\n",
				sameCardsInHand, sameCardsOnTable);

		ret += String.format(Locale.getDefault(), "Percentuale carte uguali in mano: %d%% --- %d%% --- %d%%, " +
						"doublecards: %d%%\n",
				sameCardsPercent(0),
				sameCardsPercent(1),
				sameCardsPercent(2),
				doubleCardsPercent()
		);

		return ret;
	}

	/**
	 * Deals two hands of 3 cards at a time from a copy of the deck (4 more
	 * cards go to the table after the first deal) until the deck is empty,
	 * and counts repeated values, low cards and low sums in the hands.
	 *
	 * @param lastFullDeck is the deck to draw hand cards from, left untouched.
	 * @return the collected statistics
	 */
	static HandStats analyze(Vector<Card> lastFullDeck) {

		Vector<Card> deck = DeckUtils.copyDeck(lastFullDeck);
		final int cardsperhand = 3;

		// the output variable
		HandStats out = new HandStats();

		/* the two players' hands */
		Vector<Card> hand;
		Vector<Card> oldhand;
		Vector<Card> expand_cards;
		String featuresFired;

		int sharedValues;

		// boolean triggers
		boolean isnice3B;
		boolean isnice4B;
		boolean isnice3A;
		boolean isnice4A;

		do {
			out.handCount++;

			hand = DeckUtils.drawCards(deck, cardsperhand);
			oldhand = DeckUtils.drawCards(deck, cardsperhand);

			// after the first deal, 4 cards go to the table
			expand_cards = new Vector<Card>();
			// With a 40-card deck this holds only after the first deal (40 - 6 = 34). The
			// remaining 30 cards split into five more deals of 6, so handCount ends at 6. Other
			// deck sizes can make drawCards run out of cards.
			if (deck.size() == 34) {
				expand_cards = DeckUtils.drawCards(deck, 4);
			}

			// ci sta setta bella?
			if (DeckUtils.containsCard(hand, new Card(7, 0, (byte)0))) {
				out.sevenInHand++;
			}
			if (DeckUtils.containsCard(oldhand, new Card(7, 0, (byte)0))) {
				out.sevenOnTable++;
			}

			// same_cards 2carte uguali in mano utente
			boolean temp_flag =
					DeckUtils.countDuplicateValues(hand) > 0 ||
							DeckUtils.countDuplicateValues(oldhand) > 0;

			// incrementa contatore mani con doppie carte
			if (temp_flag) {
				out.sameCardsInHand++;
			}

			// carte uguali tra le due mani
			sharedValues = DeckUtils.countSharedValues(hand, oldhand);

			// 1carta uguale
			if (sharedValues > 0) {
				out.incrementSameCount(0);
			}
			// 2carte uguali
			if (sharedValues > 1) {
				// Slots are cumulative: a deal with 2 shared values increments slots 0 and 1.
				// Repeated values in hand each count, e.g. {5,5,x} against a hand holding a 5
				// gives 2.
				out.incrementSameCount(1);
			}
			// 3carte uguali
			if (sharedValues > 2) {
				out.incrementSameCount(2);
			}

			// one of the hands has only low cards
			isnice3A = DeckUtils.highestValueCard(hand).value <= 3 || DeckUtils.highestValueCard(oldhand).value <= 3;
			isnice4A = DeckUtils.highestValueCard(hand).value <= 4 || DeckUtils.highestValueCard(oldhand).value <= 4;

			if (isnice3A) {
				out.manilow3++;
			}
			// A hand with every card ≤ 3 is also ≤ 4, so manilow4 ≥ manilow3; the same holds for
			// manosum5 and manosum4.
			if (isnice4A) {
				out.manilow4++;
			}

			// one of the hands has a low sum
			isnice3B = DeckUtils.sumValues(hand) <= 4 || DeckUtils.sumValues(oldhand) <= 4;
			isnice4B = DeckUtils.sumValues(hand) <= 5 || DeckUtils.sumValues(oldhand) <= 5;

			if (isnice3B) {
				out.manosum4++;
			}
			if (isnice4B) {
				out.manosum5++;
			}

			// A: low cards, B: low sums, C: repeated values in a hand
			featuresFired = " ";
			if (isnice3A || isnice4A) {
				featuresFired = "A";
			}
			if (isnice3B || isnice4B) {
				featuresFired += "B";
			}
			if (temp_flag) {
				featuresFired += "C";
			}
		} while (deck.size() > 0);

		// After analyze, noSevens is only ever 0 or 1.
		if (out.sevenInHand == 0 && out.sevenOnTable == 0) {
			out.noSevens++;
		}

		return out;
	}

}
