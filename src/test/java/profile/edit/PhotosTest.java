/*
 * End-to-end tests of picking profile and biodata images: right after a new user's short form, on
 * the Images page of My profile, when a save is rejected, and when an upload finishes after the
 * page is gone. Gallery stands in for a gallery app's provider. jpeg registers a real JPEG under a
 * content Uri, and answer returns that Uri as the result of the chooser the screen started.
 * Assertions count rows in the page's two image lists and read the server's lists through a fresh
 * login, so they check both what the screen shows and what was saved.
 */
package profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.basic.Activity.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.biodata.basic.BasicDetailFragment;
import app.biodata.basic.HomeFragment;
import app.biodata.basic.PhotoBiodataEditFragment;
import app.payment.PhoneVerifyDialog;
import app.screens.CandidateFilterFragment;
import app.util.FilterDataStore;
import app.util.RequestManager;
import lists.DrawerListsTest;
import testsupport.AppTest;

/** J6: own photos and biodata images, and the My profile screen. */
public class PhotosTest extends AppTest {

    /** A gallery app's provider; it hands its images over as streams. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true marks the provider as ready, so the resolver can use it.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * No metadata: any query on these Uris gets a null cursor.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        /**
         * Every Uri is reported as a JPEG, whatever its path.
         */
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Any read through an asset file descriptor fails, so only stream reads get the image;
         * those are answered by the suppliers jpeg registers.
         */
        @Override public AssetFileDescriptor openTypedAssetFile(Uri u, String m, Bundle b) throws FileNotFoundException {
            throw new FileNotFoundException("streams only");
        }
    }

    /** A real small JPEG (48 x 32), offered by the gallery under a content Uri. */
    static Uri jpeg(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ImageIO encodes a blank 48 x 32 RGB image, so the bytes decode as a real picture; the
        // first test checks this size again after the upload.
        ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
        // The provider is registered once for the authority; later calls find it and only add a
        // new Uri.
        if (ShadowContentResolver.getProvider(Uri.parse("content://media.test/")) == null) {
            Robolectric.setupContentProvider(Gallery.class, "media.test");
        }
        Uri uri = Uri.parse("content://media.test/images/" + name);
        // The supplier builds a new stream on every open, so the same image can be read more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes.toByteArray()));
        return uri;
    }

    /** Answers the intent the screen started for a result, as the system returns a chosen image. */
    static void answer(HomeActivity home, int result, Uri image) {
        // Waits until the screen has started an activity for a result; ACTION_CHOOSER shows it
        // asked the user to pick an app rather than naming one.
        ShadowActivity.IntentForResult asked = waitFor(() -> shadowOf(home).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        // The result goes back for the same intent the screen started, so its request code
        // matches. For a cancel, image is null and the data Uri is null too.
        shadowOf(home).receiveResult(asked.intent, result, new Intent().setData(image));
    }

    static int rows(View v, int list) {
        // One child of the LinearLayout per image, so this is the number of images the list shows.
        return ((LinearLayout) v.findViewById(list)).getChildCount();
    }

    static JsonArray serverList(String mobile, String key) {
        // Comes from serverUser's fresh login, so it is the server's stored list, not the app's
        // copy.
        return Form.serverUser(mobile).getAsJsonArray(key);
    }

    @Test
    public void newUserAddsPhotoAndBiodataSavesThemAndGoesOnToSearch() throws Exception {
        // A signed-in user with no details, so launch shows the short details form.
        signedIn("+919855500101", Form.PASSWORD);
        HomeActivity home = launch();
        BasicDetailFragment form = shown(home, BasicDetailFragment.class);
        Form.fillShortForm(form.getView(), "9812340101", "Jat");
        form.getView().findViewById(R.id.submit).performClick();
        // Submitting opens the phone verification dialog; the test dismisses it and hands the form
        // the result the verification would return (verified, with the number), under request code
        // 1234.
        waitFor(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(PhoneVerifyDialog.TAG)).dismiss();
        form.onActivityResult(1234, Activity.RESULT_OK,
                new Intent().putExtra("isVerified", true).putExtra("phoneNumber", "+919812340101"));

        // Once verified, the form moves on to the photo and biodata page.
        View v = shown(home, PhotoBiodataEditFragment.class).getView();
        v.findViewById(R.id.ivSelectImage).performClick();
        answer(home, Activity.RESULT_OK, jpeg("face.jpg"));
        // The row appears only after the picked image is handled, so this waits rather than
        // asserting at once.
        waitFor(() -> rows(v, R.id.lvImagesList) == 1);
        v.findViewById(R.id.ivSelectBiodataImage).performClick();
        answer(home, Activity.RESULT_OK, jpeg("bio.jpg"));
        waitFor(() -> rows(v, R.id.lvBiodataImagesList) == 1);
        // Adding a biodata image leaves the profile photo list at one row.
        assertEquals(1, rows(v, R.id.lvImagesList));

        v.findViewById(R.id.submit).performClick();
        // Submitting saves both lists and moves the new user on to the search filter screen.
        shown(home, CandidateFilterFragment.class);
        String photo = serverList("+919855500101", "profile_images").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(1, serverList("+919855500101", "biodata").size());
        // The app's cached user data holds the same photo URL the server stored.
        assertEquals(photo, FilterDataStore.getUserData().getProfilePhotoList().get(0).getUrl());
        // The image host holds the picked picture itself.
        try (InputStream in = new URL(photo).openStream()) {
            // Downloading the stored file and checking 48 x 32 shows the picked picture itself was
            // uploaded.
            BufferedImage stored = ImageIO.read(in);
            assertEquals(48, stored.getWidth());
            assertEquals(32, stored.getHeight());
        }
    }

    @Test
    public void myProfileImagesPageListsRemovesAddsAfterPermissionAndSaves() throws Exception {
        String token = Form.withDetails("+919855500102", "+919822220102");
        String host = server().imageHost() + "uploads/";
        // Two profile images and one biodata image are stored before launch; "|" separates several
        // URLs in one field.
        post("updateImages", token, "user_id", FilterDataStore.getUserId(),
                "profile", host + "a.jpg|" + host + "b.jpg", "biodata", host + "c.jpg");
        HomeActivity home = launch();
        // With complete details the app opens on the search filter.
        shown(home, CandidateFilterFragment.class);
        HomeFragment profile = Form.openMyProfile(home);
        TabLayout tabs = profile.getView().findViewById(R.id.home_tabs);
        assertEquals(3, tabs.getTabCount());
        // Index 1 is the Images tab, which the pager switch below selects.
        assertEquals("Images", tabs.getTabAt(1).getText().toString());
        ((ViewPager) profile.getView().findViewById(R.id.home_pager)).setCurrentItem(1);
        PhotoBiodataEditFragment page = Form.page(profile, PhotoBiodataEditFragment.class);
        View v = page.getView();
        // Settling lets the page bind its lists from the stored images before they are counted.
        settle(100);
        assertEquals(2, rows(v, R.id.lvImagesList));
        assertEquals(1, rows(v, R.id.lvBiodataImagesList));

        // A cancelled pick adds nothing.
        v.findViewById(R.id.ivSelectImage).performClick();
        // A cancelled chooser returns RESULT_CANCELED with no image; the row count stays 2.
        answer(home, Activity.RESULT_CANCELED, null);
        settle(100);
        assertEquals(2, rows(v, R.id.lvImagesList));

        // The storage permission's answer reaches the images page, which asks for the source again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted in the shadow application first, then the activity's callback
        // gets request code 123 with a granted result; the images page is expected to answer by
        // showing its source dialog.
        home.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Picks the second entry of that dialog; the chooser it starts gets gallery.jpg.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(home, Activity.RESULT_OK, jpeg("gallery.jpg"));
        // Two stored images plus the new one make three rows.
        waitFor(() -> rows(v, R.id.lvImagesList) == 3);

        // findViewById returns the first remove button in each list, so each list loses its first
        // row: one of three profile images and the only biodata image.
        v.findViewById(R.id.lvImagesList).findViewById(R.id.ivImageRemove).performClick();
        v.findViewById(R.id.lvBiodataImagesList).findViewById(R.id.ivImageRemove).performClick();
        assertEquals(2, rows(v, R.id.lvImagesList));
        assertEquals(0, rows(v, R.id.lvBiodataImagesList));
        // Removal so far changes only the page; the server still holds the two seeded profile
        // images until submit.
        assertEquals(2, serverList("+919855500102", "profile_images").size());

        v.findViewById(R.id.submit).performClick();
        // Waits for the success toast so the server is read only after the save.
        waitFor(() -> "Data Saved Successfully...".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray saved = serverList("+919855500102", "profile_images");
        assertEquals(2, saved.size());
        // a.jpg was removed, leaving b.jpg as the first stored URL and the uploaded image after
        // it.
        assertEquals(host + "b.jpg", saved.get(0).getAsJsonObject().get("url").getAsString());
        assertEquals(0, serverList("+919855500102", "biodata").size());
        assertEquals(2, FilterDataStore.getUserData().getProfilePhotoList().size());
        // After a save from My profile the user stays there, unlike the first-time flow, which
        // moves on to the search.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    /** The Images page of My profile, once it has its view. */
    static View imagesPage(HomeActivity home) {
        HomeFragment profile = Form.openMyProfile(home);
        ((ViewPager) profile.getView().findViewById(R.id.home_pager)).setCurrentItem(1);
        return Form.page(profile, PhotoBiodataEditFragment.class).getView();
    }

    @Test
    public void photoUploadAnsweredAfterLeavingMyProfileKeepsTheAppRunning() throws Exception {
        Form.withDetails("+919855500104", "+919822220104");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        // Opens My profile and returns the Images page view once the pager has created it.
        View v = imagesPage(home);

        // A slow network: the photo is still uploading when the user leaves through the drawer.
        RequestQueue uploads = RequestManager.getInstance(home).getRequestQueue();
        // With the queue stopped, the upload waits in it and its progress dialog stays up.
        uploads.stop();
        v.findViewById(R.id.ivSelectImage).performClick();
        answer(home, Activity.RESULT_OK, jpeg("late.jpg"));
        // Waits until the latest dialog is a ProgressDialog that is showing, and keeps it to check
        // later.
        Dialog progress = waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        DrawerListsTest.menu(home, R.id.nav_search);
        // One second of main-loop time lets the drawer's fragment change complete and the images
        // page detach.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(v.isAttachedToWindow());

        // Restarting the queue lets the held upload finish after its page is gone; the test passes
        // if the dialog closes and the search screen is still shown.
        uploads.start();
        waitFor(() -> !progress.isShowing());
        shown(home, CandidateFilterFragment.class);
    }

    @Test
    public void rejectedSaveKeepsTheStoredList() throws Exception {
        String token = Form.withDetails("+919855500103", "+919822220103");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        View v = imagesPage(home);

        v.findViewById(R.id.ivSelectBiodataImage).performClick();
        answer(home, Activity.RESULT_OK, jpeg("bio.jpg"));
        waitFor(() -> rows(v, R.id.lvBiodataImagesList) == 1);
        // Deleting the user's data on the server between the pick and the submit makes the save
        // fail.
        post("deleteData", token, "user_id", FilterDataStore.getUserId());
        v.findViewById(R.id.submit).performClick();
        waitFor(() -> "Try Again, after some time".equals(ShadowToast.getTextOfLatestToast()));
        // The failed save leaves the app's cached biodata list empty; the picked image is not
        // kept.
        assertEquals(0, FilterDataStore.getUserData().getBiodataPhotoList().size());
    }
}
