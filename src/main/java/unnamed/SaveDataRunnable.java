package unnamed;

import android.content.SharedPreferences;

/**
 * Stores one card's data under its key in the manager's preferences, run on a separate thread.
 */
final class SaveDataRunnable implements Runnable {

    final String key;

    final String value;

    final DeckManager manager;

    SaveDataRunnable(DeckManager deckManager, String str, String str2) {
        this.manager = deckManager;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void run() {
        DeckManager deckManager = this.manager;
        String str = this.key;
        String str2 = this.value;
        SharedPreferences.Editor edit = deckManager.prefs.edit();
        edit.putString(str, str2);
        // commit() blocks until written and returns whether it succeeded. Only the log line uses
        // the result.
        String.format("setData: ret=%s", new Object[]{Boolean.valueOf(edit.commit())});
    }
}
