/*
 * Checks the screen of a signed-in user whom the test server marks as not verified. It checks that
 * the screen shows the user id, that the contact button opens a WhatsApp chat whose text ends with
 * the id and the blocked note, and that the edit button opens the basic details form flagged as
 * blocked.
 */
package account;

import static account.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.basic.Activity.HomeActivity;
import com.maheshwari.biodata.R;

import org.junit.Test;

import app.biodata.basic.BasicDetailFragment;
import app.screens.BlockedFragment;
import app.util.FilterDataStore;
import testsupport.AppTest;

public class BlockedTest extends AppTest {

    @Test
    public void blockedScreenOffersEditAndContact() {
        signedIn("+919822200031", "secret1");
        String id = FilterDataStore.getFirstPersonal().getUserId();
        // Unverified on the server before launch, so the app's first data load routes home to the
        // blocked screen.
        server().setVerified("+919822200031", false);
        HomeActivity home = launch();
        View blocked = shown(home, BlockedFragment.class).getView();
        assertEquals("User Id: " + id, text(blocked, R.id.userId));

        // WhatsApp must count as installed before the click, because the started intent is checked
        // for that package.
        installWhatsApp();
        blocked.findViewById(R.id.contact).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The message text travels as the text query parameter of the intent's data URI.
        assertTrue(chat.getData().getQueryParameter("text").endsWith(id + " : Account is blocked."));

        blocked.findViewById(R.id.editInfo).performClick();
        BasicDetailFragment edit = shown(home, BasicDetailFragment.class);
        assertTrue(edit.getArguments().getBoolean("is_blocked"));
    }
}
