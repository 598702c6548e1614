/*
 * Dagger factory for DbExerciseLoader. get() takes a Context from the stored provider each time it
 * runs and hands it to newInstance, so no loader instance is kept or shared by this factory.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbExerciseLoader_Factory implements Factory<DbExerciseLoader> {
  private final Provider<Context> contextProvider;

  public DbExerciseLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbExerciseLoader get() {
    return newInstance(contextProvider.get());
  }

  public static DbExerciseLoader_Factory create(Provider<Context> contextProvider) {
    return new DbExerciseLoader_Factory(contextProvider);
  }

  /**
   * Takes a ready Context instead of a provider; get() delegates here after resolving one.
   */
  public static DbExerciseLoader newInstance(Context context) {
    return new DbExerciseLoader(context);
  }
}
