/*
 * Gathers static helpers for activities, chiefly runtime permission prompts and one shared
 * progress dialog, plus small string, parsing, network and asset utilities. Each permission method
 * returns true when no request is needed. It returns false once it has either shown a rationale
 * dialog or asked the system directly. The user's answer arrives later through the activity's
 * permission-result callback under request code 123 or 124. showProgressDialog and
 * dismissProgressDialog share the static progressDialog field, so only one dialog is tracked at a
 * time.
 */
package app.util;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.maheshwari.biodata.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ActivityHelper extends Activity {

    /**
     * Only the most recently shown dialog is referenced, and an earlier one is dismissed before
     * being replaced.
     */
    static ProgressDialog progressDialog;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean requestCameraPermission(final Context context) {
        // Below API 23 permissions are granted at install, so true is returned without checking;
        // when a request is needed, context is cast to Activity and must be one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, a dialog explains the need first
            // and only its YES button triggers the request; cancelling it requests nothing and
            // still returns false.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, CAMERA)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission necessary");
                alertBuilder.setMessage("Camera permission is necessary to upload Photo from Camera");
                alertBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int which) {
                        // Storage is requested along with camera, under code 123, which
                        // requestStoragePermission also uses, so the result handler has to inspect
                        // the permissions array to tell the two requests apart.
                        ActivityCompat.requestPermissions((Activity) context, new String[] {WRITE_EXTERNAL_STORAGE, CAMERA}, 123);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[] {WRITE_EXTERNAL_STORAGE, CAMERA}, 123);
            }
            // False only means a request or explanation is under way; the outcome comes through
            // onRequestPermissionsResult.
            return false;
        }
        return true;
    }

    public static boolean requestNotificationPermission(final Context context) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions return
        // true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, POST_NOTIFICATIONS)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission Required");
                alertBuilder.setMessage("Notification permission is required, to show notification");
                alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.TIRAMISU)
                    public void onClick(DialogInterface dialog, int which) {
                        // Code 124 separates this request from the camera and storage ones that
                        // use 123.
                        ActivityCompat.requestPermissions((Activity) context, new String[] {POST_NOTIFICATIONS},
                                124);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[] {POST_NOTIFICATIONS}, 124);
            }
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean requestStoragePermission(final Context context) {
        // Follows the same flow as requestCameraPermission but asks only for
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Permission necessary for this functionality");
                alertBuilder.setMessage("External storage permission is necessary to upload Photo from Gallery/Mobile");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context, new String[] {WRITE_EXTERNAL_STORAGE},
                                123);
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[] {WRITE_EXTERNAL_STORAGE}, 123);
            }
            return false;
        }
        return true;
    }

    public static Long currentTimestamp() {
        Calendar cal = Calendar.getInstance();
        // Digits run year, month, day, hour, minute, second, so numeric order follows time order
        // and the 14 digits fit in a long.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Fixing GMT makes the value independent of the device's time zone.
        sdFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String ts = sdFormat.format(cal.getTime());
        return Long.parseLong(ts);
    }

    public static void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown; the field is not cleared, so a later call
        // dismisses the same dialog again.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public static int indexOfIgnoreCaseInList(String str, ArrayList<String> stringList) {
        int index = -1;
        if (str == null)
            return index;

        // Only the query is trimmed and lowercased; list entries are lowercased but not trimmed,
        // so an entry with surrounding spaces never matches. Example: query " Abc " matches entry
        // "aBC" and returns the first such index, and an empty list gives -1.
        str = str.trim().toLowerCase();
        for (int i = 0; i < stringList.size(); i++) {
            if (stringList.get(i).toLowerCase().contentEquals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int indexOfIgnoreCaseInArray(String str, String[] stringList) {
        int index = -1;
        if (str == null)
            return index;

        // Same matching rule as the list version, applied to an array.
        str = str.trim().toLowerCase();
        for (int i = 0; i < stringList.length; i++) {
            if (stringList[i].toLowerCase().contentEquals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int indexOfSubstring(String str, String[] stringList) {
        int index = -1;
        if (str == null)
            return index;

        // Returns the first entry that contains the trimmed query, not one equal to it; an empty
        // or all-space query matches index 0 of any non-empty array.
        str = str.trim();
        for (int i = 0; i < stringList.length; i++) {
            if (stringList[i].contains(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Behaves exactly like indexOfSubstring.
     */
    public static int indexOfSubstringTrimmed(String str, String[] stringList) {
        int index = -1;
        if (str == null)
            return index;

        str = str.trim();
        for (int i = 0; i < stringList.length; i++) {
            if (stringList[i].contains(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns 0 for null, empty, unparsable, overflowing or negative input. Example: "42" gives
     * 42, "-5" gives 0, and "abc" gives 0 because the parse exception is swallowed and value keeps
     * its initial 0.
     */
    public static int parseNonNegativeInt(String valStr) {
        int value = 0;

        if (!AppUtils.isNullOrEmpty(valStr)) {
            try {
                value = Integer.parseInt(AppUtils.trimOrEmpty(valStr));
            } catch (Exception e) {
            }
        }
        if (value < 0)
            value = 0;

        return value;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null, which is reported as false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String readStateCityJson(Activity activity) {
        String json = null;
        try {
            // The buffer is sized by available() and filled by a single read; if opening or
            // reading fails, the stack trace is printed and null is returned.
            InputStream is = activity.getAssets().open("state_city.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Same reading steps as readStateCityJson, for any asset name, and it also returns null on
     * failure.
     */
    public static String readAssetText(Activity activity, String assetName) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open(assetName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }


    public static void showProgressDialog(Context context, String message) {
        // Dismissing first keeps at most one tracked dialog on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        // String concatenation turns a null message into the text "null" instead of failing.
        progressDialog.setMessage("" + message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancellable by the user, so it stays up until dismissProgressDialog or the next
        // showProgressDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
