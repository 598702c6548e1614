/*
 * Builds OneRmFormulaEvaluator instances for Dagger: get pulls a OneRmFormulaLoader from the
 * stored provider on each call and passes it to newInstance, while the static create and
 * newInstance build the factory or the evaluator directly.
 */
package zev.bodybuilding_log.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.OneRmFormulaLoader;

public final class OneRmFormulaEvaluator_Factory implements Factory<OneRmFormulaEvaluator> {
  private final Provider<OneRmFormulaLoader> oneRmFormulaLoaderProvider;

  public OneRmFormulaEvaluator_Factory(Provider<OneRmFormulaLoader> oneRmFormulaLoaderProvider) {
    this.oneRmFormulaLoaderProvider = oneRmFormulaLoaderProvider;
  }

  @Override
  public OneRmFormulaEvaluator get() {
    return newInstance(oneRmFormulaLoaderProvider.get());
  }

  public static OneRmFormulaEvaluator_Factory create(
      Provider<OneRmFormulaLoader> oneRmFormulaLoaderProvider) {
    return new OneRmFormulaEvaluator_Factory(oneRmFormulaLoaderProvider);
  }

  public static OneRmFormulaEvaluator newInstance(OneRmFormulaLoader oneRmFormulaLoader) {
    return new OneRmFormulaEvaluator(oneRmFormulaLoader);
  }
}
