/*
 * Rounded rectangle that covers a viewport's rectangle grown outward by a padding. The grown
 * rectangle is stored once and rebuilt by refresh, and it serves both drawing and hit tests. Its
 * center is always the viewport's center, whatever the alignment.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import target.Viewport;

public class RoundedRectShape extends Shape {

    RectF rect;

    public RoundedRectShape(Viewport bounds, SizeMode sizeMode, Alignment alignment, int padding) {
        super(bounds, sizeMode, alignment, padding);
        this.updateRect();
    }

    /**
     * Grows each side by the padding. Example: bounds 100x40 with padding 8 become 116x56.
     */
    private void updateRect() {
        RectF rect = new RectF();
        rect.set(this.bounds.getRect());
        rect.left = rect.left - padding;
        rect.top = rect.top - padding;
        rect.right = rect.right + padding;
        rect.bottom = rect.bottom + padding;

        this.rect = rect;
    }

    /**
     * The padding here only sets the corner radius; the rectangle keeps the constructor's padding.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int padding) {
        canvas.drawRoundRect(rect, (float) padding, (float) padding, paint);
    }

    /**
     * Reports the padded height, which is the rectangle's vertical size.
     */
    @Override
    public int getDiameter() {
        return (int) rect.height();
    }

    @Override
    public Point getCenter() {
        return this.bounds.getCenter();
    }

    @Override
    public boolean containsPoint(double x, double y) {
        return rect.contains( (float)x, (float)y);
    }

    @Override
    public void refresh() {
        this.updateRect();
    }
}
