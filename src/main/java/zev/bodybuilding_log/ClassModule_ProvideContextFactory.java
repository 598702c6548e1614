package zev.bodybuilding_log;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Each get() asks the module again; the module hands out the same application Context.
 */
public final class ClassModule_ProvideContextFactory implements Factory<Context> {
  private final ClassModule module;

  public ClassModule_ProvideContextFactory(ClassModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ClassModule_ProvideContextFactory create(ClassModule module) {
    return new ClassModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ClassModule instance) {
    return instance.provideContext();
  }
}
