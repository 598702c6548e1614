/*
 * A Dagger factory for DurationFormatter: get and newInstance each build a new formatter, while
 * create returns one shared factory held in a nested holder.
 */
package zev.bodybuilding_log.util;

import dagger.internal.Factory;

public final class DurationFormatter_Factory implements Factory<DurationFormatter> {
  @Override
  public DurationFormatter get() {
    return newInstance();
  }

  public static DurationFormatter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DurationFormatter newInstance() {
    return new DurationFormatter();
  }

  private static final class InstanceHolder {
    private static final DurationFormatter_Factory INSTANCE = new DurationFormatter_Factory();
  }
}
