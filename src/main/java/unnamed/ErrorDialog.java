/*
 * Shows one AlertDialog titled with the app name, whose content depends on whether setChannels was
 * called. With no channels it shows a generic error text followed by errorCode in parentheses;
 * with channels it shows a tappable list. A tapped channel becomes a share intent carrying text,
 * shareListener hears the channel name, a chooser is launched and the host activity finishes. The
 * public fields must be set before show, because they are read then.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Two dialogs of the multiplayer screens: an error message with its code (errorCode), or, once
 * channels are set, the chooser of the app that shares an invite text. Picking a channel hands
 * the text to that app and closes the host activity; cancelling reports onCancel.
 */
public class ErrorDialog {
    public interface ShareListener {
        void onItemClick(String appName);

        void onCancel();
    }

    private final Activity activity;
    private String[] channels;
    public String errorCode = "";
    public String text = "";
    public ShareListener shareListener;

    public ErrorDialog(Activity activity) {
        this.activity = activity;
    }

    public void setChannels(String[] channels) {
        this.channels = channels;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(AppUtils.getAppName(activity));
        // Example: errorCode "42" appends " (42)" to the generic text, and the default empty code
        // leaves "()".
        if (channels == null) {
            builder.setMessage(activity.getString(R.string.alertcollection_generic_error_text) + " (" + errorCode + ")")
                    .setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setItems(channels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes the same array the list was built from, so the tapped
                            // row maps back to its channel name.
                            share(channels[which]);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (shareListener != null) {
                                shareListener.onCancel();
                            }
                        }
                    });
        }
        builder.show();
    }

    private void share(String channel) {
        Intent intent;
        // Mail and sms use ACTION_SENDTO with a bare scheme URI, so no recipient is filled in;
        // text goes both as sms_body and, below, as EXTRA_TEXT.
        if (channel.equals("mail") || channel.equals("sms")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(channel.equals("mail") ? "mailto:" : "smsto:"))
                    .putExtra("sms_body", text);
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            String pkg = packageOf(channel);
            // The package is pinned only when that app is installed; otherwise the plain-text
            // share is open to any app.
            if (pkg != null && AppUtils.isAppInstalled(activity, pkg)) {
                intent.setPackage(pkg);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (shareListener != null) {
            shareListener.onItemClick(channel);
        }
        try {
            // The channel name doubles as the chooser title. A failed launch is only logged, and
            // the activity still finishes on the next line.
            activity.startActivity(Intent.createChooser(intent, channel));
        } catch (Exception e) {
            Log.logError("ErrorDialog", "share: " + e.getMessage());
        }
        activity.finish();
    }

    /**
     * Maps a channel name to a fixed target package; any other name gives null, and the share is
     * sent without a target package.
     */
    private static String packageOf(String channel) {
        switch (channel) {
            case "whatsapp": return "com.whatsapp";
            case "telegram": return "org.telegram.messenger";
            case "facebook": return "com.facebook.katana";
            case "messenger": return "com.facebook.orca";
            case "twitter": return "com.twitter.android";
            default: return null;
        }
    }
}
