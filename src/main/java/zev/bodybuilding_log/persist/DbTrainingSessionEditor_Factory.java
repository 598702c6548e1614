/*
 * Dagger factory for DbTrainingSessionEditor. The Context provider is kept and resolved per get()
 * call, and each call returns a newly constructed editor rather than a shared one.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbTrainingSessionEditor_Factory implements Factory<DbTrainingSessionEditor> {
  private final Provider<Context> contextProvider;

  public DbTrainingSessionEditor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbTrainingSessionEditor get() {
    return newInstance(contextProvider.get());
  }

  public static DbTrainingSessionEditor_Factory create(Provider<Context> contextProvider) {
    return new DbTrainingSessionEditor_Factory(contextProvider);
  }

  /**
   * Static construction path taking a Context directly, used by get() after resolving one.
   */
  public static DbTrainingSessionEditor newInstance(Context context) {
    return new DbTrainingSessionEditor(context);
  }
}
