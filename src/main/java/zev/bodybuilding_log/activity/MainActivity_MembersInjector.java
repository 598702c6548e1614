/*
 * Dagger members injector for MainActivity that fills two fields, the last-routines presenter and
 * the intro manager, each from its own provider. injectMembers sets the presenter first and the
 * intro manager second, taking a new value from each provider on every call.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.intro.IntroManager;
import zev.bodybuilding_log.presenter.main.LastRoutinesPresenterContract;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LastRoutinesPresenterContract> lastRoutinesPresenterProvider;

  private final Provider<IntroManager> introFlagManagerProvider;

  public MainActivity_MembersInjector(
      Provider<LastRoutinesPresenterContract> lastRoutinesPresenterProvider,
      Provider<IntroManager> introFlagManagerProvider) {
    this.lastRoutinesPresenterProvider = lastRoutinesPresenterProvider;
    this.introFlagManagerProvider = introFlagManagerProvider;
  }

  /**
   * Factory used in place of the constructor, with the providers in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<LastRoutinesPresenterContract> lastRoutinesPresenterProvider,
      Provider<IntroManager> introFlagManagerProvider) {
    return new MainActivity_MembersInjector(lastRoutinesPresenterProvider, introFlagManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectLastRoutinesPresenter(instance, lastRoutinesPresenterProvider.get());
    injectIntroFlagManager(instance, introFlagManagerProvider.get());
  }

  /**
   * Both static setters write straight into package-visible fields of the activity, so those
   * fields cannot be private.
   */
  public static void injectLastRoutinesPresenter(MainActivity instance,
      LastRoutinesPresenterContract lastRoutinesPresenter) {
    instance.lastRoutinesPresenter = lastRoutinesPresenter;
  }

  public static void injectIntroFlagManager(MainActivity instance, IntroManager introFlagManager) {
    instance.introFlagManager = introFlagManager;
  }
}
