/*
 * Set on the popup of the game screen's menu button, so a tap on a popup item gets the same
 * handling as an options-menu selection.
 */
package com.application.game.scopa;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Forwards popup menu clicks to the activity's options handling and returns its result.
 */
final class GameMenuClickListener implements PopupMenu.OnMenuItemClickListener {
     final Scopa scopa;

        GameMenuClickListener(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            return this.scopa.onOptionsItemSelected(menuItem);
        }
    }
