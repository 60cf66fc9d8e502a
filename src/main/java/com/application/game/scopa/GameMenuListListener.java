/*
 * Serves the list dialog that onKeyUp opens for the menu key: the dialog reports the position
 * tapped, and this listener turns it into the menu item with the matching id before handing it to
 * onOptionsItemSelected.
 */
package com.application.game.scopa;

import android.view.MenuItem;

import unnamed.IndexedListener;
import unnamed.Log;

/**
 * Maps a list index to a game-menu item and dispatches it as an options selection.
 */
final class GameMenuListListener implements IndexedListener {
     final Scopa scopa;

        GameMenuListListener(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public final void onItemSelected(int index) {
            MenuItem item = null;
            // Quit is the default, so any index outside 0–4, including negatives, selects quit.
            item = this.scopa.gameMenu.getMenu().findItem(R.id.menu1_quit);
            switch (index) {
                case 0:
                    item = this.scopa.gameMenu.getMenu().findItem(R.id.menu1_info);
                    break;
                case 1:
                    item = this.scopa.gameMenu.getMenu().findItem(R.id.menu1_options);
                    break;
                case 2:
                    item = this.scopa.gameMenu.getMenu().findItem(R.id.menu1_rate);
                    break;
                case 3:
                    item = this.scopa.gameMenu.getMenu().findItem(R.id.menu1_facebook);
                    break;
                case 4:
                    item = this.scopa.gameMenu.getMenu().findItem(R.id.menu1_privacy);
                    break;
                default:
                    break;
            }
            // When the menu lacks the requested id, the click is logged and dropped.
            if(item == null) {
                // Menu.findItem returns null for an id the inflated menu does not hold, so this
                // guard covers a menu that lacks one of these entries.
                Log.logError(Scopa.TAG, "setupMenu::menu click ERROR! Invali action");
                return;
            }
            // The boolean result is not needed here, as the list dialog closes on its own after a
            // tap.
            this.scopa.onOptionsItemSelected(item);
        }
    }
