/*
 * Supplies SupersetOrdering objects to Dagger: the factory itself is one shared instance created
 * lazily through a nested holder class, while each get call builds a fresh SupersetOrdering.
 */
package zev.bodybuilding_log.domain.superset;

import dagger.internal.Factory;

public final class SupersetOrdering_Factory implements Factory<SupersetOrdering> {
  @Override
  public SupersetOrdering get() {
    return newInstance();
  }

  public static SupersetOrdering_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupersetOrdering newInstance() {
    return new SupersetOrdering();
  }

  private static final class InstanceHolder {
    private static final SupersetOrdering_Factory INSTANCE = new SupersetOrdering_Factory();
  }
}
