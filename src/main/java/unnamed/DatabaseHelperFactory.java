/*
 * Builds a new nb on every b() call from the current values of three providers, fetched at call
 * time in context, name, version order rather than stored at construction.
 */
package unnamed;

import android.content.Context;

public final class DatabaseHelperFactory implements bhn {
  private final bid<Context> contextProvider;
  private final bid<String> nameProvider;
  private final bid<Integer> versionProvider;

  public DatabaseHelperFactory(
      bid<Context> contextProvider,
      bid<String> nameProvider,
      bid<Integer> versionProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public Object b() {
    return new nb(contextProvider.b(), nameProvider.b(), versionProvider.b());
  }
}
