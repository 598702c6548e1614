/*
 * Creates RoutineExerciseListPresenter objects from a superset editor, a superset loader, a
 * routine-exercise loader and a SupersetOrdering. The providers are stored at construction and
 * resolved only inside get, once per call. Two get calls therefore give two presenters, and
 * whether they share dependencies depends on how each provider is scoped. newInstance is the only
 * place here that calls the presenter constructor.
 */
package zev.bodybuilding_log.presenter.routine_exercise_list;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.RoutineExerciseLoader;
import zev.bodybuilding_log.domain.port.SupersetEditor;
import zev.bodybuilding_log.domain.port.SupersetLoader;
import zev.bodybuilding_log.domain.superset.SupersetOrdering;

public final class RoutineExerciseListPresenter_Factory
    implements Factory<RoutineExerciseListPresenter> {
  private final Provider<SupersetEditor> supersetEditorProvider;

  private final Provider<SupersetLoader> supersetLoaderProvider;

  private final Provider<RoutineExerciseLoader> routineExerciseLoaderProvider;

  private final Provider<SupersetOrdering> supersetOrderingProvider;

  public RoutineExerciseListPresenter_Factory(
      Provider<SupersetEditor> supersetEditorProvider,
      Provider<SupersetLoader> supersetLoaderProvider,
      Provider<RoutineExerciseLoader> routineExerciseLoaderProvider,
      Provider<SupersetOrdering> supersetOrderingProvider) {
    this.supersetEditorProvider = supersetEditorProvider;
    this.supersetLoaderProvider = supersetLoaderProvider;
    this.routineExerciseLoaderProvider = routineExerciseLoaderProvider;
    this.supersetOrderingProvider = supersetOrderingProvider;
  }

  @Override
  public RoutineExerciseListPresenter get() {
    // Argument order is editor, loader, routine-exercise loader, ordering, matching newInstance.
    // The session list factory passes the loader before the editor, so code copied between the two
    // must be reordered.
    return newInstance(supersetEditorProvider.get(), supersetLoaderProvider.get(), routineExerciseLoaderProvider.get(), supersetOrderingProvider.get());
  }

  public static RoutineExerciseListPresenter_Factory create(
      Provider<SupersetEditor> supersetEditorProvider,
      Provider<SupersetLoader> supersetLoaderProvider,
      Provider<RoutineExerciseLoader> routineExerciseLoaderProvider,
      Provider<SupersetOrdering> supersetOrderingProvider) {
    return new RoutineExerciseListPresenter_Factory(supersetEditorProvider, supersetLoaderProvider, routineExerciseLoaderProvider, supersetOrderingProvider);
  }

  /**
   * Usable on its own when all four dependencies are already resolved, which bypasses the
   * providers entirely.
   */
  public static RoutineExerciseListPresenter newInstance(SupersetEditor supersetEditor,
      SupersetLoader supersetLoader, RoutineExerciseLoader routineExerciseLoader,
      SupersetOrdering supersetOrdering) {
    return new RoutineExerciseListPresenter(supersetEditor, supersetLoader, routineExerciseLoader, supersetOrdering);
  }
}
