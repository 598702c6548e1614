/*
 * Builds ExercisePresenter objects from a session-exercise loader. create wraps a provider of that
 * loader, each get call resolves the provider afresh and hands the loader to newInstance, and
 * newInstance calls the presenter constructor.
 */
package zev.bodybuilding_log.presenter.exercise;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.TrainingSessionExerciseLoader;

public final class ExercisePresenter_Factory implements Factory<ExercisePresenter> {
  /**
   * The provider is kept unresolved, so the loader is looked up on every get rather than once when
   * the factory is built.
   */
  private final Provider<TrainingSessionExerciseLoader> sessionExerciseLoaderProvider;

  public ExercisePresenter_Factory(
      Provider<TrainingSessionExerciseLoader> sessionExerciseLoaderProvider) {
    this.sessionExerciseLoaderProvider = sessionExerciseLoaderProvider;
  }

  @Override
  public ExercisePresenter get() {
    return newInstance(sessionExerciseLoaderProvider.get());
  }

  public static ExercisePresenter_Factory create(
      Provider<TrainingSessionExerciseLoader> sessionExerciseLoaderProvider) {
    return new ExercisePresenter_Factory(sessionExerciseLoaderProvider);
  }

  public static ExercisePresenter newInstance(
      TrainingSessionExerciseLoader sessionExerciseLoader) {
    return new ExercisePresenter(sessionExerciseLoader);
  }
}
