/*
 * Opens the app's secondary screens the same way the app does: statistics, achievements, the web
 * view, the rate dialog and the Bluetooth permission screen. Most go through ActivityNavigator
 * from a blank activity: the test takes the intent it started, builds the target from it, and
 * checks views once runUntil shows their asynchronous content is ready. The stores and consent
 * flags are set first, since the screens read them.
 */
package com.application.game.scopa;

import static com.application.game.scopa.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.application.common.WebViewActivity;
import com.application.common.bluetooth.BT_DeviceListActivity;
import com.application.common.permissions.RuntimePermissionHandleActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.CombinedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

import unnamed.ActivityNavigator;
import unnamed.Base64Util;
import unnamed.GameStatsStore;
import unnamed.RateDialog;
import unnamed.SharedPreferencesStore;
import unnamed.UserAgent;

/** The secondary screens, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends BackendTestBase {

    /**
     * A missing view reads as empty text, so polling on text length before the layout is ready
     * just waits instead of throwing.
     */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The activity that the navigator starts from a plain activity, built from its intent. */
    private static Activity open(Consumer<ActivityNavigator> how) {
        // Consent is recorded before navigating, so the screen opens straight away instead of
        // stopping at the consent dialog.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        consent(from);
        how.accept(ActivityNavigator.attach(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class comes from the started intent, so one helper serves any screen the
        // navigator opens.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so the helper can be called from a
            // lambda.
            throw new AssertionError(e);
        }
    }

    /** The user's answer to the consent dialog, which the menu asks before Statistics. */
    static void consent(Activity activity) {
        // Sets age accepted and confirmed with personalised ads refused, then tells the app
        // consent was given, which is what the dialog's answers lead to.
        SharedPreferencesStore.getInstance(activity).setGdprAgeAccepted(true);
        SharedPreferencesStore.getInstance(activity).setGdprAgeConfirmed(true);
        SharedPreferencesStore.getInstance(activity).setGdprAdsPersonalizationAccepted(false);
        ScopaApp.getInstance().onConsentGiven();
    }

    @Test
    public void statisticsShowTheCountersOfThePlayedMatches() throws Exception {
        GameStatsStore stats = GameStatsStore.getInstance2(RuntimeEnvironment.getApplication());
        // two matches, as the game and the hand summary count them: started, hands, won or lost
        for (int match = 0; match < 2; match++) {
            stats.incrementStartCounter(0);
            stats.incrementHandsCounter();
            stats.incrementHandsCounter();
            stats.recordLastMatchPoints(11 - match * 5, 7);
        }
        stats.incrementStats7Bello();
        stats.incrementMatchesWonCounter();
        stats.incrementMatchesLostCounter();

        Activity screen = open(ActivityNavigator::openStats);
        // The statistics fill in asynchronously, so the test waits for the last counter before
        // reading any.
        assertTrue(runUntil(() -> text(screen, R.id.stats_includeitem_2_text).length() > 0));
        // Two matches of two hands each give 4 hands; the third counter reads 2 starts.
        assertEquals("4", text(screen, R.id.stats_includeitem_0_text));
        assertEquals("1", text(screen, R.id.stats_includeitem_1_text));
        assertEquals("2", text(screen, R.id.stats_includeitem_2_text));
        // With one won and one lost it shows 0.5. The comma is replaced so the value matches in
        // locales that write a decimal comma.
        assertEquals("0.5", text(screen, R.id.hybridText).replace(',', '.'));
        // One win out of two matches is 50 in the pie's first slice.
        assertEquals(50f, ((PieChart) screen.findViewById(R.id.pie_chart)).getData().dataSet.entries.get(0).y, 0f);
        CombinedData lastMatches = ((CombinedChart) screen.findViewById(R.id.combined_chart)).getData();
        // The 6 is the second match's 11 - 5 points.
        assertEquals(6f, lastMatches.a.dataSets.get(0).entries.get(6).y, 0f);
        assertEquals("the second match's bar stands in its own slot", 1.5f, lastMatches.k.dataSets.get(0).entries.get(1).x, 0f);
        assertEquals(View.GONE, screen.findViewById(R.id.stats_no_data_content).getVisibility());
        assertTrue("the native ad's area opens once it loads", runUntil(() -> shown(screen, R.id.stats_ad_content)));
    }

    @Test
    public void statisticsOfAFreshInstallShowTheNoDataPanel() throws Exception {
        Activity screen = open(ActivityNavigator::openStats);
        // A fresh install has no matches, so the no-data panel shows, the counters read 0 and the
        // first page is hidden.
        assertTrue(runUntil(() -> shown(screen, R.id.stats_no_data_content)));
        assertEquals("0", text(screen, R.id.stats_includeitem_2_text));
        assertEquals(View.GONE, screen.findViewById(R.id.stats_slide_page1_content).getVisibility());
    }

    @Test
    public void theAchievementsPageLoadsItsUrlWithTheStatsSummaryAndALoadErrorShowsTheOfflinePanel() throws Exception {
        Activity info = open(ActivityNavigator::openAchievements);
        WebView web = info.findViewById(R.id.WebViewInfo);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL starts with the backend's achievements path and the user id, and ends with the
        // stats summary as the sv parameter.
        assertTrue(url, url.startsWith(backend.url() + "/achievements.php?user_id="));
        assertTrue(url, url.endsWith("&sv=" + GameStatsStore.getInstance2(info).getStatsSummary()));

        // Error -2 is reported through the page's own WebViewClient, which swaps the web panel for
        // the offline panel.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", url);
        assertTrue(runUntil(() -> shown(info, R.id.nointernet_panel)));
        assertEquals(View.GONE, info.findViewById(R.id.web_panel).getVisibility());
    }

    @Test
    public void theWebViewLoadsThePageWithTheAppsAgentAndClosesThroughJcb() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with the api.backend.example host, the page still loads under the test backend's
        // base URL with the same path and query.
        assertTrue(WebViewActivity.openWebView(from, "https://api.backend.example/feedback/?stars=2"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_main_container)).getChildAt(0);
        assertEquals(backend.url() + "/feedback/?stars=2", shadowOf(web).getLastLoadedUrl());
        assertEquals(UserAgent.getInstance(page).getUserAgent(), web.getSettings().getUserAgentString());

        ((WebViewActivity.JsInterface) shadowOf(web).getJavascriptInterface("JCB")).finishActivity();
        assertTrue(page.isFinishing());
    }

    /** Shows the rate dialog as the hand summary does after a won match, and rates with the stars. */
    private static Intent rate(int stars) {
        Activity summary = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog shows from a plain activity, and the listener the app creates decides where a
        // rating leads.
        RateDialog dialog = new RateDialog(summary, ScopaApp.createRateListener(summary));
        // With the install date set in the test, 6 is enough for the dialog to show.
        dialog.show2(6);
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rate_dialog_bar)).setRating(stars);
        dialog.findViewById(R.id.button_rate_dialog_now).performClick();
        // The rating's outcome is whatever activity the host activity starts next.
        return shadowOf(summary).getNextStartedActivity();
    }

    @Test
    public void theRateDialogOpensTheStorePageForFiveStarsAndTheFeedbackPageForTwo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // installed eight days ago, with a store app on the device
        String installed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY)
                .format(new Date(System.currentTimeMillis() - 8 * 86400000L));
        SharedPreferencesStore.getInstance(app).getSharedPreferences().edit()
                .putString("faccess", Base64Util.encode(installed.getBytes())).commit();
        Screens.addStoreApp(app);

        Intent five = rate(5);
        assertEquals("market://details?id=" + app.getPackageName(), five.getDataString());

        // Rating sets "rate-alert-done". Removing it lets the dialog show a second time for the
        // two-star case.
        SharedPreferencesStore.getInstance(app).getSharedPreferences().edit().remove("rate-alert-done").commit();
        Intent two = rate(2);
        assertEquals(WebViewActivity.class.getName(), two.getComponent().getClassName());
        // Two stars open WebViewActivity with the feedback URL in ".url", with the star count as
        // the query.
        assertEquals("https://api.backend.example/feedback/?stars=2", two.getStringExtra(".url"));

        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        RateDialog again = new RateDialog(later, ScopaApp.createRateListener(later));
        again.show2(6);
        // Once the first flow leaves the flag set, later dialogs are no longer shown.
        assertFalse("not shown again once rated", again.isShowing());
    }

    @Test
    public void thePermissionScreenReportsADenialToTheBluetoothDeviceList() throws Exception {
        // An enabled adapter makes the scan button ask for the location permission instead of
        // asking to turn Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity list = Robolectric.buildActivity(BT_DeviceListActivity.class).setup().get();
        list.findViewById(R.id.button_scan).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(RuntimePermissionHandleActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(RuntimePermissionHandleActivity.class, intent).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);

        // Denying the request finishes the permission screen. A rationale dialog then appears with
        // the coarse-location text, which the Bluetooth list is checked for.
        screen.onRequestPermissionsResult(500, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.runtime_rationale_bt_coarse_location),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }
}
