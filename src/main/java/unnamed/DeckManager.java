/*
 * Per-activity singleton that downloads card decks through DeckDownloader, shows a progress
 * dialog, and saves every card into the "preffile-ddecks" preferences on a worker thread. A
 * finished deck is marked by storing "1" under "<name>-sign", and isDownloadable and isSigned read
 * that mark, so a deck already fetched is not offered again. Results go to the
 * DeckDownloadCallback listener as onStarted, then onCompleted with a null AppError on success or
 * a non-null one on failure.
 */
package unnamed;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.application.common.exceptions.AppError;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class DeckManager {
    public static final String TAG = "cs";
    private static DeckManager instance;
    public WeakReference<Activity> activityRef = null;
    /**
     * Matched case-insensitively with Italian-locale lowercasing.
     */
    private String[] deckNames = {"Piacentine", "Toscane", "Piemontesi", "Siciliane", "Bergamasche", "Bolognesi", "Trentine", "Trevisane", "Triestine", "Romagnole", "Sarde", "Milanesi", "Spagnole", "Poker"};
    public DeckDownloadCallback listener = null;
    ProgressDialog progressDialog = null;
    public SharedPreferences prefs = null;

    public interface DeckDownloadCallback {
        void onStarted(String deckName);

        void onCompleted(String deckName, AppError appError);
    }

    private DeckManager() {
    }

    /**
     * A cached instance is dropped when its activity is gone, finishing or different from the
     * argument. A new one is then bound to this activity with fresh prefs and a fresh dialog, so a
     * listener set on the old instance is lost.
     */
    public static DeckManager getInstance(Activity activity) {
        if (instance != null && (instance.activityRef == null || instance.activityRef.get() == null || instance.activityRef.get().isFinishing() || activity != instance.activityRef.get())) {
            instance.activityRef = null;
            instance = null;
        }
        if (instance == null) {
            instance = new DeckManager();
            instance.activityRef = new WeakReference<>(activity);
            instance.prefs = activity.getSharedPreferences("preffile-ddecks", Context.MODE_PRIVATE);
            instance.progressDialog = new ProgressDialog(activity);
        }
        return instance;
    }

    /**
     * Linear scan of deckNames; for example, "TOSCANE" matches "Toscane". It returns true only
     * when the name is listed and not yet signed.
     */
    public final boolean isDownloadable(String deckName) {
        int i = 0;
        boolean listed = false;
        while (true) {
            if (i >= this.deckNames.length) {
                break;
            } else if (this.deckNames[i].toLowerCase(Locale.ITALY).equals(deckName.toLowerCase(Locale.ITALY))) {
                listed = true;
                break;
            } else {
                i++;
            }
        }
        String.format("isDownloadable: ret=%s", new Object[]{Boolean.valueOf(listed)});
        return listed && !isSigned(deckName);
    }

    public final boolean isSigned(String deckName) {
        // The key uses the lowercased name, for example "Poker" becomes "poker-sign"; a missing
        // key or any value other than "1" counts as unsigned.
        return "1".equals(this.prefs.getString(deckName.toLowerCase(Locale.ITALY) + "-sign", null));
    }

    public final boolean isActivityAlive() {
        return this.activityRef != null && this.activityRef.get() != null && (this.activityRef.get() instanceof Activity) && !this.activityRef.get().isFinishing();
    }

    /**
     * Does nothing without a live activity. Each call builds a new DeckDownloader whose running
     * starts false, so the task always starts.
     */
    public final void download(final String requestedDeck) {
        if (this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            this.progressDialog.setMessage(this.activityRef.get().getString(ResourceIds.ResourceStrings.ddeck_downloading));
            this.progressDialog.setCancelable(false);
            final DeckDownloader deckDownloader = new DeckDownloader(this.activityRef.get(), new DeckDownloader.DownloadListener() {
                @Override
                public final void onStart() {
                    if (DeckManager.this.progressDialog != null) {
                        DeckManager.this.progressDialog.show();
                    }
                    if (DeckManager.this.listener != null) {
                        DeckManager.this.listener.onStarted(requestedDeck);
                    }
                }

                @Override
                public final void onProgress(String cardKey, String cardData, String progress) {
                    String.format("onDownloaded: cId=%s, progress=%s", new Object[]{cardKey, progress});
                    if (DeckManager.this.isActivityAlive()) {
                        // The progress string, for example "50", is inserted into the localized
                        // format resource.
                        String progressMessage = String.format(DeckManager.this.activityRef.get().getString(ResourceIds.ResourceStrings.ddeck_downloading_with_progress), new Object[]{progress});
                        if (DeckManager.this.progressDialog != null) {
                            DeckManager.this.progressDialog.setMessage(progressMessage);
                        }
                        // Each card is saved on its own new thread, so saves can finish in any
                        // order and after onCompleted has written the sign key.
                        Thread thread = new Thread(new SaveDataRunnable(DeckManager.this, cardKey, cardData));
                        thread.start();
                    }
                }

                @Override
                public final void onCompleted(String deckName) {
                    // If the activity is gone, the deck is not marked, the dialog is not dismissed
                    // and the listener is not called; only the cards already saved remain.
                    if (DeckManager.this.isActivityAlive()) {
                        String.format("onCompleted: deck_name=%s", new Object[]{deckName});
                        if (DeckManager.this.progressDialog != null) {
                            DeckManager.this.progressDialog.dismiss();
                        }
                        SharedPreferences.Editor editor = DeckManager.this.prefs.edit();
                        StringBuilder signKey = new StringBuilder();
                        signKey.append(deckName.toLowerCase(Locale.ITALY));
                        signKey.append("-sign");
                        editor.putString(signKey.toString(), "1");
                        // commit writes to disk before returning, on the main thread here.
                        editor.commit();
                        if (DeckManager.this.listener != null) {
                            DeckManager.this.listener.onCompleted(requestedDeck, null);
                        }
                    }
                }

                @Override
                public final void onError(String description) {
                    String.format("onError: desc=%s", new Object[]{description});
                    if (DeckManager.this.progressDialog != null) {
                        DeckManager.this.progressDialog.dismiss();
                    }
                    if (DeckManager.this.listener != null) {
                        DeckManager.this.listener.onCompleted(requestedDeck, new AppError(description));
                    }
                }
            });
            if (!deckDownloader.running) {
                deckDownloader.running = true;
                if (deckDownloader.listener != null) {
                    deckDownloader.listener.onStart();
                }
                // The deck name is lowercased before sending, so card keys and the server both
                // see, for example, "toscane".
                deckDownloader.task.execute(new String[]{requestedDeck.toLowerCase(Locale.ITALY)});
            }
            // The dialog is not cancelable, so key code 4 (KEYCODE_BACK) is the only way out. It
            // dismisses the dialog and cancels the task with interruption, which leads to
            // onCancelled reporting "canceled". Each call replaces the key listener on the shared
            // dialog.
            this.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode != 4) {
                        return false;
                    }
                    DeckManager.this.progressDialog.dismiss();
                    deckDownloader.task.cancel(true);
                    return true;
                }
            });
        }
    }
}
