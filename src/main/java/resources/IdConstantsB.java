/*
 * Exposes one fixed integer constant named id for other code.
 */
package resources;

/** @noinspection unused*/
public final class IdConstantsB {
    public static final int id = 0x7f060363;
}
