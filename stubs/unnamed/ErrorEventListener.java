// Stand-in for the measurement library's listener of error events.
package unnamed;

import android.os.Bundle;

interface ErrorEventListener {
    void onError(String name, Bundle params);
}
