/*
 * Action that fills in a disclaimer inside a dialog's view and makes a button container dismiss
 * the dialog when clicked. The disclaimer text is a string resource formatted with the app name,
 * and its TextView gets a background resource. The activity, view and dialog are fixed at
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class FacebookDisclaimerCallback implements Action {

    final Activity activity;
    final Action callback;

    final View view;
    final AlertDialog dialog;

    public FacebookDisclaimerCallback(Activity activity, View view, AlertDialog dialog) {
        this.activity = activity;
        this.callback = null;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The resource string is used as a format pattern, with the app name as its argument.
        String fb_connect_disclaimer = String.format(activity.getString(ResourceIds.ResourceStrings.fb_connect_disclaimer),
                AppUtils.getAppName(activity));
        TextView txtFacebookConnectDisclaimer = view.findViewById(ResourceIds.ResourceViewIds.fb_connect_disclaimer);
        txtFacebookConnectDisclaimer.setBackgroundResource(ResourceIds.ResourceColors.blueFacebook);
        txtFacebookConnectDisclaimer.setText(fb_connect_disclaimer);
        view.findViewById(ResourceIds.ResourceViewIds.fb_generic_button_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null dialog is tolerated; the click then only runs the callback if one is set.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

}
