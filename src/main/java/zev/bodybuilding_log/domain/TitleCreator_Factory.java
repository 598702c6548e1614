/*
 * Builds TitleCreator instances for Dagger from two providers, one for a RoutineExerciseCounter
 * and one for an ExerciseSearcher. get asks both providers on every call and hands the results to
 * newInstance; create wraps providers into a factory, and newInstance constructs directly when the
 * dependencies are already at hand.
 */
package zev.bodybuilding_log.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.ExerciseSearcher;
import zev.bodybuilding_log.domain.port.RoutineExerciseCounter;

public final class TitleCreator_Factory implements Factory<TitleCreator> {
  private final Provider<RoutineExerciseCounter> routineExerciseCounterProvider;

  private final Provider<ExerciseSearcher> exerciseSearcherProvider;

  public TitleCreator_Factory(Provider<RoutineExerciseCounter> routineExerciseCounterProvider,
      Provider<ExerciseSearcher> exerciseSearcherProvider) {
    this.routineExerciseCounterProvider = routineExerciseCounterProvider;
    this.exerciseSearcherProvider = exerciseSearcherProvider;
  }

  @Override
  public TitleCreator get() {
    // Java evaluates arguments left to right, so the counter provider is queried before the
    // searcher provider.
    return newInstance(routineExerciseCounterProvider.get(), exerciseSearcherProvider.get());
  }

  public static TitleCreator_Factory create(
      Provider<RoutineExerciseCounter> routineExerciseCounterProvider,
      Provider<ExerciseSearcher> exerciseSearcherProvider) {
    return new TitleCreator_Factory(routineExerciseCounterProvider, exerciseSearcherProvider);
  }

  public static TitleCreator newInstance(RoutineExerciseCounter routineExerciseCounter,
      ExerciseSearcher exerciseSearcher) {
    return new TitleCreator(routineExerciseCounter, exerciseSearcher);
  }
}
