/*
 * Static pass-through methods that give Java callers the collection helpers of Kotlin's
 * CollectionsKt, returning the delegate's result with no state of their own and no call order
 * between them. Overloads are picked by Java's usual rules: a call with one argument binds to
 * listOf(Object) rather than the varargs listOf, and a List argument binds to single(List) rather
 * than single(Iterable).
 */
package collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Static forwarders. Each call goes unchanged to its counterpart in kotlin.collections.CollectionsKt.
 */
public final class KotlinCollections
{
  public static List build(List list)
  {
    return CollectionsKt.build(list);
  }
  
  /**
   * defaultValue reaches the delegate as passed, and this class never substitutes one.
   */
  public static int collectionSizeOrDefault(Iterable iterable,int defaultValue)
  {
    return CollectionsKt.collectionSizeOrDefault(iterable,defaultValue);
  }
  
  public static boolean addAll(Collection collection,Iterable elements)
  {
    return CollectionsKt.addAll(collection,elements);
  }
  
  /**
   * Returns the delegate's builder list, which callers fill and then hand to build.
   */
  public static List createListBuilder()
  {
    return CollectionsKt.createListBuilder();
  }
  
  public static boolean contains(Iterable iterable,Object element)
  {
    return CollectionsKt.contains(iterable,element);
  }
  
  /**
   * Kotlin's single returns the one element and throws when the iterable is empty or holds more
   * than one.
   */
  public static Object single(Iterable iterable)
  {
    return CollectionsKt.single(iterable);
  }
  
  public static List sorted(Iterable iterable)
  {
    return CollectionsKt.sorted(iterable);
  }
  
  public static List listOf(Object element)
  {
    return CollectionsKt.listOf(element);
  }
  
  public static List emptyList()
  {
    return CollectionsKt.emptyList();
  }
  
  /**
   * Takes no arguments and returns nothing, so any effect comes from the delegate alone.
   */
  public static void throwIndexOverflow()
  {
    CollectionsKt.throwIndexOverflow();
  }
  
  public static List listOf(Object... elements)
  {
    return CollectionsKt.listOf(elements);
  }
  
  public static List zip(Iterable iterable,Iterable elements)
  {
    return CollectionsKt.zip(iterable,elements);
  }
  
  public static Object single(List list)
  {
    return CollectionsKt.single(list);
  }
  
  public static List toList(Iterable iterable)
  {
    return CollectionsKt.toList(iterable);
  }
  
  public static Set toSet(Iterable iterable)
  {
    return CollectionsKt.toSet(iterable);
  }
  
  /**
   * Unboxes each element, so the collection is expected to hold Integer values.
   */
  public static int[] toIntArray(Collection collection)
  {
    return CollectionsKt.toIntArray(collection);
  }
  
  public static List optimizeReadOnlyList(List list)
  {
    return CollectionsKt.optimizeReadOnlyList(list);
  }
}
