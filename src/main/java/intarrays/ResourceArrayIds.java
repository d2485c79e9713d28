/*
 * Holds a four-element int array, and ZERO_INDEX to THREE_INDEX address its entries in order.
 */
package intarrays;

public final class ResourceArrayIds {

  public static final int ZERO_INDEX = 0x0;

  public static final int ONE_INDEX = 0x1;

  public static final int TWO_INDEX = 0x2;

  public static final int THREE_INDEX = 0x3;

  /**
   * The reference is final but the elements are not, so any caller can reassign an entry.
   */
  public static final int[] resourceIdArray = {2130903257, 2130903258, 2130903259, 2130903260};
}
