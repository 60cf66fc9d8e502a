package com.application.game.scopa;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Forwards popup menu clicks to the activity's options handling and returns its result.
 */
final class Scopa$33 implements PopupMenu.OnMenuItemClickListener {
     final Scopa this$0;

        Scopa$33(Scopa scopa) {
            this.this$0 = scopa;
        }

        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            return this.this$0.onOptionsItemSelected(menuItem);
        }
    }
