/*
 * Holds process-wide settings, REST endpoint addresses and the fixed option lists for selection
 * fields, all as static members of one class. The endpoint URLs are built once, when the class is
 * initialised, by appending a path to baseUrl. Several fields are mutable statics (flags, caste
 * lists, the community), so every caller in the process reads and writes the same values. Many
 * option arrays put a placeholder at index 0, so a selected position maps straight to an entry,
 * and the three height arrays line up by index.
 */
package app.matrimony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApiConstants {
    /**
     * Read once from the matrimony.baseUrl system property, falling back to the default when the
     * property is absent. The field is not final, but assigning it later does not change any of
     * the endpoint URLs below, which copied its value at class initialisation.
     */
    public static String baseUrl = System.getProperty("matrimony.baseUrl", "https://api.example/index.php/rest223");
    /** Host of the image upload service and of the images it stores; a setting like baseUrl. */
    public static final String imageHost = System.getProperty("matrimony.imageHost", "https://profiles.example/");

    /**
     * The logged-in user's community, empty until assigned elsewhere. It is static, so a single
     * value is held per process.
     */
    public static String userCommunity = "";

    /**
     * Starts at 0 and is not computed anywhere in this class, so it stays 0 until some caller
     * assigns it.
     */
    public static int screenHeightFactor = 0;
    /**
     * Mutable process-wide flags that start false; nothing in this class sets them.
     */
    public static boolean adShown = false;
    public static boolean isPaid = false;

    /**
     * Key names kept as plain strings, alongside the adShown and isPaid flags above; they are not
     * final, so a reassignment is seen by every reader.
     */
    public static String showAdKey = "show_ad";
    public static String isPaidKey = "is_paid";
    public static String showCustomAdKey = "showCustomAd";

    /**
     * Each URL is a string concatenation done during static initialisation. The path is appended
     * after the base without a separator check, so baseUrl must not end in a slash, or the result
     * will contain a double slash.
     */
    public static final String loginUrl = baseUrl + "/login";
    public static final String searchFilterUrl = baseUrl + "/search_filter";
    public static final String searchUrl = baseUrl + "/search";
    public static final String registerByMobileUrl = baseUrl + "/registerByMobile";
    public static final String resetPasswordByMobileUrl = baseUrl + "/resetPasswordByMobile";
    public static final String updateImagesUrl = baseUrl + "/updateImages";
    public static final String addUpdateBasicInfoUrl = baseUrl + "/addUpdateBasicInfo";
    public static final String getVisitorsUrl = baseUrl + "/getVisitors";
    public static final String getShortlistedUrl = baseUrl + "/getShortlisted";
    public static final String getIgnoredUrl = baseUrl + "/getIgnored";
    public static final String getBlockedUrl = baseUrl + "/getBlocked";
    public static final String getInterestReceivedUrl = baseUrl + "/getInterestReceived";
    public static final String getInterestSentUrl = baseUrl + "/getInterestSent";
    public static final String getVisitedUrl = baseUrl + "/getVisited";
    public static final String getMessageUserListUrl = baseUrl + "/getMessageUserList";
    public static final String getMessagesByUserUrl = baseUrl + "/getMessagesByUser";
    public static final String addMessageUrl = baseUrl + "/addMessage";
    public static final String addRecentlyVisitedUrl = baseUrl + "/addRecentlyVisited";
    public static final String addShortlistUrl = baseUrl + "/addShortlist";
    public static final String deleteShortlistUrl = baseUrl + "/deleteShortlist";
    public static final String addInterestUrl = baseUrl + "/addInterest";
    public static final String updateInterestUrl = baseUrl + "/updateInterest";
    public static final String addSpamUserUrl = baseUrl + "/addSpamUser";
    public static final String activateUserUrl = baseUrl + "/activateUser";
    public static final String getDataByUserIdUrl = baseUrl + "/getDataByUserId";
    public static final String getVisitedCountApiUrl = baseUrl + "/getVisitedCountAPI";
    public static final String addUpdateNotificationUrl = baseUrl + "/addUpdateNotification";
    public static final String getPrivacySettingUrl = baseUrl + "/getPrivacySetting";
    public static final String addUpdatePrivacySettingUrl = baseUrl + "/addUpdatePrivacySetting";
    public static final String deleteInterestUrl = baseUrl + "/deleteInterest";
    public static final String addRemoveIgnoredUrl = baseUrl + "/addRemoveIgnored";
    public static final String addRemoveBlockedUrl = baseUrl + "/addRemoveBlocked";
    public static final String checkAppUpdateUrl = baseUrl + "/checkAppUpdate";
    public static final String paymentDoneUrl = baseUrl + "/paymentDone";
    public static final String deleteDataUrl = baseUrl + "/deleteData";
    public static final String updateVisitedContactUrl = baseUrl + "/updateVisitedContact";
    /**
     * Aliases updateVisitedContactUrl, so both names send requests to the same endpoint.
     */
    public static final String contactCheckUrl = updateVisitedContactUrl;
    public static final String kundliMatchUrl = baseUrl + "/kundliMatch";


    /**
     * Number of items requested or shown per page; being a mutable static, changing it affects
     * every later paged call in the process.
     */
    public static int pageSize = 7;

    /**
     * Shared across the process; it starts false.
     */
    public static boolean isRefreshing = false;
    /**
     * Both lists start empty and nothing here fills them, so code that reads them before they are
     * loaded gets no entries.
     */
    public static ArrayList<String> casteIds = new ArrayList<>();
    public static ArrayList<String> casteCaptions = new ArrayList<>();
    /**
     * Copying the Arrays.asList view into an ArrayList makes this list resizable, so entries can
     * be added or removed at run time.
     */
    public static ArrayList<String> reportReasons = new ArrayList<>(Arrays.asList(
            "Fake Profile/ Wrong data", "Asking for money", "Inappropriate behaviour/messages",
            "Marriage fixed", "Another cast", "Incomplete data", "Other reason"
    ));

    /**
     * Index 0 is the "--SELECT--" placeholder, so a real choice is always at index 1 or above.
     */
    public static final String[] castOptions = {"--SELECT--", "Maheshwari", "Agarwal", "Jain", "Brahmin", "Khandelwal", "Oswal", "Porwal", "Rajput", "Jat", "Other"};

    public static String inviteMessage = "\u0905\u0924\u0903 \u0938\u092d\u0940 \u092e\u093e\u0930\u0935\u093e\u0921\u0940 \u092d\u093e\u0908 \u092c\u0939\u0928\u094b\u0902 \u0938\u0947 \u092a\u094d\u0930\u093e\u0930\u094d\u0925\u0928\u093e \u0939\u0948 \u0915\u093f \u0907\u0938 \u092e\u0948\u0938\u0947\u091c \u0915\u094b \u0939\u0930 \u092e\u093e\u0930\u0935\u093e\u0921\u0940 \u0924\u0915 \u092a\u0939\u0941\u0902\u091a\u093e\u090f\u0902 \u091c\u093f\u0938\u0938\u0947 \u0915\u093f \u0938\u092d\u0940 \u0907\u0938\u0915\u093e \u0932\u093e\u092d \u0909\u0920\u093e \u0938\u0915\u0947\u0902\u0964";

    public static final String[] sortOptions = {"New Users", "Recent Active"};
    public static final String[] mindsetOptions = {"-Select-", "Traditional", "Moderate", "Liberal"};
    /**
     * Lines up by index with heightCmValues and heightOptions; all three have 26 entries. For
     * example, index 8 is "5'0" here, "152" in heightCmValues and " 152cm 5'0" in heightOptions.
     */
    public static final String[] heightFeetOptions = {"--SELECT--", "4'5", "4'6", "4'7", "4'8", "4'9", "4'10", "4'11", "5'0", "5'1", "5'2", "5'3", "5'4", "5'5", "5'6", "5'7", "5'8", "5'9", "5'10", "5'11", "6'0", "6'1", "6'2", "6'3", "6'4", "6'5"};

    /**
     * Index 0 is "0", matching the placeholder in the other two height arrays, so an unselected
     * height maps to a value of 0.
     */
    public static final String[] heightCmValues = {"0", "135", "137", "140", "142", "145", "147", "150", "152", "155", "157", "160", "163", "165", "168", "170", "173", "175", "178", "180", "183", "185", "188", "190", "193", "196"};

    public static final String[] familyClassOptions = {"--SELECT--", "Middle Class", "Upper Middle Class", "Very Rich"};
    /**
     * Each label starts with a space, so code that compares or parses these strings must allow for
     * it.
     */
    public static final String[] heightOptions = {"--SELECT--", " 135cm 4'5", " 137cm 4'6", " 140cm 4'7", " 142cm 4'8", " 145cm 4'9", " 147cm 4'10", " 150cm 4'11", " 152cm 5'0", " 155cm 5'1", " 157cm 5'2", " 160cm 5'3", " 163cm 5'4", " 165cm 5'5", " 168cm 5'6", " 170cm 5'7", " 173cm 5'8", " 175cm 5'9", " 178cm 5'10", " 180cm 5'11", " 183cm 6'0", " 185cm 6'1", " 188cm 6'2", " 190cm 6'3", " 193cm 6'4", " 196cm 6'5"};
    public static final String[] occupationOptions = {"--SELECT--", "No work", "Government Job", "Business/Self employed", "IT professional", "Job", "Doctor", "Engineer", "CA", "CS", "MBA", "Finance/Bank Job", "Social work", "Marketing", "Advocate", "Agriculture field", "Transport", "Hotel/Food Industry", "Construction/Real estate", "Consultant/Advisor", "Lecturer/Teacher", "Study", "other"};
    /**
     * Unlike occupationOptions, this array has no placeholder, so index 0 is a real choice
     * ("Doctor"), and its order differs. Indices therefore cannot be shared between the two
     * arrays.
     */
    public static final String[] occupationFilterOptions = {"Doctor", "CA", "All Jobs", "Business/Self employed", "IT professional/Engineer", "Study", "No work", "Government Job", "IT professional", "Engineer", "CS", "MBA", "Finance/Bank Job", "Social work", "Marketing", "Advocate", "Agriculture field", "Transport", "Hotel/Food Industry", "Construction/Real estate", "Consultant/Advisor", "Lecturer/Teacher", "other"};
    /**
     * No placeholder, so index 0 is "Unmarried".
     */
    public static final String[] maritalStatusOptions = {"Unmarried", "Divorcee", "Widower/Widow"};
    public static final String[] occupationGroupOptions = {"--SELECT--", "Study/No work", "Business/Self employed", "Doctor", "Engineer/MBA/Job", "CA/CS/ICWA/Banking"};

    public static final String[] complexionOptions = {"--SELECT--", "Very Fair", "Fair", "Wheatish Fair", "Wheatish", "Wheatish Dark"};
    public static final String[] bodyTypeOptions = {"--SELECT--", "Slim", "Average", "Athletic", "Above Average", "Heavy"};
    public static final String[] incomeOptions = {"--SELECT--", "None", "1 To 1 Lac", "1 Lac To 3 Lac", "3 Lac To 5 Lac", "5 Lac To 7 Lac", "7 Lac To 10 Lac", "10 Lac To 15 Lac", "15 Lac To 20 Lac", "20 Lac To 25 Lac ", "25 Lac To 35 Lac", "35 Lac To 50 Lac", "50 Lac To 70 Lac", "70 Lac To 1 Crore", "Above 1 Crore"};


    public static int requestCode = 3001;
    /**
     * Arrays.asList returns a fixed-size list, so set works but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> reportHeaders = Arrays.asList("CaseNum", "Date");
    /**
     * Not final, so the array reference itself can be replaced, unlike manglikOptions below.
     */
    public static String[] bloodGroupOptions = {"--SELECT--", "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-", "Don't know"};
    public static final String[] manglikOptions = {"--SELECT--", "Yes", "No", "Anshik Manglik", "Don't know"};

    /**
     * The constants are lowercase with underscores, so name() returns exactly "interest_received"
     * and so on. Any string compared against these constants must use the same spelling.
     */
    public enum UserListType {
        search, visitor, visited, interest_received, interest_sent, shortlisted, self, message, ignore, blocked
    }
}
