// Stand-in for MaterialIntroView (the library is not served): a one-time spotlight over a view.
// show() lays a dimmed overlay over the activity's window with a hole round the target (a circle
// or a rounded rectangle, from the app's shape package) and the info text; a touch dismisses it.
// With setIdempotent, a usage id already shown on this device is not shown again.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shape.Alignment;
import shape.CircleShape;
import shape.RoundedRectShape;
import shape.Shape;
import shape.ShapeType;
import shape.SizeMode;
import target.Viewport;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFS = "material_intro";
    private static final int DIM_COLOR = 0x99000000;

    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private final LinearLayout infoCard;
    private final TextView infoText;
    private final ImageView infoIcon;

    private View target;
    private Shape shape;
    private ShapeType shapeType = ShapeType.CIRCLE;
    private SizeMode focusType = SizeMode.ALL;
    private Alignment focusGravity = Alignment.CENTER;
    private int delayMillis;
    private boolean dismissOnTouch;
    private boolean performClick;
    private boolean dotAnimation;
    private boolean fadeAnimation;
    private boolean idempotent;
    private String usageId;

    public MaterialIntroView(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        padding = Math.round(10 * density);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAlpha(170);

        int inner = Math.round(16 * density);
        infoCard = new LinearLayout(context);
        infoCard.setOrientation(LinearLayout.HORIZONTAL);
        infoCard.setGravity(Gravity.CENTER_VERTICAL);
        infoCard.setBackgroundColor(Color.WHITE);
        infoCard.setPadding(inner, inner, inner, inner);
        infoIcon = new ImageView(context);
        infoIcon.setImageResource(android.R.drawable.ic_dialog_info);
        infoIcon.setVisibility(GONE);
        infoCard.addView(infoIcon);
        infoText = new TextView(context);
        infoText.setTextColor(Color.BLACK);
        infoText.setPadding(inner / 2, 0, 0, 0);
        infoCard.addView(infoText);
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.leftMargin = cardParams.rightMargin = Math.round(24 * density);
        addView(infoCard, cardParams);
    }

    private void show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Checked when the delay ends, so that calls for one usage id within the delay show once.
        postDelayedOnMain(() -> {
            if (activity.isFinishing() || idempotent && usageId != null && prefs.getBoolean(usageId, false)) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            Viewport viewport = new Viewport(target);
            shape = shapeType == ShapeType.RECTANGLE
                    ? new RoundedRectShape(viewport, focusType, focusGravity, padding)
                    : new CircleShape(viewport, focusType, focusGravity, padding);
            placeInfo(viewport.getRect(), decor.getHeight());
            decor.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (fadeAnimation) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(400);
            }
            if (usageId != null) {
                prefs.edit().putBoolean(usageId, true).apply();
            }
        });
    }

    private void postDelayedOnMain(Runnable action) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }

    /** The info card goes below a target in the top half of the screen, else above it. */
    private void placeInfo(Rect targetRect, int screenHeight) {
        LayoutParams params = (LayoutParams) infoCard.getLayoutParams();
        if (targetRect.centerY() < screenHeight / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = targetRect.bottom + 2 * padding;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = screenHeight - targetRect.top + 2 * padding;
        }
        infoCard.setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(DIM_COLOR);
        shape.refresh();
        shape.draw(canvas, holePaint, padding);
        // The dot here stays still, unlike the library, where it pulses.
        if (dotAnimation) {
            Point center = shape.getCenter();
            canvas.drawCircle(center.x, center.y, padding, dotPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (performClick && shape.containsPoint(event.getX(), event.getY())) {
                target.performClick();
            }
            if (dismissOnTouch) {
                dismiss();
            }
        }
        return true;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialIntroView(activity);
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** A dot marks the centre of the focus. */
        public Builder enableDotAnimation(boolean enable) {
            view.dotAnimation = enable;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            view.fadeAnimation = enable;
            return this;
        }

        public Builder enableIcon(boolean enable) {
            view.infoIcon.setVisibility(enable ? VISIBLE : GONE);
            return this;
        }

        /** A touch inside the focus also clicks the target. */
        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        public Builder setFocusGravity(Alignment focusGravity) {
            view.focusGravity = focusGravity;
            return this;
        }

        public Builder setFocusType(SizeMode focusType) {
            view.focusType = focusType;
            return this;
        }

        public Builder setIdempotent(boolean idempotent) {
            view.idempotent = idempotent;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            view.infoText.setText(text);
            return this;
        }

        public Builder setShape(ShapeType shapeType) {
            view.shapeType = shapeType;
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            view.show(activity);
            return view;
        }
    }
}
