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

/**
 * Singleton tied to one activity. It decides which decks can be downloaded and runs a download
 * behind a progress dialog.
 */
public class DeckManager {
    public static final String TAG = "cs";
    private static DeckManager instance;
    public WeakReference<Activity> activityRef = null;
    private String[] deckNames = {"Piacentine", "Toscane", "Piemontesi", "Siciliane", "Bergamasche", "Bolognesi", "Trentine", "Trevisane", "Triestine", "Romagnole", "Sarde", "Milanesi", "Spagnole", "Poker"};
    public DeckDownloadCallback listener = null;
    ProgressDialog progressDialog = null;
    public SharedPreferences prefs = null;

    public interface DeckDownloadCallback {
        void onStarted(String str);

        void onCompleted(String str, AppError appError);
    }

    private DeckManager() {
    }

    public static DeckManager getInstance(Activity activity) {
        // The instance is discarded when its activity was collected, is finishing, or is not the
        // caller's. The dialog and prefs then always belong to the current activity.
        if (instance != null && (instance.activityRef == null || instance.activityRef.get() == null || instance.activityRef.get().isFinishing() || activity != instance.activityRef.get())) {
            instance.activityRef = null;
            instance = null;
        }
        if (instance == null) {
            instance = new DeckManager();
            instance.activityRef = new WeakReference<>(activity);
            // Per-card data and per-deck "-sign" markers share this one preference file.
            instance.prefs = activity.getSharedPreferences("preffile-ddecks", Context.MODE_PRIVATE);
            instance.progressDialog = new ProgressDialog(activity);
        }
        return instance;
    }

    /**
     * True only for a name in deckNames, compared case-insensitively with Locale.ITALY, that is
     * not yet marked as downloaded.
     */
    public final boolean isDownloadable(String str) {
        int i = 0;
        boolean z = false;
        while (true) {
            if (i >= this.deckNames.length) {
                break;
            } else if (this.deckNames[i].toLowerCase(Locale.ITALY).equals(str.toLowerCase(Locale.ITALY))) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        String.format("isDownloadable: ret=%s", new Object[]{Boolean.valueOf(z)});
        return z && !isSigned(str);
    }

    /**
     * A deck counts as downloaded when its "<lowercased name>-sign" entry is "1". "Toscane" and
     * "toscane" therefore match.
     */
    public final boolean isSigned(String str) {
        return "1".equals(this.prefs.getString(str.toLowerCase(Locale.ITALY) + "-sign", null));
    }

    public final boolean isActivityAlive() {
        return this.activityRef != null && this.activityRef.get() != null && (this.activityRef.get() instanceof Activity) && !this.activityRef.get().isFinishing();
    }

    public final void download(final String str) {
        // Does nothing, and calls no listener, when the activity is gone or finishing.
        if (this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            this.progressDialog.setMessage(this.activityRef.get().getString(ResourceIds.ResourceStrings.ddeck_downloading));
            this.progressDialog.setCancelable(false);
            // Each call builds a new downloader, so the running check below always passes.
            final DeckDownloader deckDownloader = new DeckDownloader(this.activityRef.get(), new DeckDownloader.DownloadListener() {
                @Override
                public final void onStart() {
                    if (DeckManager.this.progressDialog != null) {
                        DeckManager.this.progressDialog.show();
                    }
                    if (DeckManager.this.listener != null) {
                        DeckManager.this.listener.onStarted(str);
                    }
                }

                @Override
                public final void onProgress(String str, String str2, String str3) {
                    String.format("onDownloaded: cId=%s, progress=%s", new Object[]{str, str3});
                    // Progress and card data are dropped once the activity is no longer alive.
                    if (DeckManager.this.isActivityAlive()) {
                        String format = String.format(DeckManager.this.activityRef.get().getString(ResourceIds.ResourceStrings.ddeck_downloading_with_progress), new Object[]{str3});
                        if (DeckManager.this.progressDialog != null) {
                            DeckManager.this.progressDialog.setMessage(format);
                        }
                        // Each card is committed on its own thread, off the UI thread. Writes for
                        // different cards are not ordered.
                        Thread thread = new Thread(new SaveDataRunnable(DeckManager.this, str, str2));
                        thread.start();
                    }
                }

                @Override
                public final void onCompleted(String deckName) {
                    if (DeckManager.this.isActivityAlive()) {
                        String.format("onCompleted: deck_name=%s", new Object[]{deckName});
                        if (DeckManager.this.progressDialog != null) {
                            DeckManager.this.progressDialog.dismiss();
                        }
                        // commit() writes synchronously. Afterwards isDownloadable returns false
                        // for this deck.
                        SharedPreferences.Editor edit = DeckManager.this.prefs.edit();
                        StringBuilder sb = new StringBuilder();
                        sb.append(deckName.toLowerCase(Locale.ITALY));
                        sb.append("-sign");
                        edit.putString(sb.toString(), "1");
                        edit.commit();
                        if (DeckManager.this.listener != null) {
                            DeckManager.this.listener.onCompleted(str, null);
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
                        DeckManager.this.listener.onCompleted(str, new AppError(description));
                    }
                }
            });
            if (!deckDownloader.running) {
                deckDownloader.running = true;
                if (deckDownloader.listener != null) {
                    deckDownloader.listener.onStart();
                }
                // The task gets the lowercased name, so card keys and the sign key share one form.
                deckDownloader.task.execute(new String[]{str.toLowerCase(Locale.ITALY)});
            }
            this.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Key code 4 is the back key. It dismisses the dialog and cancels the task,
                    // which then reports "canceled" through onError.
                    if (i != 4) {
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
