/*
 * Supplies FinishPresenter instances from a logged-set loader and an exercise loader. The factory
 * holds a provider for each, get resolves both in that order on every call, and newInstance passes
 * them to the presenter constructor in the same order.
 */
package zev.bodybuilding_log.presenter.finish;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.LoggedTrainingSetLoader;
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader;

public final class FinishPresenter_Factory implements Factory<FinishPresenter> {
  private final Provider<LoggedTrainingSetLoader> setLoaderProvider;

  private final Provider<TrainingExerciseLoader> exerciseLoaderProvider;

  public FinishPresenter_Factory(Provider<LoggedTrainingSetLoader> setLoaderProvider,
      Provider<TrainingExerciseLoader> exerciseLoaderProvider) {
    this.setLoaderProvider = setLoaderProvider;
    this.exerciseLoaderProvider = exerciseLoaderProvider;
  }

  @Override
  public FinishPresenter get() {
    // Each call yields a new presenter; whether two presenters share the same loaders depends only
    // on how the two providers are scoped.
    return newInstance(setLoaderProvider.get(), exerciseLoaderProvider.get());
  }

  public static FinishPresenter_Factory create(Provider<LoggedTrainingSetLoader> setLoaderProvider,
      Provider<TrainingExerciseLoader> exerciseLoaderProvider) {
    return new FinishPresenter_Factory(setLoaderProvider, exerciseLoaderProvider);
  }

  public static FinishPresenter newInstance(LoggedTrainingSetLoader setLoader,
      TrainingExerciseLoader exerciseLoader) {
    return new FinishPresenter(setLoader, exerciseLoader);
  }
}
