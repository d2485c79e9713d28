/*
 * Tests the candidate detail screens opened from search results: what they show, the server lists
 * their actions change, contact details under a daily limit, the photo and biodata sliders, and
 * refusals for blocked or withdrawn profiles. Each test signs the app's user in, creates
 * candidates through the stub server's API with photos sent to its image host, then launches the
 * app and searches. A listener on the app's Volley queue keeps the requests queued but not yet
 * finished in pending, and idle waits for that set to empty. Server checks through listed or
 * spamReason come after the app's calls have finished. The spam reason is read by reflection from
 * the server's store, which has no endpoint for it.
 */
package profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.basic.Activity.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.biodata.view.BasicUserDetailViewFragment;
import app.biodata.view.BasicUserDetailViewFragment2;
import app.biodata.view.BiodataSlideFragment;
import app.matrimony.ApiConstants;
import app.payment.ReasonDialog;
import app.screens.CandidateFilterFragment;
import app.screens.MessageListFragment;
import app.ui.GlideImageLoader;
import app.ui.VolleyManager;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import profile.list.ProfileListFragment;
import search.SearchTest;
import testsupport.AppTest;

/** J9: a candidate's profile opened from the search results, and what can be done from it. */
public class ProfileDetailTest extends AppTest {
    /** A 1x1 PNG, the photo every candidate uploads. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * me is the app user's token and myId its user id; both are set by signIn and used for every
     * server check.
     */
    private String me, myId;
    /**
     * Set by search; null before it runs.
     */
    private HomeActivity home;
    /** The app's requests not yet answered and handled. */
    private final Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<>());

    @After
    public void adsOff() {
        // adShown is static state; one test sets it, and resetting after each test keeps it from
        // reaching the others.
        ApiConstants.adShown = false;
    }

    /** The app's user: signed in, with a name, so the app opens on the search. */
    private void signIn(String mobile) {
        me = signedIn(mobile, "pw");
        // The id comes from the app's cached first personal record, which the sign-in filled.
        myId = FilterDataStore.getFirstPersonal().getUserId();
        post("addUpdateBasicInfo", me, "user_id", myId, "fname", "Asha", "lname", "Rao", "gender", "0", "dob", "1997-03-04");
    }

    /** Another user, named, with every field of the profile filled (fields override), two photos and a biodata page; its id. */
    private String candidate(String name, String mobile, String... fields) {
        // Registers with no token and takes the new token and user id from the answer's first
        // personal record.
        JsonObject reg = post("registerByMobile", null, "username", mobile, "password", "pw");
        String token = reg.get("token").getAsString();
        String id = reg.getAsJsonObject("data").getAsJsonArray("personal").get(0).getAsJsonObject().get("user_id").getAsString();
        List<String> form = new ArrayList<>(Arrays.asList("user_id", id, "fname", name, "lname", "kumar", "gender", "1",
                "dob", "1996-05-06", "height", "170", "height_display", "5ft 7in", "education", "B.E.", "occupation", "Engineer",
                "company_name", "Tata", "income", "6 Lakh", "city_living", "pune", "city_native", "jaipur", "state", "Rajasthan",
                "community", "Maheshwari", "marrital_status", "Unmarried", "disability", "no", "complexion", "Fair",
                "body_type", "Slim", "blood_group", "B+", "weight", "70", "birth_time", "07:45", "birth_place", "ajmer",
                "manglik", "No", "gotra", "Kabra", "hobbies", "Chess", "father", "mohan", "mother", "sita", "brother", "anil",
                "sister", "mala", "family_business", "Cloth", "uncles", "ramesh", "mamaji", "suresh", "family_type", "Joint",
                "family_value", "Moderate", "family_income", "10 Lakh", "address", "ajmer road", "about_me", "Calm",
                "expectation", "Kind", "more_detail", "None", "contact_number", "9876543210", "contact_person", "mohan",
                "contact_time", "Evening"));
        // The extra pairs go after the defaults, so a key given in fields follows its default in
        // the same request.
        form.addAll(Arrays.asList(fields));
        post("addUpdateBasicInfo", token, form.toArray(new String[0]));
        // Each image is uploaded first, so the stored URLs point at real files on the image host;
        // "|" joins the two profile photos.
        post("updateImages", token, "user_id", id, "profile", upload("a.png") + "|" + upload("b.png"), "biodata", upload("c.png"));
        return id;
    }

    private static String token(String mobile) {
        // A fresh login, for tests that act on the server as the candidate.
        return post("login", null, "username", mobile, "password", "pw").get("token").getAsString();
    }

    /** Sends a photo to the stub image host as the app's photo upload does; its URL. */
    private static String upload(String name) {
        try {
            // Sends a form body with the file name and the base64 image, URL-encoded because
            // base64 text can hold "+", "/" and "="; the answer's path is relative and gets the
            // host prefixed.
            HttpURLConnection c = (HttpURLConnection) new URL(server().imageHost() + "upload/imageUpload.php").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("filename=" + name + "&image=" + URLEncoder.encode(PNG, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return server().imageHost() + new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                        JsonObject.class).get("path").getAsString();
            }
        } catch (Exception e) {
            // Checked failures are rethrown unchecked so a failed upload stops the test.
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app and runs the search from its screen. */
    private void search() {
        home = launch();
        // The listener is added after launch, so requests made during start-up are not in pending
        // and idle does not wait for them.
        VolleyManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending.remove(request);
            }
        });
        shown(home, CandidateFilterFragment.class).getView().findViewById(R.id.search).performClick();
        // Tapping search is expected to show the results list.
        shown(home, ProfileListFragment.class);
    }

    /** Taps the result row showing the name; the detail screen once the app's requests are answered. */
    private <T extends Fragment> T open(String name, Class<T> type) {
        RecyclerView rows = shown(home, ProfileListFragment.class).getView().findViewById(R.id.case_list);
        waitFor(() -> {
            // Rows are bound only during a layout pass, so each poll lays the list out on a 1000 x
            // 4000 area until a row shows the name.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 4000);
            return text(rows, name);
        });
        int i = 0;
        // The loop stops at the first child containing the name; waitFor has just found one, so
        // the index stays in range.
        while (text(rows.getChildAt(i), name) == null) {
            i++;
        }
        rows.getChildAt(i).performClick();
        T detail = shown(home, type);
        // Waits for the requests the detail screen sent on opening, so the caller sees its loaded
        // state.
        idle();
        return detail;
    }

    private void idle() {
        waitFor(pending::isEmpty);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The first TextView whose text contains s, in any case. */
    private static TextView text(View v, String s) {
        // Case-insensitive substring match, so "Ravi" finds a row showing "ravi". Views are
        // searched depth-first in child order and the first match wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().toLowerCase().contains(s.toLowerCase())) {
            return (TextView) v;
        }
        // The loop condition stops at once for a view that is not a ViewGroup, so leaves return
        // null here.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Every shown text of the screen has a value. */
    private static void assertAllFilled(View v) {
        // Buttons and views not shown are skipped. A failure names the view's resource entry, or
        // "a text" when it has no id.
        if (v instanceof TextView && !(v instanceof Button) && v.isShown() && ((TextView) v).getText().toString().trim().isEmpty()) {
            fail((v.getId() == View.NO_ID ? "a text" : v.getResources().getResourceEntryName(v.getId())) + " is empty");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            assertAllFilled(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The server's list (getShortlisted ...) of the app's user holds the candidate; the entry or null. */
    private JsonObject listed(String endpoint, String id) {
        // Each entry's first personal record identifies the listed user; the first entry whose
        // user_id matches is returned.
        for (JsonElement e : post(endpoint, me, "user_id", myId).getAsJsonArray("data")) {
            if (e.getAsJsonObject().getAsJsonArray("personal").get(0).getAsJsonObject().get("user_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The reason the server keeps with a spam report (it has no list of reports to ask). */
    private String spamReason(String id) {
        try {
            // Reads the private api field of the server, then its store, and calls the store's
            // private rel method with the kind, the reporter's id and the reported id.
            Object store = field(field(server(), "api"), "store");
            Method rel = store.getClass().getDeclaredMethod("rel", String.class, String.class, String.class);
            rel.setAccessible(true);
            Object report = rel.invoke(store, "spam", myId, id);
            return report == null ? null : (String) field(report, "message");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void tapFabItem(Fragment f, String label) {
        // Opens the floating action menu, then taps the first view whose text contains the label.
        f.getView().findViewById(R.id.rfaBtn).performClick();
        text(f.getView(), label).performClick();
    }

    @Test
    public void searchResultOpensTheFilledProfileAndRecordsTheVisit() {
        signIn("+919800000301");
        String id = candidate("ravi", "+919800000302");
        search();
        // changed after the search: the screen shows the profile it reloads, not the search copy
        post("addUpdateBasicInfo", token("+919800000302"), "user_id", id, "about_me", "Loves music");
        // Two visits to other ids raise the visit count checked below.
        post("addRecentlyVisited", me, "sender", myId, "receiver", "9001");
        post("addRecentlyVisited", me, "sender", myId, "receiver", "9002");
        View v = open("Ravi", BasicUserDetailViewFragment.class).getView();

        // The about_me posted after the search shows, so the screen reloaded the profile.
        assertEquals("Loves music", ((TextView) v.findViewById(R.id.aboutMe)).getText().toString());
        assertAllFilled(v);
        assertEquals("Ravi Kumar", ((TextView) v.findViewById(R.id.etName)).getText().toString());
        assertNotNull(text(v, "Kabra"));
        // The candidate's contact was never verified, so the contact field shows this notice
        // instead of a number.
        assertEquals("This Mobile Number is not verified.", ((TextView) v.findViewById(R.id.contact)).getText().toString());
        assertNotNull(listed("getVisited", id));
        // the visit count comes from getVisitedCountAPI (the start left 0 there)
        assertTrue(PrefsStore.getInstance().getInt("visited_count") >= 2);
        // each bind asks for the message spotlight; one shows
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, SearchTest.intros(home, "Click to Send Message"));

        v.findViewById(R.id.message_action).performClick();
        MessageListFragment chat = shown(home, MessageListFragment.class);
        assertEquals(id, chat.getArguments().getString("contact_id"));
        // The chat gets the candidate's id and its name in lower case.
        assertEquals("ravi kumar", chat.getArguments().getString("contact_name"));
    }

    @Test
    public void actionsReachTheServerListsAndTheSpamReasonIsPicked() {
        signIn("+919800000311");
        String id = candidate("arun", "+919800000312");
        // The candidate is shortlisted before the search, so tapping shortlist on the screen takes
        // it off the list again.
        post("addShortlist", me, "sender", myId, "receiver", id);
        search();
        BasicUserDetailViewFragment detail = open("Arun", BasicUserDetailViewFragment.class);
        View v = detail.getView();

        click(v, R.id.shortlist_action);
        assertNull(listed("getShortlisted", id));
        click(v, R.id.interest_action);
        // "s" is the stored status of a sent interest.
        assertEquals("s", listed("getInterestSent", id).getAsJsonObject("interest_sent").get("status").getAsString());
        click(v, R.id.ignore_action);
        assertNotNull(listed("getIgnored", id));

        click(v, R.id.report);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView reasons = dialog.getListView();
        assertTrue("the reasons are shown", reasons.isShown());
        // Picks the second reason and confirms; the stored message joins the reporter's id with
        // that reason's text.
        shadowOf(reasons).performItemClick(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Thank you, the profile is reported and will be reviewed."));
        assertEquals("User Id: " + myId + " : Asking for money", spamReason(id));

        tapFabItem(detail, "Block User");
        idle();
        assertNotNull(listed("getBlocked", id));
    }

    @Test
    public void aBlockedCandidateRefusesActionsUntilUnblocked() {
        signIn("+919800000321");
        String id = candidate("vijay", "+919800000322");
        search();
        // The block is made after the search but before the profile opens, so the screen loads it
        // as blocked and offers UnBlock.
        post("addRemoveBlocked", me, "sender", myId, "receiver", id);
        BasicUserDetailViewFragment detail = open("Vijay", BasicUserDetailViewFragment.class);
        View v = detail.getView();
        assertNotNull(text(v, "UnBlock User"));

        click(v, R.id.interest_action);
        // Both actions are refused with the same toast: no interest reaches the server and the
        // screen stays on the detail view.
        click(v, R.id.viewimages);
        assertTrue(ShadowToast.showedToast("You blocked this user, please remove from Unblock list."));
        assertNull(listed("getInterestSent", id));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BasicUserDetailViewFragment);

        tapFabItem(detail, "UnBlock User");
        idle();
        assertNull(listed("getBlocked", id));
    }

    @Test
    public void contactShownWithinTheDailyLimitThenCallAndWhatsApp() {
        signIn("+919800000331");
        // The app's user has a verified contact, and below so do both candidates.
        post("activateUser", me, "user_id", myId, "is_contact_verified", "1", "phone_number", "+919800000331");
        String first = candidate("deepak", "+919800000332");
        String second = candidate("mohit", "+919800000333");
        for (String c : new String[]{first, second}) {
            post("activateUser", me, "user_id", c, "is_contact_verified", "1", "phone_number", "9876543210");
        }
        search();
        View v = open("Deepak", BasicUserDetailViewFragment.class).getView();
        // The contact details stay hidden until asked for.
        assertEquals(View.GONE, v.findViewById(R.id.contact_detail_container).getVisibility());

        click(v, R.id.btn_show_contact_details);
        assertEquals(View.VISIBLE, v.findViewById(R.id.contact_detail_container).getVisibility());
        assertEquals("9876543210", ((TextView) v.findViewById(R.id.contact)).getText().toString());
        // Showing the contact marks this visit as contacted on the server.
        assertEquals("1", listed("getVisited", first).getAsJsonObject("visited").get("is_contacted").getAsString());

        v.findViewById(R.id.call).performClick();
        assertEquals("tel:9876543210", started(Intent.ACTION_DIAL).getDataString());
        // Builds the intent the WhatsApp button is expected to send and registers an app for it,
        // so the click has an app to start. filterEquals compares action, data, package and such,
        // but not extras.
        Intent whatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=9876543210&text="))
                .setPackage("com.whatsapp");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.whatsapp";
        app.activityInfo.name = "Send";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(whatsapp, app);
        v.findViewById(R.id.whatsapp).performClick();
        assertTrue(whatsapp.filterEquals(started(Intent.ACTION_VIEW)));

        // from four visits on the user counts as unpaid: one contact a day, already used
        for (String other : new String[]{"9001", "9002", "9003"}) {
            post("addRecentlyVisited", me, "sender", myId, "receiver", other);
        }
        // Back to the results, so the second candidate opens from the list.
        home.getSupportFragmentManager().popBackStackImmediate();
        View v2 = open("Mohit", BasicUserDetailViewFragment.class).getView();
        assertTrue(ApiConstants.isPaid);
        click(v2, R.id.btn_show_contact_details);
        // The limit warning shows in place of the contact, and the second visit stays not
        // contacted.
        assertEquals(View.VISIBLE, v2.findViewById(R.id.contact_limit_warning).getVisibility());
        assertEquals(View.GONE, v2.findViewById(R.id.contact_detail_container).getVisibility());
        assertEquals("0", listed("getVisited", second).getAsJsonObject("visited").get("is_contacted").getAsString());
    }

    @Test
    public void photosOpenTheSliderAtTheTappedPhotoAndBiodataWithoutWatermark() {
        signIn("+919800000341");
        candidate("sunil", "+919800000342");
        search();
        BasicUserDetailViewFragment detail = open("Sunil", BasicUserDetailViewFragment.class);
        ViewPager photos = detail.getView().findViewById(R.id.viewpager_image_gallery);
        // The candidate has two profile photos, so the gallery has two pages.
        assertEquals(2, photos.getAdapter().getCount());
        photos.setCurrentItem(1, false);
        // The slider opens at the page that was showing when tapped, index 1 here.
        tap(photos);
        ViewPager slider = sliderPager(shown(home, BiodataSlideFragment.class));
        assertEquals(1, slider.getCurrentItem());
        assertEquals(2, slider.getAdapter().getCount());
        // Both slider images must finish loading, so each page gets a drawable.
        waitFor(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null && ((ImageView) slider.getChildAt(1)).getDrawable() != null);

        home.getSupportFragmentManager().popBackStackImmediate();
        detail = shown(home, BasicUserDetailViewFragment.class);
        detail.getView().findViewById(R.id.viewbiodata).performClick();
        BiodataSlideFragment biodata = shown(home, BiodataSlideFragment.class);
        // One biodata page, shown with both watermarks hidden.
        assertEquals(1, sliderPager(biodata).getAdapter().getCount());
        assertEquals(View.GONE, biodata.getView().findViewById(R.id.watermark1).getVisibility());
        assertEquals(View.GONE, biodata.getView().findViewById(R.id.watermark2).getVisibility());
    }

    @Test
    public void theGalleryLoaderTellsItsCallbackOnceTheImageIsIn() {
        GlideImageLoader loader = new GlideImageLoader(upload("d.png"));
        boolean[] loaded = new boolean[2];
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        // Glide loads only into a target with a size, so the main view is laid out at 100 x 100.
        image.layout(0, 0, 100, 100);
        // The callbacks set the flags; each is expected to be called once its image is loaded.
        loader.loadMedia(image.getContext(), image, () -> loaded[0] = true);
        loader.loadThumbnail(image.getContext(), new ImageView(image.getContext()), () -> loaded[1] = true);
        assertTrue(waitFor(() -> loaded[0] && loaded[1]));
    }

    private Intent started(String action) {
        Intent i;
        // Earlier started activities with other actions are taken and dropped. Returns null when
        // none matches.
        do {
            i = shadowOf(home).getNextStartedActivity();
        } while (i != null && !action.equals(i.getAction()));
        return i;
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, which the pager's gesture handling reads
        // as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // a single tap is told from a double tap once the double-tap time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    private static ViewPager sliderPager(BiodataSlideFragment f) {
        // The pager is taken to be the first child of the gallery view.
        return (ViewPager) ((ViewGroup) f.getView().findViewById(R.id.scroll_gallery_view)).getChildAt(0);
    }

    @Test
    public void secondVariantDecodesTheProfileRecordsTheVisitAndReportsWithAReason() {
        // Reset after the test by adsOff.
        ApiConstants.adShown = true;
        signIn("+919800000351");
        // Several fields are given as codes rather than text; this screen decodes them. For
        // example, community 2 shows as Agarwal, family_income 7 as "10 Lac To 15 Lac" and height
        // 170 as 5'7.
        String id = candidate("karan", "+919800000352", "height", "170", "occupation", "7", "marrital_status", "1", "state", "1",
                "income", "5", "family_income", "7", "manglik", "2", "family_type", "1", "community", "2", "blood_group", "3",
                "complexion", "2", "body_type", "2", "disability", "0", "family_value", "2");
        search();
        BasicUserDetailViewFragment2 detail = open("Karan", BasicUserDetailViewFragment2.class);
        View v = detail.getView();
        assertNotNull(listed("getVisited", id));
        assertAllFilled(v);
        assertEquals("5'7", ((TextView) v.findViewById(R.id.height)).getText().toString());
        assertEquals("Agarwal", ((TextView) v.findViewById(R.id.community)).getText().toString());
        assertEquals("10 Lac To 15 Lac", ((TextView) v.findViewById(R.id.family_income)).getText().toString());

        // Confirming the spam prompt opens ReasonDialog; the test waits until that fragment has a
        // view, then types the reason.
        tapFabItem(detail, "Mark as Spam");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View reason = waitFor(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(ReasonDialog.TAG);
            return f == null ? null : f.getView();
        });
        ((EditText) reason.findViewById(R.id.message)).setText("Photos of someone else");
        click(reason, R.id.submit);
        // The typed reason is stored as it is, with no user id prefix like the first screen's
        // report.
        assertEquals("Photos of someone else", spamReason(id));

        ViewPager photos = v.findViewById(R.id.viewpager_image_gallery);
        photos.setCurrentItem(1, false);
        tap(photos);
        assertEquals(1, sliderPager(shown(home, BiodataSlideFragment.class)).getCurrentItem());
    }

    @Test
    public void aWithdrawnProfileThatBlockedTheUserStaysAsFoundAndRefusesInterest() {
        signIn("+919800000361");
        String id = candidate("naveen", "+919800000362");
        search();
        // The candidate blocks the app's user and deactivates after the search, so the result row
        // still lists them.
        post("addRemoveBlocked", token("+919800000362"), "sender", id, "receiver", myId);
        post("activateUser", token("+919800000362"), "user_id", id, "is_active", "0");
        BasicUserDetailViewFragment detail = open("Naveen", BasicUserDetailViewFragment.class);
        View v = detail.getView();
        // The profile still opens with its name, alongside a toast saying it is not available.
        assertTrue(ShadowToast.showedToast("This profile is not available."));
        assertEquals("Naveen Kumar", ((TextView) v.findViewById(R.id.etName)).getText().toString());
        click(v, R.id.interest_action);
        assertTrue(ShadowToast.showedToast("Interest cannot be sent to this profile."));

        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        // The shadow connectivity manager reports no active connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        v.findViewById(R.id.shortlist_action).performClick();
        assertTrue(ShadowToast.showedToast(home.getString(R.string.network_error_message)));
        // The shortlist tap shows the network error without putting a request on the queue.
        assertTrue(pending.isEmpty());
    }
}
