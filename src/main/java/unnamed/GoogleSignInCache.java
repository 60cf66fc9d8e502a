/*
 * Keeps one process-wide in-memory copy of the signed-in GoogleSignInAccount and its
 * GoogleSignInOptions, loaded from SignInStorage when the instance is first created. saveAccount
 * writes both values to storage and to memory, while clearAccount wipes the storage preferences
 * and nulls both fields. Every public instance method is synchronized on the instance, so readers
 * never see a half-updated pair.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.json.JSONObject;

public final class GoogleSignInCache
{
    @Nullable
    private static GoogleSignInCache instance;
    private SignInStorage storage;
    @Nullable
    private GoogleSignInAccount account;
    @Nullable
    private GoogleSignInOptions options;

    private GoogleSignInCache(Context context)
    {
        this.storage = SignInStorage.getInstance(context);
        this.account = storage.getAccount();
        this.options = storage.getOptions();
    }

    public static synchronized GoogleSignInCache getInstance(@NonNull Context context)
    {
        // Using the application context keeps the singleton from holding an Activity; every later
        // call returns the first instance whatever context it is given.
        return createInstance(context.getApplicationContext());
    }

    private static synchronized GoogleSignInCache createInstance(Context context)
    {
        if(instance != null)
        {
            return instance;
        }
        else
        {
            return instance = new GoogleSignInCache(context);
        }
    }

    public final synchronized void clearAccount()
    {
        SignInStorage storage = this.storage;
        // Takes the storage's own lock so the clear cannot interleave with other writers that use
        // that lock; the finally block releases the lock even if clearing throws.
        storage.lock.lock();
        try
        {
            // Clears every key in the storage preferences, not only the sign-in entries written by
            // saveAccount.
            storage.preferences.edit().clear().apply();
        }
        finally
        {
            storage.lock.unlock();
        }
        this.account = null;
        this.options = null;
    }

    public final synchronized void saveAccount(GoogleSignInOptions options, GoogleSignInAccount account)
    {
        SignInStorage storage = this.storage;
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(options);
        // The default-account entry holds the same value that keys the account and options entries
        // below, which links the three entries together.
        storage.save("defaultGoogleSignInAccount", account.e);
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(options);
        String accountKey = account.e;
        String accountStorageKey = SignInStorage.buildKey("googleSignInAccount", accountKey);
        JSONObject accountJson = account.b();
        // The server auth code is removed before the JSON is written, so the persisted account
        // never contains it.
        accountJson.remove("serverAuthCode");
        String accountJsonText = accountJson.toString();
        storage.save(accountStorageKey, accountJsonText);
        storage.save(SignInStorage.buildKey("googleSignInOptions", accountKey), options.b().toString());
        this.account = account;
        this.options = options;
    }

    @Nullable
    public final synchronized GoogleSignInAccount getAccount()
    {
        return this.account;
    }
}
