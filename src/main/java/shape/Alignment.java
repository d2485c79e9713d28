/*
 * Horizontal placement that Shape.computeCenter uses to position a shape.
 */
package shape;

public enum Alignment {

    LEFT,CENTER,RIGHT
}
