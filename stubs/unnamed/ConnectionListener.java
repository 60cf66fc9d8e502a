// Stand-in for Google Play services' connection listener handed to the API client.
package unnamed;

import android.os.Bundle;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
