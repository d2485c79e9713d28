package shape;

/**
 * Chooses which bounds dimension a shape's size is derived from.
 */
public enum SizeMode {
    MINIMUM, // Smallest Dimension
    NORMAL,  // Mean of Min & Max
    ALL      // Largest Dimension
}
