/*
 * Result mapper that discards every call result and maps it to null.
 */
package unnamed;

final class NullResultMapper implements ResultConverters.ResultMapper {
   public final Object map(CallResult result) {
      return null;
   }
}
