/*
 * Shows a consent dialog that cannot be cancelled. Before a continue button appears, the user must
 * tick an age box and a privacy box and choose yes or no for personalized ads. Every click
 * listener rechecks the same gate and swaps two views in place: a real continue button and a
 * disabled one. Saved answers are restored from SharedPreferencesStore while the dialog is built.
 * Pressing continue writes all four values back, dismisses the dialog and notifies the optional
 * ConsentListener. Back presses are ignored and show failures are swallowed, so continue is the
 * only way out.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.application.common.WebViewActivity;

import java.util.Locale;

public class ConsentDialog extends AppCompatDialog{

    private static final String TAG = "r";
    private View continueButton;
    private View continueDisabledButton;
    Button personalizedYesButton;
    Button personalizedNoButton;
    CheckBox ageCheckBox;
    CheckBox privacyCheckBox;
    /**
     * Null until the user picks yes or no; the continue gate treats only null as unanswered, so
     * false still counts as an answer.
     */
    Boolean adsPersonalized = null;
    Activity activity;
    ConsentListener listener;
    /**
     * Saved as the privacy revision id when the user continues; the constructor argument always
     * overwrites this default.
     */
    int consentStatus = 1;

    public ConsentDialog(final Activity paramActivity, int consentStatus, ConsentListener listener) {
        super(paramActivity);
        setOwnerActivity(paramActivity);
        activity = paramActivity;
        this.consentStatus = consentStatus;


        String.format(Locale.getDefault(), "GdprDialog: display: [%s - %d], layout: %d", AppUtils.getDisplayInfo(paramActivity), (int)(AppUtils.getScreenWidth(paramActivity) / AppUtils.getScreenDensity(paramActivity)), 0);

        // Android requires window features to be requested before setContentView and throws
        // otherwise, so this call must stay ahead of the layout.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(ResourceIds.ResourceLayouts.gdpr_dialog);
        this.listener = listener;
        // Together with the empty onBackPressed below, this leaves the continue button as the only
        // way to close the dialog.
        setCancelable(false);
        AppUtils.keepScreenOn(activity, true);
        // Read once here and captured by the privacy link listener, so a later change to the
        // stored id is not seen by this dialog.
        final String appId = SharedPreferencesStore.getInstance(activity).getAppId();
        ((ImageView)findViewById(ResourceIds.ResourceViewIds.rate_dialog_app_icon)).setImageDrawable(AppUtils.getAppIconDrawable(activity));
        findViewById(ResourceIds.ResourceViewIds.gdpr_dialog_message_line2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                String privacyUrlFormat = activity.getString(ResourceIds.ResourceStrings.alert_gdpr_myprivacy_url);
                // The format string receives the country code first and the app id second, in that
                // order.
                String url = String.format(privacyUrlFormat, AppUtils.getCountryCode(), appId);
                String.format("privacy url: %s", url);
                WebViewActivity.openWebView(activity, url);


            }
        });
        ageCheckBox = findViewById(ResourceIds.ResourceViewIds.gdpr_checkage);
        ageCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Gate for continuing: an ads answer plus both boxes ticked shows the real button
                // and hides the disabled one; any other mix does the reverse. All four choice
                // listeners repeat this same check.
                if ((adsPersonalized != null) && ageCheckBox.isChecked() && privacyCheckBox.isChecked())
                {
                    continueButton.setVisibility(View.VISIBLE);
                    continueDisabledButton.setVisibility(View.GONE);
                    return;
                }
                continueButton.setVisibility(View.GONE);
                continueDisabledButton.setVisibility(View.VISIBLE);
            }
        });
        privacyCheckBox = findViewById(ResourceIds.ResourceViewIds.gdpr_checkmyprivacy);
        privacyCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView)
            {
                if ((adsPersonalized != null) && ageCheckBox.isChecked() && privacyCheckBox.isChecked())
                {
                    continueButton.setVisibility(View.VISIBLE);
                    continueDisabledButton.setVisibility(View.GONE);
                    return;
                }
                continueButton.setVisibility(View.GONE);
                continueDisabledButton.setVisibility(View.VISIBLE);
            }
        });
        personalizedYesButton = ((Button)findViewById(ResourceIds.ResourceViewIds.button_gdpr_ads_personalized_yes));
        personalizedNoButton = ((Button)findViewById(ResourceIds.ResourceViewIds.button_gdpr_ads_personalized_no));
        // Used to give the unselected ads button its empty look again when the other button is
        // chosen.
        final Drawable drawable = getContext().getResources().getDrawable(ResourceIds.ResourceDrawables.button_gray_empty_selector);
        personalizedYesButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                personalizedYesButton.setBackgroundColor(Color.parseColor("#999999"));
                personalizedYesButton.setTextColor(Color.parseColor("#ffffff"));
                personalizedNoButton.setBackgroundDrawable(drawable);
                personalizedNoButton.setTextColor(Color.parseColor("#999999"));
                // Set before the gate check below so that this click itself can satisfy the
                // answered condition.
                adsPersonalized = true;
                if ((adsPersonalized != null) && ageCheckBox.isChecked() && privacyCheckBox.isChecked())
                {
                    continueButton.setVisibility(View.VISIBLE);
                    continueDisabledButton.setVisibility(View.GONE);
                    return;
                }
                continueButton.setVisibility(View.GONE);
                continueDisabledButton.setVisibility(View.VISIBLE);
            }
        });
        personalizedNoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                personalizedNoButton.setBackgroundColor(Color.parseColor("#999999"));
                personalizedNoButton.setTextColor(Color.parseColor("#ffffff"));
                personalizedYesButton.setBackgroundDrawable(drawable);
                personalizedYesButton.setTextColor(Color.parseColor("#999999"));
                // The gate rejects only null, so choosing no can still unlock continue.
                adsPersonalized = false;
                if ((adsPersonalized != null) && ageCheckBox.isChecked() && privacyCheckBox.isChecked())
                {
                    continueButton.setVisibility(View.VISIBLE);
                    continueDisabledButton.setVisibility(View.GONE);
                    return;
                }
                continueButton.setVisibility(View.GONE);
                continueDisabledButton.setVisibility(View.VISIBLE);
            }
        });
        // These lookups must come before the restore clicks at the end of the constructor, because
        // those clicks run the gate and would otherwise reach null views.
        continueButton = findViewById(ResourceIds.ResourceViewIds.button_gdpr_continue);
        continueDisabledButton = findViewById(ResourceIds.ResourceViewIds.button_gdpr_continue_disabled);
        continueButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                // The answers are stored before dismiss and before the listener call, so a
                // listener that reads the store sees the new values.
                SharedPreferencesStore.getInstance(ConsentDialog.this.getContext()).setGdprAgeAccepted(ageCheckBox.isChecked());
                SharedPreferencesStore.getInstance(ConsentDialog.this.getContext()).setGdprAgeConfirmed(privacyCheckBox.isChecked());
                SharedPreferencesStore.getInstance(ConsentDialog.this.getContext()).setGdprAdsPersonalizationAccepted(adsPersonalized);
                SharedPreferencesStore.getInstance(ConsentDialog.this.getContext()).setGdprPrivacyRevisionId(consentStatus);
                dismiss();
                if(listener != null)
                    listener.onConsentChanged();
            }
        });
        // setChecked does not fire the click listeners, so restoring the boxes alone does not
        // update the continue views.
        ageCheckBox.setChecked(SharedPreferencesStore.getInstance(getContext()).isGdprAgeAccepted());
        privacyCheckBox.setChecked(SharedPreferencesStore.getInstance(getContext()).isGdprAgeConfirmed());

        // The ads choice is restored through performClick so the button listeners run: they
        // recolor both buttons and apply the gate using the restored checkbox states. When no
        // choice was stored, nothing is clicked and adsPersonalized stays null.
        if(SharedPreferencesStore.getInstance(getContext()).isGdprAdsPersonalizationSet()){
            if(SharedPreferencesStore.getInstance(getContext()).isGdprAdsPersonalizationAccepted())
                personalizedYesButton.performClick();
            else
                personalizedNoButton.performClick();
        }
    }

    /**
     * Empty override, so the back key neither cancels nor dismisses the dialog.
     */
    public void onBackPressed() {}

    public void show() {
        // Any exception from showing is printed and dropped, so callers get no sign that the
        // dialog did not appear.
        try{
            super.show();
        }
        catch(Exception ignored){
            ignored.printStackTrace();

        }

    }

    /**
     * Called after the answers are saved and the dialog is dismissed; the dialog skips the call
     * when the listener is null.
     */
    public interface ConsentListener {
        void onConsentChanged();
    }
}
