/*
 * Defines the work-account API handles: WORK_ACCOUNT_API, named "WorkAccount.API" and built from a
 * client key and WorkAccountClientBuilder, plus a deprecated legacy handle backed by zzh.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzh;
import com.google.android.gms.internal.auth.zzr;

public final class WorkAccount {
    private static final Api.ClientKey<zzr> WORK_ACCOUNT_CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.ClientBuilder<zzr, Object> WORK_ACCOUNT_CLIENT_BUILDER = new WorkAccountClientBuilder();
    @Deprecated
    public static final WorkAccountLegacyApi WORK_ACCOUNT_LEGACY_API = new zzh();
    /**
     * Declared after the key and builder because static fields initialize in order; moving it
     * above them would pass nulls.
     */
    public static final Api<Object> WORK_ACCOUNT_API = new Api<>("WorkAccount.API", WORK_ACCOUNT_CLIENT_BUILDER, WORK_ACCOUNT_CLIENT_KEY);
}
