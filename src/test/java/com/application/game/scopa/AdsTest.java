/*
 * Drives the app under Robolectric to check which ads it requests once consent is given.
 * startWithConsent brings the menu up and accepts consent. The tests then open the achievements or
 * options screens and use runUntil to wait for ads. They check the banner request's extras, the
 * promo banner that replaces the AdView once backend.auth.hdata9 is set from the user id, and the
 * rewarded ad's success callback.
 */
package com.application.game.scopa;

import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PromoBannerView;
import unnamed.PurchaseCallback;
import unnamed.UserSession;

/** Ads: the banner with the consent's flag, the server's no-ads bucket, the rewarded ad's reward. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends BackendTestBase {

    /** Starts to the menu and gives consent (no personalised ads) through the statistics button. */
    private Activity startWithConsent() throws Exception {
        Activity main = startToMenu();
        main.findViewById(R.id.start_button_statistics).performClick();
        Screens.acceptConsent();
        // Takes the statistics screen's intent off the queue so that a later
        // getNextStartedActivity sees the test's own next screen.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    private static AdView banner(ViewGroup container) {
        // Returns the first AdView child, or null when the container holds none yet.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) {
                return (AdView) container.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void bannerAsksForNonPersonalisedAdsAndNoBannerOrInterstitialForTheServersNoAdsBucket() throws Exception {
        Activity main = startWithConsent();
        main.findViewById(R.id.start_button_achivements).performClick();
        Intent achievements = shadowOf(main).getNextStartedActivity();
        Info info = Robolectric.buildActivity(Info.class, achievements).setup().get();
        ViewGroup container = info.findViewById(R.id.adwhirl_layout_blank);
        // Waits for exactly one child, the AdView, so that no promo banner sits beside it.
        assertTrue(runUntil(() -> banner(container) != null && container.getChildCount() == 1));
        assertEquals("1", banner(container).getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        String userId = UserSession.getInstance(main).getUserId();
        // Sets the backend's hdata9 to the last character of the user id, which the test name ties
        // to the server's no-ads bucket, and then starts the app again.
        backend.auth.hdata9 = userId.substring(userId.length() - 1);
        Activity again = startToMenu();
        // The same achievements intent is reused for a fresh screen.
        Info noAds = Robolectric.buildActivity(Info.class, achievements).setup().get();
        ViewGroup promoOnly = noAds.findViewById(R.id.adwhirl_layout_blank);
        assertTrue(runUntil(() -> promoOnly.getChildCount() > 0));
        assertTrue(promoOnly.getChildAt(0) instanceof PromoBannerView);
        assertNull(banner(promoOnly));
        again.findViewById(R.id.start_button_options).performClick();
        Options options = Robolectric.buildActivity(Options.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // With no interstitial loaded, the options screen must still load a rewarded ad.
        assertTrue("the rewarded ad after the refused interstitial", runUntil(options::isRewardedAdLoaded));
        assertFalse(options.isInterstitialLoaded());
    }

    @Test
    public void noRewardedAdBeforeTheConsentAndAfterItOneThatGrantsItsRewardWhenShown() throws Exception {
        Activity first = startToMenu();
        first.findViewById(R.id.start_button_options).performClick();
        Options noConsent = Robolectric.buildActivity(Options.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // Runs one second of queued main-thread work so that an ad able to load would have had the
        // chance before the negative check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(noConsent.isRewardedAdLoaded());

        Activity main = startWithConsent();
        main.findViewById(R.id.start_button_options).performClick();
        Options options = Robolectric.buildActivity(Options.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue("preloaded", runUntil(options::isRewardedAdLoaded));
        // A mutable holder shared by the callback and the lambda, because captured locals must be
        // effectively final.
        AtomicBoolean rewarded = new AtomicBoolean();
        options.showRewardedAd(new PurchaseCallback() {
            @Override
            public void onSuccess() {
                rewarded.set(true);
            }
        });
        assertTrue(runUntil(rewarded::get));
    }
}
