/*
 * Creates SessionExerciseListPresenter objects from a superset loader, a session superset editor,
 * a session-exercise loader and a SupersetOrdering. The constructor and create only store the four
 * providers. get resolves them on each call and hands them to newInstance, which calls the
 * presenter constructor with the same order of arguments. Each call returns a new presenter, and
 * any sharing of dependencies comes from provider scoping.
 */
package zev.bodybuilding_log.presenter.session_exercise_list;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.SessionSupersetEditor;
import zev.bodybuilding_log.domain.port.SupersetLoader;
import zev.bodybuilding_log.domain.port.TrainingSessionExerciseLoader;
import zev.bodybuilding_log.domain.superset.SupersetOrdering;

public final class SessionExerciseListPresenter_Factory
    implements Factory<SessionExerciseListPresenter> {
  /**
   * Here the loader comes before the editor, the reverse of the routine exercise list factory.
   * Every parameter list in this class keeps loader, editor, session-exercise loader, ordering.
   */
  private final Provider<SupersetLoader> supersetLoaderProvider;

  private final Provider<SessionSupersetEditor> supersetEditorProvider;

  private final Provider<TrainingSessionExerciseLoader> sessionExerciseLoaderProvider;

  private final Provider<SupersetOrdering> supersetOrderingProvider;

  public SessionExerciseListPresenter_Factory(
      Provider<SupersetLoader> supersetLoaderProvider,
      Provider<SessionSupersetEditor> supersetEditorProvider,
      Provider<TrainingSessionExerciseLoader> sessionExerciseLoaderProvider,
      Provider<SupersetOrdering> supersetOrderingProvider) {
    this.supersetLoaderProvider = supersetLoaderProvider;
    this.supersetEditorProvider = supersetEditorProvider;
    this.sessionExerciseLoaderProvider = sessionExerciseLoaderProvider;
    this.supersetOrderingProvider = supersetOrderingProvider;
  }

  @Override
  public SessionExerciseListPresenter get() {
    // The providers are resolved left to right in that order. A throwing provider stops creation
    // before the later providers are called.
    return newInstance(supersetLoaderProvider.get(), supersetEditorProvider.get(), sessionExerciseLoaderProvider.get(), supersetOrderingProvider.get());
  }

  public static SessionExerciseListPresenter_Factory create(
      Provider<SupersetLoader> supersetLoaderProvider,
      Provider<SessionSupersetEditor> supersetEditorProvider,
      Provider<TrainingSessionExerciseLoader> sessionExerciseLoaderProvider,
      Provider<SupersetOrdering> supersetOrderingProvider) {
    return new SessionExerciseListPresenter_Factory(supersetLoaderProvider, supersetEditorProvider, sessionExerciseLoaderProvider, supersetOrderingProvider);
  }

  /**
   * Builds a presenter straight from resolved dependencies with no providers involved, and serves
   * as the single construction path that get also uses.
   */
  public static SessionExerciseListPresenter newInstance(SupersetLoader supersetLoader,
      SessionSupersetEditor supersetEditor,
      TrainingSessionExerciseLoader sessionExerciseLoader, SupersetOrdering supersetOrdering) {
    return new SessionExerciseListPresenter(supersetLoader, supersetEditor, sessionExerciseLoader, supersetOrdering);
  }
}
