/*
 * Builds a non-cancelable, untitled rating dialog showing the app's name and icon, and reports
 * each outcome both to the analytics tracker and to an optional Listener. The constructor lays out
 * the views and wires the two buttons, each of which records its choice and then dismisses the
 * dialog. show2 decides whether to display the dialog. It stays silent before the first-access
 * period has passed, reports a missing network or market as an error, and shows the dialog only
 * while the rating alert is not yet marked done.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.application.common.exceptions.AppError;

import java.util.Locale;

/**
 * Dialog asking the user to rate the app; the outcome is reported to a {@link Listener}.
 */

public class RateDialog extends Dialog {

    private static final String TAG = "aa";

    /**
     * May be null; every use below checks for null first, so a dialog without a listener still
     * works.
     */
    Listener listener;

    public RateDialog(Activity ownerActivity, Listener listener) {
        super(ownerActivity);

        setOwnerActivity(ownerActivity);

        this.listener = listener;

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Without a window the constructor reports NO_WINDOW and returns before any view is set,
        // so neither button gets a handler.
        if (getWindow() == null) {
            if (this.listener != null) {
                this.listener.onError(new AppError("NO_WINDOW"));
            }
            return;
        }

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.rate_dialog);
        // Touching outside does not close the dialog; only the two buttons dismiss it.
        setCancelable(false);

        final String app = AppUtils.getAppName(getContext());
        final String title = String.format(getContext().getString(R.string.alert_ratenow_title), app);
        final String message = String.format(getContext().getString(R.string.alert_ratenow_text), app);

        ImageView icon = findViewById(R.id.rate_dialog_app_icon);
        icon.setImageDrawable(AppUtils.getAppIconDrawable(getContext()));
        ViewAnimations.zoom_in(icon, 10);

        TextView titleView = findViewById(R.id.rate_dialog_title);
        titleView.setText(title);

        TextView msgView = findViewById(R.id.rate_dialog_message);
        msgView.setText(message);

        View btnRateNow = findViewById(R.id.button_rate_dialog_now);
        btnRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RatingBar ratingBar = findViewById(R.id.rate_dialog_bar);
                // The star rating is truncated toward zero, so 3.5 stars is reported as 3.
                int rating = (int) ratingBar.getRating();
                // The tracker is told before the listener, and the dialog is dismissed only after
                // both have been called.
                AnalyticsTracker.getInstance(getContext()).listener.onRateApp("Yes", rating);

                if (RateDialog.this.listener != null) {
                    RateDialog.this.listener.onRated(rating);
                }

                dismiss();
            }
        });

        View btnRateLater = findViewById(R.id.button_rate_dialog_later);
        btnRateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A later choice is recorded as "No" with a rating of 0.
                AnalyticsTracker.getInstance(getContext()).listener.onRateApp("No", 0);

                if (RateDialog.this.listener != null) {
                    RateDialog.this.listener.onRateLater();
                }

                dismiss();
            }
        });
    }

    /**
     * Back press is recorded as "BACKPRESS" with rating -1 and reported as a CANCELED error. super
     * is not called, so the dialog stays open.
     */
    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(getContext()).listener.onRateApp("BACKPRESS", -1);

        if (listener != null) {
            listener.onError(new AppError("CANCELED"));
        }
    }

    public interface Listener {
        void onRated(int rate);

        void onRateLater();

        void onError(AppError error);
    }

    public final void show2(int days) {
        boolean hasRated = SharedPreferencesStore.getInstance(getContext()).isRateAlertDone();
        boolean isRateTimeArrived = SharedPreferencesStore.getInstance(getContext()).isFirstAccessExpired(days);

        String.format(Locale.getDefault(), "show: days: %d, force=%s, hasRated=%s, isRateTimeArrived=%s",
                days, false, hasRated, isRateTimeArrived);

        // The time check comes first and returns without any callback, so the listener hears
        // nothing before the period passes.
        if (!isRateTimeArrived) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            if (listener != null) {
                listener.onError(new AppError("NO_CONNECTION"));
            }
            return;
        }

        if (!AppUtils.isMarketAvailable(getContext())) {
            if (listener != null) {
                listener.onError(new AppError("NO_MARKET"));
            }
            return;
        }

        // If the alert is already marked done, the dialog is not shown and the listener receives
        // no callback at all.
        if (!hasRated) {
            try {
                show();
                // a null error signals that the dialog was shown
                if (listener != null) {
                    listener.onError(null);
                }
            } catch (Exception ex) {
                // A failure while showing is reported with the exception's message wrapped in an
                // AppError.
                if (listener != null) {
                    listener.onError(new AppError(ex.getMessage()));
                }
            }
        }

    }
}
