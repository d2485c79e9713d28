/*
 * Turns a single confirmed tap on the pager into an item-click callback with the current page
 * index, while swipes still page normally. Each touch event goes to a GestureDetector, and the
 * listener returns false so ViewPager also handles every event.
 */
package com.basic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClickableViewPager extends ViewPager {

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestureDetector();
    }

    private void setupGestureDetector() {
        GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        // Calling setOnTouchListener again from outside replaces this listener and stops tap
        // detection.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so paging and scrolling keep
                // working while the detector only watches.
                return false;
            }
        });
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getCurrentItem());
            }

            return true;
        }
    }

    /**
     * Null until set; taps are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
