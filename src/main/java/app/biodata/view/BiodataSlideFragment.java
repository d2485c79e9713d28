/*
 * Shows a candidate's photos in a swipeable, zoomable gallery with thumbnails. onCreate reads the
 * position, start index, list type and candidate from the fragment arguments. After the view
 * exists, initViews hides the watermarks unless the photos are profile images, then loadImages
 * picks the candidate's profile or biodata photo list. Each URL is wrapped in a Glide-backed media
 * item and handed to the gallery, which opens at the requested index. A missing type or candidate,
 * or any exception while loading, sends the user back through refreshHome.
 */
package app.biodata.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.matrimony.ApiConstants;
import app.ui.BaseFragment;
import app.ui.GlideImageLoader;
import app.util.LogUtil;

import com.basic.filterDataModels.Candidate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

import gallery.MediaItem;

public class BiodataSlideFragment extends BaseFragment {

    public static final String TAG = "BiodataSlideFragment";

    /**
     * Only tested for null in loadImages, and any non-null value lets loading go ahead.
     */
    private ApiConstants.UserListType mediaType;
    private long position;
    /**
     * Index the gallery opens on, read as a long and cast to int when applied.
     */
    private long currentItem;
    /**
     * Rebuilt on every loadImages call and cleared before filling.
     */
    private ArrayList<String> imageUrls;

    private ScrollGalleryView galleryView;

    /**
     * Cached in onCreate so that initViews and loadImages can read the is_profile_image flag
     * later.
     */
    private Bundle arguments;
    Context context;


    private Candidate candidate;

    private void prepareState() {

    }

    private void initViews(View view) {

        imageUrls = new ArrayList<>();

        galleryView = view.findViewById(R.id.scroll_gallery_view);

        // Bundle.getBoolean returns false for an absent key, so the watermarks stay visible only
        // when the flag is explicitly true.
        if (!arguments.getBoolean("is_profile_image")) {
            view.findViewById(R.id.watermark1).setVisibility(View.GONE);
            view.findViewById(R.id.watermark2).setVisibility(View.GONE);

        }
        prepareState();
        FirebaseCrashlytics.getInstance().log("BiodataSlideViewFragment  getData");
        // A failure while building the gallery falls back to refreshHome instead of crashing the
        // screen.
        try {
            loadImages();
        } catch (Exception e) {
            refreshHome();
        }
        FirebaseCrashlytics.getInstance().log("BiodataSlideViewFragment setData");
    }

    private void loadImages() {
        // The gallery needs the activity's fragment manager, so nothing is loaded while the
        // fragment is detached.
        if (getActivity() == null) return;
        if (mediaType == null) {
            refreshHome();
            return;
        }
        // Clearing first keeps a repeated call from appending the same URLs twice.
        imageUrls.clear();

        if (candidate == null) {
            refreshHome();
            return;
        }

        // The flag picks the source: true loads profile photos, false or absent loads biodata
        // photos. A null list leaves imageUrls empty, and the gallery then gets zero items.
        if (arguments.getBoolean("is_profile_image")) {
            if (candidate.getProfilePhotoList() != null) {


                for (int i = 0; i < candidate.getProfilePhotoList().size(); i++) {
                    imageUrls.add(candidate.getProfilePhotoList().get(i).getUrl());
                }
            }
        } else {
            if (candidate.getBiodataPhotoList() != null) {
                for (int i = 0; i < candidate.getBiodataPhotoList().size(); i++) {
                    imageUrls.add(candidate.getBiodataPhotoList().get(i).getUrl());
                }
            }
        }
        LogUtil.logDebug("image", "inside setup images:" + imageUrls);

        // URL order is kept, so gallery index i matches photo index i.
        List<MediaItem> mediaItems = new ArrayList<>(imageUrls.size());
        for (String url : imageUrls) {
            mediaItems.add(MediaItem.fromLoader(new GlideImageLoader(url)));
        }
        galleryView
                .setThumbnailSize(250)
                .setZoom(true)
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .addMedia(mediaItems);

        // For example, a current_item of 2 opens on the third photo.
        galleryView.setCurrentItem((int) currentItem);
        galleryView.addOnImageClickListener(new ScrollGalleryView.OnImageClickListener()
        {
            @Override
            public void onClick(int position)
            {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, position and currentItem stay 0, and mediaType and candidate stay
        // null.
        arguments = getArguments();
        if (arguments != null) {
            try {
                position = arguments.getLong("position", 0);
                currentItem = arguments.getLong("current_item", 0);

                // A value of another type under "type" throws on this cast, and the catch below
                // returns home.
                mediaType = (ApiConstants.UserListType) arguments.get("type");
                candidate = arguments.getParcelable("candidate");
            } catch (Exception e) {
                refreshHome();
            }
        }
        // Appends true or false depending on whether a candidate was read from the arguments.
        FirebaseCrashlytics.getInstance().log("BiodataSlideViewFragment onCreate" + (candidate != null));

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is only inflated here; it is filled in onViewCreated once the view exists.
        final View root = super.inflateView(inflater, R.layout.fragment_biodata_slide_view, container,
                false);
        context = getActivity();
        FirebaseCrashlytics.getInstance().log("BiodataSlideViewFragment onCreateView");


        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreate, so the candidate and the flag are already read when the
        // gallery is filled.
        initViews(view);
    }


    @Override
    public boolean handleMenuItem(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            refreshHome();
        }
        return true;
    }
}
