/*
 * Round-trips a user through FilterDataStore: a Candidate parsed from JSON is saved, read back,
 * and checked through the store's accessors for the token, first personal entry, login entry and
 * photo.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.basic.filterDataModels.Candidate;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterDataStoreTest {

    @Before
    public void openPrefs() {
        // Opens the preference store under the name test_prefs before each test.
        PrefsStore.init(RuntimeEnvironment.getApplication(), "test_prefs");
    }

    @Test
    public void storedUserComesBackWithItsPersonalAndLogin() {
        // Before any save the store has no user.
        assertNull(FilterDataStore.getUserData());
        Candidate user = new Gson().fromJson("{\"token\":\"t1\",\"personal\":[{\"user_id\":\"7\",\"fname\":\"Asha\"}],"
                + "\"user\":[{\"ID\":\"7\",\"is_active\":\"1\"}],\"profile_images\":[{\"url\":\"p/1.jpg\"}]}", Candidate.class);
        FilterDataStore.saveUserData(user);

        Candidate back = FilterDataStore.getUserData();
        assertEquals("t1", back.getToken());
        // The accessors return the first element of the personal and user arrays in the saved
        // JSON.
        assertEquals("7", FilterDataStore.getFirstPersonal().getUserId());
        assertEquals("1", FilterDataStore.getLoginUser().getIsActive());
        assertEquals("p/1.jpg", back.getProfilePhotoList().get(0).getUrl());
    }
}
