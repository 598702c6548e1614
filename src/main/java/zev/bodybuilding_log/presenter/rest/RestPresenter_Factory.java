/*
 * Produces RestPresenter instances from an Android Context. get resolves the context provider on
 * each call and newInstance passes the result straight to the presenter constructor, so every call
 * gives a new presenter.
 */
package zev.bodybuilding_log.presenter.rest;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestPresenter_Factory implements Factory<RestPresenter> {
  private final Provider<Context> contextProvider;

  public RestPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RestPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static RestPresenter_Factory create(Provider<Context> contextProvider) {
    return new RestPresenter_Factory(contextProvider);
  }

  public static RestPresenter newInstance(Context context) {
    return new RestPresenter(context);
  }
}
