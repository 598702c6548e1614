/*
 * Dagger factory for DbSessionSupersetEditor. It keeps one Context provider; each get() call
 * resolves it anew and constructs a new editor, so callers do not receive a shared instance from
 * here.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbSessionSupersetEditor_Factory implements Factory<DbSessionSupersetEditor> {
  private final Provider<Context> contextProvider;

  public DbSessionSupersetEditor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbSessionSupersetEditor get() {
    return newInstance(contextProvider.get());
  }

  public static DbSessionSupersetEditor_Factory create(Provider<Context> contextProvider) {
    return new DbSessionSupersetEditor_Factory(contextProvider);
  }

  /**
   * Constructs the editor from a given Context; get() calls this after asking the provider.
   */
  public static DbSessionSupersetEditor newInstance(Context context) {
    return new DbSessionSupersetEditor(context);
  }
}
