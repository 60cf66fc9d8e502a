package unnamed;

import android.os.SystemClock;

import java.util.Locale;
import java.util.Random;
import java.util.Vector;

/**
 * State of a two-player game. Index 0 in players, in the Tally arrays and in giocatore arguments
 * is the human; index 1 is the computer.
 */
public class Game
{
    public static final String TAG = "dw";

    /** Game is finished */
    public boolean finished = false;

    /**
     * Deck builds a full pile only for this exact count.
     */
    private final int deckSize = 40; // real deck size

    /** auto mode: when several captures are possible and none is chosen, the first one is taken */
    public boolean strict = false;

    /** players array */
    public Player[] players = {null, null};

    // Some global game settings
    public Deck deck = null;                       // our shared deck
    public TableSlots table = null;          // our shared table
    private int dealCount = 0;           // 0 until the first deal has placed the table cards
    public int dealer = 0;              // who is the dealer - 0 for local / human player, 1 for remote / computer player

    public int lastPlayer = 0;        // who made the last capture
    private long startTime = 0;        // Timer

    private final int cardsPerHand = 3;

    /** scopa flag: set if player has a 'scopa' with the current turn */
    public boolean scopaFlag = false;

    /** the user's hand, dealt and face up, still waits for the animation that hands it the turn */
    public boolean animationPending = false;

    public int roundCount = 0;

    // Game types
    public int mode = 0;           // game mode
    /**
     * Only index 2 is read as a number, the target points. The mode getters test for exactly 1,
     * while isHumanTurn tests for 0. Index 1 changes how chooseComputerMove scores captures.
     */
    public final int[] rules = {   // Implemented game rules
            0, // Human is first?
            0, // card denari has bonus?
            0, // points for match win
            0, // napola active?
            0, // settebello active?
            0, // assopigliatutto active?
            0, // sbarazzino active?
            0,
            0,
            0
    };

    public Tally tally = null;

    public int counter = 0;


    /**
     * Class constructor
     */
    public Game(String playerName)
    {
        // Construct players
        players[0] = new Player(playerName); // usually "me"
        players[1] = new Player("Computer");

        roundCount = 1; // we're going to start our first round now...

        // who's the dealer - decided by complete chance
        Random r = new Random();
        // 0 or 1, equally likely.
        dealer = r.nextInt(players.length);

        // init this:
        reset();
    }

    @Override
    public String toString()
    {
        return String.format(
                Locale.getDefault(),
                "{ide=%d,round_count=%d,auto=%s,cards_left=%d,table=%s,usr=%s,pc=%s,usr.punti=%d,pc.punti=%d,max.punti=%d,mazzo=%s,match_finished=%s,game_finished=%s}",
                dealer,
                roundCount,
                strict,
                deck.cards.size(),
                table,
                players[0].hand,
                players[1].hand,
                players[0].punti,
                players[1].punti,
                rules[2], deck, isRoundOver(), isGameFinished()
        );
    } // end of Game.toString()


    /**
     * Leaves hands, points, scope counts and roundCount untouched. Only the deck, table, deal
     * count, timer and lastPlayer restart.
     */
    public final void reset()
    {
        // Reset tally and time our game:
        dealCount = 0;
        // uptimeMillis stops during deep sleep, so elapsedMillis does not count time the device
        // slept.
        startTime = SystemClock.uptimeMillis();

        // Construct our shared deck and shared table:
        deck = new Deck(deckSize);
        table = new TableSlots();

        lastPlayer = 0;
    }

    public final void setNapolaMode(boolean value)
    {
        rules[3] = value ? 1 : 0;
    } // end of Game.setNapolaMode()

    public final void setSettebelloMode(boolean value)
    {
        rules[4] = value ? 1 : 0;
    } // end of Game.setSettebelloMode()

    public final void setAssopigliatuttoMode(boolean value)
    {
        rules[5] = value ? 1 : 0;
    } // end of Game.setAssopigliatuttoMode()

    public final void setSbarazzinoMode(boolean value)
    {
        rules[6] = value ? 1 : 0;
    } // end of Game.setSbarazzinoMode()

    // convenient method
    public final boolean isHumanTurn()
    {
        return (rules[0] == 0);
    }

    public final boolean isNapolaMode()
    {
        return (rules[3] == 1);
    }
    public final boolean isSettebelloMode()
    {
        return (rules[4] == 1);
    }
    public final boolean isAssopigliatuttoMode()
    {
        return (rules[5] == 1);
    }
    public final boolean isSbarazzinoMode()
    {
        return (rules[6] == 1);
    }


    /**
     * @return true if both hands are empty and cards are left in the deck
     */
    public final boolean bothHandsEmpty()
    {
        // Means "time to deal again", unlike isRoundOver, which also needs the deck to be empty.
        return (players[0].hand.isEmpty() && players[1].hand.isEmpty()) && (deck.cards.size() > 0);
    }

    /**
     * Convenient method to check whether the player is leading
     * @return true if the human player is currently leading, otherwise false
     */
    public final boolean isPlayerLeading()
    {
        return (players[0].punti > players[1].punti);
    }

    public final boolean isGameFinished()
    {
        // With rules[2] left at 0, any untied score ends the game once a round is over. A tie
        // never ends it, however high the scores.
        boolean ret = (players[0].punti >= rules[2]) || (players[1].punti >= rules[2]);
        if (players[0].punti == players[1].punti) ret = false; // no winner on a tie
        return ret && isRoundOver();
    }


    /**
     * @return true when both hands and the deck are empty
     */
    public final boolean isRoundOver()
    {
        return (players[0].hand.isEmpty() && players[1].hand.isEmpty()) && (deck.cards.size() <= 0);
    }


    /**
     * Returns 0 for an empty vector.
     */
    private static int sumValues(Vector<Card> arr)
    {
        int somma = 0;
        for (Card cc : arr)
            somma += cc.value;
        return somma;
    }

    /**
     * Compares value only; suit is ignored.
     */
    private static boolean containsValue(Card card, Vector<Card> arr)
    {
        boolean trovato = false;

        for (Card cc : arr)
            if (card.value == cc.value) {
                trovato = true;
                break;
            }

        return trovato;
    }

    public final long elapsedMillis()
    {
        return (SystemClock.uptimeMillis() - startTime);
    }


    /**
     * Trasferimento cards per player
     * @param giocatore player on which we're going to deal this card
     */
    private void dealHand(Player giocatore)
    {
        Deck ammasso = deck; // donatore = source deck

        Vector<Card> dest = giocatore.hand.cards; // destinazione = destination cards vector

        if (dest.size() > 0)
            String.format(Locale.getDefault(), "_trasf_carte:: WARN!! num_carte=%d while destination_empty_array has %d", cardsPerHand, dest.size());

        // Always draws three cards, even onto a non-empty hand, so the deck must hold at least
        // three or drawCard throws. With 40 cards the first deal uses 10 (3 + 3 + 4 on the table),
        // and the remaining 30 give exactly five more deals of 6.
        for (int i = 0; i < cardsPerHand; i ++)
            dest.add(ammasso.drawCard());
    }


    public final void dealCards()
    {
        String.format(Locale.getDefault(), "dai_carte::mazzo size=%d, mano1=%d, ide=%d, carte: player=%d, pc=%d", deck.cards.size(), dealCount, dealer, players[0].hand.cards.size(), players[1].hand.cards.size());
        if (deck.cards.size() <= 0)
        {
            // nothing left to deal
            return;
        } else {
            // Only empty hands are filled, so a player still holding cards gets nothing from this
            // call.
            if (dealer == 0)
            {
                // Player 0 is the dealer: player 0 gets the cards first

                if (players[0].hand.isEmpty())
                    dealHand(players[0]);

                if (players[1].hand.isEmpty())
                    dealHand(players[1]);
            } else {
                // The same applies in the other way around:

                if (players[1].hand.isEmpty())
                    dealHand(players[1]);

                if (players[0].hand.isEmpty())
                    dealHand(players[0]);
            }
        }

        // On the first deal place also 4 cards face up

        if (dealCount == 0) {
            dealCount++;

            // Add 4 cards to the table:
            for (int i = 0; i < 4; i++)
                table.add(deck.drawCard());
        }
    } // end of Game.dealCards()


    /**
     * Start a new round: fresh deck and table, empty player piles and the other player deals
     */
    public final void newRound()
    {
        deck = new Deck(deckSize);
        deck.loadState("");

        table = new TableSlots();

        for (Player player : players) {
            // Points, n_scope and tally slots carry over between rounds; only the card piles are
            // renewed.
            player.hand = new Deck(0); // fresh new local cards
            player.captured = new Deck(0);
            player.scope_carte = new Vector<>();
        }

        // dealer
        dealer = (dealer == 0) ? 1 : 0; // new dealer - make the other the dealer

        // Reset local counter
        dealCount = 0;
        roundCount ++; // increase round count
    } // end of Game.newRound()

    /**
     * Scores the hand just played into tally and adds each side's hand total to its points. The
     * slots hold what the hand summary shows: coins the cards taken, napola the denari taken,
     * sevenOfCoins the primiera sum, primiera the settebello (1 or 0), scope the scope, total the
     * napula points, bonus the rebello (1 or 0) and cards the points of the hand. Cards, denari
     * and primiera give their point to the side with more; a tie gives it to nobody.
     */
    public final void scoreHand()
    {
        tally = new Tally();
        for (int i = 0; i < players.length; i++) {
            Player player = players[i];
            // best card of each suit for the primiera
            player.resetTally();
            for (Card c : player.captured.cards)
                if (c.getPoints() > player.punti_carte.get(c.suit).getPoints())
                    player.punti_carte.set(c.suit, c);
            player.primiera_punti = player.tallyPoints();

            tally.coins[i] = player.captured.cards.size();
            tally.napola[i] = player.getDenariCards().size();
            tally.sevenOfCoins[i] = player.primiera_punti;
            tally.primiera[i] = player.capturesCard(new Card(7, Card.Suit.DENARI)) ? 1 : 0;
            tally.scope[i] = player.scope_carte.size();
            tally.total[i] = isNapolaMode() ? player.getNapulaScore() : 0;
            // rules[4] is the rebello option: the king of denari
            tally.bonus[i] = isSettebelloMode() && player.capturesCard(new Card(10, Card.Suit.DENARI)) ? 1 : 0;
        }
        for (int i = 0; i < players.length; i++) {
            int other = (i == 0) ? 1 : 0;
            tally.cards[i] = (tally.coins[i] > tally.coins[other] ? 1 : 0)
                    + (tally.napola[i] > tally.napola[other] ? 1 : 0)
                    + (tally.sevenOfCoins[i] > tally.sevenOfCoins[other] ? 1 : 0)
                    + tally.primiera[i] + tally.scope[i] + tally.total[i] + tally.bonus[i];
            players[i].punti += tally.cards[i];
        }
    }

    /**
     *
     * @param cartaGiocatore hand list index
     * @return pools of possible moves, null for an invalid index
     */
    public final CardPools.CardPool playerCaptures(int cartaGiocatore)
    {
        // Only the human hand is examined. Returns null for an empty hand or an index outside it.
        Vector<Card> carte = players[0].hand.cards; // the human player

        // Sanity controls:
        if ((carte != null) && (carte.size() > 0) && (cartaGiocatore >= 0) && (cartaGiocatore < carte.size()))
        {
            Card ca = carte.get(cartaGiocatore);
            String.format(Locale.getDefault(), "gioca_giocatore:: ide_carta=%d (%s), mano.carte.size=%d", cartaGiocatore, ca, carte.size());
            return findCaptures(ca, table.table.cards);
        } else {
            String.format(Locale.getDefault(), "gioca_giocatore: WARN! Invalid ide_carta=%d, carte: %s", cartaGiocatore, carte);
            return null;
        }
    } // end of Game.playerCaptures()


    /**
     * Play a card of the human player.
     *
     * @param ide_carta index of the card in the hand
     * @param ide_presaSpecifica index of the chosen capture, negative if none was chosen
     */
    public final boolean playTurn(int ide_carta, int ide_presaSpecifica)
    {
        // Search capture combinations based on our present situation
        CardPools.CardPool prese_possibili = playerCaptures(ide_carta);

        if (prese_possibili == null) {
            Log.logError(TAG, "gioca: FATAL ERROR! prese_possibili is null!");
            return false;
        } else {

            String.format(Locale.getDefault(), "gioca: carte_terra=%d, ide_carta=%d, prese_possibili=%d", table.table.cards.size(), ide_carta, prese_possibili.entries.size());

            // With no capture, the empty vector makes playCard put the card on the table.
            if (prese_possibili.entries.size() == 0) {

                // No possible captures
                playCard(0, ide_carta, new Vector<>(1, 0));

            } else if (prese_possibili.entries.size() == 1) {

                prese_possibili.dump();
                playCard(0, ide_carta, prese_possibili.getCards(0));

            } else {

                String.format(Locale.getDefault(), "gioca::  presaId=%d", ide_presaSpecifica);

                // Chosen capture
                if (ide_presaSpecifica >= 0) {

                    playCard(0, ide_carta, prese_possibili.getCards(ide_presaSpecifica));

                } else {

                    // Several captures and none chosen: without strict, nothing is played and
                    // false is returned. With strict, the first capture is taken.
                    if (!strict) {
                        Log.logError(TAG, "gioca: ERROR: should not be here! presaId=" + ide_presaSpecifica);
                        return false;
                    }

                    // Default behavior - take first possible capture
                    playCard(0, ide_carta, prese_possibili.getCards(0));
                }
            }
        }

        return true;
    } // end of playTurn


    /**
     * @param giocatore current player: 0 is the human player, 1 is the computer
     * @param cartaGiocatore hand list index
     * @param cardsFromPool the cards captured from the table, empty if none
     */
    public final void playCard(int giocatore, int cartaGiocatore, Vector<Card> cardsFromPool)
    {
        // Locks on this game, so concurrent playCard calls on the same Game run one at a time.
        synchronized(this)
        {
            // Take and remove the card from the current player
            Card playedCard = players[giocatore].hand.takeCard(cartaGiocatore);
            // takeCard returns null for an index outside the hand.
            if (playedCard == null)
                throw new RuntimeException("gioca_carta: ERR!");

            // Add additional information to the player:
            players[giocatore].setLastPlay(cartaGiocatore, playedCard, cardsFromPool);

            // Capture: the played card goes to the captured cards
            if (cardsFromPool.size() != 0) {
                // Set only on a capture; laying a card on the table leaves it unchanged.
                lastPlayer = giocatore; // keep track of who made the last capture
                players[giocatore].captured.addCard(playedCard);

                scopaFlag = false; // reset scopa flag first
                // Must run before the removal loop below, because it compares against the table
                // size before the captured cards leave it.
                if (cardsFromPool.size() == table.table.cards.size())
                {

                    // --> scopa check
                    int altro_giocatore = (giocatore == 1) ? 0 : 1;
                    // The capture made when the deck and the opponent's hand are both empty never
                    // counts as scopa.
                    if (deck.isEmpty() && players[altro_giocatore].hand.isEmpty())
                    {
                        // no scopa on the last capture
                    } else {
                        // In 'assopigliatutto' mode the played card value must equal the sum of the captured cards
                        boolean validata = true;
                        // This stops an ace sweep from counting. An ace taking a 3 and a 4 sums to
                        // 7, not 1, so no scopa is recorded.
                        if ((isAssopigliatuttoMode())) {
                            if (playedCard.value != sumValues(cardsFromPool))
                            {
                                String.format("gioca_carta: IsAssopigliatuttoMode() fake SCOPA --> %s", playedCard);
                                validata = false;
                            }
                        }

                        if (validata) {
                            scopaFlag = true;
                            String.format("gioca_carta: SCOPA !!!!!!!!!!! %s", playedCard);
                            String.format("gioca_carta: IsAssopigliatuttoMode=%s, IsSbarazzinoMode=%s", isAssopigliatuttoMode(), isSbarazzinoMode());
                            for (Card cc : cardsFromPool)
                                String.format("gioca_carta: ide_carte=%s", cc);
                            // n_scope is not reset by newRound, so it counts scope across the
                            // whole game.
                            players[giocatore].scope_carte.add(playedCard);
                            players[giocatore].n_scope++;
                        }
                    }
                }

                // Now remove all these cards from the table
                for (int i = cardsFromPool.size() - 1; i >= 0; i--)
                {
                    Card c = cardsFromPool.get(i);
                    String.format("gioca_carta:: ide_carte c=%s", c);
                    // Copy to player capture cards
                    players[giocatore].captured.addCard(c);

                    table.remove(c);
                }

                String.format(Locale.getDefault(), "gioca_carta:: carte_terra=%d, %s", table.table.cards.size(), table);
            } else {
                // The card we've just played is added to the table
                table.add(playedCard);
            }
        }

    } // end of Game.playCard()


    /**
     *
     * @param playedCard the card to play
     * @param sequence the cards on the table
     * @return possible captures
     */
    private CardPools.CardPool findCaptures(Card playedCard, Vector<Card> sequence)
    {
        String.format(Locale.getDefault(), "prese:: carta=%s carte in terra: %d --- %s", playedCard, sequence.size(), sequence);
        CardPools pools = new CardPools();
        CardPools.CardPool pool = pools.new CardPool();
        int s = sequence.size();

        // step 1: get all matching cards
        for (int i = 0; i < s; i++)
        {
            // Each table card of equal value becomes its own one-card capture option.
            if (playedCard.value == sequence.get(i).value)
            {
                Vector<Card> arr = new Vector<>();
                arr.add(sequence.get(i));
                pool.addCards(arr);
            }
        }

        // step 2: in assopigliatutto or sbarazzino mode an ace takes the whole table when no ace lies there
        if ((playedCard.value == 1) && (isAssopigliatuttoMode() || isSbarazzinoMode()))
            if (s > 0 && !containsValue(playedCard, sequence))
                pool.addCards(new Vector<>(sequence));

        // step 3: get all matching combinations
        if (pool.entries.size() <= 0) {

            int[] ide_carte = CardCombinations.range(s > 0 ? s - 1 : 0);

            Vector<Integer> vCodes = new Vector<>();
            for (int i = 0; i < ide_carte.length; i++)
                vCodes.add(ide_carte[i]);

            Vector<?> combinazioni = CardCombinations.allCombinations(vCodes);

            for (int i = 0; i < combinazioni.size(); i++)
            {
                Vector<Integer> pos = CardCombinations.digitsOf((String) combinazioni.get(i));
                Vector<Card> tmpPresaVector = new Vector<>();
                int sum = 0;

                // Loop through each position/index
                final int size = pos.size();
                for (int j = 0; j < size; j++) {
                    int posizione = pos.get(j);

                    final Card card = sequence.get(posizione);
                    tmpPresaVector.add(card);
                    sum += card.value;
                }

                // For example, a 7 played on a table of 3, 4 and 2 matches the group of 3 and 4.
                if (sum == playedCard.value) {
                    // Found a matching group of cards worth the playedCard
                    pool.addCards(tmpPresaVector);
                }
            }
        }

        return pool;
    }


    /**
     * Choose the computer move: the best capture, or the card to throw on the table when none is possible
     * @param giocatore the player whose hand is examined
     * @param posizione_di_partenza_temp forced hand index, negative to examine the whole hand
     * @param presaId capture index used with a forced hand index
     * @return the chosen move
     */
    public final CardPools.CardGroup chooseComputerMove(Player giocatore, int posizione_di_partenza_temp, int presaId)
    {
        Vector<Card> mano = giocatore.hand.cards; // hand of the current player
        Vector<Card> terra = table.table.cards; // cards on the table

        Vector<Move> move = new Vector<>(); // all the possible moves

        // An empty hand returns a default CardGroup.
        CardPools.CardGroup ret = new CardPools().new CardGroup();
        if (mano.size() == 0)
            return ret;

        new CardPools().new CardPool();
        int cardIdx = 0;
        boolean no_prese = true; // default

        for (; cardIdx < mano.size(); cardIdx++)
        {
            final Card playerCardToBeTaken = mano.get(cardIdx);

            CardPools.CardPool tc = findCaptures(playerCardToBeTaken, terra);

            // Add picks if any:
            if (tc.entries.size() > 0)
                no_prese = false;

            for (CardPools.CardList el : tc.entries)
            {
                if (posizione_di_partenza_temp >= 0 && cardIdx == posizione_di_partenza_temp) {
                    Vector<Card> val = el.cards;
                    move.add(new Move(cardIdx, val));
                } else {
                    Vector<Card> val = el.cards;
                    final int stato_rel = cardIdx;
                    move.add(new Move(stato_rel, val));
                }
            }
        } // after that 'move' has all the possible moves

        // Forced hand card
        if (posizione_di_partenza_temp >= 0) {
            move = new Vector<>();
            CardPools.CardPool tc = findCaptures(mano.get(posizione_di_partenza_temp), terra);

            if (tc.entries.size() > 0)
                no_prese = false;
            else
                no_prese = true;

            // When no capture the forced card is simply thrown on the table
            if (no_prese) {
                // With no capture only slot is set; cards stays as in a new CardGroup.
                ret.slot = posizione_di_partenza_temp;
                return ret;
            }
            else {
                move.add(new Move(posizione_di_partenza_temp, tc.getCards(presaId)));
            }
        }

        String.format(Locale.getDefault(), "gioca_computer:: DEBUG: giocate.size()=%d, no_prese=%d", move.size(), no_prese ? 1 : 0);

        // A single possible move
        if (move.size() == 1)
        {
            Move moverec = move.get(0);
            ret.slot = moverec.handIndex;
            ret.cards = moverec.capturedCards;
            return ret;
        }

        // Each discard is scored: +1 if another hand card has the same value, +1 if not denari, +1
        // if not a 7, and -6 if the table sum plus this card is at most 10. A strictly higher
        // score wins, so ties keep the earlier card. For example, a lone non-denari 5 onto a table
        // summing 3 scores 2, then 3 + 5 = 8 brings it to -4.
        if (no_prese) // no card of the hand can capture: choose the card to throw
        {
            int[] ide_carteT = CardCombinations.range(mano.size() > 0 ? mano.size() - 1 : 0);
            String.format(Locale.getDefault(), "gioca_computer::ide_carte.length=%d", ide_carteT.length);

            CardPools.CardGroup best = new CardPools().new CardGroup();

            for (int i = 0; i < ide_carteT.length; i++) {
                int posizione = ide_carteT[i];
                Card esa = mano.get(posizione);

                // cards of the hand with the same value, this one included
                int trovati_simili = 0;
                for (int j = 0; j < mano.size(); j++)
                    if (mano.get(j).value == esa.value)
                        trovati_simili++;

                int state = (trovati_simili >= 2) ? 1 : 0;

                if (!esa.isDenari())
                    state++;
                if (esa.value != 7)
                    state++;

                int piu_alte = 0;
                for (int j = 0; j < mano.size(); j++)
                    if (mano.get(j).value > esa.value)
                        piu_alte++;

                if (piu_alte == mano.size())
                    state++;

                int somma_terra = 0;
                for (int j = 0; j < terra.size(); j++)
                    somma_terra += terra.get(j).value;

                // avoid leaving a table the opponent can sweep
                if (somma_terra + esa.value <= 10)
                    state -= 6;

                if (state > best.state) {
                    best.slot = posizione;
                    best.state = state;
                }
            }

            return best;
        } // end of no_prese block

        CardPools.CardGroup best_ret = new CardPools().new CardGroup();
        // r never drops below -5 (0, minus 6, plus the unconditional point below), so the first
        // move scored always beats -20.
        best_ret.state = -20; // initialize to a ridiculous score value

        String.format(Locale.getDefault(), "gioca_computer:: DEBUG: giocate.size()=%d", move.size());
        for (Move acg : move) {
            final Vector<Card> presaVector = acg.capturedCards;
            String.format(Locale.getDefault(), "gioca_computer:: DEBUG: esamino giocata presaVectorCard.size()=%d", presaVector.size());

            int r = ((presaVector.size() == terra.size()) ? 20 : 0); // if the move empties the table, it's a critical move

            int valore_da_costruire = 0;
            for (Card acc : mano) {
                final boolean presa_match = acg.matchesCaptured(acc);
                if (!presa_match)
                    valore_da_costruire += acc.value;
            }

            if (presaVector.size() == 0)
                valore_da_costruire += mano.get(acg.handIndex).value;

            if (valore_da_costruire <= 10)
                r -= 6;

            Vector<Card> daSpargere = new Vector<>();
            if (presaVector.size() > 0)
            {
                daSpargere.add(mano.get(acg.handIndex));
                for (int j = 0; j < presaVector.size(); j++)
                    daSpargere.add(presaVector.get(j));
            } else {
                Card c = mano.get(acg.handIndex);
                if (!c.isDenari())
                    r++;
                if (c.value != 7)
                    r++;

                int pos = 0;
                for (int j = 0; j < mano.size(); j++)
                    if (mano.get(j).value > c.value)
                        pos ++;

                if (pos == mano.size())
                    r ++;
            }

            // cardIdx equals the hand size after the scan above
            if (cardIdx == mano.size())
                r++;

            // s starts from r plus the number of cards involved: the played card and those
            // captured.
            int s = r + daSpargere.size();

            for (Card cc : daSpargere) {

                // Per card: +3 for denari when rules[1] is 1, +4 for a 7 and 20 more for the 7 of
                // denari, +2 for a 6, and +1 for an ace. With rules[1] at 0, a non-denari 6 taking
                // a non-denari 6 scores r + 2 + 2 + 2.
                if (rules[1] == 1) {
                    if (cc.isDenari())
                        s += 3;
                }

                // settebello!
                if (cc.value == 7) {
                    s += 4;

                    if (cc.isDenari())
                        s += 20;
                }

                if (cc.value == 6)
                    s += 2;

                if (cc.value == 1)
                    s++;
            }

            if (s > best_ret.state)
            {
                best_ret.slot = acg.handIndex;
                best_ret.cards = presaVector;
                best_ret.state = s;
                // The first move always beats the initial -20. So with rules[1] at 0 the first
                // move in the list is chosen without scoring the rest.
                if (rules[1] == 0) // take the first improving capture instead of searching the max score
                {
                    return best_ret;
                }
            }

        } // end of loop moves

        return best_ret;
    }


    /**
     * A possible move: hand index and captured cards
     */
    final class Move
    {
        int handIndex = 0;
        Vector<Card> capturedCards = new Vector<>();

        Move(int index, Vector<Card> cards)
        {
            handIndex = index;
            capturedCards = cards;
        }

        /**
         * Compares with Card.sameAs, not equals.
         */
        final boolean matchesCaptured(Card card)
        {
            for (int i = 0; i < capturedCards.size(); i++)
                if (card.sameAs(capturedCards.get(i)))
                    return true;

            return false;
        }
    }


    /**
     * Index 0: human player
     * Index 1: computer
     */
    public final class Tally
    {
        public int[] cards = {0, 0};
        public int[] coins = {0, 0};
        public int[] sevenOfCoins = {0, 0};
        public int[] primiera = {0, 0};
        public int[] napola = {0, 0};
        public int[] scope = {0, 0};
        public int[] total = {0, 0};
        public int[] bonus = {0, 0};
    } // end of Game.Tally

} // end of class Game
