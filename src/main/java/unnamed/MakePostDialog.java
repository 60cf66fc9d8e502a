/*
 * Shows a dialog with one text field and reports through the callback either the typed text or an
 * error.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.application.common.exceptions.AppError;
import com.application.game.scopa.R;

/**
 * Lets the user write the text of a post: Share hands it to the callback, Cancel an error.
 */
public class MakePostDialog {
    private final Activity activity;
    private final MakePostCallback callback;

    public MakePostDialog(Activity activity, MakePostCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        // The field is created before the builder so that the Share listener can still read it
        // when the button is clicked.
        final EditText text = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(text)
                .setPositiveButton(R.string.word_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text goes as typed, so it may be empty; the error is null on this
                        // path.
                        callback.onCompleted(null, text.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On cancel the text is null; closing the dialog with Back calls neither
                        // listener, so the callback then gets nothing.
                        callback.onCompleted(new AppError("canceled"), null);
                    }
                })
                .show();
    }
}
