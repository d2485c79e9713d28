/*
 * Declares three public static final int constants in a final class.
 */
package resources;

public final class ResourceIds {
    public static final int firstResourceId = 0x7f0901c1;
    public static final int secondResourceId = 0x7f0903a2;
    public static final int thirdResourceId = 0x7f090454;
}
