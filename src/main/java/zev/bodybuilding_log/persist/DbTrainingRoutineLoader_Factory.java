/*
 * Dagger factory for DbTrainingRoutineLoader. get() requests a Context from the held provider on
 * every call and constructs a fresh loader from it via newInstance, so no instance persists in the
 * factory.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbTrainingRoutineLoader_Factory implements Factory<DbTrainingRoutineLoader> {
  private final Provider<Context> contextProvider;

  public DbTrainingRoutineLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbTrainingRoutineLoader get() {
    return newInstance(contextProvider.get());
  }

  public static DbTrainingRoutineLoader_Factory create(Provider<Context> contextProvider) {
    return new DbTrainingRoutineLoader_Factory(contextProvider);
  }

  /**
   * Builds the loader from a ready Context; get() delegates here.
   */
  public static DbTrainingRoutineLoader newInstance(Context context) {
    return new DbTrainingRoutineLoader(context);
  }
}
