/*
 * Runs the game screen as a chain of handler messages: onCreate builds the views and the
 * GameHandler, onLayoutReady places them and posts T_MSG_START_GAME, and from there every deal,
 * play, scopa banner, last capture and summary ends by posting the next message. The game object
 * holds the rules and cards; rules[0] says who moves, and players[0].ready together with the
 * shared animating flag in ViewAnimations decides whether a user tap is taken. Two-player matches
 * run the same flow on both sides: the dealer's deck and each play travel as text through a
 * SessionClient or a BluetoothChatService and are replayed here as the other side's moves.
 */
package com.application.game.scopa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.PopupMenu;

import com.application.game.scopa.core.CardView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Vector;

import unnamed.AchievementSync;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsTracker;
import unnamed.AnimationEndListener;
import unnamed.AppUtils;
import unnamed.Base64Util;
import unnamed.BluetoothChatService;
import unnamed.BluetoothExtras;
import unnamed.Callback;
import unnamed.Card;
import unnamed.CardAnimator;
import unnamed.CardLayout;
import unnamed.CardPools;
import unnamed.ConfirmDialog;
import unnamed.ConnectionTimeoutTask;
import unnamed.ConsentDialog;
import unnamed.Game;
import unnamed.GameCallbacks;
import unnamed.GameStatsStore;
import unnamed.MultipleChoiceDialog;
import unnamed.NetworkQueue;
import unnamed.Player;
import unnamed.PurchaseCallback;
import unnamed.RateDialog;
import unnamed.SendMatchErrorListener;
import unnamed.SendMatchRequest;
import unnamed.SendMatchResponseListener;
import unnamed.SendMatchResultsRequest;
import unnamed.SessionClient;
import unnamed.SharedPreferencesStore;
import unnamed.UserSession;
import unnamed.ViewAnimations;
import unnamed.WeakViewHolder;

/**
 * The game screen: a match against the computer, hand after hand. Every step is an animation whose
 * end posts the next one to the handler (GameHandler): the deal, who starts, each play, a scopa, the
 * last capture and the hand summary (RiepilogoActivity, request 48).
 */
public class Scopa extends BaseActivity implements BluetoothChatService.Callback, GameCallbacks {
    static final String TAG = "Scopa";

    /** The engine of an online or Bluetooth match: ready once its peer is. */
    interface MultiplayerEngine {
        boolean isReady();
    }

    /** Durations in ms: a card dealt, a card moved, the pause between two moves of a play. */
    static final int DEAL_MS = 250;
    /**
     * MOVE_MS is used for every play and collect; PAUSE_MS is added to every watchdog delay, so a
     * move that ends on time is never cut.
     */
    static final int MOVE_MS = 400;
    static final int PAUSE_MS = 300;

    /** Card width and height in pixels. */
    static int cardSize = 0;
    /**
     * cardSize is static so listeners such as PcCardToTableListener can read it as Scopa.cardSize;
     * both sizes are set in onCreate.
     */
    int cardHeight = 0;
    boolean debugLog = false;
    /**
     * Created in onCreate and used for every game message and delayed task; null before onCreate.
     */
    Handler handler = null;
    /**
     * Null until startGame and again after restartMatch; handlers and menu actions test it before
     * use.
     */
    Game game = null;
    /** Stretches the game's pauses: 1 at the reference pace. */
    float scale = 1f;
    /**
     * Hand index of the user's last played card, -1 before the first play; only GameHandler's log
     * reads it.
     */
    int lastPlayedCardId = -1;
    PopupMenu gameMenu = null;
    /**
     * Non-null once startTwoPlayerLink has run, which keeps startGame from opening a second link;
     * it is ready while connected or while the session is active.
     */
    MultiplayerEngine mpEngine = null;
    /** 0 single player, 1 online, 2 Bluetooth. */
    int gameStartMode = 0;

    /**
     * Indexed by hand slot or table slot; the matching Point arrays stay null until onLayoutReady
     * fills them.
     */
    final CardView[] userViews = new CardView[3];
    final CardView[] pcViews = new CardView[3];
    final CardView[] tableViews = new CardView[12];
    /**
     * An extra view that shows the other side's played card during a capture; deckView is the deck
     * picture.
     */
    CardView movingView = null;
    CardView deckView = null;
    final Point[] userTargets = new Point[3];
    final Point[] pcTargets = new Point[3];
    final Point[] tableTargets = new Point[12];
    /**
     * Every deal starts here, and unused views are parked here.
     */
    Point deckPoint = new Point(0, 0);
    final CardAnimator cardAnimator = new CardAnimator();
    MultipleChoiceDialog choiceDialog = null;

    /**
     * Ordered by slot, so USER_IDS[i] gives userViews[i] and TABLE_IDS[i] gives tableViews[i].
     */
    private static final int[] USER_IDS = {R.id.user_card0, R.id.user_card1, R.id.user_card2};
    private static final int[] PC_IDS = {R.id.pc_card0, R.id.pc_card1, R.id.pc_card2};
    private static final int[] TABLE_IDS = {R.id.table_card0, R.id.table_card1, R.id.table_card2, R.id.table_card3,
            R.id.table_card4, R.id.table_card5, R.id.table_card6, R.id.table_card7, R.id.table_card8, R.id.table_card9,
            R.id.table_card10, R.id.table_card11};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scopa_table);
        handler = new GameHandler(this);
        // The extra's key is the package name plus ".game_start_mode"; without it the match is
        // single player.
        gameStartMode = getIntent().getIntExtra(getPackageName() + ".game_start_mode", 0);

        // Example: a screen 1080 px wide gives cards of 180 by 275 px, since 180 × 1.533 is
        // rounded down.
        cardSize = AppUtils.getScreenWidth(this) / 6;
        cardHeight = (int) (cardSize * 1.533f);
        for (int i = 0; i < 3; i++) {
            userViews[i] = sized(USER_IDS[i]);
            userViews[i].setHandler(handler);
            pcViews[i] = sized(PC_IDS[i]);
        }
        for (int i = 0; i < tableViews.length; i++) {
            tableViews[i] = sized(TABLE_IDS[i]);
        }
        movingView = sized(R.id.pc_moving_card);
        deckView = sized(R.id.deck_view);
        // Held weakly for endHand, which shows the scopa banner through it.
        WeakViewHolder.scopaBannerView = new WeakReference<>(findViewById(R.id.scopa_banner));

        View menuButton = findViewById(R.id.game_menu_button);
        gameMenu = new PopupMenu(this, menuButton);
        gameMenu.getMenuInflater().inflate(R.menu.game_menu, gameMenu.getMenu());
        gameMenu.setOnMenuItemClickListener(new GameMenuClickListener(this));
        // The popup shows on a tap of the menu button; the menu key opens the same items as a list
        // (onKeyUp).
        menuButton.setOnClickListener(view -> gameMenu.show());
    }

    /**
     * Each id must name a CardView in scopa_table, and cardSize and cardHeight must already be
     * set.
     */
    private CardView sized(int id) {
        CardView view = findViewById(id);
        view.setSize(cardSize, cardHeight);
        return view;
    }

    /**
     * The table is laid out: the places of the cards are known, the match starts.
     */
    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        for (int i = 0; i < tableTargets.length; i++) {
            // The twelve table places come from CardLayout; the computer's three cards take only
            // their x from it.
            int[] xy = CardLayout.calculateCardPosition(this, 4, i, cardSize, cardHeight);
            tableTargets[i] = new Point(xy[0], xy[1]);
        }
        Vector<CardView> hand = new Vector<>();
        for (int i = 0; i < 3; i++) {
            hand.add(userViews[i]);
            int[] xy = CardLayout.calculateCardPosition(this, 3, i, cardSize, cardHeight);
            // The computer's cards sit a tenth of a card height below the top edge.
            pcTargets[i] = new Point(xy[0], cardHeight / 10);
        }
        // The user's targets are read back from the views after alignment, so this call must come
        // first.
        CardLayout.alignParentCenteredBottom(hand);
        for (int i = 0; i < 3; i++) {
            userTargets[i] = new Point(userViews[i].getLocation()[0], userViews[i].getLocation()[1]);
        }
        // The deck sits half off the left edge, at the height of table slot 4: with 180 px cards,
        // x is -90.
        deckPoint = new Point(-cardSize / 2, tableTargets[4].y);
        deckView.setPosition2(deckPoint.x, deckPoint.y);
        // All views start at the deck, so the first deal moves them out from there.
        for (CardView view : allCardViews()) {
            view.setPosition2(deckPoint.x, deckPoint.y);
        }
        // A later layout pass with a match already running starts no new match.
        if (game == null) {
            AppUtils.sendMessage(handler, "T_MSG_START_GAME");
        }
    }

    /**
     * 18 views: the user's hand, the computer's hand and the table, without movingView and
     * deckView.
     */
    private Vector<CardView> allCardViews() {
        Vector<CardView> views = new Vector<>();
        for (CardView[] group : new CardView[][]{userViews, pcViews, tableViews}) {
            for (CardView view : group) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * A new match with the rules of the options: level, target points, variants, deck style.
     */
    void startGame() {
        // a two-player match first connects, or registers with the game server
        if (gameStartMode != 0 && mpEngine == null) {
            // The link's callbacks (initBluetoothMatch, onMyTurn, onRemoteMessage) call startGame
            // again once mpEngine is set.
            startTwoPlayerLink();
            return;
        }
        game = new Game("");
        game.mode = GameStatsStore.getInstance2(this).getCardsType();
        readRules();
        if (gameStartMode != 0) {
            // With no deck received yet this side deals (dealer 0); a deck already received from
            // the other side makes it dealer 1, and syncDeal will load that deck.
            game.dealer = (pendingDeck == null) ? 0 : 1;
        }
        ScopaApp.getInstance().game = game;
        // The achievements that the match's summary asks for are reckoned from the stats before it.
        AchievementSync.getInstance(getApplicationContext());
        AchievementSync.withData(GameStatsStore.getInstance2(this).getStatsSummary(),
                getString(R.string.achievements_diff_url), UserSession.getInstance(this).getUserId());
        GameStatsStore.getInstance2(this).incrementStartCounter(gameStartMode);
        GameStatsStore.getInstance2(this).incrementMatchesCounter();
        startHand();
        AnalyticsTracker.getInstance(this).listener.onGameBegin(String.valueOf(game.mode), game.rules[1], gameStartMode, game.rules[2]);
    }

    /**
     * Options: the level (0 or 1) and the match's target (11, 16 or 21 points), kept by Options in
     * "preffile", and the variants kept in GameStatsStore.
     */
    void readRules() {
        SharedPreferences preferences = getSharedPreferences("preffile", Context.MODE_PRIVATE);
        // The level defaults to 1 when the option was never saved.
        game.rules[1] = preferences.getInt("game_level", 1);
        // A stored index outside 0..2 is clamped: 5 gives 21 points and -1 gives 11.
        game.rules[2] = new int[]{11, 16, 21}[Math.max(0, Math.min(2, preferences.getInt("score_match", 0)))];
        GameStatsStore store = GameStatsStore.getInstance2(this);
        game.setNapolaMode(store.isNapulaEnabled());
        game.setSettebelloMode(store.isRebelloEnabled());
        game.setAssopigliatuttoMode(store.isAssopigliatuttoEnabled());
        game.setSbarazzinoMode(store.isSbarazzinoEnabled());
    }

    /**
     * The first deal of a hand (3 + 3 cards and 4 on the table), then who starts: the player after
     * the dealer.
     */
    void startHand() {
        // A side still waiting for the dealer's deck stops here; onRemoteMessage calls startHand
        // again when the D: message arrives.
        if (gameStartMode != 0 && !syncDeal()) {
            return;
        }
        game.dealCards();
        // The player after the dealer moves first: when the user deals (0), rules[0] becomes 1,
        // the other side's turn.
        game.rules[0] = (game.dealer == 0) ? 1 : 0;
        // Cleared so that the deal-end message cannot run a hand-in before flipUserCards has set
        // it.
        game.animationPending = false;
        // no card is played before the who-starts banner hands over the turn (WhoStartsDoneAction)
        game.players[0].setReady(false);
        GameStatsStore.getInstance2(this).setLastRoundDeckData(game.deck.serialize());
        // Posted before the banner is set up, so the first-deal animation runs on a later handler
        // turn.
        AppUtils.sendMessage(handler, "T_MSG_PLAY_ANIMATION_DAICARTE_1");

        View banner = findViewById(R.id.who_starts_banner);
        AnimationSet show = new AnimationSet(false);
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(300);
        // Inside the set the fade-out starts 1500 ms in, so the banner is fully shown for about
        // 1.2 s.
        out.setStartOffset(1500);
        show.addAnimation(in);
        show.addAnimation(out);
        // Keeps the banner at alpha 0 after the set ends, though the view stays VISIBLE.
        show.setFillAfter(true);
        // The banner waits for the deal to finish: 2750 + 300 = 3050 ms.
        show.setStartOffset(dealTime(true) + PAUSE_MS);
        show.setAnimationListener(new WhoStartsBannerListener(this, game.rules[0], new WhoStartsDoneAction(this)));
        banner.setVisibility(View.VISIBLE);
        banner.startAnimation(show);
    }

    /** How long a deal lasts, in ms. */
    static int dealTime(boolean withTable) {
        // Example: with the table, 11 × 250 = 2750 ms; without it, 7 × 250 = 1750 ms. That is one
        // step per card plus one.
        return ((withTable ? 10 : 6) + 1) * DEAL_MS;
    }

    Drawable face(Card card) {
        // Needs game to be set, as the deck style comes from game.mode.
        return card.getIcon(this, game.mode, cardSize, cardHeight);
    }

    /**
     * Moves a card view from where it rests to target, then tells callback; a watchdog ends the
     * move if the view is never told that it has ended.
     */
    void move(CardView view, Point from, Point target, int duration, int offset, CardView.AnimationCallback callback) {
        // Placed at from before it is shown, so it never flashes at its old position.
        view.setPosition2(from.x, from.y);
        view.setVisibility(View.VISIBLE);
        view.moveTo(from, target, duration, offset, null, callback);
        // Example: the sixth card (offset 1250 ms) is forced to its end at 1250 + 250 + 300 = 1800
        // ms.
        handler.postDelayed(new FinishAnimationTask(this, view), offset + duration + PAUSE_MS);
    }

    /**
     * The deal: the table's four cards on the first deal of a hand, then three cards to each side,
     * the dealer first. Each card lands with its callback (TableCardDealtCallback, PcCardDealtCallback, UserCardDealtCallback); the last
     * to land ends the deal.
     */
    void playDaiCarte(boolean firstDeal) {
        try {
            // Cleared by whichever card callback ends the deal.
            ViewAnimations.animationState.setIsAnimating(true, "play_animation_daicarte");
            int step = 0;
            if (firstDeal) {
                for (int i = 0; i < 4; i++) {
                    Card card = game.table.table.cards.get(i);
                    // The view is chosen by the card's slot on the table, which need not be i.
                    int slot = game.table.indexOf(card);
                    CardView view = tableViews[slot];
                    view.setCardObj(card);
                    view.setImageDrawable(face(card));
                    // The table cards take steps 0 to 3, so on a first deal the hands start at
                    // step 4.
                    move(view, deckPoint, tableTargets[slot], DEAL_MS, step++ * DEAL_MS, new TableCardDealtCallback(this, tableTargets[slot], i));
                }
            }
            // dealtCounts: the step at which each side's last card lands, [0] the computer's, [1] the user's
            int[] dealtCounts = {0, 0};
            for (int turn = 0; turn < 2; turn++) {
                int side = (turn == 0) ? game.dealer : 1 - game.dealer;
                // step + 2 is the step of this side's third card. Example: on a first deal with
                // dealer 0, the user takes steps 4 to 6 and the computer steps 7 to 9, so
                // dealtCounts is {9, 6}; the larger entry tells which third card ends the deal.
                dealtCounts[side == 1 ? 0 : 1] = step + 2;
                for (int i = 0; i < 3; i++) {
                    CardView view = (side == 1) ? pcViews[i] : userViews[i];
                    view.setCardObj(game.players[side].hand.cards.get(i));
                    // Dealt face down; the user's faces appear later through flipUserCards.
                    view.setImageResource(R.drawable.card_back);
                    if (side == 1) {
                        // firstDeal is passed as the skip flag, so on a first deal these callbacks
                        // never post the end of the deal.
                        move(view, deckPoint, pcTargets[i], DEAL_MS, step++ * DEAL_MS, new PcCardDealtCallback(this, pcTargets[i], i, firstDeal, dealtCounts));
                    } else {
                        move(view, deckPoint, userTargets[i], DEAL_MS, step++ * DEAL_MS, new UserCardDealtCallback(this, userTargets[i], i, firstDeal, dealtCounts));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while dealing ends the screen after an alert, with no result set.
            ConfirmDialog.showAlert(this, "", getString(R.string.alertcollection_generic_error_text), AppUtils.getAppIconResId(this), new FinishOnErrorCallback(this));
        }
    }

    /**
     * The user's cards turn face up; the hand then waits to be handed the turn.
     */
    void flipUserCards() {
        Vector<Card> hand = game.players[0].hand.cards;
        for (int i = 0; i < hand.size(); i++) {
            userViews[i].setCardObj(hand.get(i));
            // Only the last card gets a callback, so one T_MSG_USR_ANIMATION_FLIP_COMPLETED is
            // posted per hand.
            userViews[i].flip(face(hand.get(i)), 300, i == hand.size() - 1 ? new FlipDoneCallback(this) : null);
        }
        // Lets the deal-end message start the hand-in; playHandInAnimation clears it again.
        game.animationPending = true;
    }

    /**
     * Hands the user the turn: the hand's cards pop in, then accept a tap.
     */
    void playHandInAnimation(int delayMs) {
        game.animationPending = false;
        Vector<Card> hand = game.players[0].hand.cards;
        // An empty hand has no last card to call onHandIn, so it is called here and the loop below
        // runs zero times.
        if (hand.isEmpty()) {
            onHandIn();
        }
        for (int i = 0; i < hand.size(); i++) {
            // All cards zoom with the same delay; the end of the last one sets the player ready.
            ViewAnimations.zoom_in(userViews[i], 300, delayMs, i == hand.size() - 1 ? this::onHandIn : null);
        }
    }

    void onHandIn() {
        game.players[0].setReady(true);
    }

    /**
     * A tap on the user's card handIndex: with several captures possible, the user picks one.
     */
    void onCardPlayed(int handIndex) {
        // Taps are dropped before a game exists, off turn, before the hand-in ends, during any
        // animation, or past the hand's size, e.g. index 2 with two cards left.
        if (game == null || !game.isHumanTurn() || !game.players[0].ready.get()
                || ViewAnimations.animationState.isAnimating.get()
                || handIndex >= game.players[0].hand.cards.size()) {
            return;
        }
        CardPools.CardPool options = game.playerCaptures(handIndex);
        // With more than one possible capture the user picks one; the dialog calls back with the
        // choice.
        if (options.entries.size() > 1) {
            choiceDialog = new MultipleChoiceDialog(this, choice -> onCaptureChosen(handIndex, choice));
            choiceDialog.showChoices(options.flatten(), game.mode, AppUtils.getScreenHeight(this) / 3);
            choiceDialog.show();
        } else {
            // -1 stands for the only capture, or for none.
            playUserCard(handIndex, -1);
        }
    }

    void onCaptureChosen(int handIndex, int choice) {
        // Back leaves the card in the hand
        if (choice >= 0) {
            playUserCard(handIndex, choice);
        }
    }

    /**
     * Plays the user's card: onto the table, or taking capture choice (the only one when -1).
     */
    void playUserCard(int handIndex, int choice) {
        Card card = game.players[0].hand.cards.get(handIndex);
        // The captured cards and their slots are read before playTurn, from the table as it stands
        // on screen.
        CardPools.CardPool options = game.playerCaptures(handIndex);
        // A choice of -1 reads capture 0.
        Vector<Card> taken = options.entries.isEmpty() ? new Vector<>() : options.getCards(Math.max(choice, 0));
        int[] slots = game.table.indicesOf(taken);
        // A refused play leaves the hand, the table and the views untouched.
        if (!game.playTurn(handIndex, choice)) {
            return;
        }
        lastPlayedCardId = handIndex;
        sendMove(handIndex, taken);
        // The other side moves next; the deal-end and endHand(0) paths read this.
        game.rules[0] = 1;
        ViewAnimations.animationState.setIsAnimating(true, "play_animation_user");
        CardView from = userViews[handIndex];
        // With no capture, the table slot's view gets the card and is animated with the hand
        // position while the hand view is hidden.
        if (taken.isEmpty()) {
            ScopaApp.getInstance().playSound(2);
            int slot = game.table.indexOf(card);
            CardView target = tableViews[slot];
            target.setCardObj(card);
            target.setImageDrawable(face(card));
            target.setPosition2(tableTargets[slot].x, tableTargets[slot].y);
            target.setVisibility(View.VISIBLE);
            from.setVisibility(View.INVISIBLE);
            target.startAnimation(cardAnimator.createMoveAnimation(MOVE_MS, 0, tableTargets[slot], userTargets[handIndex],
                    new AnimationEndListener(cardAnimator, this::onUserPlayDone)));
        } else {
            ScopaApp.getInstance().playSound(3);
            // With a capture, the played card's view goes to the user's pile along with the
            // captured slots.
            collect(true, from, slots, this::onUserPlayDone);
        }
    }

    void onUserPlayDone() {
        // The flag is cleared before the message is posted, so endHand(0) finds no animation
        // running.
        ViewAnimations.animationState.setIsAnimating(false, "play_animation_user::onComplete");
        AppUtils.sendMessage(handler, "T_MSG_POST_GIOCATA_USER");
    }

    /**
     * The cards of the table slots (and a played card, if any) go to the user's pile below the
     * screen, or to the computer's above it.
     */
    void collect(boolean toUser, CardView played, int[] slots, Callback done) {
        Vector<CardView> views = new Vector<>();
        // The played card, when given, is collected first.
        if (played != null) {
            views.add(played);
        }
        for (int slot : slots) {
            views.add(tableViews[slot]);
        }
        CardView[] collected = views.toArray(new CardView[0]);
        if (toUser) {
            CardAnimator.collectFromGround(collected, MOVE_MS, PAUSE_MS, done);
        } else {
            CardAnimator.collectFromGroundToTop(collected, MOVE_MS, MOVE_MS + PAUSE_MS, done);
        }
        for (CardView view : collected) {
            // Each collected view is forced to its end after 2 × (400 + 300) = 1400 ms.
            handler.postDelayed(new FinishAnimationTask(this, view), 2 * (MOVE_MS + PAUSE_MS));
        }
    }

    void playPCcard(int delayMs) {
        // The delay reaches computerPlay through T_MSG_PLAY_ANIMATION_PC.
        AppUtils.sendMessage(handler, delayMs, "T_MSG_PLAY_ANIMATION_PC");
    }

    /**
     * The computer's move: its card goes to the table (PcCardToTableListener), or shows on the cards it takes
     * (PcCaptureListener) and takes them to its pile.
     */
    void computerPlay() {
        Player pc = game.players[1];
        // With no cards left nothing is played, and no message follows.
        if (pc.hand.isEmpty()) {
            return;
        }
        if (gameStartMode != 0) {
            // In a two-player match the other side's move comes from the network instead of the
            // engine.
            playRemoteMove();
            return;
        }
        CardPools.CardGroup move = game.chooseComputerMove(pc, -1, 0);
        opponentPlays(move.slot, move.cards);
    }

    /**
     * The other side plays the card of its hand slot handSlot, taking these cards of the table.
     */
    void opponentPlays(int handSlot, Vector<Card> taken) {
        Player pc = game.players[1];
        // The hand size is taken before playCard removes the card.
        int handSize = pc.hand.cards.size();
        Card card = pc.hand.cards.get(handSlot);
        int[] slots = game.table.indicesOf(taken);
        game.playCard(1, handSlot, taken);
        // The user moves next and may tap once the animating flag is cleared at the end of this
        // play.
        game.rules[0] = 0;
        game.players[0].setReady(true);
        ViewAnimations.animationState.setIsAnimating(true, "play_animation_pc");
        // The last visible hand view leaves, whatever handSlot was: with three cards, slot 0
        // empties pcViews[2], since refreshTable shows the views by count.
        CardView from = pcViews[handSize - 1];
        Point fromPoint = pcTargets[handSize - 1];
        if (taken.isEmpty()) {
            // The slot is looked up after playCard, when the card already lies on the table.
            int slot = game.table.indexOf(card);
            CardView target = tableViews[slot];
            target.setPosition2(tableTargets[slot].x, tableTargets[slot].y);
            target.setImageDrawable(face(card));
            target.setVisibility(View.VISIBLE);
            target.startAnimation(cardAnimator.createMoveAnimation(MOVE_MS, 0, tableTargets[slot], fromPoint,
                    new PcCardToTableListener(this, from, target, card)));
        } else {
            from.setVisibility(View.INVISIBLE);
            // movingView shows the played card over the first captured slot while the captured
            // cards go to the top pile.
            movingView.setPosition2(tableTargets[slots[0]].x, tableTargets[slots[0]].y);
            movingView.setImageDrawable(face(card));
            movingView.setVisibility(View.VISIBLE);
            movingView.startAnimation(cardAnimator.createMoveAnimation(MOVE_MS, 0, tableTargets[slots[0]], fromPoint,
                    new PcCaptureListener(this, movingView)));
            collect(false, null, slots, this::onComputerTookDone);
        }
    }

    void onComputerTookDone() {
        ViewAnimations.animationState.setIsAnimating(false, "play_animation_pc::onComplete");
        // Leads to endHand(1) through GameHandler.
        AppUtils.sendMessage(handler, "T_MSG_POST_GIOCATA_PC");
    }

    /**
     * After a play of who (0 the user, 1 the computer): a scopa is announced first; then the next
     * deal, the last capture when the hand is over, or the other side's turn.
     */
    void endHand(int who) {
        if (game == null) {
            return;
        }
        // The views are snapped to the game state before deciding what follows.
        refreshTable();
        updateUserCards();
        if (game.scopaFlag) {
            View banner = WeakViewHolder.scopaBannerView.get();
            banner.setVisibility(View.VISIBLE);
            // The animating flag blocks taps while the banner shows; nothing past this return runs
            // for a scopa play, so what follows is left to the actions passed to zoom_in.
            ViewAnimations.animationState.setIsAnimating(true, "notify_scopaEvent");
            if (GameStatsStore.getInstance2(this).isVibrateEnabled()) {
                AppUtils.vibrate(this, 500);
            }
            if (who == 0) {
                GameStatsStore.getInstance2(this).incrementScopeFatte();
            } else {
                GameStatsStore.getInstance2(this).incrementScopeSubite();
            }
            ViewAnimations.zoom_in(banner, 500, 0, new ScopaZoomDoneAction(this, new ScopaAnnouncedAction(this, who)));
            return;
        }
        // Empty hands are tested before the end of the round, so a new deal takes precedence.
        if (game.bothHandsEmpty()) {
            game.dealCards();
            // false means a deal of hands only, with no table cards.
            AppUtils.sendMessage(handler, "T_MSG_PLAY_ANIMATION_DAICARTE_0");
        } else if (game.isRoundOver()) {
            AppUtils.sendMessage(handler, "T_MSG_FAI_ULTIMA_PRESA");
        } else if (who == 0) {
            // After the user's play the computer moves; after the other side's play nothing is
            // posted, since the user already holds the turn.
            playPCcard((int) (600 * scale));
        }
    }

    /**
     * The cards left on the table go to the last player who captured.
     */
    void collectLastTrick() {
        Player last = game.players[game.lastPlayer];
        // A copy, since cards are removed from the table during the loop.
        Vector<Card> left = new Vector<>(game.table.table.cards);
        // The slots are read before the cards leave the table.
        int[] slots = game.table.indicesOf(left);
        for (Card card : left) {
            last.captured.addCard(card);
            game.table.remove(card);
        }
        // An empty table posts the completion at once.
        if (slots.length == 0) {
            onLastTrickDone();
        } else {
            collect(game.lastPlayer == 0, null, slots, this::onLastTrickDone);
        }
    }

    void onLastTrickDone() {
        AppUtils.sendMessage(handler, "T_MSG_FAI_ULTIMA_PRESA_COMPLETED");
    }

    /**
     * Scores the hand and shows its summary; a finished match's result goes to the server.
     */
    void showSummary() {
        // The hand is scored before the match-end test.
        game.scoreHand();
        if (game.isGameFinished()) {
            sendMatchResults();
            // the other player played last: this side listens for its rematch
            if (session != null && game.isHumanTurn()) {
                session.pollUserResponse();
            }
        }
        // The summary gets the target points and the four variant entries, rules[2] to rules[6].
        int[] options = {game.rules[2], game.rules[3], game.rules[4], game.rules[5], game.rules[6]};
        ActivityNavigator.attach(this).openRecap(gameStartMode, false, options, "0");
    }

    void sendMatchResults() {
        SendMatchResultsRequest request = new SendMatchResultsRequest(this, getString(R.string.app_id), "");
        // The duration is sent in whole seconds: 95400 ms gives 95.
        Map<String, String> params = request.prepareParams("0", game.players[0].punti, game.players[1].punti,
                game.elapsedMillis() / 1000, game.roundCount, game.rules[1], gameStartMode);
        String url = getString(R.string.api_base_url) + "/" + getString(R.string.url_sscore);
        NetworkQueue.getInstance(this).add(new SendMatchRequest(request, url,
                new SendMatchResponseListener(request, new ScoreSent(this)), new SendMatchErrorListener(request), params));
    }

    /** The match result has reached the server. */
    static final class ScoreSent extends PurchaseCallback {
        final Scopa scopa;

        ScoreSent(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public void onSuccess() {
            // GameHandler accepts this message without action.
            AppUtils.sendMessage(scopa.handler, "T_MSG_SCORE_SENT");
        }
    }

    /**
     * The table's cards from the game: each in the view of its slot.
     */
    void refreshTable() {
        for (int i = 0; i < tableViews.length; i++) {
            // Every slot is hidden and snapped first, so slots with no card stay hidden.
            tableViews[i].setVisibility(View.INVISIBLE);
            tableViews[i].setPosition2(tableTargets[i].x, tableTargets[i].y);
        }
        for (Card card : game.table.table.cards) {
            CardView view = tableViews[game.table.indexOf(card)];
            view.setCardObj(card);
            view.setImageDrawable(face(card));
            view.setVisibility(View.VISIBLE);
        }
        movingView.setVisibility(View.INVISIBLE);
        int pcCards = game.players[1].hand.cards.size();
        for (int i = 0; i < 3; i++) {
            // Example: with two cards left, views 0 and 1 show at their places and view 2 is
            // parked at the deck.
            Point at = i < pcCards ? pcTargets[i] : deckPoint;
            pcViews[i].setPosition2(at.x, at.y);
            pcViews[i].setVisibility(i < pcCards ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The user's cards from the game, face up, one per view from the first.
     */
    void updateUserCards() {
        Vector<Card> hand = game.players[0].hand.cards;
        for (int i = 0; i < 3; i++) {
            // Views past the hand's size are parked at the deck and hidden; the rest get the
            // hand's cards face up, in order.
            Point at = i < hand.size() ? userTargets[i] : deckPoint;
            userViews[i].setPosition2(at.x, at.y);
            userViews[i].setVisibility(i < hand.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < hand.size()) {
                userViews[i].setCardObj(hand.get(i));
                userViews[i].setImageDrawable(face(hand.get(i)));
            }
        }
    }

    boolean isBtMatch() {
        return gameStartMode == 2;
    }

    boolean isMultiplayerActive() {
        return mpEngine != null && mpEngine.isReady();
    }

    /**
     * On the first hand, a user who has not played for a while, on the user's turn, sees the hand's
     * cards pop.
     */
    void scheduleEpochCheck() {
        // One check, 15 s later; nothing here repeats it.
        handler.postDelayed(this::checkIdleUser, 15000);
    }

    void checkIdleUser() {
        if (game == null || !game.isHumanTurn() || ViewAnimations.animationState.isAnimating.get()) {
            return;
        }
        for (CardView view : userViews) {
            // If any view reports a getLastClickEpoc below 15, the user counts as active and
            // nothing pops.
            if (view.getLastClickEpoc() < 15) {
                return;
            }
        }
        for (CardView view : userViews) {
            if (view.isVisibleNow()) {
                ViewAnimations.zoom_in(view, 300, 0, null);
            }
        }
    }

    /**
     * A network or session error: the match ends and the menu shows.
     */
    public void onError(int code, String message) {
        // Every error shows the same generic alert; confirming it leaves with RESULT_OK.
        ConfirmDialog.showAlert(this, "", getString(R.string.alertcollection_generic_error_text),
                AppUtils.getAppIconResId(this), new FinishWithOkCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 48 is the summary screen.
        if (requestCode == 48) {
            // 113 is the next hand of the same match, on a fresh round of the game.
            if (resultCode == 113 && game != null) {
                game.newRound();
                refreshTable();
                updateUserCards();
                startHand();
            } else if (resultCode == 115 && session != null) {
                // an online rematch: asked through the session, which swaps who moves first, once
                // the poll that listens for the other player's request has stopped (onWaitTick)
                restartMatch();
                rematchAsked = true;
            } else if (resultCode == 115) {
                leave(".playNewSingleMatch");
            } else if (resultCode == 112) {
                leave(".isQuit");
            } else if (resultCode != RESULT_CANCELED || !isMultiplayerActive()) {
                // 114, the match is over, or the summary was closed: back to the menu; a summary
                // that the other player's rematch closed leaves the session's new match
                leave(null);
            }
        } else if (requestCode == 52 && resultCode == RESULT_OK && data != null && game != null) {
            // 52 is the options screen: the deck style always applies, and the views are redrawn
            // with it.
            game.mode = GameStatsStore.getInstance2(this).getCardsType();
            // level, target and variants change only before the first card is played
            if (game.roundCount == 1 && game.deck.cards.size() == 30 && game.players[0].hand.cards.size() == 3) {
                readRules();
            }
            refreshTable();
            updateUserCards();
        }
    }

    /**
     * Back to Main with RESULT_OK and, if given, the flag extra set (".isQuit", ".playNewSingleMatch").
     */
    void leave(String flag) {
        Intent result = new Intent();
        if (flag != null) {
            // The key is the package name plus the flag, e.g. <package>.isQuit set to true.
            result.putExtra(getPackageName() + flag, true);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        ConfirmDialog.show(this, "", getString(R.string.game_quit_question), getString(R.string.game_quit_yes),
                getString(R.string.game_quit_no), new FinishWithOkCallback(this));
    }

    /**
     * The menu key opens the game's menu as a list (GameMenuListListener).
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(keyCode, event);
        }
        Menu menu = gameMenu.getMenu();
        // The titles follow the menu's item order.
        CharSequence[] titles = new CharSequence[menu.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getItem(i).getTitle();
        }
        GameMenuListListener listener = new GameMenuListListener(this);
        new AlertDialog.Builder(this).setItems(titles, (dialog, which) -> listener.onItemSelected(which)).show();
        // true consumes the menu key.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu1_info || id == R.id.menu1_facebook) {
            Intent intent = new Intent(this, Info.class);
            // Info learns which page to show from the .myString extra.
            intent.putExtra(getPackageName() + ".myString", id == R.id.menu1_info ? "info" : "facebook");
            startActivity(intent);
        } else if (id == R.id.menu1_options) {
            // Without a game, 30 cards and 3 in hand are passed: the same state that lets
            // readRules apply new rules.
            ActivityNavigator.attach(this).openOptions(game == null ? 30 : game.deck.cards.size(),
                    game == null ? 3 : game.players[0].hand.cards.size());
        } else if (id == R.id.menu1_rate) {
            new RateDialog(this, ScopaApp.createRateListener(this)).show();
        } else if (id == R.id.menu1_privacy) {
            new ConsentDialog(this, getGdprRevisionId(), ScopaApp.getInstance()::onConsentGiven).show();
        } else if (id == R.id.menu1_quit) {
            ConfirmDialog.show(this, "", getString(R.string.game_quit_question), getString(R.string.game_quit_yes),
                    getString(R.string.game_quit_no), new MenuQuitCallback(this));
        } else {
            return super.onOptionsItemSelected(item);
        }
        // true means the item was handled here.
        return true;
    }

    // Both sides run the same game, each as players[0]. The messages, one text each: the dealer's
    // "D:<target>,<napola>,<settebello>,<assopigliatutto>,<sbarazzino>:<deck>" (Deck.serialize) before
    // each hand's deal, and each play "M:<hand slot>:<taken cards>" (value.suit, comma-separated).
    // Over Bluetooth each message ends with a newline and goes Base64-encoded (BluetoothChatService).

    BluetoothChatService bluetooth = null;
    /**
     * Set only for online matches, as bluetooth is set only for Bluetooth ones; sendRemote uses
     * session whenever it is set.
     */
    SessionClient session = null;
    /** The dealer's deck, received and not dealt yet; a hand that waits for it. */
    String pendingDeck = null;
    /**
     * Set when a hand could not start for lack of the deck; onRemoteMessage then starts it.
     */
    boolean waitingForDeck = false;
    /** The other side's plays, received and not played yet; a turn of the other side that waits for one. */
    final Vector<String> remoteMoves = new Vector<>();
    /**
     * Set when the other side's turn found no queued play; onTableTouchedByOpponent then plays it.
     */
    boolean waitingForRemote = false;
    /** This side's rematch, to ask when the running poll hands itself on. */
    boolean rematchAsked = false;
    /** Bluetooth: the Base64 text not decoded yet, and the decoded text not ended by a newline yet. */
    final StringBuilder btText = new StringBuilder();
    final StringBuilder btPlain = new StringBuilder();

    /**
     * Bluetooth: the host (the setup screen's "##@myself@##") listens, the other connects to the
     * address chosen; the host deals first. Online: registers with the game server, which pairs the
     * players; the one who moves first deals.
     */
    void startTwoPlayerLink() {
        if (isBtMatch()) {
            bluetooth = new BluetoothChatService();
            bluetooth.callback = this;
            // The engine is ready while the link is connected.
            mpEngine = bluetooth::isConnected;
            String address = getIntent().getStringExtra(BluetoothExtras.EXTRA_KEY);
            if ("##@myself@##".equals(address)) {
                bluetooth.start();
                // the host is discoverable for 600 s (Multiplayer_Setup): no one can join after that
                handler.postDelayed(new ConnectionTimeoutTask(bluetooth), 600000);
            } else {
                // The joining side connects straight to the chosen device.
                bluetooth.connect(bluetooth.bluetoothAdapter.getRemoteDevice(address));
            }
            return;
        }
        session = new SessionClient(this, this);
        ScopaApp.getInstance().gameHelper = session;
        // Ready while the session is active.
        mpEngine = session::isSessionActive;
        SharedPreferencesStore store = SharedPreferencesStore.getInstance(this);
        session.setAppIdAndVersion(getString(R.string.app_id), AppUtils.getAppVersion(this));
        session.setBaseHost(store.getMultiplayerHost());
        session.setMyFbId(store.getMyFacebookId());
        session.fbMyName = store.getMyFacebookName();
        session.setUserName(store.getMyFacebookName());
        String opponent = getIntent().getStringExtra(getPackageName() + ".fb_opponent_id");
        // Missing opponent extras become "0", and a missing key becomes an empty string.
        session.setFbOpponent(opponent == null ? "0" : opponent);
        String direct = getIntent().getStringExtra(getPackageName() + ".direct_opponent");
        String key = getIntent().getStringExtra(getPackageName() + ".direct_opponent_key");
        session.register(UserSession.getInstance(this).getUserId(), direct == null ? "0" : direct,
                key == null ? "" : key, session.options);
    }

    /** Bluetooth connected (BluetoothConnectedTask). */
    void onConnectionEstablished() {
        // Leftover text from an earlier link must not join the new link's first message.
        btText.setLength(0);
        btPlain.setLength(0);
    }

    /** Bluetooth connected (BluetoothConnectedTask): the host deals, the other waits for its deck. */
    void initBluetoothMatch() {
        // The joining side waits: its startGame runs when the host's D: message arrives while no
        // game exists.
        if ("##@myself@##".equals(getIntent().getStringExtra(BluetoothExtras.EXTRA_KEY))) {
            startGame();
        }
    }

    /**
     * Both sides deal the same cards: the dealer sends its deck and rules; the other deals what it
     * received, or waits for it (false).
     */
    boolean syncDeal() {
        if (game.dealer == 0) {
            // Example: a target of 16 and variants 1, 0, 0, 1 send "D:16,1,0,0,1:" followed by the
            // serialized deck.
            sendRemote("D:" + game.rules[2] + "," + game.rules[3] + "," + game.rules[4] + "," + game.rules[5] + ","
                    + game.rules[6] + ":" + game.deck.serialize());
            return true;
        }
        if (pendingDeck == null) {
            waitingForDeck = true;
            return false;
        }
        // parts[0] is "D", parts[1] holds the five rule values and parts[2] the deck, so the deck
        // text may hold no ':'.
        String[] parts = pendingDeck.split(":");
        String[] rules = parts[1].split(",");
        for (int i = 0; i < rules.length; i++) {
            // The values land in rules[2] to rules[6], overwriting this side's options.
            game.rules[2 + i] = Integer.parseInt(rules[i]);
        }
        game.deck.loadState(parts[2]);
        // Consumed, so the next hand waits for a fresh deck.
        pendingDeck = null;
        return true;
    }

    void sendMove(int handIndex, Vector<Card> taken) {
        if (gameStartMode == 0) {
            return;
        }
        // Example: slot 1 capturing a card of value 7 and suit 2 sends "M:1:7.2"; a play without
        // capture sends "M:1:".
        sendRemote("M:" + handIndex + ":" + cardIds(taken));
    }

    /** The cards as a message names them: value.suit, comma-separated. */
    static String cardIds(Vector<Card> cards) {
        StringBuilder ids = new StringBuilder();
        for (Card card : cards) {
            // A separator goes before every card but the first.
            ids.append(ids.length() > 0 ? "," : "").append(card.value).append('.').append(card.suit);
        }
        return ids.toString();
    }

    /** The table's cards that a message's ids name. */
    static Vector<Card> tableCards(Game game, String ids) {
        Vector<Card> cards = new Vector<>();
        // An empty id list matches no card and gives an empty vector; every table card whose id is
        // named is added.
        for (String id : ids.split(",")) {
            for (Card card : game.table.table.cards) {
                if (id.equals(card.value + "." + card.suit)) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    void sendRemote(String message) {
        if (session != null) {
            // Online messages go through the session, and otherwise through the Bluetooth link,
            // each ending in a newline that onMessageRead on the other side splits on.
            session.sendGameData(message, true);
        } else if (bluetooth.isConnected() && !bluetooth.write(message + "\n")) {
            // one write at a time: this one goes once the last one has
            handler.postDelayed(() -> sendRemote(message), 100);
        }
    }

    void onRemoteMessage(String message) {
        if (message.startsWith("D:")) {
            // The latest deck replaces any earlier one not yet dealt.
            pendingDeck = message;
            if (game == null) {
                // With no game yet, startGame sees the deck and makes this side dealer 1.
                startGame();
            } else if (waitingForDeck) {
                waitingForDeck = false;
                startHand();
            }
        } else if (message.startsWith("M:")) {
            // Plays queue in arrival order, and playRemoteMove takes them first in, first out.
            remoteMoves.add(message);
            // Posted, so the play is handled on the handler's thread and not inside this callback.
            handler.post(new OpponentTouchTask(this));
        }
    }

    /** A play of the other side has come (OpponentTouchTask): played now if its turn waits for it. */
    void onTableTouchedByOpponent() {
        if (waitingForRemote) {
            computerPlay();
        }
    }

    /** The other side's turn: its next play, or wait for it. */
    void playRemoteMove() {
        // An empty queue marks the turn as waiting, so the next play that arrives runs
        // computerPlay.
        waitingForRemote = remoteMoves.isEmpty();
        if (waitingForRemote) {
            return;
        }
        // The -1 limit keeps the empty trailing field of a play without capture, so parts[2]
        // exists.
        String[] parts = remoteMoves.remove(0).split(":", -1);
        opponentPlays(Integer.parseInt(parts[1]), tableCards(game, parts[2]));
    }

    /** The match ends with this message, back to the menu. */
    void endMatch(int messageId) {
        ConfirmDialog.showAlert(this, "", getString(messageId), AppUtils.getAppIconResId(this), new FinishWithOkCallback(this));
    }

    @Override
    public void onDestroy() {
        // The Bluetooth link is reset and stopped, and the session is closed and released, before
        // the activity is torn down.
        if (bluetooth != null) {
            bluetooth.reset();
            bluetooth.stop();
        }
        if (session != null) {
            session.closeSession("MATCH_LEFT");
            session.release();
        }
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        // The connection callback is moved onto the handler's thread.
        handler.post(new BluetoothConnectedTask(this));
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnectionFailed() {
        endMatch(R.string.bt_unable_to_connect);
    }

    @Override
    public void onUnableToConnect() {
        endMatch(R.string.bt_unable_to_connect);
    }

    @Override
    public void onConnectionLost() {
        endMatch(R.string.mp_opponent_left);
    }

    /** A piece of what the other device sent: whole 4-character Base64 groups decode, whole lines are messages. */
    @Override
    public void onMessageRead(String data) {
        btText.append(data.replaceAll("\\s", ""));
        // Only whole 4-character groups decode: 10 characters give two groups, and 2 wait for the
        // next read.
        while (btText.length() >= 4) {
            // new String decodes the bytes with the platform's default charset.
            btPlain.append(new String(Base64Util.decode(btText.substring(0, 4))));
            btText.delete(0, 4);
        }
        // Each newline ends one message; text after the last newline waits in btPlain.
        for (int end = btPlain.indexOf("\n"); end >= 0; end = btPlain.indexOf("\n")) {
            String message = btPlain.substring(0, end);
            btPlain.delete(0, end + 1);
            onRemoteMessage(message);
        }
    }

    @Override
    public void onRegisterStart() {
    }

    @Override
    public void onRegistered() {
    }

    /** Paired, and this side moves first: it deals. */
    @Override
    public void onMyTurn() {
        // pendingDeck is null unless a deck arrived first, so this side becomes dealer 0.
        startGame();
    }

    @Override
    public void onOpponentTurn() {
    }

    @Override
    public void onMoveSent() {
    }

    @Override
    public void onOpponentMove(String data) {
        onRemoteMessage(data);
    }

    /** The other player asked for a rematch: its summary closes, the new match starts in the session. */
    @Override
    public void onRestartMatch() {
        restartMatch();
        // A summary closed this way usually returns RESULT_CANCELED, which onActivityResult leaves
        // alone while the session is active.
        finishActivity(48);
    }

    /** A new match in the same session: the one who moves first deals, the other waits for the deck. */
    void restartMatch() {
        // Clears the match and the queues of remote data, so no old deck or play leaks into the
        // new match.
        game = null;
        pendingDeck = null;
        waitingForDeck = false;
        remoteMoves.clear();
        waitingForRemote = false;
        rematchAsked = false;
    }

    /** The poll found nothing and handed itself on: an asked rematch stops it, and the session's query polls anew. */
    @Override
    public void onWaitTick(int remaining) {
        if (rematchAsked) {
            rematchAsked = false;
            // Removing the session handler's pending callbacks stops the running poll before the
            // rematch command goes out.
            session.handler.removeCallbacksAndMessages(null);
            session.sendGameData("CMD:R:", false);
        }
    }

    @Override
    public void onTimeLeft(int remaining) {
    }

    @Override
    public void onChronoExpired() {
        endMatch(R.string.mp_time_expired);
    }

    @Override
    public void onExpired() {
        endMatch(R.string.mp_opponent_left);
    }

    @Override
    public void onClosed() {
        endMatch(R.string.mp_opponent_left);
    }
}
