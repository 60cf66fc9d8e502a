/*
 * Android calls onServiceConnected once the bind succeeds; it wraps the binder, asks whether
 * in-app purchases and then subscriptions are supported, stores the answers on the shared
 * BillingHelper and reports an IabResult to the listener the constructor parked on the helper. The
 * listener is taken off the helper before reporting, so each connection reports at most once, and
 * a disposed helper gets no report at all.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * The binding to the Play Store's billing service. Once connected, it checks that in-app billing
 * (version 3) is supported, marks the helper set up, and tells the setup listener.
 */
public class BillingServiceConnection implements ServiceConnection {
    private final BillingHelper helper;

    public BillingServiceConnection(BillingHelper helper, BillingHelper.SetupListener listener) {
        this.helper = helper;
        // The listener lives on the helper rather than here; onServiceConnected reads it from
        // there and clears it.
        helper.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (helper.disposed) {
            return;
        }
        BillingHelper.SetupListener listener = helper.listener;
        // Clearing it before the checks means a repeat connection finds null and reports nothing.
        helper.listener = null;
        helper.billingService = IInAppBillingService.Stub.asInterface(service);
        IabResult result;
        if (helper.billingService == null) {
            result = new IabResult(3, "Billing service unavailable on device.");
        } else {
            String packageName = helper.getContext().getPackageName();
            try {
                int response = helper.billingService.isBillingSupported(3, packageName, "inapp");
                helper.billingAvailable = response == 0;
                // Subscriptions are queried only when the in-app query answered 0; otherwise the
                // && short-circuits and they count as unsupported.
                helper.subscriptionsSupported = helper.billingAvailable
                        && helper.billingService.isBillingSupported(3, packageName, "subs") == 0;
                helper.setupDone = helper.billingAvailable;
                result = new IabResult(response, helper.billingAvailable
                        ? "Setup successful." : "Error checking for billing v3 support.");
            } catch (RemoteException e) {
                // If the second query throws, billingAvailable is already set while setupDone
                // keeps its earlier value.
                result = new IabResult(-1001, "RemoteException while setting up in-app billing.");
            }
        }
        if (listener != null) {
            listener.onSetupFinished(result);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the binder is dropped; setupDone and the support flags keep their values.
        helper.billingService = null;
    }
}
