/*
 * Dagger factory for DbTrainingSessionExerciseEditor. It holds a Context provider, resolves it
 * each time get() is called, and builds a separate editor per call through newInstance.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbTrainingSessionExerciseEditor_Factory implements Factory<DbTrainingSessionExerciseEditor> {
  private final Provider<Context> contextProvider;

  public DbTrainingSessionExerciseEditor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbTrainingSessionExerciseEditor get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps a Context provider in a new factory; the provider is not called until get() runs.
   */
  public static DbTrainingSessionExerciseEditor_Factory create(Provider<Context> contextProvider) {
    return new DbTrainingSessionExerciseEditor_Factory(contextProvider);
  }

  public static DbTrainingSessionExerciseEditor newInstance(Context context) {
    return new DbTrainingSessionExerciseEditor(context);
  }
}
