/*
 * Fills the oneRmFormulaEvaluator field of a ProgressStatsFragment after construction.
 * injectMembers takes a fresh value from the stored Provider on each call and passes it to the
 * static setter, which other code can also call directly to set an evaluator of its choice.
 */
package zev.bodybuilding_log.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.OneRmFormulaEvaluator;

public final class ProgressStatsFragment_MembersInjector implements MembersInjector<ProgressStatsFragment> {
  private final Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider;

  public ProgressStatsFragment_MembersInjector(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    this.oneRmFormulaEvaluatorProvider = oneRmFormulaEvaluatorProvider;
  }

  public static MembersInjector<ProgressStatsFragment> create(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    return new ProgressStatsFragment_MembersInjector(oneRmFormulaEvaluatorProvider);
  }

  @Override
  public void injectMembers(ProgressStatsFragment instance) {
    // Whether fragments share one evaluator depends only on what the provider returns each time.
    injectOneRmFormulaEvaluator(instance, oneRmFormulaEvaluatorProvider.get());
  }

  public static void injectOneRmFormulaEvaluator(ProgressStatsFragment instance,
      OneRmFormulaEvaluator oneRmFormulaEvaluator) {
    instance.oneRmFormulaEvaluator = oneRmFormulaEvaluator;
  }
}
