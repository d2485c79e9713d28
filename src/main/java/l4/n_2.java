package l4;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Static forwarders. Each call goes unchanged to o_2, p_2, q_2, u_2 or x_2 under the same name.
 */
public final class n_2
  extends x_2
{
  public static List a(List list)
  {
    return o_2.a(list);
  }
  
  /**
   * defaultValue reaches the delegate as passed, and this class never substitutes one.
   */
  public static int j(Iterable iterable,int defaultValue)
  {
    return q_2.j(iterable,defaultValue);
  }
  
  public static boolean l(Collection collection,Iterable elements)
  {
    return u_2.l(collection,elements);
  }
  
  public static List c()
  {
    return o_2.c();
  }
  
  public static boolean m(Iterable iterable,Object element)
  {
    return x_2.m(iterable,element);
  }
  
  public static Object o(Iterable iterable)
  {
    return x_2.o(iterable);
  }
  
  public static List q(Iterable iterable)
  {
    return x_2.q(iterable);
  }
  
  public static List d(Object element)
  {
    return o_2.d(element);
  }
  
  public static List f()
  {
    return p_2.f();
  }
  
  /**
   * Takes no arguments and returns nothing, so any effect comes from the delegate alone.
   */
  public static void i()
  {
    p_2.i();
  }
  
  public static List g(Object... elements)
  {
    return p_2.g(elements);
  }
  
  public static List x(Iterable iterable,Iterable elements)
  {
    return x_2.x(iterable,elements);
  }
  
  public static Object p(List list)
  {
    return x_2.p(list);
  }
  
  public static List t(Iterable iterable)
  {
    return x_2.t(iterable);
  }
  
  public static Set w(Iterable iterable)
  {
    return x_2.w(iterable);
  }
  
  public static int[] s(Collection collection)
  {
    return x_2.s(collection);
  }
  
  public static List h(List list)
  {
    return p_2.h(list);
  }
}
