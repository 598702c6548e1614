/*
 * Fills the presenter and duration formatter fields of a FinishActivity from two Dagger providers.
 * injectMembers takes one instance from each provider, presenter first, and assigns it through the
 * static helpers. Callers may also use those helpers to set a single field.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.presenter.finish.FinishPresenterContract;
import zev.bodybuilding_log.util.DurationFormatter;

public final class FinishActivity_MembersInjector implements MembersInjector<FinishActivity> {
  private final Provider<FinishPresenterContract> presenterProvider;

  private final Provider<DurationFormatter> durationFormatterProvider;

  public FinishActivity_MembersInjector(
      Provider<FinishPresenterContract> presenterProvider,
      Provider<DurationFormatter> durationFormatterProvider) {
    this.presenterProvider = presenterProvider;
    this.durationFormatterProvider = durationFormatterProvider;
  }

  public static MembersInjector<FinishActivity> create(
      Provider<FinishPresenterContract> presenterProvider,
      Provider<DurationFormatter> durationFormatterProvider) {
    return new FinishActivity_MembersInjector(presenterProvider, durationFormatterProvider);
  }

  /**
   * Each call requests values from the providers again, so injecting twice replaces both fields.
   */
  @Override
  public void injectMembers(FinishActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectDurationFormatter(instance, durationFormatterProvider.get());
  }

  public static void injectPresenter(
      FinishActivity instance, FinishPresenterContract presenter) {
    instance.presenter = presenter;
  }

  public static void injectDurationFormatter(
      FinishActivity instance, DurationFormatter durationFormatter) {
    instance.durationFormatter = durationFormatter;
  }
}
