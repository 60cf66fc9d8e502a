/*
 * Checks in-app purchases against the billing service and the backend's /iab/ endpoint.
 * withPlayStore reruns the app's onCreate so billing is set up again, then waits for a queried
 * inventory. The tests grant, buy or consume the purchase "1" and check both the helper's view and
 * whether Main removed ads.
 */
package com.application.game.scopa;

import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.application.common.iab.InAppBillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import unnamed.PurchaseResultDialog;

/** The "remove ads" purchase, the billing helper over the Play Store's billing service, the licence check. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest extends BackendTestBase {

    /** The app sets its billing up again with the device's Play Store (TestScopaApp), and has its inventory. */
    private ScopaApp withPlayStore() throws Exception {
        ScopaApp app = ScopaApp.getInstance();
        app.onCreate();
        // A non-null inventory shows that the first query after setup has finished.
        assertTrue(runUntil(() -> app.billingHelper.inventory != null));
        return app;
    }

    @Test
    public void purchaseRefusedByTheLicenceServerShowsTheFailureAndSyncsTheInventory() throws Exception {
        ScopaApp app = withPlayStore();
        Main main = (Main) startToMenu();
        assertFalse(main.hasRemovedAds());
        View purchase = main.findViewById(R.id.start_button_purchase);
        assertEquals(View.VISIBLE, purchase.getVisibility());

        purchase.performClick();
        Screens.acceptConsent();
        // Expects exactly two /iab/ calls: the purchase for sku "1", then a sync whose data list
        // is empty.
        assertTrue(runUntil(() -> backend.requests("/iab/").size() == 2));
        List<BackendServer.Request> sent = backend.requests("/iab/");
        assertTrue(sent.get(0).body.contains("\"a\":\"1\""));
        assertTrue(sent.get(0).body.contains("\"sku_id\":\"1\""));
        assertTrue(sent.get(1).body.contains("\"a\":\"2\""));
        assertTrue(sent.get(1).body.contains("\"data\":\"[]\""));
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof PurchaseResultDialog));
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull("the failure layout", result.findViewById(R.id.button_contact_us));
        assertFalse(main.hasRemovedAds());
    }

    @Test
    public void billingAnswersUnpaidUnlessATestGrantsAPurchaseWhichTheConsumeFlowConsumes() throws Exception {
        ScopaApp app = withPlayStore();
        assertTrue(app.isBillingSetUp());
        assertFalse(app.billingHelper.hasPurchase("1"));

        BillingService.grantPurchase(app.getPackageName(), "1");
        // The app is set up again so that a new inventory query sees the granted purchase.
        withPlayStore();
        assertTrue(app.billingHelper.hasPurchase("1"));
        Main main = (Main) startToMenu();
        assertFalse("a purchase is no licence", main.hasRemovedAds());

        InAppBillingActivity.launchConsumeFlow(app, "1");
        Intent consume = shadowOf(app).getNextStartedActivity();
        // create() alone starts the consume flow, and the activity finishes itself once the flow
        // is done.
        InAppBillingActivity activity = Robolectric.buildActivity(InAppBillingActivity.class, consume).create().get();
        assertTrue(runUntil(activity::isFinishing));
        // The purchase is gone from the helper at once and stays gone after another query of the
        // service, and ads stay on throughout.
        assertFalse(app.billingHelper.hasPurchase("1"));
        withPlayStore();
        assertFalse(app.billingHelper.hasPurchase("1"));
        assertFalse(main.hasRemovedAds());
    }
}
