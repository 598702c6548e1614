/*
 * Supplies a RoutineSelectActivity with its presenter for Dagger, typed by
 * RoutineSelectPresenterContract rather than a concrete class. Each injectMembers call takes one
 * value from the stored provider. The static injectPresenter then writes that value into the
 * activity's field directly.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.presenter.routine_select.RoutineSelectPresenterContract;

public final class RoutineSelectActivity_MembersInjector
    implements MembersInjector<RoutineSelectActivity> {
  private final Provider<RoutineSelectPresenterContract> presenterProvider;

  public RoutineSelectActivity_MembersInjector(
      Provider<RoutineSelectPresenterContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoutineSelectActivity> create(
      Provider<RoutineSelectPresenterContract> presenterProvider) {
    return new RoutineSelectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoutineSelectActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      RoutineSelectActivity instance, RoutineSelectPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
