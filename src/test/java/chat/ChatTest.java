/*
 * Exercises the chat screen against the test server: the other user's side is posted straight to
 * the server with that user's token, and the app's side is driven through the drawer, the message
 * box and the list of messages. Helpers open a conversation by name, wait for a given number of
 * messages and read them in order, and send by tapping the box's right end. Tests check that text
 * survives both directions unchanged, the empty state, and refusals by block or by a stale token.
 */
package chat;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.Activity.HomeActivity;
import com.basic.widgets.EditTextEx;
import com.google.gson.JsonArray;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.biodata.view.BasicUserDetailViewFragment;
import app.message.MessageEncoder;
import app.screens.MessageListFragment;
import app.util.PrefsStore;
import lists.DrawerListsTest;
import testsupport.AppTest;

/** J12: the conversation loaded, a message sent and one arriving, the empty conversation. */
public class ChatTest extends AppTest {
    /**
     * Returns the other user as an array whose first element serves as the id and second as the
     * token.
     */
    static String[] other(String name) {
        return DrawerListsTest.other(name, "");
    }

    static String me() {
        return DrawerListsTest.me("")[0];
    }

    /** A message as the other user's app sends it. */
    public static void say(String[] from, String to, String text) {
        // The text is encoded with MessageEncoder before it is stored, as the app's own messages
        // are.
        post("addMessage", from[1], "sender", from[0], "receiver", to, "message", MessageEncoder.encode(text), "status", "Sent");
    }

    /** The chat with the user named, opened from the drawer's message list. */
    public static MessageListFragment chat(HomeActivity home, String name) {
        // Expects the message list to hold one row before picking the named one.
        RecyclerView list = DrawerListsTest.rows(DrawerListsTest.open(home, R.id.nav_message), 1);
        DrawerListsTest.row(list, name).performClick();
        return shown(home, MessageListFragment.class);
    }

    /** Waits for count messages on screen; returns their texts joined by "|". */
    public static String shownTexts(MessageListFragment f, int count) {
        RecyclerView list = f.getView().findViewById(R.id.message_list);
        // Waits until the adapter holds exactly count messages.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // Measures and lays out the list at 480 by 3000 pixels so its row views exist to be read;
        // only rows that fit this height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(R.id.message_body)).getText());
        }
        return s.toString();
    }

    /** Types the text and taps the send image at the right end of the message box. */
    static void send(MessageListFragment f, String text) {
        EditTextEx box = f.getView().findViewById(R.id.message_box);
        box.setText(text);
        // The box is given a size so the touch position below falls at its right end.
        box.layout(0, 0, 480, 60);
        long t = SystemClock.uptimeMillis();
        // Down and up at x 470 of a 480-pixel-wide box, at mid-height, land on the send image.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 470, 30, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 470, 30, 0));
    }

    @Test
    public void conversationFromDrawerBothWays() {
        String me = me();
        String[] b = other("Bina");
        say(b, me, "नमस्ते 🙏");
        HomeActivity home = launchToSearch();
        MessageListFragment f = chat(home, "Bina");
        assertEquals("नमस्ते 🙏", shownTexts(f, 1));
        // The literal backslash-u sequence checks that the text is not turned into another
        // character on the way.
        send(f, "कैसे हो? 😊 \\u0041");
        assertEquals("नमस्ते 🙏|कैसे हो? 😊 \\u0041", shownTexts(f, 2));
        // A sent message clears the box.
        assertEquals("", ((TextView) f.getView().findViewById(R.id.message_box)).getText().toString());
        JsonArray seenByB = post("getMessagesByUser", b[1], "sender", b[0], "receiver", me).getAsJsonArray("data");
        // Index 1 is the message just sent, decoded back to exactly what was typed.
        assertEquals("कैसे हो? 😊 \\u0041", MessageEncoder.decode(seenByB.get(1).getAsJsonObject().get("msg").getAsString()));
    }

    @Test
    public void emptyConversationFromProfile() {
        String me = me();
        String[] b = other("Bina");
        // Records the other user as having visited this one, so they appear in the visitors list.
        post("addRecentlyVisited", b[1], "sender", b[0], "receiver", me);
        HomeActivity home = launchToSearch();
        DrawerListsTest.row(DrawerListsTest.rows(DrawerListsTest.open(home, R.id.nav_visitors), 1), "Bina").performClick();
        // The profile's message action opens a conversation that has no messages yet.
        shown(home, BasicUserDetailViewFragment.class).getView().findViewById(R.id.message_action).performClick();
        MessageListFragment f = shown(home, MessageListFragment.class);
        TextView empty = f.getView().findViewById(R.id.no_list_text);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No messages yet,\nStart the conversation!\n", empty.getText().toString());
        send(f, "Hello");
        assertEquals("Hello", shownTexts(f, 1));
        // The placeholder hides once the first message is shown.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void refusedMessageIsToldAndNotShown() {
        String me = me();
        String[] b = other("Bina");
        say(b, me, "Hi");
        // The other user blocks this one on the server before the app starts.
        post("addRemoveBlocked", b[1], "sender", b[0], "receiver", me);
        HomeActivity home = launchToSearch();
        MessageListFragment f = chat(home, "Bina");
        // Waits for the incoming message to load before sending.
        shownTexts(f, 1);
        send(f, "Are you there?");
        // String.valueOf keeps the check working while no toast has been shown yet.
        waitFor(() -> "You cannot send messages to this profile.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused text is not added to the list.
        assertEquals("Hi", shownTexts(f, 1));

        // A password reset elsewhere gives the account a new token, so the app's one is refused:
        // the text comes back to the box.
        post("resetPasswordByMobile", null, "username", PrefsStore.getInstance().getString("user_mobile_number"), "password", "secret");
        send(f, "Still there? 🙏");
        waitFor(() -> "Session expired or invalid token, please log in again.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Still there? 🙏", ((TextView) f.getView().findViewById(R.id.message_box)).getText().toString());
        assertEquals("Hi", shownTexts(f, 1));
    }
}
