package l4;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Static forwarders. Each call goes unchanged to its counterpart in kotlin.collections.CollectionsKt.
 */
public final class n_2
{
  public static List a(List list)
  {
    return CollectionsKt.build(list);
  }
  
  /**
   * defaultValue reaches the delegate as passed, and this class never substitutes one.
   */
  public static int j(Iterable iterable,int defaultValue)
  {
    return CollectionsKt.collectionSizeOrDefault(iterable,defaultValue);
  }
  
  public static boolean l(Collection collection,Iterable elements)
  {
    return CollectionsKt.addAll(collection,elements);
  }
  
  public static List c()
  {
    return CollectionsKt.createListBuilder();
  }
  
  public static boolean m(Iterable iterable,Object element)
  {
    return CollectionsKt.contains(iterable,element);
  }
  
  public static Object o(Iterable iterable)
  {
    return CollectionsKt.single(iterable);
  }
  
  public static List q(Iterable iterable)
  {
    return CollectionsKt.sorted(iterable);
  }
  
  public static List d(Object element)
  {
    return CollectionsKt.listOf(element);
  }
  
  public static List f()
  {
    return CollectionsKt.emptyList();
  }
  
  /**
   * Takes no arguments and returns nothing, so any effect comes from the delegate alone.
   */
  public static void i()
  {
    CollectionsKt.throwIndexOverflow();
  }
  
  public static List g(Object... elements)
  {
    return CollectionsKt.listOf(elements);
  }
  
  public static List x(Iterable iterable,Iterable elements)
  {
    return CollectionsKt.zip(iterable,elements);
  }
  
  public static Object p(List list)
  {
    return CollectionsKt.single(list);
  }
  
  public static List t(Iterable iterable)
  {
    return CollectionsKt.toList(iterable);
  }
  
  public static Set w(Iterable iterable)
  {
    return CollectionsKt.toSet(iterable);
  }
  
  public static int[] s(Collection collection)
  {
    return CollectionsKt.toIntArray(collection);
  }
  
  public static List h(List list)
  {
    return CollectionsKt.optimizeReadOnlyList(list);
  }
}
