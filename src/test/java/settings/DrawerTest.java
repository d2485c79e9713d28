package settings;

import com.basic.Activity.HomeActivity;
import com.google.gson.JsonObject;

import java.util.UUID;

import app.util.FilterDataStore;
import lists.DrawerListsTest;
import testsupport.AppTest;

/** The app started for a user with a first name, who then picks drawer items (settings, help, ads, connectivity tests). */
public abstract class DrawerTest extends AppTest {
    protected final String mobile = "+9170" + String.format("%08d", Math.abs(UUID.randomUUID().getLeastSignificantBits() % 100000000L));
    protected String token;
    protected String userId;

    protected HomeActivity start() {
        return start(0);
    }

    /**
     * Registers the user, gives it a first name and visits to that many other profiles at the
     * server, and starts the app to the search screen.
     */
    protected HomeActivity start(int visits) {
        token = signedIn(mobile, "secret1");
        userId = FilterDataStore.getFirstPersonal().getUserId();
        post("addUpdateBasicInfo", token, "user_id", userId, "fname", "Asha", "gender", "Female");
        for (int i = 0; i < visits; i++) {
            JsonObject other = post("registerByMobile", null, "username", mobile + "-" + i, "password", "secret1");
            post("addRecentlyVisited", token, "sender", userId,
                    "receiver", other.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().get("ID").getAsString());
        }
        return launchToSearch();
    }

    protected static void drawer(HomeActivity home, int item) {
        DrawerListsTest.menu(home, item);
    }

    /** The user's login record as the server now has it, or null once the user is gone. */
    protected JsonObject serverUser() {
        return serverUser(mobile, "secret1");
    }

}
