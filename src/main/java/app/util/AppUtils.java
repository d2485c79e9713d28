/*
 * Static helpers shared across the app: name, phone and version checks, string cleanup, toasts,
 * notifications, keyboard, network and process checks. Several methods read or write the
 * PrefsStore singleton, and saveVisitedCount also sets ApiConstants.isPaid and pageSize, which
 * other code reads later. getCastes and getStates parse bundled JSON once and keep the lists in
 * static fields for the life of the process. getCastes also replaces the caste lists held in
 * ApiConstants. writeSecureFile and readSecureFile share one file in the app's external files
 * directory.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.basic.ApplicationEx;
import com.basic.filterDataModels.CasteData;
import com.maheshwari.biodata.R;

import app.matrimony.ApiConstants;
import app.notification.NotificationHelper;
import network.NetworkListener;
import network.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    public static final String tag = "AppUtils";

    /**
     * getCastes fills this lazily. An empty list counts as unloaded, so it is parsed again on the
     * next call.
     */
    private static ArrayList<CasteData> cachedCastes;// castes loaded from sikh.json
    /**
     * getStates fills this lazily. The hint entry is always added, so the list is never empty
     * after the first call and a failed parse is never retried.
     */
    private static ArrayList<String> cachedStates;// state names, first entry is the hint

    /**
     * Synchronized so that two threads that both find no stored id cannot each generate and store
     * a different UUID. Every later call returns the first id stored.
     */
    public static synchronized String getUniqueId(Context context) {
        String uniqueId = PrefsStore.getInstance().getString("uniqueID");

        // isNullOrEmpty also treats a stored literal "null" or a blank string as missing, so
        // either one is replaced with a new id.
        if (isNullOrEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
            PrefsStore.getInstance().putString("uniqueID", uniqueId);
        }

        return uniqueId;
    }

    /**
     * Parses vc, stores it, then sets ApiConstants.isPaid and pageSize from it unless the stored
     * paid flag is already true. It finally mirrors isPaid under showAdKey. A non-numeric vc
     * throws at parseInt and is swallowed before anything is written.
     */
    public static void saveVisitedCount(String vc) {
        try
        {
            int visitedCount = Integer.parseInt(vc);

            PrefsStore.getInstance().putInt("visited_count", visitedCount);

            boolean isPaid=PrefsStore.getInstance().getBooleanWithDefault(ApiConstants.isPaidKey, false);

            if(!isPaid){
                // Counts 0 to 3 leave isPaid false and keep the current pageSize.
                if(visitedCount<4) {
                    ApiConstants.isPaid = false;
                }else {
                    ApiConstants.isPaid = true;
                    // Bands of seven visits shrink the page size: 4 to 10 gives 6, 11 to 17 gives
                    // 5, 18 to 24 gives 4, 25 to 31 gives 3, and 32 and up gives 2. For example,
                    // "20" sets isPaid true and pageSize 4.
                    if(visitedCount<11){
                        ApiConstants.pageSize = 6;
                    }else if(visitedCount<18){
                        ApiConstants.pageSize = 5;
                    }else if(visitedCount<25){
                        ApiConstants.pageSize = 4;
                    }else if(visitedCount<32){
                        ApiConstants.pageSize = 3;
                    } else {
                        ApiConstants.pageSize = 2;
                    }
                }
            }else {
                // When the stored flag is true, isPaid is forced false and pageSize keeps its
                // current value.
                ApiConstants.isPaid = false;
            }

            PrefsStore.getInstance().putBoolean(ApiConstants.showAdKey, ApiConstants.isPaid);
        } catch (Exception e) {
        }
    }

    /**
     * Accepts 9 to 14 characters inclusive. Every character counts toward the length, including
     * "+" and spaces.
     */
    public static boolean isValidPhoneLength(String phone) {

        if (isNullOrEmpty(phone)) {
            return false;
        } else if (phone.length() < 9 || phone.length() > 14) {
            return false;
        }
        return true;
    }

    /**
     * Removes the nine list keys that FilterDataStore reads and writes. "user_data" is kept, so
     * the stored user record survives.
     */
    public static void clearSearchData(){
        PrefsStore.getInstance().remove("interest_received_data");
        PrefsStore.getInstance().remove("interest_sent_data");
        PrefsStore.getInstance().remove("message_list_data");
        PrefsStore.getInstance().remove("search_data");
        PrefsStore.getInstance().remove("shortlisted_data");
        PrefsStore.getInstance().remove("visited_data");
        PrefsStore.getInstance().remove("visitors_data");
        PrefsStore.getInstance().remove("ignore_data");
        PrefsStore.getInstance().remove("blocked_data");
    }





    /**
     * Ages 20 to 38 and heights 135 to 188 are stored as strings, not numbers. The state, sort,
     * profession and marital filters are blanked.
     */
    public static void resetSearchDefaults(){
        PrefsStore.getInstance().putString("minAge","20");
        PrefsStore.getInstance().putString("maxAge","38");
        PrefsStore.getInstance().putString("minHeight","135");
        PrefsStore.getInstance().putString("maxHeight","188");
        PrefsStore.getInstance().putString("state","");
        PrefsStore.getInstance().putString("sortby","");
        PrefsStore.getInstance().putString("profession_search","");
        PrefsStore.getInstance().putString("marital_status","");

        PrefsStore.getInstance().putBoolean("ignored",false);
        PrefsStore.getInstance().putBoolean("visited",false);
    }

    /**
     * Compares dotted versions part by part as integers, padding the shorter one with zeros. "1.2"
     * against "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9. A non-numeric part
     * throws NumberFormatException from parseInt.
     */
    public static int compareVersions(String version1, String version2) {
        String[] v1Components = version1.split("\\.");
        String[] v2Components = version2.split("\\.");

        List<Integer> v1List = new ArrayList<>();
        List<Integer> v2List = new ArrayList<>();

        for (String component : v1Components) {
            v1List.add(Integer.parseInt(component));
        }

        for (String component : v2Components) {
            v2List.add(Integer.parseInt(component));
        }

        int maxIndex = Math.max(v1List.size(), v2List.size());

        for (int i = 0; i < maxIndex; i++) {
            int v1Part = i < v1List.size() ? v1List.get(i) : 0;
            int v2Part = i < v2List.size() ? v2List.get(i) : 0;

            if (v1Part > v2Part) {
                return 1;
            } else if (v1Part < v2Part) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Returns the cached list when it has entries. Otherwise it parses the "data" array of the
     * bundled asset into caption/value pairs in file order.
     */
    public static ArrayList<CasteData> getCastes(Activity context) {

        if (cachedCastes != null && !cachedCastes.isEmpty()) {
            return cachedCastes;
        }

        cachedCastes = new ArrayList<>();
        try {
            String jsonString = ActivityHelper.readAssetText(context, "sikh.json");
            JSONObject jsonObject1 = new JSONObject(jsonString);

            JSONArray dataArray = jsonObject1.getJSONArray("data");
            ArrayList<String> values = new ArrayList<>();
            ArrayList<String> captions = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                // optString yields "" for a missing key, so an entry without a value or caption is
                // still added.
                String value = dataObject.optString("value");
                String caption = dataObject.optString("caption");

                CasteData c = new CasteData();
                c.setCaption(caption);
                c.setValue(value);
                values.add(value);
                captions.add(caption);
                cachedCastes.add(c);
            }

            // Side effect: replaces ApiConstants.casteIds and casteCaptions with every caste in
            // file order. A JSON error skips this and leaves whatever entries were parsed so far
            // in the cache.
            ApiConstants.casteIds = values;
            ApiConstants.casteCaptions = captions;


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cachedCastes;

    }

    /**
     * The same placeholder drawable is shown while loading and on error, with automatic disk
     * caching and high priority.
     */
    public static RequestOptions getImageOptions() {
        return new RequestOptions().placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(com.bumptech.glide.Priority.HIGH);
    }

    /**
     * Divides the height in dp by 160 using integer division, so 731 dp gives 4. A height of zero
     * or less falls back to 5.
     */
    public static int getScreenHeightFactor(Context context) {
        int screenHeight = getScreenHeightDp(context);
        if (screenHeight > 0) {
            screenHeight /= 160;
        } else {
            screenHeight = 5;
        }

        return screenHeight;
    }

    public static String getUserMobileNumber(){

        String num= PrefsStore.getInstance().getStringWithDefault("user_mobile_number","");
        // The test is contains, not startsWith, so a "+" anywhere in the string still cuts the
        // first three characters.
        if (num.contains("+")) {
            // Drop the three-character country code prefix
            num= num.substring(3);
        }

        return num;
    }

    /**
     * Converts the default display's pixel height to dp. For example, 1920 px at density 2.625
     * gives 731.4, which rounds to 731.
     */
    public static int getScreenHeightDp(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        float screenHeight = dm.heightPixels / dm.density;
        return Math.round(screenHeight);
    }

    /**
     * Returns null when the file does not exist. Otherwise it returns the file's lines joined
     * together; if an exception occurs mid-read, it returns whatever was read so far.
     */
    public static String readSecureFile() {
        StringBuilder text = new StringBuilder();
        File file = new File(ApplicationEx.getSharedInstance().getExternalFilesDir("Matrimony"), "secure_file_321.txt");
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fin = null;
            fin = new FileInputStream(file);
            DataInputStream myInput = new DataInputStream(fin);
            BufferedReader br = new BufferedReader(new InputStreamReader(myInput));
            String aDataRow = "";
            // readLine drops line terminators, so text written by writeSecureFile with newlines
            // comes back as a single run.
            while ((aDataRow = br.readLine()) != null) {
                text.append(aDataRow);
            }
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return text.toString();
    }

    /**
     * Index 0 is always the "--SELECT--" hint, followed by each distinct state name in the order
     * first seen.
     */
    public static ArrayList<String> getStates(Activity context){

        if (cachedStates != null && !cachedStates.isEmpty()) {
            return cachedStates;
        }

        cachedStates = new ArrayList<>();
        cachedStates.add("--SELECT--");

        try {
            String jsonString = ActivityHelper.readStateCityJson(context);
            JSONObject jsonObject1 = new JSONObject(jsonString);

            JSONArray dataArray = jsonObject1.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                String state = dataObject.optString("state");

                // contains scans the list linearly, so removing duplicates costs time quadratic in
                // the number of entries.
                if(!cachedStates.contains(state)){
                    cachedStates.add(state);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cachedStates;
    }

    /**
     * Builds "H:M" without zero padding, parses it as 24-hour time and reformats it in 12-hour
     * form with the default locale's AM/PM marker. In an English locale, 14 and 5 give "02:05 PM".
     * A parse failure returns "".
     */
    public static String formatTime(int hrs,int mins) {

        String time="";

        String givenTimeString = hrs+":"+mins;
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");

        try {
            Date date = inputFormat.parse(givenTimeString);

            // Format the parsed date using the 12-hour format pattern
            time=outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Any failure, such as a null service, is logged and printed rather than thrown.
     */
    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        } catch (Exception e) {
            DebugLog.logInfo(tag + ":hideSoftKeyboard - " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts as true and becomes false once any process at foreground importance lists this app's
     * package. The loop keeps scanning after a match.
     */
    public static boolean isAppInBackground() {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) ApplicationEx.getSharedInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(ApplicationEx.getSharedInstance().getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    /**
     * Treats null, the literal "null" in any case, "" and whitespace-only strings as empty.
     */
    public static boolean isNullOrEmpty(String value) {
        if (value == null) {
            return true;
        } else if (value.equalsIgnoreCase("null")) {
            return true;
        } else {
            value = value.trim();
            return TextUtils.isEmpty(value);
        }
    }

    /**
     * Checks run in this order: a Service or BroadcastReceiver always counts as active, a Fragment
     * only when it is both visible and resumed, and an Activity when it is not finishing. Any
     * other NetworkListener also counts as active. A finishing Activity still counts if it is also
     * a NetworkListener.
     */
    public static boolean isComponentActive(RequestListener requestListener) {
        if (requestListener == null) {
            return false;
        }

        if (requestListener instanceof Service) {
            return true;
        }

        if (requestListener instanceof BroadcastReceiver) {
            return true;
        }

        if (requestListener instanceof Fragment) {
            return (((Fragment) requestListener).isVisible() && ((Fragment) requestListener).isResumed());
        }

        if (requestListener instanceof Activity && !((Activity) requestListener).isFinishing()) {
            return true;
        }

        if (requestListener instanceof NetworkListener) {
            return true;
        }

        return false;
    }

    /**
     * Returns true when the name is null or empty, contains any character other than letters,
     * space, dot, comma or colon, or is a single character. "Jo" passes, while "J0e" and "A" are
     * invalid.
     */
    public static boolean isInvalidName(String name) {
        if (name == null || name.equals("")) {
            return (true);
        } else if (!name.matches("^[.,: A-Za-z]+$")) {
            return (true);
        } else if (name.length() <= 1) {
            return (true);
        } else
            return (false);
    }

    /**
     * Reports a connection only when the active network's detailed state is CONNECTED. A null
     * context, no active network or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getDetailedState() != null && networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(tag, e);
        }
        return false;
    }

    /**
     * The first matching rule decides. A "+91" number must be exactly 13 characters, numbers
     * starting with "+92" or "+86" are rejected, and anything under 9 characters is rejected.
     * Everything else must match the platform PHONE pattern.
     */
    public static boolean isValidPhone(String phone) {
        boolean valid = true;

        if (phone.startsWith("+91") && phone.length() != 13) {
            valid = false;
        } else if (phone.startsWith("+92") || phone.startsWith("+86")) {
            valid = false;
        } else if (phone.length() < 9) {
            valid = false;
        } else if (TextUtils.isEmpty(phone) || !Patterns.PHONE.matcher(phone).matches()) {
            valid = false;
        }
        return (valid);
    }

    /**
     * Compiles the pattern on every call and stops at the first digit found, so "ab1c" gives true.
     */
    public static boolean containsDigit(String text) {
        boolean containsDigit = false;
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(text);
        containsDigit = m.find();
        return containsDigit;
    }

    //Return empty string if object value is Null/empty
    public static String trimOrEmpty(String value) {
        if (value == null) {
            return "";
        } else if (value.equalsIgnoreCase("null")) {
            return "";
        } else {
            value = value.trim();
        }
        return value;
    }

    //return string with first letter upper case and the rest lower case if string size is > 2
    public static String capitalize(String value) {
        if (value == null) {
            return "";
        } else if (value.equalsIgnoreCase("null")) {
            return "";
        } else {
            value = value.trim();

            // Strings of two characters or fewer after trimming come back unchanged. "ab" stays
            // "ab", while " rAJ " becomes "Raj".
            if (value.length() > 2) {
                try {
                    value = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
                } catch (Exception e) {
                }
            }
        }
        return value;
    }

    //return string and update first letter to upper case if string size is > 2
    public static String capitalizeFirst(String value) {
        if (value == null) {
            return "";
        } else if (value.equalsIgnoreCase("null")) {
            return "";
        } else {
            value = value.trim();

            // Unlike capitalize, the rest of the string keeps its case, so "rAJ" becomes "RAJ".
            if (value.length() > 2) {
                try {
                    value = value.substring(0, 1).toUpperCase() + value.substring(1);
                } catch (Exception e) {
                }
            }
        }
        return value;
    }

    /**
     * Builds the notification with the launcher icon, the default notification sound, no subtitle
     * and the current time, then passes it to NotificationHelper with no flags.
     */
    public static void showNotification(Context ctx, int id, String title, String content) {
        NotificationHelper.NotificationData data = new NotificationHelper.NotificationData();
        data.id = id;
        data.title = title;
        data.text = content;
        data.timestamp = DateUtils.getCurrentMillis();
        data.color = R.mipmap.ic_launcher;
        data.iconRes = R.mipmap.ic_launcher;
        data.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        data.subtitle = null;

        int flags = 0;
        NotificationHelper.show(ctx, data, flags);
    }

    public static void showToast(Context context, String msg) {
        // A null context or empty message returns without showing anything. Every toast here uses
        // the long duration.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showStyledToast(Context context, String msg, boolean withStyle) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }

        if (withStyle) {

            // Custom toast views are not styled above API 30
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                return;
            }


            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            View view = toast.getView();

            // Without a view to style, the toast is shown unstyled.
            if (view == null) {
                toast.show();
                return;
            }

            //Replaces the background of the Toast
            view.setBackgroundResource(R.drawable.toast_background);

            //Gets the TextView from the Toast so it can be edited
            TextView text = view.findViewById(android.R.id.message);
            // The text is set to 18 sp, white and centered, with the launcher icon on its left and
            // 16 px between the icon and the text.
            text.setTextSize(18);
            text.setTextColor(Color.WHITE);
            text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_launcher, 0, 0, 0);
            text.setGravity(Gravity.CENTER);
            text.setCompoundDrawablePadding(16);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opening the stream truncates any earlier content, then data is written in the platform
     * default charset. An IOException is printed, not thrown.
     */
    public static void writeSecureFile(String data) {
        File file = new File(ApplicationEx.getSharedInstance().getExternalFilesDir("Matrimony"), "secure_file_321.txt");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(data.getBytes());
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
