/*
 * Dagger factory for DbTrainingExerciseLoader, the only loader in this package that needs two
 * dependencies, a Context and an ExerciseSearcher. Both providers are stored at construction and
 * resolved only inside get(), which builds a new loader each time from whatever they return.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.ExerciseSearcher;

public final class DbTrainingExerciseLoader_Factory implements Factory<DbTrainingExerciseLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<ExerciseSearcher> exerciseSearcherProvider;

  public DbTrainingExerciseLoader_Factory(
      Provider<Context> contextProvider,
      Provider<ExerciseSearcher> exerciseSearcherProvider) {
    this.contextProvider = contextProvider;
    this.exerciseSearcherProvider = exerciseSearcherProvider;
  }

  @Override
  public DbTrainingExerciseLoader get() {
    // Java evaluates arguments left to right, so the Context provider is called before the
    // ExerciseSearcher provider on each get().
    return newInstance(contextProvider.get(), exerciseSearcherProvider.get());
  }

  public static DbTrainingExerciseLoader_Factory create(
      Provider<Context> contextProvider,
      Provider<ExerciseSearcher> exerciseSearcherProvider) {
    return new DbTrainingExerciseLoader_Factory(contextProvider, exerciseSearcherProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static DbTrainingExerciseLoader newInstance(Context context, ExerciseSearcher exerciseSearcher) {
    return new DbTrainingExerciseLoader(context, exerciseSearcher);
  }
}
