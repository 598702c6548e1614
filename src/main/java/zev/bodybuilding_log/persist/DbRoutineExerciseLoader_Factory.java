/*
 * Dagger factory for DbRoutineExerciseLoader. Resolution of the Context is deferred to get(),
 * which calls the provider once per invocation and builds a fresh loader through newInstance.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbRoutineExerciseLoader_Factory implements Factory<DbRoutineExerciseLoader> {
  private final Provider<Context> contextProvider;

  public DbRoutineExerciseLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbRoutineExerciseLoader get() {
    return newInstance(contextProvider.get());
  }

  public static DbRoutineExerciseLoader_Factory create(Provider<Context> contextProvider) {
    return new DbRoutineExerciseLoader_Factory(contextProvider);
  }

  /**
   * Shared construction path, used by get() and callable with an already available Context.
   */
  public static DbRoutineExerciseLoader newInstance(Context context) {
    return new DbRoutineExerciseLoader(context);
  }
}
