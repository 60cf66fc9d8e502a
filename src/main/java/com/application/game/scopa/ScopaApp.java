/*
 * Holds app-wide state for the Scopa screens and tells the common base which Activity classes to
 * use for the menu, play, notifications and launch. Sound loading and readiness are separate
 * Runnables that receive the app. LoadSoundsAsync sets soundsLoaded only after registering every
 * sound. PreloadTask marks the app ready once the menu has shown. playSound reads the
 * sound-effects preference on every call.
 */
package com.application.game.scopa;

import com.application.common.BaseApp;

import unnamed.Game;
import unnamed.SharedPreferencesStore;
import unnamed.SoundPlayer;

/**
 * The game's Application: the running match and the sounds, and the game's screens for the
 * framework in com.application.common.
 */
public class ScopaApp extends BaseApp {

    /** The running match, shared by the game screen and the hand summary. */
    public Game game = null;

    /**
     * Becomes true only at the end of LoadSoundsAsync.run, after all five sounds have been added.
     */
    public boolean soundsLoaded = false;

    public static ScopaApp getInstance() {
        // Casts the instance held by BaseApp, so it only works while the running Application is
        // this class.
        return (ScopaApp) instance;
    }

    /**
     * Called by the launcher when it starts: the user is in the app, so the invite notifications
     * held back while one was pending may show again.
     */
    public void prepare() {
        resetLaunchCount();
    }

    /**
     * The user has answered the consent dialog: analytics and ads follow the answer.
     */
    public void onConsentGiven() {
        initAnalytics();
        initMobileAds();
    }

    /**
     * Plays game sound id (2 card played, 3 capture) when sound effects are on.
     */
    public void playSound(int id) {
        // The preference is read on each call, so turning sound effects off takes effect at once.
        if (SharedPreferencesStore.getInstance(this).isSoundEffectsEnabled()) {
            SoundPlayer.getInstance(this).playSound(id);
        }
    }

    @Override
    public Class<?> getMainActivityClass() {
        // Main serves both as the main activity and, below, as the launcher.
        return Main.class;
    }

    @Override
    public Class<?> getGameActivityClass() {
        return Scopa.class;
    }

    @Override
    public Class<?> getNotificationActivityClass() {
        return C2DM_Activity.class;
    }

    @Override
    public Object getLauncherClass() {
        return Main.class;
    }

    /**
     * Loads the game's sounds into the SoundPlayer (ids 2 card played, 3 capture, 8 match won,
     * 9 match lost, 10 hand over), once per app.
     */
    public static final class LoadSoundsAsync implements Runnable {
        private final ScopaApp app;

        public LoadSoundsAsync(ScopaApp app) {
            this.app = app;
        }

        @Override
        public void run() {
            SoundPlayer player = SoundPlayer.getInstance(app);
            // Must equal the number of addSound calls that follow, so adding or removing a sound
            // means updating this count.
            player.expectedLoadCount = 5;
            player.addSound(2, R.raw.card_play);
            player.addSound(3, R.raw.card_take);
            player.addSound(8, R.raw.match_won);
            player.addSound(9, R.raw.match_lost);
            player.addSound(10, R.raw.hand_end);
            app.soundsLoaded = true;
        }
    }

    /**
     * Posted by the main menu once it shows: the app is ready for a match.
     */
    public static final class PreloadTask implements Runnable {
        private final ScopaApp app;

        public PreloadTask(ScopaApp app, Main main) {
            this.app = app;
        }

        @Override
        public void run() {
            app.setReady(true);
        }
    }
}
