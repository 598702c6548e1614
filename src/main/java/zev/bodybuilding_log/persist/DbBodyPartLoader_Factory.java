/*
 * Dagger factory for DbBodyPartLoader. Each get() call asks the stored provider for a Context and
 * passes it to newInstance, so every request builds a new loader rather than reusing one.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbBodyPartLoader_Factory implements Factory<DbBodyPartLoader> {
  private final Provider<Context> contextProvider;

  public DbBodyPartLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbBodyPartLoader get() {
    return newInstance(contextProvider.get());
  }

  public static DbBodyPartLoader_Factory create(Provider<Context> contextProvider) {
    return new DbBodyPartLoader_Factory(contextProvider);
  }

  /**
   * Builds the loader straight from a Context, with no provider involved; get() routes through
   * here too.
   */
  public static DbBodyPartLoader newInstance(Context context) {
    return new DbBodyPartLoader(context);
  }
}
