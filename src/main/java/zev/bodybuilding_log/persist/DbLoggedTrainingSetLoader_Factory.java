/*
 * Dagger factory for DbLoggedTrainingSetLoader. The provider is held and resolved only when get()
 * is called, and each call constructs a separate loader from the Context it returns.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbLoggedTrainingSetLoader_Factory implements Factory<DbLoggedTrainingSetLoader> {
  private final Provider<Context> contextProvider;

  public DbLoggedTrainingSetLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbLoggedTrainingSetLoader get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static entry point that wraps a Context provider in a new factory; nothing is resolved until
   * get() runs.
   */
  public static DbLoggedTrainingSetLoader_Factory create(Provider<Context> contextProvider) {
    return new DbLoggedTrainingSetLoader_Factory(contextProvider);
  }

  public static DbLoggedTrainingSetLoader newInstance(Context context) {
    return new DbLoggedTrainingSetLoader(context);
  }
}
