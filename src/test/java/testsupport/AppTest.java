package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;

import androidx.fragment.app.Fragment;

import com.basic.Activity.HomeActivity;
import com.basic.Activity.SplashActivity;
import com.basic.filterDataModels.Candidate;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import app.util.FilterDataStore;
import app.util.PrefsStore;
import server.StubServer;

/**
 * Base of the app's Robolectric tests: one stub server for the JVM (the app is pointed at it before
 * ApiConstants loads), a wait that runs the main looper while Volley works, the app's start as the
 * launcher does it, and a reset of the app's process-wide singletons after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            StubServer.pointAppAt(server);
        }
        return server;
    }

    static {
        server();
    }

    /** Runs the main looper until the value is non-null and not false (15 s at most). */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
        return null;
    }

    /** Runs the main looper for a while, for effects that have nothing to wait on. */
    public static void settle(int millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the app from its launcher entry and follows it to the HomeActivity it opens. */
    public static HomeActivity launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(main);
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        // While ads are on the splash waits on a short timer before its update check.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** launch() for a user with a first name, once the dashboard has handed on to the search screen. */
    public static HomeActivity launchToSearch() {
        HomeActivity home = launch();
        shown(home, app.screens.CandidateFilterFragment.class);
        return home;
    }

    /** The fragment HomeActivity shows in its container, once it is a T. */
    public static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        return waitFor(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(com.maheshwari.biodata.R.id.fragment_container);
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        });
    }

    /** A form POST to the stub server, as a client other than the app (setup of other users). */
    public static JsonObject post(String endpoint, String token, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/" + endpoint).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's login record of a user, as another client reads it; null once it is gone. */
    public static JsonObject serverUser(String mobile, String password) {
        JsonObject reply = post("login", null, "username", mobile, "password", password);
        return reply.has("data") ? reply.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject() : null;
    }

    /** Registers a user at the server and stores it as the app's login does; returns its token. */
    public static String signedIn(String mobile, String password) {
        JsonObject reply = post("registerByMobile", null, "username", mobile, "password", password);
        FilterDataStore.saveUserData(new Gson().fromJson(reply.get("data"), Candidate.class));
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.putString("user_token", reply.get("token").getAsString());
        prefs.putString("user_mobile_number", mobile);
        prefs.putString("password", password);
        prefs.putBoolean("is_login", true);
        return reply.get("token").getAsString();
    }

    /** Makes WhatsApp (com.whatsapp) answer the app's https chat links and text shares. */
    public static void installWhatsApp() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        pm.addActivityIfNotPresent(whatsapp);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        pm.addIntentFilterForActivity(whatsapp, view);
    }

    @After
    public void resetSingletons() throws Exception {
        for (String[] f : new String[][]{{"app.util.PrefsStore", "instance"}, {"app.util.RequestManager", "instance"},
                {"app.ui.VolleyManager", "instance"}, {"app.biodata.basic.PhotoBiodataPagerAdapter", "currentFragment"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        app.matrimony.ApiConstants.isPaid = false;
        app.matrimony.ApiConstants.isRefreshing = false;
        app.matrimony.ApiConstants.pageSize = 7;
        app.matrimony.ApiConstants.userCommunity = "";
        app.util.AppConstants.userGender = "";
        server().clear();
    }
}
