/*
 * Holds one fixed public integer constant for other code to reference.
 */
package constants;

public final class SingleResourceIds {

  public static final int SINGLE_ID = 2131297358;
}
