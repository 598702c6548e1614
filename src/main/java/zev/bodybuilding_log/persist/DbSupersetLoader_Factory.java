/*
 * Dagger factory for DbSupersetLoader. Each get() fetches a Context from the stored provider and
 * passes it to newInstance, which builds a new loader every time.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbSupersetLoader_Factory implements Factory<DbSupersetLoader> {
  private final Provider<Context> contextProvider;

  public DbSupersetLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbSupersetLoader get() {
    return newInstance(contextProvider.get());
  }

  public static DbSupersetLoader_Factory create(Provider<Context> contextProvider) {
    return new DbSupersetLoader_Factory(contextProvider);
  }

  /**
   * Builds the loader directly from a Context, bypassing any provider.
   */
  public static DbSupersetLoader newInstance(Context context) {
    return new DbSupersetLoader(context);
  }
}
