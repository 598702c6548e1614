/*
 * Dagger factory for DbSupersetEditor. get() resolves the held Context provider on every call and
 * returns a newly built editor, so this factory caches nothing between requests.
 */
package zev.bodybuilding_log.persist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbSupersetEditor_Factory implements Factory<DbSupersetEditor> {
  private final Provider<Context> contextProvider;

  public DbSupersetEditor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbSupersetEditor get() {
    return newInstance(contextProvider.get());
  }

  public static DbSupersetEditor_Factory create(Provider<Context> contextProvider) {
    return new DbSupersetEditor_Factory(contextProvider);
  }

  /**
   * Constructs the editor from a Context directly; get() routes through here.
   */
  public static DbSupersetEditor newInstance(Context context) {
    return new DbSupersetEditor(context);
  }
}
