// Stand-in for the measurement library's current-screen record and its event parameters.
package unnamed;

import android.os.Bundle;

public class ScreenParams {
    final String name;
    final String className;
    final long id;

    public ScreenParams(String name, String className, long id) {
        this.name = name;
        this.className = className;
        this.id = id;
    }

    /** Puts the screen's name, class and id into the bundle, replacing them only when asked. */
    public static void addToBundle(ScreenParams screen, Bundle bundle, boolean overwrite) {
        if (screen == null || (!overwrite && bundle.containsKey("_si"))) {
            return;
        }
        if (screen.name != null) {
            bundle.putString("_sn", screen.name);
        }
        if (screen.className != null) {
            bundle.putString("_sc", screen.className);
        }
        bundle.putLong("_si", screen.id);
    }
}
