/*
 * Dagger factory for DbTrainingSessionExerciseLoader. get() asks the stored provider for a Context
 * on every invocation and passes it to newInstance, so each request produces its own loader.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbTrainingSessionExerciseLoader_Factory implements Factory<DbTrainingSessionExerciseLoader> {
  private final Provider<Context> contextProvider;

  public DbTrainingSessionExerciseLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbTrainingSessionExerciseLoader get() {
    return newInstance(contextProvider.get());
  }

  public static DbTrainingSessionExerciseLoader_Factory create(Provider<Context> contextProvider) {
    return new DbTrainingSessionExerciseLoader_Factory(contextProvider);
  }

  /**
   * Builds the loader from a given Context; the same path get() uses once the provider has
   * returned.
   */
  public static DbTrainingSessionExerciseLoader newInstance(Context context) {
    return new DbTrainingSessionExerciseLoader(context);
  }
}
