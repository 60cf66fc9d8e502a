/*
 * Background task that waits up to one second on zzj.e(adManager).get, hands the zzef result to
 * zzj.a, and returns adManager.a() as a URL string. On the UI thread, onPostExecute loads that URL
 * into zzj.f(adManager).
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzef;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdUrlLoader extends AsyncTask {
    private final zzj adManager;

    public AdUrlLoader(zzj adManager, byte b) {
        this(adManager);
    }

    private AdUrlLoader(zzj adManager) {
        this.adManager = adManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            zzj.a(this.adManager, (zzef) zzj.e(this.adManager).get(1000L, TimeUnit.MILLISECONDS));
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            zzaza.zzd("", e);
        }
        return this.adManager.a();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        // Loading is skipped when either the target or the URL is null.
        if (!(zzj.f(this.adManager) == null || str == null)) {
            zzj.f(this.adManager).loadUrl(str);
        }
    }
}
