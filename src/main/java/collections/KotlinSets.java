package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Static forwarders to kotlin.collections.SetsKt, with no logic of their own.
 */
public final class KotlinSets
{
  public static Set createSetBuilder()
  {
    return SetsKt.createSetBuilder();
  }
  
  public static Set emptySet()
  {
    return SetsKt.emptySet();
  }
  
  public static Set build(Set set)
  {
    return SetsKt.build(set);
  }
  
  public static Set setOf(Object element)
  {
    return SetsKt.setOf(element);
  }
}
