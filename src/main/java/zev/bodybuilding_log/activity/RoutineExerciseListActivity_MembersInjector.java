/*
 * Sets the presenter field of a RoutineExerciseListActivity for Dagger. The provider given to
 * create or the constructor is kept. Each injectMembers call takes one presenter from it and
 * passes it to the static injectPresenter, which assigns the activity's field directly. That field
 * must therefore be reachable from this package.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.presenter.routine_exercise_list.RoutineExerciseListPresenter;

public final class RoutineExerciseListActivity_MembersInjector
    implements MembersInjector<RoutineExerciseListActivity> {
  private final Provider<RoutineExerciseListPresenter> presenterProvider;

  public RoutineExerciseListActivity_MembersInjector(
      Provider<RoutineExerciseListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoutineExerciseListActivity> create(
      Provider<RoutineExerciseListPresenter> presenterProvider) {
    return new RoutineExerciseListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoutineExerciseListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      RoutineExerciseListActivity instance, RoutineExerciseListPresenter presenter) {
    instance.presenter = presenter;
  }
}
