// Stand-in for Google Play services' marker for service connections that are not tracked.
package unnamed;

import android.content.ServiceConnection;

public interface UntrackedServiceConnection extends ServiceConnection {
}
