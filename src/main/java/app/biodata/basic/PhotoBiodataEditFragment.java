/*
 * Lets the user build two image lists for a candidate, profile photos and biodata images, by
 * uploading each new image to an image host, then saves both lists of hosted URLs to the profile.
 * An image comes in through the image-picker launcher, or through the camera and gallery request
 * codes. It is decoded, saved or resolved to a file path, then compressed or encoded off the main
 * thread and passed to uploadImage. A successful upload appends the returned URL to whichever list
 * the static selectingBiodata flag names and rebuilds that row of thumbnails. Submitting posts
 * both lists joined with "|" and, on success, writes them back into the stored candidate.
 */
package app.biodata.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.AsyncStringProcessor;
import app.util.FilterDataStore;
import app.util.LogUtil;
import app.util.PrefsStore;
import app.util.StringListCallback;

import app.screens.BitmapLoadTask;
import app.screens.CandidateFilterFragment;
import app.screens.FilePathUtils;
import app.screens.ImageUtils;

import app.ui.BaseFragment;
import app.matrimony.ApiConstants;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.BiodataPhoto;
import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.ProfilePhoto;
import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Can run inside a pager or on its own during registration. The "is_register" argument turns on
 * the contact and next buttons, sets the toolbar title and moves on to the filter screen after a
 * save.
 */
public class PhotoBiodataEditFragment extends BaseFragment {


    public static final String TAG = "PhotoBiodataEditFragment";
    /**
     * Static, so every instance of this fragment shares it. It is set while an upload request is
     * in flight and cleared on every response, error or offline exit.
     */
    private static boolean uploading;
    /**
     * Reset to empty in initViews and read only by a debug log after a successful upload.
     */
    private static String uploadMessage;
    /**
     * Chooses which list a finished upload joins: true for biodata, false for profile. It is set
     * on the button click before the picker opens, read when the upload response arrives, and kept
     * across recreation through onSaveInstanceState.
     */
    private static boolean selectingBiodata;
    /**
     * Request codes passed to startActivityForResult; onResultOk compares against them to send
     * each result to the camera or gallery handler.
     */
    private int cameraRequestCode = 0, galleryRequestCode = 1;
    /**
     * Working lists built in initViews and filled by loadCandidateData; they are written back to
     * the candidate only after a successful save.
     */
    private ArrayList<ProfilePhoto> profilePhotos;
    private ArrayList<BiodataPhoto> biodataPhotos;
    private Button selectImageButton;
    private Button selectBiodataImageButton;
    private LinearLayout profileImagesLayout;
    private LinearLayout biodataImagesLayout;
    private Context context;
    /**
     * Path of the image currently being processed, shared by the picker, camera and gallery
     * routes; each route overwrites it before starting its encode task.
     */
    private String imagePath;
    private boolean isRegistering;
    private Candidate candidate;
    /**
     * Set by the source dialog so onRequestPermissionsResult knows which picker to open once
     * permission is granted; it is compared as a string against the same resources.
     */
    private String selectedOption;

    /**
     * A single worker thread, so compression tasks run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private AsyncStringProcessor compressorTask;
    /**
     * Registered in a field initialiser, which happens while the fragment is constructed and
     * before it is created, as the Activity Result API requires; results go to onImagePicked.
     */
    ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);


    /**
     * Fires the capture intent only when both permission helpers return true and some app can
     * handle it; the result comes back through onResultOk under cameraRequestCode.
     */
    private void openCamera() {
        if (ActivityHelper.requestCameraPermission(getActivity())
                && ActivityHelper.requestStoragePermission(getActivity())) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, cameraRequestCode);
            }
        }
    }

    /**
     * Open Gallery to select image
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");

        Intent mediaStorePickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mediaStorePickIntent.setType("image/*");

        // The chooser lists apps that handle the generic content picker and adds the MediaStore
        // pick intent as an extra entry; a result from either returns under galleryRequestCode.
        Intent chooser = Intent.createChooser(photoPickerIntent,
                context.getString(R.string.select_image));

        // Add the media store picker as an extra option.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{mediaStorePickIntent});

        startActivityForResult(chooser, galleryRequestCode);
    }

    /**
     * Needs context already set. It binds listeners, resets the shared upload state, creates empty
     * lists and fills them from the stored candidate; drawing happens later in onViewCreated.
     */
    private void initViews(View view) {
        selectImageButton = view.findViewById(R.id.ivSelectImage);
        profileImagesLayout = view.findViewById(R.id.lvImagesList);
        selectImageButton.setOnClickListener(this);
        selectBiodataImageButton = view.findViewById(R.id.ivSelectBiodataImage);
        biodataImagesLayout = view.findViewById(R.id.lvBiodataImagesList);
        selectBiodataImageButton.setOnClickListener(this);

        view.findViewById(R.id.submit).setOnClickListener(this);
        view.findViewById(R.id.onpdf).setOnClickListener(this);
        // The contact and next buttons are wired and shown only during registration; otherwise
        // they keep the visibility from the layout.
        if (isRegistering) {
            view.findViewById(R.id.contactUs).setOnClickListener(this);
            view.findViewById(R.id.contactUs).setVisibility(View.VISIBLE);
            view.findViewById(R.id.next).setOnClickListener(this);
            view.findViewById(R.id.next).setVisibility(View.VISIBLE);
        }
        uploading = false;
        uploadMessage = "";
        profilePhotos = new ArrayList<>();
        biodataPhotos = new ArrayList<>();
        showMessageOnView(selectImageButton,
                "Step 3: Click on Add Photo button to Upload candidate Photo and Biodata. " +
                        "After photo upload click on SAVE button. It increases chances of your profile selection.",
                "photo");
        loadCandidateData();
    }

    /**
     * A cancelled pick does nothing. A picked URI is decoded to a bitmap and written to a file,
     * and the file path goes to a compression task on the executor whose callback starts the
     * upload.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri uri = result.getData().getData();
            ContentResolver contentResolver = requireActivity().getContentResolver();

            Bitmap src = null;
            try {
                // ImageDecoder exists only from API 28 (P), so older devices use
                // MediaStore.Images.Media.getBitmap. Any decode failure shows a toast and returns
                // before anything is saved.
                src = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                        ? MediaStore.Images.Media.getBitmap(contentResolver, uri)
                        : ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri));
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showStyledToast(getActivity(), "Error: Try from different Gallery/Image location", true);
                return;
            }

            // The compressor works from a file path, so the bitmap is written to disk first.
            imagePath = ImageUtils.saveBitmapToDir(src);

            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Activity results arrive on the main thread, where runOnUiThread runs the
                    // block at once; the compressor then runs on the executor thread and reports
                    // through compressorCallback.
                    compressorTask = new AsyncStringProcessor(getActivity(), imagePath, compressorCallback);
                    executor.execute(compressorTask);
                }
            });
        }
    }

    /**
     * ACTION_IMAGE_CAPTURE with no output URI returns the picture as a bitmap in the "data" extra.
     * The bitmap is inserted into MediaStore to get a content URI that FilePathUtils turns into a
     * path, then compressed and uploaded like a picked image.
     */
    private void onCameraResult(Intent data) {
        if (data == null || data.getExtras() == null) return;

        Bitmap photo = (Bitmap) data.getExtras().get("data");
        Uri imgUri = bitmapToUri(getAppContext(), photo);
        imagePath = FilePathUtils.getPath(getActivity(), imgUri);
        compressorTask = new AsyncStringProcessor(getActivity(), imagePath, compressorCallback);
        executor.execute(compressorTask);
    }

    /**
     * Resolves the chosen URI to a file path. When that yields nothing, the image is decoded and
     * re-inserted into MediaStore so a path can be resolved from the new entry. Unlike the picker
     * and camera routes, this one skips the compressor and encodes with BitmapLoadTask.
     */
    private void onGalleryResult(Intent data) {
        if (data == null) return;

        Uri selectedImage = data.getData();
        try {
            imagePath = FilePathUtils.getPath(getActivity(), selectedImage);
        } catch (Exception e) {
        }

        if (AppUtils.isNullOrEmpty(imagePath)) {
            try {
                Bitmap photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                Uri imgUri = bitmapToUri(getAppContext(), photo);
                imagePath = FilePathUtils.getPath(getActivity(), imgUri);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showStyledToast(getActivity(), "Error: Try from different Gallery/Image location", true);
            }
        }

        // The encoded string goes to uploadImage with no bitmap; uploadImage turns an empty string
        // into a toast instead of a request.
        new BitmapLoadTask() {
            @Override
            protected void onPostExecute(String encodedImage) {
                uploadImage(encodedImage, context, null);
            }
        }.execute(imagePath);

    }


    /**
     * Offers camera and gallery in one picker, limited to PNG and JPEG. The library builds the
     * intent and hands it to the callback, which launches it through imagePickerLauncher; the
     * Kotlin lambda must return Unit.INSTANCE.
     */
    private void launchImagePicker() {
        ImagePicker.with(requireActivity())
                .provider(ImageProvider.BOTH)
                .galleryMimeTypes((new String[]{"image/png", "image/jpg", "image/jpeg"}))
                .createIntent(it -> {
                    imagePickerLauncher.launch(it);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Posts the current URL lists to the profile update endpoint with the login token as a header.
     * The progress dialog shown here is dismissed in both the response and the error listener.
     */
    private void saveImagesToServer() {
        ActivityHelper.showProgressDialog(context, "Updating Images in Profile");
        FirebaseCrashlytics.getInstance().log("sendDataToServer");
        Request<String> request = new StringRequest(Request.Method.POST, ApiConstants.updateImagesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ActivityHelper.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success means the "status" field holds the string "200". Any other
                            // value, or a response that is not JSON, shows a retry toast and
                            // leaves the stored candidate unchanged.
                            if (jsonObject.optString("status").contentEquals("200")) {
                                AppUtils.showStyledToast(getActivity(), "Data Saved Successfully...", true);
                                // The working lists go into the candidate and are persisted only
                                // after the server confirms, so on-screen deletions are not kept
                                // locally if the save fails.
                                candidate.setProfilePhotoList(profilePhotos);
                                candidate.setBiodataPhotoList(biodataPhotos);
                                FilterDataStore.saveUserData(candidate);
                                if (isRegistering) {
                                    // During registration a successful save moves straight on to
                                    // the filter screen.
                                    replaceFragment(new CandidateFilterFragment(), CandidateFilterFragment.TAG, false);
                                }
                            } else {
                                AppUtils.showStyledToast(getActivity(), "Try Again, after some time", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showStyledToast(getActivity(), "Try Again, after some time", true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showStyledToast(getActivity(), getString(R.string.something_wrong), true);
                        ActivityHelper.dismissProgressDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getLoginUser().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Joins URLs with "|" and no trailing separator: URLs a, b and c become "a|b|c",
                // and a single URL becomes just "a".
                StringBuilder profileImages = new StringBuilder();
                for (int i = 0; i < profilePhotos.size(); i++) {
                    if (i == 0) {
                        profileImages.append(profilePhotos.get(i).getUrl());
                    } else {
                        profileImages.append("|").append(profilePhotos.get(i).getUrl());
                    }
                }

                StringBuilder biodataImages = new StringBuilder();
                for (int i = 0; i < biodataPhotos.size(); i++) {
                    if (i == 0) {
                        biodataImages.append(biodataPhotos.get(i).getUrl());
                    } else {
                        biodataImages.append("|").append(biodataPhotos.get(i).getUrl());
                    }
                }

                // An empty list yields an empty string, so that key is left out of the request.
                if (!AppUtils.isNullOrEmpty(profileImages.toString())) {
                    params.put("profile", "" + profileImages.toString());
                }

                if (!AppUtils.isNullOrEmpty(biodataImages.toString())) {
                    params.put("biodata", "" + biodataImages.toString());
                }
                // user_id is always sent, taken from the first personal record of the stored user
                // data.
                params.put("user_id", FilterDataStore.getUserData().getPersonal().get(0).getUserId());

                return params;
            }
        };
        // 28 s timeout, up to two retries and backoff multiplier 1. Volley adds timeout times
        // multiplier on each retry, so the attempts wait 28 s, 56 s and 112 s.
        request.setRetryPolicy(new DefaultRetryPolicy(28000,
                2,
                1));
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * If no user data is stored, candidate stays null and both lists stay empty. Otherwise the
     * candidate's photos are appended to the new lists from initViews, so later adds and removes
     * leave the candidate's own lists as they were.
     */
    private void loadCandidateData() {
        FirebaseCrashlytics.getInstance().log("setData");
        if (FilterDataStore.getUserData() == null) {
            return;
        }

        candidate = FilterDataStore.getUserData();

        if (candidate.getProfilePhotoList() != null) {
            for (ProfilePhoto profilePhoto : candidate.getProfilePhotoList()) {
                profilePhotos.add(profilePhoto);
            }
        }

        if (candidate.getBiodataPhotoList() != null) {
            for (BiodataPhoto biodataPhoto : candidate.getBiodataPhotoList()) {
                biodataPhotos.add(biodataPhoto);
            }
        }
    }

    /**
     * Refresh images on views
     */
    private void refreshBiodataImageViews() {
        // Each call rebuilds the whole row from the list, so every delete listener carries an
        // index that matches the list's current order.
        biodataImagesLayout.removeAllViews();
        LogUtil.logDebug("image", "updating imageview layout" + biodataPhotos);

        if (biodataPhotos == null) {
            return;
        }

        for (int i = 0; i < biodataPhotos.size(); i++) {

            final int position = i;
            // Each thumbnail is inflated without a parent and added to the layout at the end of
            // the loop body.
            View view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.crow_imagelist_single, null, false);
            LogUtil.logDebug("image", "updating imageview layout");

            ImageView imageView = view.findViewById(R.id.ivProductImage);
            ImageView deleteBtn = view.findViewById(R.id.ivImageRemove);

            Glide.with(context)
                    .load(biodataPhotos.get(i).getUrl())
                    .apply(AppUtils.getImageOptions())
                    .into(imageView);

            deleteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes by the index captured when the row was built, then rebuilds.
                    // Deleting item 1 of [a, b, c] leaves [a, c], and the rebuild gives c index 1.
                    biodataPhotos.remove(position);
                    refreshBiodataImageViews();
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imagelist", biodataPhotos);
                    bundle.putInt("position", position);
                }
            });
            biodataImagesLayout.addView(view);
        }
    }

    /**
     * Same rebuild as the biodata section. It also relabels the add button, through its bound
     * field, so an upload answered after the view is gone does not need the view.
     */
    private void refreshProfileImageViews() {
        profileImagesLayout.removeAllViews();
        if (profilePhotos == null) {
            return;
        }

        // Removing by index stays correct here too, because the rebuild after each delete
        // recreates every listener.
        for (int i = 0; i < profilePhotos.size(); i++) {

            final int position = i;
            View view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.crow_imagelist_single, null, false);

            ImageView imageView = view.findViewById(R.id.ivProductImage);
            ImageView deleteBtn = view.findViewById(R.id.ivImageRemove);

            Glide.with(context)
                    .load(profilePhotos.get(i).getUrl())
                    .apply(AppUtils.getImageOptions())
                    .into(imageView);
            deleteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    profilePhotos.remove(position);
                    refreshProfileImageViews();
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imagelist", profilePhotos);
                    bundle.putInt("position", position);
                }
            });
            profileImagesLayout.addView(view);
        }

        //change button text when more than one photo is present
        if (profilePhotos.size() > 1) {
            // With exactly one photo the label stays "Add Photo"; two or more switch it.
            selectImageButton.setText("Add More");
        } else {
            selectImageButton.setText("Add Photo");
        }

    }

    /**
     * Inserts the bitmap into the MediaStore images collection under the title "temp_img" and
     * parses the returned content URI string; each call adds a new entry.
     */
    public Uri bitmapToUri(Context inContext, Bitmap inImage) {
        return Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "temp_img", null));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivSelectImage:
                // The flag must be set before the picker opens, because the upload response reads
                // it to choose the target list.
                selectingBiodata = false;
                launchImagePicker();
                break;
            case R.id.ivSelectBiodataImage:
                selectingBiodata = true;
                launchImagePicker();
                break;

            case R.id.submit:
                // The save request is sent only when a network is connected; otherwise a toast is
                // shown and nothing else happens.
                if (!AppUtils.isNetworkConnected(getActivity())) {
                    AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
                    return;
                }
                saveImagesToServer();
                break;

            case R.id.contactUs:
                shareViaWhatsApp("Need help on Biodata page");
                break;

            case R.id.onpdf:
                openPdfConverter();
                break;


            // Skipping to the filter screen takes effect only during registration, matching the
            // visibility set in initViews.
            case R.id.next:
                if (isRegistering) {
                    replaceFragment(new CandidateFilterFragment(), CandidateFilterFragment.TAG, false);
                }
                break;
        }
    }


    /**
     * Reads "is_register" from the arguments. Without arguments, isRegistering stays false and the
     * action bar is left alone. In registration mode the host must be a HomeActivity for the
     * toolbar title cast.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            isRegistering = bundle.getBoolean("is_register");
            if (isRegistering) {
                showActionBar();
                setHomeAsUpEnabled(false);
                ((HomeActivity) getActivity()).setToolbarTitle("Profile Photo & Biodata Images");
            } else {
                hideActionBar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the compressor thread when the fragment is destroyed; tasks already queued still
        // run to completion.
        executor.shutdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_photo_biodata_edit, container, false);
        // context must be set before initViews and before onViewCreated draws the rows, since both
        // use it.
        context = getActivity();
        initViews(view);
        FirebaseCrashlytics.getInstance().log("onCreateView");
        // Restores the flag saved in onSaveInstanceState, so a picker result that arrives after
        // recreation lands in the list the user chose.
        if (savedInstanceState != null) {
            selectingBiodata = savedInstanceState.getBoolean("isBiodata");
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                refreshHome();
                break;
            // The toolbar save item goes through the same submit path, network check included, and
            // needs the view to exist. Every item returns true.
            case R.id.menu_save:
                onClick(getView().findViewById(R.id.submit));
                break;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the ads item on this screen; the menu is expected to contain menu_ads.
        menu.findItem(R.id.menu_ads).setVisible(false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request code 123 with the first permission granted; selectedOption,
        // set by the source dialog, chooses camera or gallery.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, continue with the chosen image source.
            if (selectedOption.equals(context.getString(R.string.take_photo))) {
                openCamera();
            } else if (selectedOption.equals(context.getString(R.string.choose_library))) {
                openGallery();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isBiodata", selectingBiodata);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both rows are drawn here, after initViews has loaded the lists during onCreateView.
        refreshProfileImageViews();
        refreshBiodataImageViews();
    }

    public void openPdfConverter() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://smallpdf.com/pdf-to-jpg")));
    }

    /**
     * Show Image Upload dialog to select Camera/Library
     */
    public void showImageSourceDialog() {
        // Returns early when detached, since the dialog needs an activity.
        if (getActivity() == null) {
            return;
        }

        // Item order matters: the click handler below treats index 0 as the camera and index 1 as
        // the library.
        final CharSequence[] items = {context.getString(R.string.take_photo),
                context.getString(R.string.choose_library)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(context.getString(R.string.add_image));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    selectedOption = context.getString(R.string.take_photo);
                    // The camera needs both camera and storage permission, the library only
                    // storage. When a helper returns false nothing opens here, and
                    // onRequestPermissionsResult can resume the choice from selectedOption.
                    if (ActivityHelper.requestCameraPermission(getActivity())
                            && ActivityHelper.requestStoragePermission(getActivity())) {
                        try {
                            openCamera();
                        } catch (Exception e) {
                            LogUtil.logDebug("image", e.toString());
                        }
                    }
                } else if (item == 1) {
                    selectedOption = context.getString(R.string.choose_library);
                    if (ActivityHelper.requestStoragePermission(getActivity())) {
                        try {
                            openGallery();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onResultOk(int requestCode, Intent data) {
        if (requestCode == galleryRequestCode) {
            onGalleryResult(data);
        } else if (requestCode == cameraRequestCode) {
            onCameraResult(data);
        }
    }

    /**
     * Opens the camera-or-library dialog rather than the image picker the add buttons use.
     */
    public void onAddImageClicked(boolean isBiodata) {
        showImageSourceDialog();
    }

    /**
     * Sends one encoded image to the image host and, on success, adds the hosted URL to the list
     * selectingBiodata names. The context parameter shadows the field and is the one used for
     * toasts and the dialog.
     */
    public void uploadImage(String encodedImage, final Context context, final Bitmap image) {
        FirebaseCrashlytics.getInstance().log("uploadImageToServer");
        // The image is encoded off the main thread, so the user may have left the screen by now.
        if (!isAdded()) {
            return;
        }
        // Checks run in order: attached, connected, then a non-empty image. Each failure returns
        // before the progress dialog opens, so there is nothing to dismiss.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
            return;
        }

        if (AppUtils.isNullOrEmpty(encodedImage)) {
            AppUtils.showStyledToast(context, "Something wrong with image, Try Again or try different image", true);
            return;
        }

        ActivityHelper.showProgressDialog(context, "Please wait.......");
        uploading = true;

        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                ApiConstants.imageHost + "upload/imageUpload.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logDebug("imageUrl", "image uploaded response: " + response);

                        // Newlines are stripped before the response is parsed as JSON.
                        response = response.replaceAll("\n", "");
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Success means "result" equals "success"; the "path" value is
                            // appended to the image host to form the stored URL.
                            if (jsonObj.optString("result").contentEquals("success")) {
                                String imageUrl = ApiConstants.imageHost + jsonObj.optString("path");
                                if (selectingBiodata) {
                                    BiodataPhoto biodataPhoto = new BiodataPhoto();
                                    biodataPhoto.setUrl(imageUrl);
                                    biodataPhotos.add(biodataPhoto);
                                    refreshBiodataImageViews();
                                } else {
                                    ProfilePhoto profilePhoto = new ProfilePhoto();
                                    profilePhoto.setUrl(imageUrl);
                                    profilePhotos.add(profilePhoto);
                                    refreshProfileImageViews();
                                }

                                LogUtil.logDebug("imageUrl", "image uploaded successfully" + uploadMessage);
                            } else {
                                AppUtils.showStyledToast(getActivity(), "Try Again, after some time", true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed and the flag cleared after success, a failure
                        // result or a JSON error alike.
                        ActivityHelper.dismissProgressDialog();
                        uploading = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, context.getString(R.string.failed_upload_image),
                        Toast.LENGTH_LONG).show();
                LogUtil.logDebug("image", "Failed to upload image" + error);
                ActivityHelper.dismissProgressDialog();
                uploading = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The file name is the current timestamp plus ".jpg"; the mobile number comes from
                // stored preferences.
                params.put("image", "" + encodedImage);
                params.put("filename", ActivityHelper.currentTimestamp() + ".jpg");
                params.put("mobile", PrefsStore.getInstance()
                        .getString("user_mobile_number"));

                return params;
            }
        };

        // 110 s timeout, up to three retries and multiplier 1, so the attempts wait 110, 220, 440
        // and 880 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(110000,
                3,
                1));
        // A second connectivity check just before queuing. When it fails, the dialog opened above
        // is closed and the flag reset here.
        if (ActivityHelper.isNetworkAvailable(context)) {
            RequestManager.getInstance(context).addToRequestQueue(stringRequest);
        } else {

            Toast.makeText(context, R.string.internet_connection_required, Toast.LENGTH_LONG).show();
            ActivityHelper.dismissProgressDialog();
            uploading = false;
        }
    }

    /**
     * Receives the compressor output and uploads the first string in the list as the encoded
     * image. Errors are only logged; no progress dialog has been opened yet, so none needs
     * closing.
     */
    private StringListCallback compressorCallback = new StringListCallback() {
        @Override
        public void onSuccess(List<String> result) {
            uploadImage(result.get(0), context, null);
        }

        @Override
        public void onError(Throwable error) {
            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

}
