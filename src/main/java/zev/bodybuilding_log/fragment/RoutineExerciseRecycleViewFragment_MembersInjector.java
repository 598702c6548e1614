/*
 * Fills the presenter field of a RoutineExerciseRecycleViewFragment after construction.
 * injectMembers asks the stored Provider for a presenter on each call and hands it to the static
 * setter, which other code can also call directly to set a presenter of its choice.
 */
package zev.bodybuilding_log.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.presenter.routine_exercise_list.RoutineExerciseListPresenter;

public final class RoutineExerciseRecycleViewFragment_MembersInjector implements MembersInjector<RoutineExerciseRecycleViewFragment> {
  private final Provider<RoutineExerciseListPresenter> presenterProvider;

  public RoutineExerciseRecycleViewFragment_MembersInjector(
      Provider<RoutineExerciseListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoutineExerciseRecycleViewFragment> create(
      Provider<RoutineExerciseListPresenter> presenterProvider) {
    return new RoutineExerciseRecycleViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoutineExerciseRecycleViewFragment instance) {
    // Whether fragments share one presenter depends only on what the provider returns each time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RoutineExerciseRecycleViewFragment instance,
      RoutineExerciseListPresenter presenter) {
    instance.presenter = presenter;
  }
}
