/*
 * Dagger factory for SharedPreferencesOneRmFormulaRepository. Each get() call requests a Context
 * from the held provider and passes it to newInstance, which builds a new repository, so no
 * repository instance is kept between calls.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesOneRmFormulaRepository_Factory implements Factory<SharedPreferencesOneRmFormulaRepository> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesOneRmFormulaRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesOneRmFormulaRepository get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps a Context provider in a new factory; nothing is resolved until get() runs.
   */
  public static SharedPreferencesOneRmFormulaRepository_Factory create(
      Provider<Context> contextProvider) {
    return new SharedPreferencesOneRmFormulaRepository_Factory(contextProvider);
  }

  /**
   * Builds the repository from an already available Context; get() delegates here too.
   */
  public static SharedPreferencesOneRmFormulaRepository newInstance(Context context) {
    return new SharedPreferencesOneRmFormulaRepository(context);
  }
}
