/*
 * Circle that is sized from a viewport's rectangle according to SizeMode and placed according to
 * Alignment. The radius is derived from the rectangle plus a padding, and the center comes from
 * the shared Shape.computeCenter. draw, refresh and the constructor recompute both values before
 * they are used, and hit tests use the last stored radius.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import target.Viewport;

public class CircleShape extends Shape {

    private int radius;

    @Override
    public Point getCenter() {
        return center;
    }

    private Point center;

    public CircleShape(Viewport bounds, SizeMode sizeMode, Alignment alignment, int padding) {

        super(bounds, sizeMode, alignment, padding);
        // The center is set before the radius, and both are derived from the same bounds.
        this.center =computeCenter();
        this.updateRadius(padding);
    }

    /**
     * Example with bounds 200x100: the half sizes are 100 and 50, so MINIMUM gives 50, ALL gives
     * 100 and NORMAL gives 75; adding a padding of 10 gives NORMAL 85. The division is integer
     * division, so odd sizes round down.
     */
    private void updateRadius(int padding) {
        int circleRadius = 0;
        if (sizeMode == SizeMode.MINIMUM) {
            // Smallest Dimension
            circleRadius = Math.min(bounds.getRect().width() / 2, this.bounds.getRect().height() / 2);
        } else if (sizeMode == SizeMode.ALL) {
            // Largest Dimension
            circleRadius = Math.max(bounds.getRect().width() / 2, this.bounds.getRect().height() / 2);
        } else {
            // Mean of both
            int smallestDimension = Math.min(bounds.getRect().width() / 2, this.bounds.getRect().height() / 2);
            int largestDimension = Math.max(bounds.getRect().width() / 2, this.bounds.getRect().height() / 2);
            circleRadius = (smallestDimension + largestDimension) / 2;
        }
        circleRadius = circleRadius + padding;
        this.radius = circleRadius;

    }
    private int getRadius() {
        return radius;
    }

    @Override
    public void draw(Canvas canvas, Paint paint,int padding) {
        // The radius is rebuilt from the padding given here, so later containsPoint calls use this
        // padding until refresh restores the constructor's padding.
        updateRadius(padding);
        this.center = computeCenter();
        // Draw circle
        canvas.drawCircle(this.center.x, this.center.y, this.radius, paint);

    }

    @Override
    public int getDiameter() {
        return this.getRadius() * 2;
    }


    /**
     * Compares squared distances to avoid a square root, and a point on the edge counts as inside.
     * Example: center (0,0), radius 5, point (3,4) gives 25 <= 25, which is true.
     */
    @Override
    public boolean containsPoint(double x, double y) {
        int circleX = getCenter().x;
        int circleY = getCenter().y;
        double distance = Math.pow(x - circleX, 2) + Math.pow(y - circleY,2);
        return distance <= Math.pow(radius,2);
    }

    /**
     * Uses the padding stored at construction, not the last one passed to draw.
     */
    @Override
    public void refresh() {
        this.updateRadius(this.padding);
        this.center = computeCenter();
    }
}
