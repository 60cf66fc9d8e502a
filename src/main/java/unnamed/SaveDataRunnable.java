/*
 * Writes one key/value pair into DeckManager's prefs off the main thread; DeckManager starts one
 * per downloaded card, with a key such as "toscane-3-c" and the card data as value.
 */
package unnamed;

import android.content.SharedPreferences;

final class SaveDataRunnable implements Runnable {

    final String key;

    final String value;

    final DeckManager manager;

    SaveDataRunnable(DeckManager deckManager, String key, String value) {
        this.manager = deckManager;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        DeckManager deckManager = this.manager;
        String key = this.key;
        String value = this.value;
        SharedPreferences.Editor editor = deckManager.prefs.edit();
        editor.putString(key, value);
        // commit blocks this worker thread until the write is done.
        String.format("setData: ret=%s", new Object[]{Boolean.valueOf(editor.commit())});
    }
}
