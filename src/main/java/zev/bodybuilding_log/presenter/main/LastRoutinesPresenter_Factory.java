/*
 * Assembles LastRoutinesPresenter objects from five loaders: sessions, routines, exercises, logged
 * sets and body parts. The constructor and create only store providers, and nothing is resolved
 * until get runs. get calls each provider and forwards the results to newInstance, which calls the
 * presenter constructor with the same five arguments in the same order. A new presenter comes back
 * from every get call.
 */
package zev.bodybuilding_log.presenter.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.BodyPartLoader;
import zev.bodybuilding_log.domain.port.LoggedTrainingSetLoader;
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader;
import zev.bodybuilding_log.domain.port.TrainingRoutineLoader;
import zev.bodybuilding_log.domain.port.TrainingSessionLoader;

public final class LastRoutinesPresenter_Factory implements Factory<LastRoutinesPresenter> {
  private final Provider<TrainingSessionLoader> trainingSessionLoaderProvider;

  private final Provider<TrainingRoutineLoader> trainingRoutineLoaderProvider;

  private final Provider<TrainingExerciseLoader> exerciseLoaderProvider;

  private final Provider<LoggedTrainingSetLoader> loggedSetLoaderProvider;

  private final Provider<BodyPartLoader> bodyPartLoaderProvider;

  /**
   * The providers are stored as given, so a null provider only shows up as a NullPointerException
   * the first time get tries to resolve it.
   */
  public LastRoutinesPresenter_Factory(
      Provider<TrainingSessionLoader> trainingSessionLoaderProvider,
      Provider<TrainingRoutineLoader> trainingRoutineLoaderProvider,
      Provider<TrainingExerciseLoader> exerciseLoaderProvider,
      Provider<LoggedTrainingSetLoader> loggedSetLoaderProvider,
      Provider<BodyPartLoader> bodyPartLoaderProvider) {
    this.trainingSessionLoaderProvider = trainingSessionLoaderProvider;
    this.trainingRoutineLoaderProvider = trainingRoutineLoaderProvider;
    this.exerciseLoaderProvider = exerciseLoaderProvider;
    this.loggedSetLoaderProvider = loggedSetLoaderProvider;
    this.bodyPartLoaderProvider = bodyPartLoaderProvider;
  }

  @Override
  public LastRoutinesPresenter get() {
    // Java evaluates these arguments left to right, so the session loader is resolved first and
    // the body-part loader last. If one provider throws, the later ones are never called and no
    // presenter is created.
    return newInstance(trainingSessionLoaderProvider.get(), trainingRoutineLoaderProvider.get(), exerciseLoaderProvider.get(), loggedSetLoaderProvider.get(), bodyPartLoaderProvider.get());
  }

  public static LastRoutinesPresenter_Factory create(
      Provider<TrainingSessionLoader> trainingSessionLoaderProvider,
      Provider<TrainingRoutineLoader> trainingRoutineLoaderProvider,
      Provider<TrainingExerciseLoader> exerciseLoaderProvider,
      Provider<LoggedTrainingSetLoader> loggedSetLoaderProvider,
      Provider<BodyPartLoader> bodyPartLoaderProvider) {
    return new LastRoutinesPresenter_Factory(trainingSessionLoaderProvider, trainingRoutineLoaderProvider, exerciseLoaderProvider, loggedSetLoaderProvider, bodyPartLoaderProvider);
  }

  /**
   * Lets a caller that already holds all five loaders build a presenter directly, with no
   * providers involved; get also routes through here so construction happens in one place.
   */
  public static LastRoutinesPresenter newInstance(TrainingSessionLoader sessionLoader,
      TrainingRoutineLoader routineLoader, TrainingExerciseLoader exerciseLoader,
      LoggedTrainingSetLoader loggedSetLoader, BodyPartLoader bodyPartLoader) {
    return new LastRoutinesPresenter(sessionLoader, routineLoader, exerciseLoader, loggedSetLoader, bodyPartLoader);
  }
}
