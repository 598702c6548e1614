/*
 * Builds IntroManager instances for Dagger from a provider of IntroFlagRepository and a provider
 * of ExerciseSearcher. Each get call fetches both dependencies and passes them to newInstance;
 * create is the static way to make the factory, and newInstance builds an IntroManager from
 * dependencies the caller already holds.
 */
package zev.bodybuilding_log.domain.intro;

import dagger.internal.Factory;

import javax.inject.Provider;

import zev.bodybuilding_log.domain.port.ExerciseSearcher;
import zev.bodybuilding_log.domain.port.IntroFlagRepository;

public final class IntroManager_Factory implements Factory<IntroManager> {
  private final Provider<IntroFlagRepository> introFlagRepositoryProvider;

  private final Provider<ExerciseSearcher> exerciseSearcherProvider;

  public IntroManager_Factory(Provider<IntroFlagRepository> introFlagRepositoryProvider,
      Provider<ExerciseSearcher> exerciseSearcherProvider) {
    this.introFlagRepositoryProvider = introFlagRepositoryProvider;
    this.exerciseSearcherProvider = exerciseSearcherProvider;
  }

  @Override
  public IntroManager get() {
    // The flag repository provider is queried before the searcher provider, following
    // left-to-right argument evaluation.
    return newInstance(introFlagRepositoryProvider.get(), exerciseSearcherProvider.get());
  }

  public static IntroManager_Factory create(
      Provider<IntroFlagRepository> introFlagRepositoryProvider,
      Provider<ExerciseSearcher> exerciseSearcherProvider) {
    return new IntroManager_Factory(introFlagRepositoryProvider, exerciseSearcherProvider);
  }

  public static IntroManager newInstance(IntroFlagRepository introFlagRepository,
      ExerciseSearcher exerciseSearcher) {
    return new IntroManager(introFlagRepository, exerciseSearcher);
  }
}
