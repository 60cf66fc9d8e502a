/*
 * Adapts a ConnectionListener to the client's ConnectionCallbacks by forwarding connection and
 * suspension events unchanged, including a null hint and the raw cause.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

final class ConnectionCallbacksAdapter implements GoogleApiClient2.ConnectionCallbacks {
   private final ConnectionListener listener;

   ConnectionCallbacksAdapter(ConnectionListener listener) {
      this.listener = listener;
   }

   public final void onConnected(@Nullable Bundle connectionHint) {
      listener.onConnected(connectionHint);
   }

   public final void onConnectionSuspended(int cause) {
      listener.onConnectionSuspended(cause);
   }
}
