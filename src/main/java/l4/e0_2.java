package l4;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Static forwarders. Each method only delegates to its counterpart in kotlin.collections.MapsKt.
 */
public final class e0_2
{
  public static int d(int expectedSize)
  {
    return MapsKt.mapCapacity(expectedSize);
  }
  
  public static Map c()
  {
    return MapsKt.createMapBuilder();
  }
  
  public static Map g()
  {
    return MapsKt.emptyMap();
  }
  
  public static Object h(Map map, Object key)
  {
    return MapsKt.getValue(map, key);
  }
  
  public static Map b(Map map)
  {
    return MapsKt.build(map);
  }
  
  public static Map k(Iterable pairs)
  {
    return MapsKt.toMap(pairs);
  }
  
  public static Map m(Map map)
  {
    return MapsKt.toMutableMap(map);
  }
}
