/*
 * Fills the oneRmFormulaEvaluator field of a GraphFragment after the fragment has been
 * constructed. injectMembers asks the stored Provider for a value on every call and passes it to
 * the static setter, which other code can also call directly with a chosen evaluator.
 */
package zev.bodybuilding_log.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.OneRmFormulaEvaluator;

public final class GraphFragment_MembersInjector implements MembersInjector<GraphFragment> {
  private final Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider;

  public GraphFragment_MembersInjector(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    this.oneRmFormulaEvaluatorProvider = oneRmFormulaEvaluatorProvider;
  }

  public static MembersInjector<GraphFragment> create(
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    return new GraphFragment_MembersInjector(oneRmFormulaEvaluatorProvider);
  }

  @Override
  public void injectMembers(GraphFragment instance) {
    // Because the provider is asked on each call, two fragments get the same evaluator only if the
    // provider returns the same object.
    injectOneRmFormulaEvaluator(instance, oneRmFormulaEvaluatorProvider.get());
  }

  public static void injectOneRmFormulaEvaluator(GraphFragment instance,
      OneRmFormulaEvaluator oneRmFormulaEvaluator) {
    instance.oneRmFormulaEvaluator = oneRmFormulaEvaluator;
  }
}
