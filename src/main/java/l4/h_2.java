package l4;

import java.io.IOException;
import java.util.List;

/**
 * Static forwarders. Each call goes unchanged to k_2 or l_2 under the same name and returns the
 * delegate's result.
 */
public final class h_2
  extends l_2
{
  public static List b(Object[]array)
  {
    return k_2.b(array);
  }
  
  public static Object[]c(Object[]array,Object[]destination,int destinationOffset,int startIndex,int endIndex)
  {
    return k_2.c(array,destination,destinationOffset,startIndex,endIndex);
  }
  
  /**
   * flags and value are forwarded exactly as given, and this class applies no defaults of its own.
   */
  public static Object[]d(Object[]array,Object[]destination,int destinationOffset,int startIndex,int endIndex,int flags,Object value)
  {
    return k_2.d(array,destination,destinationOffset,startIndex,endIndex,flags,value);
  }
  
  public static Object[]e(Object[]array,int fromIndex,int toIndex)
  {
    return k_2.e(array,fromIndex,toIndex);
  }
  
  public static void f(int[]array,int value,int fromIndex,int toIndex)
  {
    k_2.f(array,value,fromIndex,toIndex);
  }
  
  public static List i(Object[]array)
  {
    return l_2.i(array);
  }
  
  public static Object p(Object[]array)
  {
    return l_2.p(array);
  }
  
  public static char o(char[]array)
  {
    return l_2.o(array);
  }
  
  public static List q(Object[]array)
  {
    return l_2.q(array);
  }
  
  /**
   * All nine arguments, including limit, mask and obj, pass through in order. The joined string
   * comes back untouched.
   */
  public static String n(Object[]array,CharSequence separator,CharSequence prefix,CharSequence postfix,int limit,CharSequence truncated,v4.l_2 transform,int mask,Object obj)
    throws IOException
  {
    return l_2.n(array,separator,prefix,postfix,limit,truncated,transform,mask,obj);
  }
}
