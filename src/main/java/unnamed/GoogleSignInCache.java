package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.json.JSONObject;

/**
 * Single in-memory copy of the account and options held in SignInStorage.
 */
public final class GoogleSignInCache
{
    @Nullable
    private static GoogleSignInCache instance;
    private SignInStorage storage;
    @Nullable
    private GoogleSignInAccount account;
    @Nullable
    private GoogleSignInOptions options;

    /**
     * Loaded once. After that, the fields change only through saveAccount and clearAccount.
     */
    private GoogleSignInCache(Context paramContext)
    {
        this.storage = SignInStorage.getInstance(paramContext);
        this.account = storage.getAccount();
        this.options = storage.getOptions();
    }

    public static synchronized GoogleSignInCache getInstance(@NonNull Context paramContext)
    {
        // Uses the application context, so the static instance never holds on to an Activity.
        return createInstance(paramContext.getApplicationContext());
    }

    private static synchronized GoogleSignInCache createInstance(Context paramContext)
    {
        if(instance != null)
        {
            return instance;
        }
        else
        {
            return instance = new GoogleSignInCache(paramContext);
        }
    }

    public final synchronized void clearAccount()
    {
        SignInStorage storage = this.storage;
        storage.lock.lock();
        try
        {
            // Clears the entire preferences file behind storage, not only the sign-in keys. apply
            // writes to disk asynchronously.
            storage.preferences.edit().clear().apply();
        }
        finally
        {
            storage.lock.unlock();
        }
        this.account = null;
        this.options = null;
    }

    public final synchronized void saveAccount(GoogleSignInOptions paramGoogleSignInOptions, GoogleSignInAccount paramGoogleSignInAccount)
    {
        SignInStorage localFedStorage = this.storage;
        // A null argument fails here, before anything is written.
        Preconditions.checkNotNull(paramGoogleSignInAccount);
        Preconditions.checkNotNull(paramGoogleSignInOptions);
        // Stores the default account's key. The same value builds the account and options keys
        // below.
        localFedStorage.save("defaultGoogleSignInAccount", paramGoogleSignInAccount.e);
        Preconditions.checkNotNull(paramGoogleSignInAccount);
        Preconditions.checkNotNull(paramGoogleSignInOptions);
        String str3 = paramGoogleSignInAccount.e;
        String str1 = SignInStorage.buildKey("googleSignInAccount", str3);
        JSONObject localJSONObject = paramGoogleSignInAccount.b();
        // serverAuthCode is dropped before saving, so an account read back from storage lacks it.
        localJSONObject.remove("serverAuthCode");
        String str2 = localJSONObject.toString();
        localFedStorage.save(str1, str2);
        localFedStorage.save(SignInStorage.buildKey("googleSignInOptions", str3), paramGoogleSignInOptions.b().toString());
        // The in-memory pair changes only after all three saves are done.
        this.account = paramGoogleSignInAccount;
        this.options = paramGoogleSignInOptions;
    }

    @Nullable
    public final synchronized GoogleSignInAccount getAccount()
    {
        return this.account;
    }
}
