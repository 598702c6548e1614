/*
 * Supplies RoutineExerciseStorage instances for dependency injection through a Dagger Factory.
 * Each get call takes a DbOpenHelper from the provider and builds a new storage around that
 * helper's writable database, so separate calls return separate instances.
 */
package zev.bodybuilding_log;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutineExerciseEntity_RoutineExerciseStorage_Factory implements Factory<RoutineExerciseEntity.RoutineExerciseStorage> {
  private final Provider<DbOpenHelper> dbHelperProvider;

  public RoutineExerciseEntity_RoutineExerciseStorage_Factory(
      Provider<DbOpenHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public RoutineExerciseEntity.RoutineExerciseStorage get() {
    return newInstance(dbHelperProvider.get());
  }

  public static RoutineExerciseEntity_RoutineExerciseStorage_Factory create(Provider<DbOpenHelper> dbHelperProvider) {
    return new RoutineExerciseEntity_RoutineExerciseStorage_Factory(dbHelperProvider);
  }

  /**
   * Builds storage straight from a helper, skipping the provider.
   */
  public static RoutineExerciseEntity.RoutineExerciseStorage newInstance(DbOpenHelper dbHelper) {
    return new RoutineExerciseEntity.RoutineExerciseStorage(dbHelper);
  }
}
