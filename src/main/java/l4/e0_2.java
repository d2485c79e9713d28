package l4;

import java.util.Map;

/**
 * Static forwarders. Each method only delegates to the method of the same name in another class of
 * this package.
 */
public final class e0_2
  extends j0_2
{
  public static int d(int expectedSize)
  {
    return g0_2.d(expectedSize);
  }
  
  public static Map c()
  {
    return g0_2.c();
  }
  
  public static Map g()
  {
    return h0_2.g();
  }
  
  public static Object h(Map map, Object key)
  {
    return h0_2.h(map, key);
  }
  
  public static Map b(Map map)
  {
    return g0_2.b(map);
  }
  
  public static Map k(Iterable pairs)
  {
    return h0_2.k(pairs);
  }
  
  public static Map m(Map map)
  {
    return h0_2.m(map);
  }
}
