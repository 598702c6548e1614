/*
 * Dagger factory for SharedPreferencesIntroFlagRepository. It keeps a Context provider, resolves
 * it on each get(), and constructs a new repository from that Context, so this factory never hands
 * out a shared instance.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesIntroFlagRepository_Factory implements Factory<SharedPreferencesIntroFlagRepository> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesIntroFlagRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesIntroFlagRepository get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static entry point that wraps a Context provider; the Context is not fetched until get() runs.
   */
  public static SharedPreferencesIntroFlagRepository_Factory create(
      Provider<Context> contextProvider) {
    return new SharedPreferencesIntroFlagRepository_Factory(contextProvider);
  }

  /**
   * Builds the repository from a Context directly.
   */
  public static SharedPreferencesIntroFlagRepository newInstance(Context context) {
    return new SharedPreferencesIntroFlagRepository(context);
  }
}
