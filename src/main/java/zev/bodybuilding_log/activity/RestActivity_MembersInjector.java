/*
 * Fills a RestActivity's two dependency fields from providers for Dagger. The constructor or
 * create stores both providers. Each injectMembers call asks each provider for a value and passes
 * it to the matching static inject method, which writes straight into the activity's field. Those
 * fields must therefore stay non-private and reachable from this package.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.OneRmFormulaEvaluator;
import zev.bodybuilding_log.presenter.rest.RestPresenter;

public final class RestActivity_MembersInjector implements MembersInjector<RestActivity> {
  private final Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider;

  private final Provider<RestPresenter> presenterProvider;

  public RestActivity_MembersInjector(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider,
      Provider<RestPresenter> presenterProvider) {
    this.oneRmFormulaEvaluatorProvider = oneRmFormulaEvaluatorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RestActivity> create(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider,
      Provider<RestPresenter> presenterProvider) {
    return new RestActivity_MembersInjector(oneRmFormulaEvaluatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RestActivity instance) {
    // The evaluator is set before the presenter, and every injectMembers call fetches new values
    // from the providers, whatever scoping they apply.
    injectOneRmFormulaEvaluator(instance, oneRmFormulaEvaluatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectOneRmFormulaEvaluator(
      RestActivity instance, OneRmFormulaEvaluator oneRmFormulaEvaluator) {
    instance.oneRmFormulaEvaluator = oneRmFormulaEvaluator;
  }

  public static void injectPresenter(
      RestActivity instance, RestPresenter presenter) {
    instance.presenter = presenter;
  }
}
