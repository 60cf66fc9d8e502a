/*
 * Builds and shows alert dialogs for an activity and routes each button press to one Callback. The
 * press carries the tag given when the dialog was shown, so a single callback can tell dialogs
 * apart. The public fields are state that callers set and read. cancelable is read at each
 * showDialog call, so a change affects later dialogs only.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * Shows an activity's alerts and questions; each button reports the dialog's tag to the Callback.
 */
public class ActivityListener {

    public interface Callback {
        void onOkClick(String tag);

        void onCancelClick(String tag);
    }

    private final Context context;
    private final Callback callback;
    public boolean cancelable = true;
    /** Where the upgrade dialogs' OK leads. */
    public String upgradeUrl = "";
    /** The alert that Options and Info were started with, and the data their OK uses. */
    public String alertType = "", alertText = "", alertTitle = "", okButtonText = "", koButtonText = "", okUrl = "", tempData = "";

    public ActivityListener(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * One button, labelled ok.
     */
    public void showAlert(String tag, Drawable icon, String title, String text, String ok) {
        showDialog(tag, icon, title, text, ok, "");
    }

    /**
     * Two buttons, yes and no; an empty no leaves only yes.
     */
    public void showDialog(final String tag, Drawable icon, String title, String text, String yes, String no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(cancelable)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onOkClick(tag);
                    }
                });
        // showAlert passes "" here, so its dialogs have only the positive button. When cancelable
        // is true, dismissing with back or an outside touch calls neither callback method, because
        // no cancel listener is set.
        if (!AppUtils.isEmpty(no)) {
            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancelClick(tag);
                }
            });
        }
        // show() builds and displays the dialog at once, so it must be called on the UI thread
        // with an activity context that is still alive.
        builder.show();
    }
}
