/*
 * Holds app-wide mutable statics that other code reads and writes directly, with no
 * synchronization, plus two values fixed at class load: a compiled email pattern and the external
 * storage root path.
 */
package app.util;

import android.os.Environment;

import java.util.regex.Pattern;

public class AppConstants {

    public static  Boolean  flagA=false,flagB=false;
    public static  int versionCodeMax = 111100, versionCodeMin = 111100;
    public static boolean flagC = false;
    public static boolean flagD = false;
    public static final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\" + "@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+");
    /**
     * Built once at class initialization and ends with "/", so callers append file names directly.
     */
    public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static boolean flagE = false;
    public static  String loginUsername = "" ,userGender="";
    public static String verifiedPhoneNumber = "";
    public static String currencyKey="currency_key";
    public static Boolean flagF=false;
    public static  String shopMetaFlag="shop_meta_flag";
    public static int countA=0, countB=1;
    public static String startFlag="Startflag";

}
