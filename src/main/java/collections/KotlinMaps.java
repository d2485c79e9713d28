/*
 * Static pass-through methods to Kotlin's MapsKt, with no state; the Map results are raw types, so
 * callers cast their keys and values.
 */
package collections;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Static forwarders. Each method only delegates to its counterpart in kotlin.collections.MapsKt.
 */
public final class KotlinMaps
{
  /**
   * Kotlin's mapCapacity turns an expected entry count into a HashMap initial capacity large
   * enough to hold that count without resizing.
   */
  public static int mapCapacity(int expectedSize)
  {
    return MapsKt.mapCapacity(expectedSize);
  }
  
  public static Map createMapBuilder()
  {
    return MapsKt.createMapBuilder();
  }
  
  public static Map emptyMap()
  {
    return MapsKt.emptyMap();
  }
  
  public static Object getValue(Map map, Object key)
  {
    return MapsKt.getValue(map, key);
  }
  
  public static Map build(Map map)
  {
    return MapsKt.build(map);
  }
  
  public static Map toMap(Iterable pairs)
  {
    return MapsKt.toMap(pairs);
  }
  
  public static Map toMutableMap(Map map)
  {
    return MapsKt.toMutableMap(map);
  }
}
