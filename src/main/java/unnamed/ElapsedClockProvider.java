/*
 * Shared singleton whose b() returns a new ElapsedRealtimeClock on each call, passed through bhq.a
 * and typed as ni.
 */
package unnamed;

public final class ElapsedClockProvider implements bhn {
  private static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();

  public static ElapsedClockProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public Object b() {
    return (ni)
        bhq.a(
            new ElapsedRealtimeClock(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
