/*
 * Dagger factory for DbTrainingSessionLoader. The stored Context provider is resolved only inside
 * get(), once per call, and a new loader is constructed from it each time.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbTrainingSessionLoader_Factory implements Factory<DbTrainingSessionLoader> {
  private final Provider<Context> contextProvider;

  public DbTrainingSessionLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbTrainingSessionLoader get() {
    return newInstance(contextProvider.get());
  }

  public static DbTrainingSessionLoader_Factory create(Provider<Context> contextProvider) {
    return new DbTrainingSessionLoader_Factory(contextProvider);
  }

  /**
   * Builds the loader directly from a Context, with no provider lookup.
   */
  public static DbTrainingSessionLoader newInstance(Context context) {
    return new DbTrainingSessionLoader(context);
  }
}
