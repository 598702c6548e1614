/*
 * Builds RoutineSelectPresenter objects, which take the most dependencies of these factories. It
 * needs loaders for routines, sessions, exercises, routine exercises and body parts, plus editors
 * for sessions and session exercises. create and the constructor only keep the seven providers.
 * get resolves all seven on every call and passes them to newInstance, whose parameter order
 * mirrors the presenter constructor. Each call therefore yields a fresh presenter, while sharing
 * of the underlying loaders and editors is decided by how each provider is scoped.
 */
package zev.bodybuilding_log.presenter.routine_select;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.BodyPartLoader;
import zev.bodybuilding_log.domain.port.RoutineExerciseLoader;
import zev.bodybuilding_log.domain.port.TrainingExerciseLoader;
import zev.bodybuilding_log.domain.port.TrainingRoutineLoader;
import zev.bodybuilding_log.domain.port.TrainingSessionEditor;
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseEditor;
import zev.bodybuilding_log.domain.port.TrainingSessionLoader;

public final class RoutineSelectPresenter_Factory implements Factory<RoutineSelectPresenter> {
  /**
   * Every provider field is final and assigned only in the constructor, so every get call on one
   * factory draws from the same seven providers.
   */
  private final Provider<TrainingRoutineLoader> routineLoaderProvider;

  private final Provider<TrainingSessionLoader> sessionLoaderProvider;

  private final Provider<TrainingSessionEditor> sessionEditorProvider;

  private final Provider<TrainingSessionExerciseEditor> sessionExerciseEditorProvider;

  private final Provider<TrainingExerciseLoader> exerciseLoaderProvider;

  private final Provider<RoutineExerciseLoader> routineExerciseLoaderProvider;

  private final Provider<BodyPartLoader> bodyPartLoaderProvider;

  public RoutineSelectPresenter_Factory(Provider<TrainingRoutineLoader> routineLoaderProvider,
      Provider<TrainingSessionLoader> sessionLoaderProvider,
      Provider<TrainingSessionEditor> sessionEditorProvider,
      Provider<TrainingSessionExerciseEditor> sessionExerciseEditorProvider,
      Provider<TrainingExerciseLoader> exerciseLoaderProvider,
      Provider<RoutineExerciseLoader> routineExerciseLoaderProvider,
      Provider<BodyPartLoader> bodyPartLoaderProvider) {
    this.routineLoaderProvider = routineLoaderProvider;
    this.sessionLoaderProvider = sessionLoaderProvider;
    this.sessionEditorProvider = sessionEditorProvider;
    this.sessionExerciseEditorProvider = sessionExerciseEditorProvider;
    this.exerciseLoaderProvider = exerciseLoaderProvider;
    this.routineExerciseLoaderProvider = routineExerciseLoaderProvider;
    this.bodyPartLoaderProvider = bodyPartLoaderProvider;
  }

  @Override
  public RoutineSelectPresenter get() {
    // Resolution follows argument order, from the routine loader first to the body-part loader
    // last. If any provider throws, the later ones are never called and no presenter is created.
    // Adding a constructor parameter to the presenter means adding a field, a constructor
    // argument, a create argument and an entry here, each in the same position.
    return newInstance(routineLoaderProvider.get(), sessionLoaderProvider.get(), sessionEditorProvider.get(), sessionExerciseEditorProvider.get(), exerciseLoaderProvider.get(), routineExerciseLoaderProvider.get(), bodyPartLoaderProvider.get());
  }

  public static RoutineSelectPresenter_Factory create(
      Provider<TrainingRoutineLoader> routineLoaderProvider,
      Provider<TrainingSessionLoader> sessionLoaderProvider,
      Provider<TrainingSessionEditor> sessionEditorProvider,
      Provider<TrainingSessionExerciseEditor> sessionExerciseEditorProvider,
      Provider<TrainingExerciseLoader> exerciseLoaderProvider,
      Provider<RoutineExerciseLoader> routineExerciseLoaderProvider,
      Provider<BodyPartLoader> bodyPartLoaderProvider) {
    return new RoutineSelectPresenter_Factory(routineLoaderProvider, sessionLoaderProvider, sessionEditorProvider, sessionExerciseEditorProvider, exerciseLoaderProvider, routineExerciseLoaderProvider, bodyPartLoaderProvider);
  }

  /**
   * Takes already-resolved dependencies, so a caller holding them can build the presenter without
   * a factory instance. get routes through here as well, keeping construction in one place.
   */
  public static RoutineSelectPresenter newInstance(TrainingRoutineLoader routineLoader,
      TrainingSessionLoader sessionLoader, TrainingSessionEditor sessionEditor,
      TrainingSessionExerciseEditor sessionExerciseEditor, TrainingExerciseLoader exerciseLoader,
      RoutineExerciseLoader routineExerciseLoader, BodyPartLoader bodyPartLoader) {
    return new RoutineSelectPresenter(routineLoader, sessionLoader, sessionEditor, sessionExerciseEditor, exerciseLoader, routineExerciseLoader, bodyPartLoader);
  }
}
