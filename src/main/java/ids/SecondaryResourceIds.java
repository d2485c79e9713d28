/*
 * Groups two fixed public integer constants in one final class.
 */
package ids;

public final class SecondaryResourceIds {

  public static final int FIRST_LAYOUT_ID = 2131492933;

  public static final int SECOND_LAYOUT_ID = 2131493004;
}
