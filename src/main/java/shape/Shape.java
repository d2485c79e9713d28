/*
 * Base for highlight shapes that are placed inside a viewport. It stores the bounds, size mode,
 * alignment and padding for subclasses and turns the alignment into a center point; subclasses
 * supply drawing, size, hit testing and refresh.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import target.Viewport;

public abstract class Shape {

    protected Viewport bounds;
    protected SizeMode sizeMode;
    protected Alignment alignment;
    protected int padding;

    public Shape(Viewport bounds, SizeMode sizeMode, Alignment alignment, int padding) {

        this.bounds = bounds;
        this.sizeMode=sizeMode;
        this.alignment = alignment;
        this.padding = padding;
    }

    public abstract void draw(Canvas canvas, Paint paint, int padding);

    public abstract int getDiameter();

    public abstract Point getCenter();
    public abstract boolean containsPoint(double x, double y);
    public abstract void refresh();


    /**
     * LEFT takes the midpoint between the left edge and the center, RIGHT takes the midpoint
     * between the center and the right edge, and anything else uses the center. Example: left 0,
     * right 400 gives x of 100, 300 or 200. The y value is always the viewport's center.
     */
    protected Point computeCenter() {
        if (this.alignment == Alignment.LEFT) {
            int leftX = this.bounds.getRect().left + (this.bounds.getCenter().x - this.bounds.getRect().left) / 2;
            return new Point(leftX, this.bounds.getCenter().y);
        } else if (this.alignment == Alignment.RIGHT) {
            int rightX = this.bounds.getCenter().x + (this.bounds.getRect().right - this.bounds.getCenter().x) / 2;
            return new Point(rightX, this.bounds.getCenter().y);
        }
        return this.bounds.getCenter();
    }
}
