/*
 * Simulates the device going offline and online and checks what the app does with each change:
 * reloading the logged-in user, making no login request after logout, and passing the state to
 * RequestDispatcher. The network helper sets the shadow ConnectivityManager's active network and
 * sends the connectivity broadcast.
 */
package connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.basic.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.matrimony.ApiConstants;
import app.ui.VolleyManager;
import app.util.FilterDataStore;
import network.RequestDispatcher;
import settings.DrawerTest;

public class ConnectivityTest extends DrawerTest {

    /** Sets the device's network on or off and sends the broadcast Android sends for it. */
    private static void network(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Sends the broadcast and runs the main looper so receivers handle it before the helper
        // returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theUserIsRefreshedWhenTheNetworkComesBack() {
        HomeActivity home = start();
        // Changes the first name on the server while the app still holds the old one.
        post("addUpdateBasicInfo", token, "user_id", userId, "fname", "Bina");
        network(false);
        settle(500);
        // Offline, the local copy keeps the old name even after a pause.
        assertEquals("Asha", FilterDataStore.getFirstPersonal().getFirstName());
        network(true);
        // Back online, the user is reloaded and picks up the new name.
        waitFor(() -> "Bina".equals(FilterDataStore.getFirstPersonal().getFirstName()));

        // After logout the returning network logs nobody in again.
        home.logout();
        List<String> queued = new ArrayList<>();
        // The listener is added after logout, so only requests queued by the network toggle are
        // recorded.
        VolleyManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request.getUrl());
        });
        network(false);
        network(true);
        assertFalse(queued.contains(ApiConstants.loginUrl));
    }

    @Test
    public void theNetworkStateReachesTheRequestDispatcher() throws Exception {
        // Reads RequestDispatcher's private connected field by reflection to check its state
        // directly.
        Field connected = RequestDispatcher.class.getDeclaredField("connected");
        connected.setAccessible(true);
        network(false);
        assertFalse(connected.getBoolean(RequestDispatcher.getInstance()));
        network(true);
        assertTrue(connected.getBoolean(RequestDispatcher.getInstance()));
    }
}
