package target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The area of a view that a shape highlights. Rect and centre are read from the view each time,
 * in window coordinates, so they follow the view after layout changes.
 */
public class Viewport {
    private final View view;

    public Viewport(View view) {
        this.view = view;
    }

    public Rect getRect() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public Point getCenter() {
        Rect rect = getRect();
        return new Point(rect.centerX(), rect.centerY());
    }
}
