/*
 * Dagger members injector for MainEmptyActivity. Each injectMembers call takes an IntroManager
 * from the provider and stores it in the activity's introFlagManager field, which must stay
 * non-private for this package-level write.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.intro.IntroManager;

public final class MainEmptyActivity_MembersInjector implements MembersInjector<MainEmptyActivity> {
  private final Provider<IntroManager> introFlagManagerProvider;

  public MainEmptyActivity_MembersInjector(Provider<IntroManager> introFlagManagerProvider) {
    this.introFlagManagerProvider = introFlagManagerProvider;
  }

  public static MembersInjector<MainEmptyActivity> create(
      Provider<IntroManager> introFlagManagerProvider) {
    return new MainEmptyActivity_MembersInjector(introFlagManagerProvider);
  }

  /**
   * One provider get per injection, so whether activity instances share a manager depends on the
   * provider.
   */
  @Override
  public void injectMembers(MainEmptyActivity instance) {
    injectIntroFlagManager(instance, introFlagManagerProvider.get());
  }

  public static void injectIntroFlagManager(MainEmptyActivity instance,
      IntroManager introFlagManager) {
    instance.introFlagManager = introFlagManager;
  }
}
