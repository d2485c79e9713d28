/*
 * Groups three fixed public integer constants in one final class.
 */
package ids;

public final class PrimaryResourceIds {

  public static final int FIRST_ID = 2131296756;

  public static final int SECOND_ID = 2131296765;

  public static final int THIRD_ID = 2131297254;
}
