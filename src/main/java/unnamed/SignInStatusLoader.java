/*
 * Background loader that asks each GoogleApiClient in the set to start a sign-in, then blocks
 * until those clients report back or five seconds pass. A client reports through signalDone, which
 * releases one semaphore permit. The loader's result is always null.
 */
package unnamed;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class SignInStatusLoader
        extends AsyncTaskLoader
        implements Releasable
{
    private Set<GoogleApiClient> clients;
    private Semaphore semaphore = new Semaphore(0);

    public SignInStatusLoader(Context context, Set<GoogleApiClient>  clients)
    {
        super(context);
        this.clients = clients;
    }

    // Waits up to 5 seconds for every client that started a sign-in to report back.
    private final Void waitForSignIns()
    {
        // i counts only the clients whose maybeSignIn returns true: with three clients and two
        // true, the wait needs two permits, and with none it returns at once.
        int i = 0;
        Iterator localIterator = clients.iterator();
        while (localIterator.hasNext()) {
            if (((GoogleApiClient)localIterator.next()).maybeSignIn(this)) {
                i++;
            }
        }
        try
        {
            semaphore.tryAcquire(i, 5L, TimeUnit.SECONDS);
            return null;
        }
        catch (InterruptedException localInterruptedException)
        {
            // Restores the interrupt flag so the loader's thread still sees the interruption.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    public final void onStartLoading()
    {
        // Drains permits left over from a previous load, so late signals from the last run cannot
        // satisfy this wait.
        semaphore.drainPermits();
        forceLoad();
    }

    public final void signalDone()
    {
        semaphore.release();
    }

    public final Object loadInBackground()
    {
        return waitForSignIns();
    }
}
