/*
 * Process-wide holder of two typefaces loaded from app assets, plus an authentication flag
 * mirrored in preferences. The singleton exists from class load, but the typeface getters return
 * null until init has run. init needs PrefsStore to be initialised first, because it reads stored
 * values through it.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    private Typeface primaryTypeface;
    private Typeface iconTypeface;
    private Context context = null;
    private boolean networkConnected = false;
    private boolean fontsLoaded = false;
    private boolean authenticated = false;
    private static FontManager instance = new FontManager();
    private String fontFileName = "font_droid_roboto_regular.ttf";

    private FontManager() {
    }

    public static FontManager getInstance() {
        return instance;
    }

    public Typeface getIconTypeface() {
        return iconTypeface;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public void init(Context context) {
        this.context = context;
        this.networkConnected = AppUtils.isNetworkConnected(context);
        this.authenticated = PrefsStore.getInstance().getBooleanWithDefault(
                "IsUserAuthenticated", false);
        // The stored file name is looked up under a key equal to the default file name. With no
        // stored value, the asset name already in the field is kept.
        this.fontFileName = PrefsStore.getInstance().getStringWithDefault(
                "font_droid_roboto_regular.ttf", fontFileName);
        this.iconTypeface = Typeface.createFromAsset(context.getAssets(),
                "font_awesome.ttf");
        this.primaryTypeface = Typeface.createFromAsset(context.getAssets(),
                fontFileName);
        // Set only after both typefaces load, so an exception from either asset load leaves it
        // false.
        this.fontsLoaded = true;
    }

    public boolean isFontsLoaded() {
        return fontsLoaded;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        // Written through to preferences, so the next init starts with the same value.
        this.authenticated = authenticated;
        PrefsStore.getInstance().putBoolean(
                "IsUserAuthenticated", authenticated);
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }
}
