/*
 * Shape kinds available: a circle or a rectangle.
 */
package shape;

public enum ShapeType {

    CIRCLE,RECTANGLE
}
