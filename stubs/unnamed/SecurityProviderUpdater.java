// Stand-in for Google Play services' security provider installer, under the name the app calls it
// by: the host's security provider is current, so there is nothing to install.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class SecurityProviderUpdater {
    /**
     * Never throws here, unlike ProviderInstaller.installIfNeeded.
     */
    public static void update(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
