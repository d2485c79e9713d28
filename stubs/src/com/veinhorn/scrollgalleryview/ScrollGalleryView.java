// Stand-in for ScrollGalleryView (the library is not served): a swipeable pager of images above
// a strip of thumbnails. Each item is drawn by its own MediaLoader; tapping a thumbnail shows its
// image, tapping an image tells the click listeners, and with zoom on a double tap zooms in or out.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * addMedia appends each item, adds a thumbnail that moves the pager to that index and loads it at
 * once, then tells the pager adapter, which builds each page's ImageView when needed and loads the
 * full image there. setThumbnailSize only sizes thumbnails added after it is called. Selecting a
 * page scrolls the strip to that page's thumbnail.
 */
public class ScrollGalleryView extends LinearLayout {
    private static final float ZOOM_SCALE = 2.5f;
    /** The pages here have no progress indicator to hide once an image arrives. */
    private static final MediaLoader.SuccessCallback LOADED = () -> {
    };

    private final List<MediaInfo> media = new ArrayList<>();
    private final List<OnImageClickListener> clickListeners = new ArrayList<>();
    private final ViewPager pager;
    private final HorizontalScrollView thumbnailScroll;
    private final LinearLayout thumbnails;
    private int thumbnailSize = 100;
    private boolean zoom;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        thumbnailScroll = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnailScroll.addView(thumbnails);
        pager = new ViewPager(context);
        pager.setAdapter(new MediaPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View thumbnail = thumbnails.getChildAt(position);
                if (thumbnail != null) {
                    thumbnailScroll.smoothScrollTo(thumbnail.getLeft(), 0);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(thumbnailScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Side of a thumbnail, in pixels. */
    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    /** The pages here are plain views, so no fragments are added to the manager. */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<? extends MediaInfo> infos) {
        for (MediaInfo info : infos) {
            final int position = media.size();
            media.add(info);
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setOnClickListener(v -> pager.setCurrentItem(position, true));
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.getLoader().loadThumbnail(getContext(), thumbnail, LOADED);
        }
        pager.getAdapter().notifyDataSetChanged();
        return this;
    }

    public void setCurrentItem(int position) {
        pager.setCurrentItem(position, false);
    }

    public ScrollGalleryView addOnImageClickListener(OnImageClickListener listener) {
        clickListeners.add(listener);
        return this;
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> {
                for (OnImageClickListener listener : clickListeners) {
                    listener.onClick(position);
                }
            });
            GestureDetector doubleTap = new GestureDetector(getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // Zoom here only scales the whole view to 2.5 and back on a double
                            // tap, with no pinch or panning, unlike the library's zoomable
                            // PhotoView pages.
                            float scale = image.getScaleX() > 1f ? 1f : ZOOM_SCALE;
                            image.setScaleX(scale);
                            image.setScaleY(scale);
                            return true;
                        }
                    });
            image.setOnTouchListener((v, event) -> zoom && doubleTap.onTouchEvent(event));
            container.addView(image);
            media.get(position).getLoader().loadMedia(getContext(), image, LOADED);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
