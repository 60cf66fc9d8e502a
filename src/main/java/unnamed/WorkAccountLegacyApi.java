/*
 * Deprecated legacy interface whose only member is a nested LegacyCallbacks type that extends
 * Result.
 */
package unnamed;

@Deprecated
public interface WorkAccountLegacyApi {

    @Deprecated
    public interface LegacyCallbacks extends Result {
    }

}
