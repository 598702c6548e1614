/*
 * Sets the TitleCreator, ExercisePresenter and OneRmFormulaEvaluator fields of an ExerciseActivity
 * from three Dagger providers. injectMembers asks each provider for an instance on every call and
 * stores it through the matching static helper, filling the fields in that fixed order. Callers
 * can also use the static helpers to set one field directly, without providers.
 */
package zev.bodybuilding_log.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.OneRmFormulaEvaluator;
import zev.bodybuilding_log.domain.TitleCreator;
import zev.bodybuilding_log.presenter.exercise.ExercisePresenter;

public final class ExerciseActivity_MembersInjector implements MembersInjector<ExerciseActivity> {
  private final Provider<TitleCreator> titleCreatorProvider;

  private final Provider<ExercisePresenter> presenterProvider;

  private final Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider;

  public ExerciseActivity_MembersInjector(
      Provider<TitleCreator> titleCreatorProvider,
      Provider<ExercisePresenter> presenterProvider,
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    this.titleCreatorProvider = titleCreatorProvider;
    this.presenterProvider = presenterProvider;
    this.oneRmFormulaEvaluatorProvider = oneRmFormulaEvaluatorProvider;
  }

  /**
   * Same as the constructor, for callers that expect a static create factory.
   */
  public static MembersInjector<ExerciseActivity> create(
      Provider<TitleCreator> titleCreatorProvider,
      Provider<ExercisePresenter> presenterProvider,
      Provider<OneRmFormulaEvaluator> oneRmFormulaEvaluatorProvider) {
    return new ExerciseActivity_MembersInjector(
        titleCreatorProvider, presenterProvider, oneRmFormulaEvaluatorProvider);
  }

  /**
   * Calls get on each provider once per injection. Whether that yields a shared or a new object
   * depends on how each provider is bound.
   */
  @Override
  public void injectMembers(ExerciseActivity instance) {
    injectTitleCreator(instance, titleCreatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectOneRmFormulaEvaluator(instance, oneRmFormulaEvaluatorProvider.get());
  }

  public static void injectTitleCreator(
      ExerciseActivity instance, TitleCreator titleCreator) {
    instance.titleCreator = titleCreator;
  }

  public static void injectPresenter(ExerciseActivity instance, ExercisePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOneRmFormulaEvaluator(
      ExerciseActivity instance, OneRmFormulaEvaluator oneRmFormulaEvaluator) {
    instance.oneRmFormulaEvaluator = oneRmFormulaEvaluator;
  }
}
