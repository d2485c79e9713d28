package collections;

import java.io.IOException;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Static forwarders. Each call goes to its counterpart in kotlin.collections.ArraysKt and returns the
 * delegate's result.
 */
public final class KotlinArrays
{
  public static List asList(Object[]array)
  {
    return ArraysKt.asList(array);
  }
  
  public static Object[]copyInto(Object[]array,Object[]destination,int destinationOffset,int startIndex,int endIndex)
  {
    return ArraysKt.copyInto(array,destination,destinationOffset,startIndex,endIndex);
  }
  
  /**
   * Each set bit of flags gives that parameter Kotlin's default (0, 0, array.length); value is unused.
   */
  public static Object[]copyIntoWithDefaults(Object[]array,Object[]destination,int destinationOffset,int startIndex,int endIndex,int flags,Object value)
  {
    return ArraysKt.copyInto(array,destination,(flags&2)!=0?0:destinationOffset,(flags&4)!=0?0:startIndex,(flags&8)!=0?array.length:endIndex);
  }
  
  public static Object[]copyOfRange(Object[]array,int fromIndex,int toIndex)
  {
    return ArraysKt.copyOfRange(array,fromIndex,toIndex);
  }
  
  public static void fill(int[]array,int value,int fromIndex,int toIndex)
  {
    ArraysKt.fill(array,value,fromIndex,toIndex);
  }
  
  public static List filterNotNull(Object[]array)
  {
    return ArraysKt.filterNotNull(array);
  }
  
  public static Object single(Object[]array)
  {
    return ArraysKt.single(array);
  }
  
  public static char single(char[]array)
  {
    return ArraysKt.single(array);
  }
  
  public static List toList(Object[]array)
  {
    return ArraysKt.toList(array);
  }
  
  /**
   * Each set bit of mask gives that parameter Kotlin's default (", ", "", "", -1, "...", null); obj is
   * unused. The joined string comes back untouched.
   */
  public static String joinToStringWithDefaults(Object[]array,CharSequence separator,CharSequence prefix,CharSequence postfix,int limit,CharSequence truncated,kotlin.jvm.functions.Function1 transform,int mask,Object obj)
    throws IOException
  {
    return ArraysKt.joinToString(array,(mask&1)!=0?", ":separator,(mask&2)!=0?"":prefix,(mask&4)!=0?"":postfix,
      (mask&8)!=0?-1:limit,(mask&16)!=0?"...":truncated,(mask&32)!=0?null:transform);
  }
}
