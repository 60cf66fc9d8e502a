// Stand-in for Google Play services' lifecycle host that can start an activity for a result.
package unnamed;

import android.content.Intent;

public interface ActivityDelegate {
    void startActivityForResult(Intent intent, int requestCode);
}
