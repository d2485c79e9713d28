package l4;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Static forwarders to kotlin.collections.SetsKt, with no logic of their own.
 */
public final class k0_2
{
  public static Set b()
  {
    return SetsKt.createSetBuilder();
  }
  
  public static Set d()
  {
    return SetsKt.emptySet();
  }
  
  public static Set a(Set set)
  {
    return SetsKt.build(set);
  }
  
  public static Set c(Object element)
  {
    return SetsKt.setOf(element);
  }
}
