/*
 * Adapts a ConnectionFailedListener to the client's OnConnectionFailedListener, passing each
 * ConnectionResult straight through without inspecting it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailedAdapter implements GoogleApiClient2.OnConnectionFailedListener {
   private final ConnectionFailedListener listener;

   ConnectionFailedAdapter(ConnectionFailedListener listener) {
      this.listener = listener;
   }

   public final void onConnectionFailed(@NonNull ConnectionResult result) {
      listener.onConnectionFailed(result);
   }
}
