/*
 * Shows the summary screen after each hand of a card game whose state lives in the shared ScopaApp
 * game object, and returns to the launching screen through setResult. onCreate reads the launch
 * extras, pushes the multiplayer options into the game when the start mode is positive, and wires
 * the detail eyes, continue, share and play-again controls. onLayoutReady then sizes panels, draws
 * each score digit as an image from game.tally and the players' points, and updates the stored
 * counters. On a finished game it also records win or loss statistics and posts delayed
 * follow-ups. The game-over dialog, the back key and the buttons all end in finishWithQuit,
 * finishWithResult or a direct result of 113 or 115.
 */
package com.application.game.scopa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.common.exceptions.AppError;

import java.util.Locale;

import unnamed.AchievementSync;
import unnamed.ActivityListener;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.Card;
import unnamed.CardAnimator;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.FacebookManager;
import unnamed.Game;
import unnamed.GameStatsStore;
import unnamed.Log;
import unnamed.LoginCallback;
import unnamed.MakePostCallback;
import unnamed.MakePostDialog;
import unnamed.RateDialog;
import unnamed.ScoreDetailsDialog;
import unnamed.ShareCallback;
import unnamed.ViewAnimations;
import unnamed.ViewSizeUtils;

/**
 * Every exit hands the launching intent back as result data with a code. Code 112 with isQuit set
 * comes from finishWithQuit, 113 with game_start_mode from continue or the multiplayer timer, 114
 * from finishWithResult and 115 from play again. Changing a code changes what the launching screen
 * receives.
 */
public class RiepilogoActivity extends BaseActivity {

    /**
     * Log tag passed to Log.logError for every error this screen writes.
     */
    static final String TAG = "RiepilogoActivity";

    /**
     * Read from the game_start_mode extra. 0 is the single-player path, and any positive value
     * takes the multiplayer branches. Only 1 also reads the opponent extras, for sharing and for
     * the split of multiplayer win counters.
     */
    int gameStartMode = 0;
    /**
     * Holds "0" when the fb_opponent_id extra is missing; the win statistics compare against that
     * "0" to pick which multiplayer win counter to increment.
     */
    private String fbOpponentId = "0";
    /**
     * Same "0" default for the direct_opponent extra; it is checked only when fbOpponentId is "0".
     */
    private String directOpponent = "0";
    /**
     * Sized for ten entries, but onCreate fills indexes 0 to 4 only. Index 0 feeds rules[2], and
     * indexes 1 to 4 feed the four rule-mode switches, each of which turns on only at exactly 1.
     */
    private int[] mpManagerOptions = new int[10];

    // Dialogs
    private ScoreDetailsDialog statsDialog = null;

    // Facebook
    View fbShareButton = null;

    /**
     * Needs ScopaApp's game to be set before launch; without it the screen logs and finishes at
     * once, before any view is wired. Work that depends on measured view sizes waits for
     * onLayoutReady.
     */
    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.score);

        // Returning right after finish() matters, because every later line dereferences the game.
        if (ScopaApp.getInstance().game == null) {
            Log.logError(TAG, "onCreate: WARN: partita is null");
            finish();
            return;
        }

        if (ScopaApp.getInstance().game.strict) {
            AppUtils.enableStrictMode(this);
        }

        // The winner window starts visible for a finished game; onLayoutReady later fades it out.
        final boolean is_game_finished = ScopaApp.getInstance().game.isGameFinished();
        if (is_game_finished) {
            final View view = findViewById(R.id.winner_wnd);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // Dialogs
        statsDialog = new ScoreDetailsDialog(this);

        // Parse extras
        Intent intent = getIntent();
        // Defaults to 0, so a launch without the extra runs as single player.
        gameStartMode = intent.getIntExtra(getPackageName() + ".game_start_mode", 0);

        fbOpponentId = intent.getStringExtra(getPackageName() + ".fb_opponent_id");
        if (fbOpponentId == null) {
            fbOpponentId = "0";
        }

        directOpponent = intent.getStringExtra(getPackageName() + ".direct_opponent");
        if (directOpponent == null) {
            directOpponent = "0";
        }

        // Option 0 defaults to 11 and the others to 0. Each is stored as given, and only the sync
        // below treats a non-positive option 0 as 11.
        mpManagerOptions[0] = intent.getIntExtra(getPackageName() + ".mp_manager_options_0", 11);
        mpManagerOptions[1] = intent.getIntExtra(getPackageName() + ".mp_manager_options_1", 0);
        mpManagerOptions[2] = intent.getIntExtra(getPackageName() + ".mp_manager_options_2", 0);
        mpManagerOptions[3] = intent.getIntExtra(getPackageName() + ".mp_manager_options_3", 0);
        mpManagerOptions[4] = intent.getIntExtra(getPackageName() + ".mp_manager_options_4", 0);

        // In any multiplayer start mode the options read above are pushed into the game.
        if (gameStartMode > 0) {
            // Sync mp manager options with the game instance
            ScopaApp.getInstance().game.rules[2] = mpManagerOptions[0] > 0 ? mpManagerOptions[0] : 11;
            // Each mode turns on only when its option is exactly 1. Any other value, including the
            // default 0, switches it off in the game, whatever it was before.
            ScopaApp.getInstance().game.setNapolaMode(mpManagerOptions[1] == 1);
            ScopaApp.getInstance().game.setSettebelloMode(mpManagerOptions[2] == 1);
            ScopaApp.getInstance().game.setAssopigliatuttoMode(mpManagerOptions[3] == 1);
            ScopaApp.getInstance().game.setSbarazzinoMode(mpManagerOptions[4] == 1);
        }

        ViewSizeUtils.adaptLayout(findViewById(R.id.scoreXML_main_wnd), this.getBaseContext());

        // OnClick: Table Rows
        final View.OnClickListener onClickDetailsListener = new View.OnClickListener() {
            // Each eye carries its row as a string tag set below. "1" shows both players' captured
            // cards, "2" their denari cards and "3" their punti_carte values in the shared details
            // dialog. Any other tag skips setData and reopens the dialog with whatever data it
            // last held.
            @Override public final void onClick(View view) {
                final String rowId = (String) view.getTag();
                if (rowId.equals("1")) {
                    statsDialog.setData(ScopaApp.getInstance().game.mode, ScoreDetailsDialog.ScoreViewType.CARTE_A_LUNGO, ScopaApp.getInstance().game.players[0].captured.cards, ScopaApp.getInstance().game.players[1].captured.cards);
                } else if (rowId.equals("2")) {
                    statsDialog.setData(ScopaApp.getInstance().game.mode, ScoreDetailsDialog.ScoreViewType.DENARI, ScopaApp.getInstance().game.players[0].getDenariCards(), ScopaApp.getInstance().game.players[1].getDenariCards());
                } else if (rowId.equals("3")) {
                    statsDialog.setData(ScopaApp.getInstance().game.mode, ScoreDetailsDialog.ScoreViewType.PRIMIERA, ScopaApp.getInstance().game.players[0].punti_carte, ScopaApp.getInstance().game.players[1].punti_carte);
                }
                statsDialog.show();
            }
        };
        // The tags must match the strings tested in the listener above; sound effects are off on
        // all three eyes.
        ImageView eye_1 = findViewById(R.id.eye_1);
        eye_1.setOnClickListener(onClickDetailsListener);
        eye_1.setTag("1");
        eye_1.setSoundEffectsEnabled(false);

        ImageView eye_2 = findViewById(R.id.eye_2);
        eye_2.setOnClickListener(onClickDetailsListener);
        eye_2.setTag("2");
        eye_2.setSoundEffectsEnabled(false);

        ImageView eye_3 = findViewById(R.id.eye_3);
        eye_3.setOnClickListener(onClickDetailsListener);
        eye_3.setTag("3");
        eye_3.setSoundEffectsEnabled(false);

        // Animations
        ViewAnimations.zoom_in(eye_1, 800);
        // Passing 800, 1000 and 1200 to zoom_in staggers the three eyes so they appear one after
        // another.
        ViewAnimations.zoom_in(eye_2, 1000);
        ViewAnimations.zoom_in(eye_3, 1200);

        final View continueView = findViewById(R.id.continue_view);
        continueView.setOnClickListener(new View.OnClickListener() {
            // In multiplayer this tap does nothing, and that screen leaves through the 8000 ms
            // timer set in onLayoutReady or, once the match is over, through the back-key dialog.
            // Single player with a finished game opens the game-over dialog instead of returning.
            @Override public final void onClick(View view) {
                if (gameStartMode > 0) {
                    return;
                }

                if (ScopaApp.getInstance().game.isGameFinished()) {
                    showGameOverDialog();
                    return;
                }

                // Sends the launching intent back with result 113 and the start mode added, so the
                // launching screen gets the mode alongside the code.
                Intent returnIntent = getIntent();
                returnIntent.putExtra(getPackageName() + ".game_start_mode", gameStartMode);
                setResult(113, returnIntent);
                finish();
            }
        });

        // Auto play in single player mode
        if ((gameStartMode == 0) && ScopaApp.getInstance().game.strict) {
            // The screen presses continue by itself after 5000 ms only in single player with
            // strict set. The check on context, isDestroyed and isFinishing stops a late click
            // after the user has already left.
            final Handler handler = new Handler(Looper.getMainLooper());
            final long delayInMilliseconds = 5000;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if ((getBaseContext() != null) && !isDestroyed() && !isFinishing()) {
                        continueView.performClick();
                    }
                }
            }, delayInMilliseconds);
        }

        fbShareButton = findViewById(R.id.fb_share_button_img);
        fbShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The share flow reads the game for analytics, so a tap after the game was cleared
                // does nothing.
                if (ScopaApp.getInstance().game == null) {
                    return;
                }

                // Analytics records whether player 0 leads and the start mode before login starts,
                // so a share attempt counts even when login is later cancelled.
                AnalyticsTracker.getInstance(RiepilogoActivity.this).listener.onShareOnFacebookResult(ScopaApp.getInstance().game.isPlayerLeading(), gameStartMode);

                String opponentGamertag = "";
                if (gameStartMode == 1) {
                    Intent intent = getIntent();
                    opponentGamertag = intent.getStringExtra(getPackageName() + ".fb_opponent_id");
                }

                final boolean isLogged = FacebookManager.isLoggedIn();
                String.format("Facebook: isLogged: %s", isLogged);
                // The login result decides the flow. A null error opens the post dialog through
                // launchShareOnFacebook, and a non-null error shows a generic alert whose confirm
                // does nothing. A fatal error is only logged, and cancelling login closes this
                // screen with result 114.
                FacebookManager.startLoginFlow(RiepilogoActivity.this, new LoginCallback() {
                    @Override
                    public final void onFatalError(AppError error) {
                        Log.logError(TAG, "OnError");
                    }

                    @Override
                    public final void onComplete(AppError error) {
                        new StringBuilder().append("onLoginCompleted:: error=").append(error);
                        if (error == null) {
                            launchShareOnFacebook();
                        }
                        else {
                            final ConfirmCallback handler = new ConfirmCallback() {
                                @Override public void onConfirm(Object object) {
                                }
                            };
                            ConfirmDialog.showAlert(RiepilogoActivity.this, "", getString(R.string.alertcollection_generic_error_text), 0, handler);
                        }
                    }

                    @Override
                    public final void onCancel() {
                        finishWithResult();
                    }
                });
            }
        });

        // Update UI
        findViewById(R.id.playagain_button_img).setOnClickListener(new View.OnClickListener() {
            // Disabling clicks first keeps a double tap from sending a second result. The
            // analytics call after finish() still runs, because finish() only schedules the close
            // and this handler keeps reading the shared game.
            @Override public final void onClick(View view) {
                if (ScopaApp.getInstance().game == null) {
                    return;
                }

                view.setClickable(false);
                Intent returnIntent = getIntent();
                setResult(115, returnIntent);
                finish();

                // Analytics
                AnalyticsTracker.getInstance(getBaseContext()).listener.onPlayAgain(ScopaApp.getInstance().game.isPlayerLeading(), gameStartMode);
            }
        });
        // Play again appears only once the game is finished; mid-match it is GONE, so it takes no
        // space.
        findViewById(R.id.playagain_button_img).setVisibility(ScopaApp.getInstance().game != null && ScopaApp.getInstance().game.isGameFinished() ? View.VISIBLE : View.GONE);

        // A tap anywhere on the background acts like the back key, which reacts only once the game
        // is finished.
        findViewById(R.id.scoreXML_main_wnd).setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs after layout, so getWidth, getHeight and getLocationOnScreen below return measured
     * values. All drawing sits in one try block. Any exception there reports the error, quits with
     * result 112 and shows the generic error text instead of leaving a half-drawn table.
     */
    @Override
    public final void onLayoutReady() {
        super.onLayoutReady();

        // Without a game there is nothing to draw, so the screen quits with result 112.
        if (ScopaApp.getInstance().game == null) {
            finishWithQuit();
            return;
        }

        final boolean is_game_finished = ScopaApp.getInstance().game.isGameFinished();
        String.format("onLayoutReady: is_game_finished=%s", is_game_finished);

        try {
            final Game game = ScopaApp.getInstance().game;
            if (game != null) {
                // Counts one hand each time this callback runs with a game.
                GameStatsStore.getInstance2(this).incrementHandsCounter();

                final View loadingPanelView = findViewById(R.id.loadingPanel_placeholder);
                final View loadingPanel = findViewById(R.id.loadingPanel);
                final View continueViewSP = findViewById(R.id.score_continue_container_sp);
                final View continueViewMP = findViewById(R.id.score_continue_container_mp);
                final View endViewSP = findViewById(R.id.score_end_container);
                final TextView otherPlayerNameView = ((TextView) findViewById(R.id.score_other_name));

                // Gives the loading panel the placeholder's measured width and height, which is
                // why this waits for layout.
                loadingPanel.getLayoutParams().width = loadingPanelView.getWidth();
                loadingPanel.getLayoutParams().height = loadingPanelView.getHeight();

                final boolean game_finished = ScopaApp.getInstance().game.isGameFinished();

                // Single player names the opponent with the android player string and pulses the
                // continue icon. Multiplayer uses the generic opponent name and hides the end
                // container until the finished check below.
                if (gameStartMode == 0) {
                    otherPlayerNameView.setText(getString(R.string.word_android_player_name));
                    continueViewSP.setVisibility(View.VISIBLE);
                    continueViewMP.setVisibility(View.GONE);
                    findViewById(R.id.continue_view_icon).startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale1));
                }
                else {
                    otherPlayerNameView.setText(getString(R.string.word_generic_opposite_player_name));
                    continueViewSP.setVisibility(View.GONE);
                    continueViewMP.setVisibility(View.VISIBLE);
                    endViewSP.setVisibility(View.GONE);

                    // In multiplayer, a hand that does not end the match returns by itself after
                    // 8000 ms with result 113 and the start mode, mirroring the single-player
                    // continue tap.
                    if (! game_finished) {
                        otherPlayerNameView.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    final Intent returnIntent = getIntent();
                                    returnIntent.putExtra(getPackageName() + ".game_start_mode", gameStartMode);
                                    setResult(113, returnIntent);
                                    finish();
                                }
                                catch (Exception e) {
                                    // Activity may have been destroyed...
                                }
                            }
                        }, 8000);
                    }
                }

                // A finished game overrides both branches above, hiding the continue containers
                // and showing the end container in either mode.
                if (game_finished) {
                    continueViewSP.setVisibility(View.GONE);
                    continueViewMP.setVisibility(View.GONE);
                    endViewSP.setVisibility(View.VISIBLE);
                }

                // Background
                {
                    // bbackgrounds is indexed by the two rule flags: napula only picks 3, rebello
                    // only 2, both 1 and neither 0. Multiplayer takes the raw option values, so an
                    // option other than 0 or 1, say 2, matches no test and keeps index 0.
                    int[] bbackgrounds = {R.drawable.bbackground0, R.drawable.bbackground1, R.drawable.bbackground2, R.drawable.bbackground3};

                    boolean has_napula = GameStatsStore.getInstance2(this).isNapulaEnabled();
                    boolean has_rebello = GameStatsStore.getInstance2(this).isRebelloEnabled();
                    int has_n = has_napula ? 1 : 0;
                    int has_r = has_rebello ? 1 : 0;
                    if (gameStartMode > 0) {
                        // In multiplayer the match's own options choose, as passed to onCreate.
                        has_n = mpManagerOptions[1];
                        has_r = mpManagerOptions[2];
                    }
                    int i = 0;
                    if ((has_n == 1) && (has_r == 0)) {
                        i = 3;
                    }
                    if ((has_n == 0) && (has_r == 1)) {
                        i = 2;
                    }
                    if ((has_n == 1) && (has_r == 1)) {
                        i = 1;
                    }
                    new StringBuilder().append("show_riepilogo_choose_bkg:: i=").append(i).append(", n=").append(has_n).append(", r=").append(has_r);
                    ViewSizeUtils.setViewBackgroundResource(findViewById(R.id.bbackground_score0), bbackgrounds[i]);
                }

                // Adapt layout
                final RelativeLayout scoreXML_main_wnd = findViewById(R.id.scoreXML_main_wnd);
                // Invalidating and requesting layout makes the new background and positions take
                // effect on the next pass.
                if (scoreXML_main_wnd != null) {
                    scoreXML_main_wnd.invalidate();
                    scoreXML_main_wnd.requestLayout();
                }

                // A null tally is only logged. The first field read below then throws, and the
                // catch block quits the screen.
                if (game.tally == null) {
                    Log.logError(Game.TAG, "getSituazionePunti:: WARN!! data is null!");
                }
                // data aliases game.tally, so every row below reads the same hand's values.
                Game.Tally data = game.tally;

                // Score Header
                View scoreHeader = findViewById(R.id.score_header);
                final int[] coords = {0, 0};
                scoreHeader.getLocationOnScreen(coords);
                final int score_header_w = scoreHeader.getLayoutParams().width;
                String.format(Locale.getDefault(), "show_riepilogo:: score_header img header: x=%d is at position: %dx%d", score_header_w, coords[0], coords[1]);

                // Animation
                Point fromPosition = new Point(-score_header_w, coords[1]);
                Point toPosition = new Point(coords[0], coords[1]);
                if (! ScopaApp.getInstance().game.isGameFinished()) {
                    scoreHeader.startAnimation(new CardAnimator().createMoveAnimation(700L, 100L, toPosition, fromPosition, new Animation.AnimationListener() {
                        @Override public final void onAnimationStart(Animation animation) {
                        }
                        @Override public final void onAnimationEnd(Animation animation) {
                        }
                        @Override public final void onAnimationRepeat(Animation animation) {
                        }
                    }));
                }

                // Computation
                boolean has_n = GameStatsStore.getInstance2(this).isNapulaEnabled();
                boolean has_r = GameStatsStore.getInstance2(this).isRebelloEnabled();
                String.format(Locale.getDefault(), "show_riepilogo: (before) n=%d, r=%d, game_start_mode=%d", has_n ? 1 : 0, has_r ? 1 : 0, gameStartMode);
                if (gameStartMode > 0) {
                    // Like the background choice, these read the match's own options.
                    has_n = mpManagerOptions[1] == 1;
                    has_r = mpManagerOptions[2] == 1;
                }
                String.format(Locale.getDefault(), "show_riepilogo: (after) n=%d, r=%d, game_start_mode=%d", has_n ? 1 : 0, has_r ? 1 : 0, gameStartMode);

                // Do Stats Handling
                if (data.napola[0] > data.napola[1]) {
                    GameStatsStore.getInstance2(this).incrementStatsDenari(); // Denari
                }
                if (data.primiera[0] == 1) {
                    GameStatsStore.getInstance2(this).incrementStats7Bello(); // 7 Bello
                }
                if (data.sevenOfCoins[0] > data.sevenOfCoins[1]) {
                    GameStatsStore.getInstance2(this).incrementStatsPrimiera(); // Primiera
                }
                if (data.coins[0] > data.coins[1]) {
                    GameStatsStore.getInstance2(this).incrementStatsCarte(); // Carte
                }
                if (data.scope[0] > 0) {
                    GameStatsStore.getInstance2(this).incrementScopeFatteInHand(); // Scope
                }
                if (data.scope[0] > data.scope[1]) {
                    GameStatsStore.getInstance2(this).incrementStatsScope(); // Scope
                }

                StringBuilder debugMsg = new StringBuilder();
                debugMsg.append("-----------------------------\n").append("YOU: ")
                        .append("carte: ").append(data.coins[0])
                        .append(", denari: ").append(data.napola[0])
                        .append(", primiera: ").append(data.sevenOfCoins[0])
                        .append(", sette bello: ").append(data.primiera[0])
                        .append(", scope: ").append(data.scope[0])
                        .append(", punti napula: ").append(data.total[0])
                        .append(", rebello: ").append(data.bonus[0])
                        .append(", parziale: ").append(data.cards[0])
                        .append(", PUNTI: ").append(game.players[0].punti);
                debugMsg = new StringBuilder();
                debugMsg.append("ANDROID: ").append("carte: ").append(data.coins[1])
                        .append(", denari: ").append(data.napola[1])
                        .append(", primiera: ").append(data.sevenOfCoins[1])
                        .append(", sette bello: ").append(data.primiera[1])
                        .append(", scope: ").append(data.scope[1])
                        .append(", punti napula: ").append(data.total[1])
                        .append(", rebello: ").append(data.bonus[1])
                        .append(", parziale: ").append(data.cards[1])
                        .append(", PUNTI: ").append(game.players[1].punti);

                // Write scopa scoredata
                for (int i = 0; i < 2; i++) {
                    for (Card bb : game.players[i].scope_carte) {
                        debugMsg = new StringBuilder();
                        debugMsg.append("show_riepilogo:: scopa player #").append(i).append(": carta=").append(bb);
                    }
                }
                debugMsg = new StringBuilder();
                debugMsg.append("show_riepilogo:: in terra: ").append(game.table.table.cards.size());

                // ------------------ score table numbers: element ids -------------------
                int element = 0;
                // Design coordinates handed to ViewSizeUtils.setPosition: col_x gives one x per
                // player and row_y one y per table row. row_y is reused below to place the eyes.
                int[] col_x = {138, 231};
                int[] row_y = {60, 108, 154, 200, 291};
                // All: ids
                final int[] all_ids = {R.id.w1a, R.id.w1b, R.id.w2a, R.id.w2b, R.id.w3a, R.id.w3b, R.id.w4a, R.id.w4b, R.id.w5a, R.id.w5b};
                // Index d holds the image for digit d, so score_drawables[7] draws a 7; every
                // digit lookup below depends on that order.
                final int[] score_drawables = {
                    R.drawable.d0, R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4,
                    R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d9
                };
                final int[] all_details_ids = {R.id.eye_1, R.id.eye_2, R.id.eye_3};
                // One mark per row. Rows 0 to 2 mark the player who strictly leads on coins,
                // napola and sevenOfCoins. Rows 3 and 4 copy primiera and bonus as they are, so
                // any non-zero value shows the mark.
                final int[] my_flags = {
                    data.coins[0] > data.coins[1] ? 1 : 0,
                    data.napola[0] > data.napola[1] ? 1 : 0,
                    data.sevenOfCoins[0] > data.sevenOfCoins[1] ? 1 : 0,
                    data.primiera[0],
                    data.bonus[0],
                    0
                };
                final int[] pc_flags = {
                    data.coins[1] > data.coins[0] ? 1 : 0,
                    data.napola[1] > data.napola[0] ? 1 : 0,
                    data.sevenOfCoins[1] > data.sevenOfCoins[0] ? 1 : 0,
                    data.primiera[1],
                    data.bonus[1],
                    0
                };
                // element walks all_ids in order, column by column, so each image is all_ids[col *
                // 5 + row]; with 2 columns and 5 rows it ends at 10.
                for (int col = 0; col < 2; col++) {
                    int[] flags = col == 1 ? pc_flags : my_flags;
                    for (int row = 0; row < 5; row++) {
                        int x = col_x[col];
                        int y = row_y[row];
                        y += 0;
                        ImageView iv = findViewById(all_ids[element]);
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        int visibility = flags[row] == 0 ? View.INVISIBLE : View.VISIBLE;
                        // Hide the rebello row when rebello is off
                        if (row == 4 && ! has_r) {
                            visibility = View.INVISIBLE;
                        }

                        // Same flags
                        int drawable = R.drawable.ok;
                        // Elements 0 and 5 test the coins row, 1 and 6 napola, and 2 and 7
                        // sevenOfCoins. On a tie the mark becomes the same image and is shown for
                        // both players; for example, coins of 20 to 20 put it on elements 0 and 5.
                        if (
                            ((element == 0 || element == 5) && data.coins[0] == data.coins[1]) ||
                                ((element == 1 || element == 6) && data.napola[0] == data.napola[1]) ||
                                ((element == 2 || element == 7) && data.sevenOfCoins[0] == data.sevenOfCoins[1])
                            )
                        {
                            // All three tie rows require both coins counts to be above zero. With
                            // coins of 0 to 0 the tie image is not used, and the row stays hidden
                            // because neither flag is set.
                            if (data.coins[0] > 0 && data.coins[1] > 0) {
                                drawable = R.drawable.same;
                                visibility = View.VISIBLE;
                            }
                        }

                        iv.setImageDrawable(getResources().getDrawable(drawable));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        iv.setVisibility(visibility);
                        element++;
                    }
                }
                // element is 10 after the loop, so this block runs each time. The same digit
                // routine repeats for every score row below with its own ids and coordinates.
                if (element > 0) {
                    // Each value is drawn as one or two digit images and must lie between 0 and
                    // 99. For coins of 14, "14".substring(1) gives 4 on my_carte_d1 at (186, 72),
                    // and my_carte_d0 is hidden, then shown again with 1 at (176, 72). A value of
                    // 7 draws only the 7 in the units slot.
                    int score = data.coins[0];
                    final int pc_score = data.coins[1];
                    final int[] score_2_ids = {R.id.my_carte_d0, R.id.my_carte_d1, R.id.pc_carte_d0, R.id.pc_carte_d1};
                    final int[] col_x2 = {176, 186, 270, 280};
                    final int[] row_y2 = {72, 72, 72, 72};
                    // col takes 0 and 2. At 0 it draws player 0 with slots 0 and 1 of score_2_ids;
                    // at 2 it draws player 1 with slots 2 and 3. The unit digit always uses slot
                    // col + 1 and the tens digit slot col.
                    for (int col = 0; col < 2 * 2; col += 2) {
                        int s = col < 2 ? score : pc_score;
                        String textInput = String.valueOf(s);
                        // Both branches pick col + 1, so the unit digit's x and y come from the
                        // second entry of each pair.
                        int x = col < 2 ? col_x2[col + 1] : col_x2[col + 1];
                        int y = col < 2 ? row_y2[col + 1] : row_y2[col + 1];
                        int char_number = s > 9 ? Integer.parseInt(textInput.substring(1)) : s;
                        // Second digit
                        ImageView iv = findViewById(score_2_ids[col + 1]);
                        iv.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        iv.setVisibility(View.VISIBLE);
                        // Hide counter
                        ImageView iv1 = findViewById(score_2_ids[col]);
                        iv1.setVisibility(View.GONE);
                        // First digit
                        if (s > 9) {
                            char_number = Integer.parseInt(textInput.substring(0, 1));
                            ImageView iv2 = findViewById(score_2_ids[col]);
                            iv2.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                            ViewSizeUtils.setPosition(this.getBaseContext(), iv2, col_x2[col], row_y2[col]);
                            iv2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (element > 0) {
                    // Same routine for the napola counts, one row lower at y 118 with the x pairs
                    // 176 and 186, 270 and 280.
                    int score = data.napola[0];
                    final int pc_score = data.napola[1];
                    final int[] score_2_ids = {R.id.my_denari_d0, R.id.my_denari_d1, R.id.pc_denari_d0, R.id.pc_denari_d1};
                    final int[] col_x2 = {176, 186, 270, 280};
                    final int[] row_y2 = {118, 118, 118, 118};
                    for (int col = 0; col < 2 * 2; col += 2) {
                        int s = col < 2 ? score : pc_score;
                        String textInput = String.valueOf(s);
                        int x = col < 2 ? col_x2[col + 1] : col_x2[col + 1];
                        int y = col < 2 ? row_y2[col + 1] : row_y2[col + 1];
                        int char_number = s > 9 ? Integer.parseInt(textInput.substring(1)) : s;
                        // Second digit
                        ImageView iv = findViewById(score_2_ids[col + 1]);
                        iv.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        iv.setVisibility(View.VISIBLE);
                        // Hide counter
                        View v = findViewById(score_2_ids[col]);
                        v.setVisibility(View.GONE);
                        // First digit
                        if (s > 9) {
                            char_number = Integer.parseInt(textInput.substring(0, 1));
                            ImageView iv2 = findViewById(score_2_ids[col]);
                            iv2.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                            ViewSizeUtils.setPosition(this.getBaseContext(), iv2, col_x2[col], row_y2[col]);
                            iv2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (element > 0) {
                    // Same routine for sevenOfCoins at y 165, whose x pairs are 175 and 186, 270
                    // and 281.
                    int score = data.sevenOfCoins[0];
                    final int pc_score = data.sevenOfCoins[1];
                    final int[] score_2_ids = {R.id.my_primiera_d0, R.id.my_primiera_d1, R.id.pc_primiera_d0, R.id.pc_primiera_d1};
                    final int[] col_x2 = {175, 186, 270, 281};
                    final int[] row_y2 = {165, 165, 165, 165};
                    for (int col = 0; col < 2 * 2; col += 2) {
                        int s = col < 2 ? score : pc_score;
                        String textInput = String.valueOf(s);
                        int x = col < 2 ? col_x2[col + 1] : col_x2[col + 1];
                        int y = col < 2 ? row_y2[col + 1] : row_y2[col + 1];
                        int char_number = s > 9 ? Integer.parseInt(textInput.substring(1)) : s;
                        // Second digit
                        ImageView iv = findViewById(score_2_ids[col + 1]);
                        iv.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        iv.setVisibility(View.VISIBLE);
                        // Hide counter
                        View v = findViewById(score_2_ids[col]);
                        v.setVisibility(View.GONE);
                        // First digit
                        if (s > 9) {
                            char_number = Integer.parseInt(textInput.substring(0, 1));
                            ImageView iv2 = findViewById(score_2_ids[col]);
                            iv2.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                            ViewSizeUtils.setPosition(this.getBaseContext(), iv2, col_x2[col], row_y2[col]);
                            iv2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (element > 0) {
                    // Same routine for the scope counts at y 258 with the x pairs 175 and 187, 260
                    // and 272.
                    int score = data.scope[0];
                    final int pc_score = data.scope[1];
                    int[] score_2_ids = {R.id.my_scope_d0, R.id.my_scope_d1, R.id.pc_scope_d0, R.id.pc_scope_d1};
                    final int[] col_x2 = {175, 187, 260, 272};
                    final int[] row_y2 = {258, 258, 258, 258};
                    for (int col = 0; col < 2 * 2; col += 2) {
                        int s = col < 2 ? score : pc_score;
                        String textInput = String.valueOf(s);
                        int x = col < 2 ? col_x2[col + 1] : col_x2[col + 1];
                        int y = col < 2 ? row_y2[col + 1] : row_y2[col + 1];
                        int char_number = s > 9 ? Integer.parseInt(textInput.substring(1)) : s;
                        // Second digit
                        ImageView iv = findViewById(score_2_ids[col + 1]);
                        iv.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        iv.setVisibility(View.VISIBLE);
                        // Hide counter
                        View v = findViewById(score_2_ids[col]);
                        v.setVisibility(View.GONE);
                        // First digit
                        if (s > 9) {
                            char_number = Integer.parseInt(textInput.substring(0, 1));
                            ImageView iv2 = findViewById(score_2_ids[col]);
                            iv2.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                            ViewSizeUtils.setPosition(this.getBaseContext(), iv2, col_x2[col], row_y2[col]);
                            iv2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (element > 0) {
                    // The napula row is shown only when has_n is set; otherwise both digit slots
                    // end GONE or take default_visibility. With napula on and rebello off, all
                    // four y values move from 350 up to 306.
                    final int default_visibility = has_n ? View.VISIBLE : View.GONE;
                    int score = data.total[0];
                    final int pc_score = data.total[1];
                    int[] score_2_ids = {R.id.my_napula_d0, R.id.my_napula_d1, R.id.pc_napula_d0, R.id.pc_napula_d1};
                    int[] col_x2 = {175, 187, 260, 272};
                    int[] row_y2 = {350, 350, 350, 350};
                    if (has_n && ! has_r) {
                        row_y2[0] = row_y2[1] = row_y2[2] = row_y2[3] = 306;
                    }
                    for (int col = 0; col < 2 * 2; col += 2) {
                        int s = col < 2 ? score : pc_score;
                        String textInput = String.valueOf(s);
                        int x = col < 2 ? col_x2[col + 1] : col_x2[col + 1];
                        int y = col < 2 ? row_y2[col + 1] : row_y2[col + 1];
                        int char_number = s > 9 ? Integer.parseInt(textInput.substring(1)) : s;
                        // Second digit
                        ImageView iv = findViewById(score_2_ids[col + 1]);
                        iv.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        iv.setVisibility(default_visibility);
                        // Hide counter
                        View v = findViewById(score_2_ids[col]);
                        v.setVisibility(View.GONE);
                        // First digit
                        if (s > 9) {
                            char_number = Integer.parseInt(textInput.substring(0, 1));
                            ImageView iv2 = findViewById(score_2_ids[col]);
                            iv2.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                            ViewSizeUtils.setPosition(this.getBaseContext(), iv2, col_x2[col], row_y2[col]);
                            iv2.setVisibility(default_visibility);
                        }
                    }
                }
                // Total points
                {
                    // The total row uses the players' punti rather than tally, at y 385 with wider
                    // spacing between the tens and units x.
                    int score = game.players[0].punti;
                    int pc_score = game.players[1].punti;
                    int[] score_2_ids = {R.id.my_tot_d0, R.id.my_tot_d1, R.id.pc_tot_d0, R.id.pc_tot_d1};
                    int[] col_x2 = {153, 177, 245, 267};
                    int[] row_y2 = {385, 385, 385, 385};
                    for (int col = 0; col < 2 * 2; col += 2) {
                        int s = col < 2 ? score : pc_score;
                        String textInput = String.valueOf(s);
                        int x = col < 2 ? col_x2[col + 1] : col_x2[col + 1];
                        int y = col < 2 ? row_y2[col + 1] : row_y2[col + 1];
                        int char_number = s > 9 ? Integer.parseInt(textInput.substring(1)) : s;
                        // Second digit
                        ImageView iv = findViewById(score_2_ids[col + 1]);
                        iv.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                        ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                        iv.setVisibility(View.VISIBLE);
                        // Hide counter
                        View v = findViewById(score_2_ids[col]);
                        v.setVisibility(View.GONE);
                        // First digit
                        if (s > 9) {
                            char_number = Integer.parseInt(textInput.substring(0, 1));
                            ImageView iv2 = findViewById(score_2_ids[col]);
                            iv2.setImageDrawable(getResources().getDrawable(score_drawables[char_number]));
                            ViewSizeUtils.setPosition(this.getBaseContext(), iv2, col_x2[col], row_y2[col]);
                            iv2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Eyes position
                for (int i = 0; i < 3; i++) {
                    // Eyes sit at x 199, 18 units below rows 0 to 2, so their y values are 78, 126
                    // and 172.
                    int x = 199;
                    int y = row_y[i] + 18;
                    ImageView iv = findViewById(all_details_ids[i]);
                    ViewSizeUtils.setPosition(this.getBaseContext(), iv, x, y);
                }
            }
        }
        catch (Exception e) {
            // Reports and logs the message, then quits with result 112 and shows the generic error
            // text. The return skips the match-end block below, so a failed draw records no match
            // result.
            String msg = String.format("onLayoutReady: e=%s", e.getMessage());
            reportError(msg);
            Log.logError(TAG, msg);
            finishWithQuit();

            ConfirmDialog.makeText(getBaseContext(), getResources().getString(R.string.alertcollection_generic_error_text), 1).show();

            return;
        }

        // Winner or losing info
        if (is_game_finished) {
            // Match-end work runs here, outside the try, on each call of this callback for a
            // finished game, so every counter below moves once per call.
            final Game game = ScopaApp.getInstance().game;

            GameStatsStore.getInstance2(this).recordScopeData(game.players[0].punti, game.players[0].n_scope);

            int winLoseDrawable;
            if (game.isPlayerLeading()) {
                winLoseDrawable = R.drawable.you_won;

                // Game stats handling
                // Points total counter: total matches won
                GameStatsStore.getInstance2(this).incrementMatchesWonCounter();

                // Analytics
                AnalyticsTracker.getInstance(this).listener.onGameEnd(true);

                {
                    // Points total counter: total matches won in one hand
                    boolean all_same_ruleset = (game.isNapolaMode() == game.isAssopigliatuttoMode()) == game.isSettebelloMode() == game.isSbarazzinoMode();
                    all_same_ruleset = ! all_same_ruleset;
                    if (all_same_ruleset && game.roundCount == 1) {
                        GameStatsStore.getInstance2(this).setWonInOneHand();
                    }
                }
                // Counted when player 1 ends a lost match with 0 points.
                if (game.players[1].punti == 0) {
                    GameStatsStore.getInstance2(this).incrementWonLeavingOpponentZero();
                }
                // Only start mode 1 splits wins by opponent source. An fbOpponentId other than "0"
                // counts as a Facebook win; otherwise a directOpponent other than "0" counts as a
                // direct win, and both at "0" increment the random-opponent counter.
                if (gameStartMode == 1) {
                    if (fbOpponentId.equals("0")) {
                        if (directOpponent.equals("0")) {
                            GameStatsStore.getInstance2(this).incrementWonLeavingOpponentRandom();
                        }
                        else {
                            GameStatsStore.getInstance2(this).incrementMatchesWonDirect();
                        }
                    }
                    else {
                        GameStatsStore.getInstance2(this).incrementMatchesWonFb();
                    }
                }
            }
            else {
                winLoseDrawable = R.drawable.you_lose;

                // Points total counter: total matches lost
                GameStatsStore.getInstance2(this).incrementMatchesLostCounter();

                // Analytics
                AnalyticsTracker.getInstance(this).listener.onGameEnd(false);
            }

            {
                // Points total counter: total matches won/lost by 1 point
                int points_difference = game.players[0].punti - game.players[1].punti;
                // A one-point margin either way calls setWonDifferenceOnePoint, on a loss as well
                // as a win; 11 to 10 gives 1 and 10 to 11 gives -1.
                if (points_difference == 1 || points_difference == -1) {
                    GameStatsStore.getInstance2(this).setWonDifferenceOnePoint();
                }
            }

            {
                GameStatsStore.getInstance2(this).recordLastMatchPoints(game.players[0].punti, game.players[1].punti);
            }

            ImageView winLoseImg = ((ImageView) findViewById(R.id.whowin_splash));
            ViewSizeUtils.setViewBackgroundResource(winLoseImg, winLoseDrawable);

            // Hide winner window
            ViewGroup winnerWnd = findViewById(R.id.winner_wnd);
            try {
                long duration_ms = 600;
                // Fades out the winner window made visible in onCreate. An exception from the
                // animation is printed and does not stop the match-end work.
                ViewAnimations.fadeOut(winnerWnd, duration_ms, 2800L, null);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The auto_play extra, false when missing or when there is no intent, quits with
            // result 112 five seconds after the result image is set.
            Intent intent = getIntent();
            boolean auto_play = false;
            if (intent != null) {
                auto_play = intent.getBooleanExtra(getPackageName() + ".auto_play", auto_play);
            }
            if (auto_play && winLoseImg != null) {
                winLoseImg.postDelayed(new Runnable() {
                    @Override public final void run() {
                        finishWithQuit();
                    }
                }, 5000);
            }

            // Achievements: differences
            if (winLoseImg != null) {
                // Recomputes achievement differences 15000 ms later through the application
                // context, posted on the result image view.
                winLoseImg.postDelayed(new Runnable() {
                    @Override public final void run() {
                        AchievementSync as = AchievementSync.getInstance(RiepilogoActivity.this.getApplicationContext());
                        if (as != null) {
                            as.computeDifferences();
                        }
                    }
                }, 15000);
            }

            // The value passed to scheduleNotification is 8 after a win, 9 after a loss and 10
            // after a hand that does not end the match.
            int notificationDelay = 9;
            if (ScopaApp.getInstance().game.isPlayerLeading()) {
                notificationDelay = 8;
            }
            ScopaApp.getInstance().scheduleNotification(notificationDelay);
        }
        else {
            ScopaApp.getInstance().scheduleNotification(10);
        }

        // Rate Dialog (only if player is 1st)
        if (ScopaApp.getInstance().game != null && ScopaApp.getInstance().game.isGameFinished() && ScopaApp.getInstance().game.isPlayerLeading()) {
            Runnable r = new Runnable() {
                public void run() {
                    if ((getBaseContext() != null) && !isFinishing() && !isDestroyed()) {
                        String app_laccess_days = getString(R.string.app_laccess_days_warn);
                        int days = Integer.parseInt(app_laccess_days) - 1;
                        Context context = RiepilogoActivity.this;
                        RateDialog rateappDialog = new RateDialog(RiepilogoActivity.this, ScopaApp.createRateListener(context));
                        rateappDialog.show2(days);
                    }
                }
            };
            getWindow().getDecorView().getHandler().postDelayed(r, 4000);
        }
    }

    /**
     * Clearing these fields lets the share callbacks, which test fbShareButton, skip their UI
     * updates when they arrive after destroy.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        // dialogs
        statsDialog = null;

        // Facebook
        fbShareButton = null;
    }

    /**
     * Mid-match the back key is swallowed, since super is never called. After the match it opens
     * the game-over dialog, whose buttons decide the exit.
     */
    @Override public void onBackPressed() {
        boolean game_over = ScopaApp.getInstance().game.isGameFinished();
        if (game_over) {
            showGameOverDialog();
            return;
        }
    }

    /**
     * Reuses the launching intent as result data, so its extras go back with isQuit set to true
     * and result 112.
     */
    final void finishWithQuit() {
        Intent returnIntent = getIntent();
        returnIntent.putExtra(getPackageName() + ".isQuit", true);
        setResult(112, returnIntent);
        finish();
    }

    /**
     * Result 114 with the launching intent's extras and no extra of its own.
     */
    private void finishWithResult() {
        final Intent returnIntent = getIntent();
        setResult(114, returnIntent);
        finish();
    }

    /**
     * The "GAMEOVER_MSG" id is what onOkClick and onCancelClick match: onOkClick maps it to
     * finishWithResult and onCancelClick to finishWithQuit.
     */
    private void showGameOverDialog() {
        new ActivityListener(this, this).showDialog("GAMEOVER_MSG",
            this.getResources().getDrawable(AppUtils.getAppIconResId(this.getBaseContext())),
            this.getResources().getString(R.string.alert_gameover_title),
            this.getResources().getString(R.string.alert_gameover_text),
            this.getResources().getString(R.string.alert_gameover_yes),
            this.getResources().getString(R.string.alert_gameover_no)
        );
    }

    // Lets the user write a post, then shares it
    private void launchShareOnFacebook() {
        String.format("LaunchShareOnFacebookFlow %s", "");
        new MakePostDialog(this, new MakePostCallback() {
            // A post is shared only when the dialog reports no error and the screen is still
            // alive; on an error nothing else happens here.
            @Override public final void onCompleted(AppError error, String userText) {
                String.format("LaunchShareOnFacebookFlow::MakePostDialog::onCompleted::userText=%s, error=%s", userText, error);
                if (error == null) {
                    if ((getBaseContext() != null) && !isFinishing() && !isDestroyed()) {
                        shareOnFacebook(userText);
                        return;
                    }
                    return;
                }
                String.format("LaunchShareOnFacebookFlow::MakePostDialog: %s", error);
            }
        }).show();
    }

    /**
     * The button is disabled before the share starts and nothing in this class enables it again,
     * so this button shares at most once per screen. Success and failure swap the icon and text,
     * and both need the button field still set and the icon view found.
     */
    private void shareOnFacebook(String userText) {
        fbShareButton.setEnabled(false);
        final TextView shareText = findViewById(R.id.fb_share_button_img_text);
        final ImageView shareIcon = findViewById(R.id.fb_share_button_img_icon);
        FacebookManager.share(this, userText, new ShareCallback() {
            @Override public final void onSuccess() {
                if (fbShareButton != null) {
                    if (shareIcon != null) {
                        shareIcon.setImageResource(R.drawable.icon_ok);
                        shareText.setText(getString(R.string.word_share_success));
                    }
                }
            }

            @Override public final void onFailure(AppError error) {
                String.format("_ShareOnFacebook::onFailure: error=%s", error);
                if (fbShareButton != null) {
                    if (shareIcon != null) {
                        shareIcon.setImageResource(R.drawable.icon_error);
                        shareText.setText(getString(R.string.word_share_error));
                    }
                }
            }
        });
    }

    /**
     * activityResultHandled comes from the base class and, when set, skips this handler. Otherwise
     * a cancelled result from any request other than 50 closes this screen.
     */
    @Override public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);

        if (activityResultHandled) {
            return;
        }

        if (resultcode == Activity.RESULT_CANCELED) {
            if (requestcode != 50) {
                finish();
                return;
            }
        }
    }

    /**
     * The game-over dialog's OK ends with result 114; other ids go to the base class.
     */
    @Override public final void onOkClick(String id) {
        switch (id) {
            case "GAMEOVER_MSG":
                finishWithResult();
                break;
            default:
                super.onOkClick(id);
        }
    }

    /**
     * The game-over dialog's cancel quits with result 112; other ids go to the base class.
     */
    @Override public final void onCancelClick(String id) {
        switch (id) {
            case "GAMEOVER_MSG":
                finishWithQuit();
                break;
            default:
                super.onCancelClick(id);
        }
    }
}
