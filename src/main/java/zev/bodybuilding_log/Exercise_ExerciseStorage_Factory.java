/*
 * Dagger factory for ExerciseStorage. Each get call takes a DbOpenHelper from the provider and
 * builds a new storage; nothing is cached here, so any singleton scope has to come from the
 * component that uses it.
 */
package zev.bodybuilding_log;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Exercise_ExerciseStorage_Factory implements Factory<Exercise.ExerciseStorage> {
  private final Provider<DbOpenHelper> dbHelperProvider;
  public Exercise_ExerciseStorage_Factory(Provider<DbOpenHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public Exercise.ExerciseStorage get() {
    return newInstance(dbHelperProvider.get());
  }

  public static Exercise_ExerciseStorage_Factory create(Provider<DbOpenHelper> dbHelperProvider) {
    return new Exercise_ExerciseStorage_Factory(dbHelperProvider);
  }

  public static Exercise.ExerciseStorage newInstance(DbOpenHelper dbHelper) {
    return new Exercise.ExerciseStorage(dbHelper);
  }
}
