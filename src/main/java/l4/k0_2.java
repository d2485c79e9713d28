package l4;

import java.util.Set;

/**
 * Static forwarders to l0_2 and m0_2, with no logic of their own.
 */
public final class k0_2
  extends n0_2
{
  public static Set b()
  {
    return l0_2.b();
  }
  
  public static Set d()
  {
    return m0_2.d();
  }
  
  public static Set a(Set set)
  {
    return l0_2.a(set);
  }
  
  public static Set c(Object element)
  {
    return l0_2.c(element);
  }
}
