/*
 * Dagger members injector for HistoryEditActivity. Each injectMembers call takes a fresh value
 * from the provider and writes it into the activity's oneRmFormulaEvaluator field. Whether
 * activities share one evaluator depends on the provider, not on this class.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.OneRmFormulaEvaluator;

public final class HistoryEditActivity_MembersInjector implements MembersInjector<HistoryEditActivity> {
  private final Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider;

  public HistoryEditActivity_MembersInjector(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    this.oneRmFormulaEvaluatorProvider = oneRmFormulaEvaluatorProvider;
  }

  public static MembersInjector<HistoryEditActivity> create(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    return new HistoryEditActivity_MembersInjector(oneRmFormulaEvaluatorProvider);
  }

  @Override
  public void injectMembers(HistoryEditActivity instance) {
    injectOneRmFormulaEvaluator(instance, oneRmFormulaEvaluatorProvider.get());
  }

  /**
   * Static, so a component can set the field directly; the field must be visible from this
   * package, not private.
   */
  public static void injectOneRmFormulaEvaluator(HistoryEditActivity instance,
      OneRmFormulaEvaluator oneRmFormulaEvaluator) {
    instance.oneRmFormulaEvaluator = oneRmFormulaEvaluator;
  }
}
