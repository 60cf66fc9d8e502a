/*
 * Shared singleton whose b() returns a new WallClock on each call, passed through bhq.a and typed
 * as ni.
 */
package unnamed;

public final class WallClockProvider implements bhn {
  private static final WallClockProvider INSTANCE = new WallClockProvider();

  public static WallClockProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public Object b() {
    return (ni) bhq.a(new WallClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
