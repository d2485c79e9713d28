/*
 * Drives the push messaging service directly under Robolectric and checks what it leaves behind:
 * the token saved locally and at the server, notifications read back by sender id from the shadow
 * notification manager, and chat-update broadcasts taken from the application's recorded intents.
 * Helpers build a data message from four string fields and read the server's stored token through
 * a fresh login. The server tests sign a user in and create another, so the ids in pushes are real
 * server ids.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.basic.Activity.HomeActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.message.MessageEncoder;
import app.notification.NotificationHelper;
import app.screens.LoginFragment;
import app.screens.MessageListFragment;
import app.util.PrefsStore;
import chat.ChatTest;
import firebase.FirebaseMessagingServiceEx;
import lists.DrawerListsTest;
import testsupport.AppTest;

/** J13: the push service's messages become notifications and chat broadcasts; its token reaches the server. */
public class PushTest extends AppTest {
    /**
     * Creates a second server user through the shared helper; callers use element 0 as its user
     * id.
     */
    static String[] other(String name) {
        return DrawerListsTest.other(name, "");
    }

    /**
     * Runs the create callback before returning, so each call yields a fresh service instance.
     */
    static FirebaseMessagingServiceEx service() {
        return Robolectric.buildService(FirebaseMessagingServiceEx.class).create().get();
    }

    /** A data message as the push service hands it over. */
    static RemoteMessage push(String userId, String title, String message, String type) {
        // Every value is stored as a string, including the type: the tests use "1" for chat pushes
        // and "2" for an interest.
        Bundle data = new Bundle();
        data.putString("user_id", userId);
        data.putString("title", title);
        data.putString("message", message);
        data.putString("type", type);
        return new RemoteMessage(data);
    }

    static Notification notification(String userId) {
        // Notifications are looked up under the sender's numeric id, so the id string must parse
        // as an int; the no-notification check expects null when nothing was posted under it.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(Integer.parseInt(userId));
    }

    static int chatBroadcasts() {
        int n = 0;
        // Counts all broadcasts with the chat update action so far; callers compare counts taken
        // before and after a push.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += "com.ysh.message.update".equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    /** The notification token the server holds for the user. */
    static String serverToken(String mobile) {
        // Logs in again with the fixed test password and reads notification_token from the first
        // user entry; callers poll it with waitFor.
        return post("login", null, "username", mobile, "password", "secret").getAsJsonObject("data")
                .getAsJsonArray("user").get(0).getAsJsonObject().get("notification_token").getAsString();
    }

    @Test
    public void tokenAndChatPushFromStart() {
        DrawerListsTest.me("");
        String mobile = PrefsStore.getInstance().getString("user_mobile_number");
        String[] b = other("Bina");
        HomeActivity home = launchToSearch();
        FirebaseMessagingServiceEx service = service();
        service.onNewToken("fcm-1");
        assertEquals("fcm-1", PrefsStore.getInstance().getString("firebase_token"));
        waitFor(() -> "fcm-1".equals(serverToken(mobile)));

        // The body is sent encoded, and the notification text is expected decoded.
        service.onMessageReceived(push(b[0], "Bina K", MessageEncoder.encode("नमस्ते 🙏"), "1"));
        Notification n = notification(b[0]);
        assertEquals("Bina K", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("नमस्ते 🙏", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The latest broadcast must be the chat update for this push, carrying the sender id as an
        // int extra.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.ysh.message.update", chat.getAction());
        assertEquals(Integer.parseInt(b[0]), chat.getIntExtra("user_id", 0));

        // Logging out must clear the token at the server, seen as an empty string.
        DrawerListsTest.menu(home, R.id.nav_logout);
        shown(home, LoginFragment.class);
        waitFor(() -> "".equals(serverToken(mobile)));
    }

    @Test
    public void eachNotificationOpensWithItsOwnPayload() {
        // Two notifications with distinct ids and payloads show that each tap intent keeps its own
        // payload rather than the later one replacing the earlier.
        for (String id : new String[]{"901", "902"}) {
            NotificationHelper.NotificationData data = new NotificationHelper.NotificationData();
            data.id = Integer.parseInt(id);
            data.title = "Title " + id;
            data.text = "Text " + id;
            data.payload = "payload " + id;
            NotificationHelper.show(RuntimeEnvironment.getApplication(), data, 0);
        }
        assertEquals("payload 901", shadowOf(notification("901").contentIntent).getSavedIntent().getStringExtra("NotificationData"));
        assertEquals("payload 902", shadowOf(notification("902").contentIntent).getSavedIntent().getStringExtra("NotificationData"));
    }

    @Test
    public void openChatTakesItsSendersChatPushWithoutNotification() {
        String me = DrawerListsTest.me("")[0];
        String[] b = other("Bina");
        String[] c = other("Chitra");
        ChatTest.say(b, me, "Hi");
        HomeActivity home = launchToSearch();
        MessageListFragment f = ChatTest.chat(home, "Bina");
        ChatTest.shownTexts(f, 1);
        FirebaseMessagingServiceEx service = service();

        // The message is stored at the server before the push arrives; the open chat with this
        // sender shows it as a second row and posts no notification.
        ChatTest.say(b, me, "शुभ दिन 🌞");
        service.onMessageReceived(push(b[0], "Bina K", MessageEncoder.encode("शुभ दिन 🌞"), "1"));
        assertEquals("Hi|शुभ दिन 🌞", ChatTest.shownTexts(f, 2));
        assertNull(notification(b[0]));

        // A chat push from another sender still notifies and leaves the open list unchanged.
        service.onMessageReceived(push(c[0], "Chitra K", "Hello", "1"));
        assertEquals("Hello", notification(c[0]).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Hi|शुभ दिन 🌞", ChatTest.shownTexts(f, 2));

        // A type "2" push from the open chat's sender notifies but sends no chat broadcast.
        int broadcasts = chatBroadcasts();
        service.onMessageReceived(push(b[0], "Interest", "Bina K sent you an interest", "2"));
        assertEquals("Bina K sent you an interest", notification(b[0]).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(broadcasts, chatBroadcasts());
    }
}
