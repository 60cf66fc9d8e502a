/*
 * Builds AlertDialogs from one shared builder that sets the message, makes the dialog
 * non-cancelable and adds the optional title and icon; each overload then attaches its buttons and
 * shows the dialog at once. PurchaseCallback overloads give two buttons, mapped to onSuccess and
 * to onFailure with a "canceled" AppError. ConfirmCallback overloads give one confirming button,
 * plus, in one variant, a second button that only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.application.common.exceptions.AppError;

/**
 * Modal message and yes/no dialogs. An icon id of 0 or less shows no icon, an empty title no title.
 */
public final class ConfirmDialog {

    /**
     * With setCancelable(false), back presses and outside taps do nothing, so every dialog ends
     * only through one of its buttons.
     */
    private static AlertDialog.Builder builder(Activity activity, String title, String message, int iconId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false);
        if (!AppUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Ids of 0 or less are skipped, which is why the Drawable overloads pass 0 and set their
        // icon afterwards.
        if (iconId > 0) {
            builder.setIcon(iconId);
        }
        return builder;
    }

    /**
     * Yes calls onSuccess, no calls onFailure.
     */
    public static void show(Activity activity, String title, String message, int iconId, final PurchaseCallback callback) {
        // This variant reads the yes/no labels as CharSequence through getText, which keeps any
        // styling, and drops the dialog that ask returns.
        ask(builder(activity, title, message, iconId), activity.getText(android.R.string.yes), activity.getText(android.R.string.no), callback);
    }

    /**
     * With a drawable icon: yes calls onSuccess, no calls onFailure. Returns the dialog shown.
     */
    public static AlertDialog show(Activity activity, String title, String message, Drawable icon, final PurchaseCallback callback) {
        return show(activity, title, message, icon, activity.getString(android.R.string.yes), activity.getString(android.R.string.no), callback);
    }

    /**
     * With a drawable icon and the two buttons' texts: the first calls onSuccess, the second onFailure.
     */
    public static AlertDialog show(Activity activity, String title, String message, Drawable icon, String yes, String no, final PurchaseCallback callback) {
        // setIcon is called after builder, which skipped the icon because the id passed is 0.
        return ask(builder(activity, title, message, 0).setIcon(icon), yes, no, callback);
    }

    /**
     * Both buttons call the callback without a null check, so callback must not be null here,
     * unlike in the ConfirmCallback overloads.
     */
    private static AlertDialog ask(AlertDialog.Builder builder, CharSequence yes, CharSequence no, final PurchaseCallback callback) {
        return builder
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A refusal reaches the caller on the failure path, as an AppError with
                        // the text "canceled".
                        callback.onFailure(new AppError("canceled"));
                    }
                })
                .show();
    }

    /**
     * A button that calls the callback, if there is one.
     */
    private static DialogInterface.OnClickListener confirm(final ConfirmCallback callback) {
        // Shared by all ConfirmCallback overloads; with a null callback the button only closes the
        // dialog.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirm(null);
                }
            }
        };
    }

    /**
     * One OK button, which calls the callback.
     */
    public static void show(Activity activity, String title, String message, int iconId, final ConfirmCallback callback) {
        builder(activity, title, message, iconId)
                .setPositiveButton(android.R.string.ok, confirm(callback))
                .show();
    }

    /**
     * With a drawable icon: one OK button, which calls the callback.
     */
    public static void show(Activity activity, String title, String message, Drawable icon, final ConfirmCallback callback) {
        builder(activity, title, message, 0).setIcon(icon)
                .setPositiveButton(android.R.string.ok, confirm(callback))
                .show();
    }

    /**
     * One button with the given text, which calls the callback.
     */
    public static void show(Activity activity, String title, String message, String button, final ConfirmCallback callback) {
        builder(activity, title, message, 0).setPositiveButton(button, confirm(callback)).show();
    }

    public static void show(Activity activity, String title, String message, int iconId) {
        // The cast picks the ConfirmCallback overload; a bare null would match both callback types
        // and be ambiguous.
        show(activity, title, message, iconId, (ConfirmCallback) null);
    }

    /**
     * Same as the four-argument show: one OK button with no callback.
     */
    public static void showMessage(Activity activity, String title, String message, int iconId) {
        show(activity, title, message, iconId);
    }

    public static void show(Activity activity, String title, String message, String button) {
        // A null listener gives a button that only closes the dialog.
        builder(activity, title, message, 0).setPositiveButton(button, null).show();
    }

    /**
     * Two buttons: yes calls the callback, no only closes the dialog.
     */
    public static void show(Activity activity, String title, String message, String yes, String no, final ConfirmCallback callback) {
        builder(activity, title, message, 0)
                .setPositiveButton(yes, confirm(callback))
                .setNegativeButton(no, null)
                .show();
    }

    /**
     * Alias of the one-button show with an int icon id.
     */
    public static void showAlert(Activity activity, String title, String message, int iconId, ConfirmCallback callback) {
        show(activity, title, message, iconId, callback);
    }

    /**
     * Pass-through only: the caller still has to call show on the returned toast.
     */
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
