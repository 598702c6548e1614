/*
 * Fills the presenter field of a SessionExerciseRecycleViewFragment after construction.
 * injectMembers asks the stored Provider for a presenter on each call and hands it to the static
 * setter, which other code can also call directly to set a presenter of its choice.
 */
package zev.bodybuilding_log.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.presenter.session_exercise_list.SessionExerciseListPresenter;

public final class SessionExerciseRecycleViewFragment_MembersInjector implements MembersInjector<SessionExerciseRecycleViewFragment> {
  private final Provider<SessionExerciseListPresenter> presenterProvider;

  public SessionExerciseRecycleViewFragment_MembersInjector(
      Provider<SessionExerciseListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionExerciseRecycleViewFragment> create(
      Provider<SessionExerciseListPresenter> presenterProvider) {
    return new SessionExerciseRecycleViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SessionExerciseRecycleViewFragment instance) {
    // Whether fragments share one presenter depends only on what the provider returns each time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SessionExerciseRecycleViewFragment instance,
      SessionExerciseListPresenter presenter) {
    instance.presenter = presenter;
  }
}
