/*
 * Static lookups for the app's configuration, with no instances. environments() builds its list
 * from local() on every call, and local() reads system properties each time. currentEnvironment
 * picks one entry using the position stored in Prefs, and getServerSettings and
 * AppConfig.getEnvironmentName both go through it. Crowd and country checks compare ids with fixed
 * lists, and the country checks upper-case the code through countryIn. The link helpers parse URLs
 * with Uri, and isLink relies on getLinkPath.
 */
package app.support;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.prefs.Prefs;
import com.vallevia.fishbowl.model.FirebasePayload;

/**
 * The app's configuration: the server environments (the Prefs value "environment_position"
 * selects one), crowd and group ids, country rules, link rules and a few fixed values.
 */
public final class StringUtils {

    /** One server environment: its API and real-time URLs and its analytics token. */
    public static final class Environment {
        /**
         * getEnvironmentsNames lists this name, and getFireBasePayload uses it to key each
         * environment's Firebase payload.
         */
        private final String environmentName;
        private final String apiServer;
        private final String realTimeServer;
        private final String amplitudeToken;

        /**
         * The constructor is package-private, so environments can only be made inside this
         * package; local() is the caller in this class.
         */
        Environment(String environmentName, String apiServer, String realTimeServer, String amplitudeToken) {
            this.environmentName = environmentName;
            this.apiServer = apiServer;
            this.realTimeServer = realTimeServer;
            this.amplitudeToken = amplitudeToken;
        }

        public String getEnvironmentName() {
            return environmentName;
        }

        public String getApiServer() {
            return apiServer;
        }

        /** Link resolution goes to the API server. */
        public String getBranchServerUrl() {
            return apiServer;
        }

        /** The job titles' typeahead is served beside the API on this machine. */
        public String getJobSearchServer() {
            return apiServer;
        }

        public String getRealTimeServer() {
            return realTimeServer;
        }

        public String getAmplitudeToken() {
            return amplitudeToken;
        }
    }

    /** Values that differ per installation of the app. */
    public static final class AppConfig {
        public String getAmbassadorFeedId() {
            return "ambassadors";
        }

        public String getGoogleWebAppClientId() {
            return "fishbowl-web-client";
        }

        public String getEnvironmentName() {
            return currentEnvironment().getEnvironmentName();
        }

        /** Firebase settings of each environment: the rooms' live state is kept beside its API server. */
        public ArrayList<FirebasePayload> getFireBasePayload() {
            ArrayList<FirebasePayload> payloads = new ArrayList<>();
            for (Environment e : environments()) {
                payloads.add(new FirebasePayload(e.getEnvironmentName(), e.getApiServer() + "rooms-state",
                        "fishbowl-local", "com.vallevia.fishbowl", "local-firebase-key", "fishbowl-local"));
            }
            return payloads;
        }
    }

    /**
     * The server this app talks to runs on this machine: its URLs come from the system properties
     * "fishbowl.apiUrl" and "fishbowl.realTimeUrl", which whoever starts the app sets.
     */
    private static Environment local() {
        String api = System.getProperty("fishbowl.apiUrl", "http://localhost:8080/");
        return new Environment("LOCAL", api, System.getProperty("fishbowl.realTimeUrl", api), "local-amplitude-token");
    }

    private static final String APP_SCHEME = "fishbowl";
    private static final String APP_HOST = "www.app.example";

    /**
     * getRegularStudentCrowdIds hands out this array itself, and getStudentsCrowd returns a
     * fixed-size list view backed by it.
     */
    private static final String[] REGULAR_STUDENT_CROWDS = {"students"};
    private static final String[] GRADUATE_STUDENT_CROWDS = {"graduate_students"};
    private static final String TEACHER_CROWD = "teachers";
    private static final String MEDICAL_CROWD = "medicine";
    private static final String OTHER_CROWD = "other";
    private static final String DISTRICT_CROWD = "school_district";
    /**
     * "medicine" is also MEDICAL_CROWD, so that crowd passes both isMedicalCrowd and isTitleCrowd.
     */
    private static final List<String> TITLE_CROWDS = Arrays.asList("medicine", "law");
    private static final List<String> TITLE_ONLY_CROWDS = Arrays.asList("government");
    private static final List<String> TITLE_GROUP_CROWDS = Arrays.asList("consulting");
    private static final List<String> TITLE_BOWL_CROWDS = Arrays.asList("nonprofit");

    /**
     * The codes are stored in upper case. countryIn upper-cases its input, so "us" matches "US".
     * NPI_COUNTRIES holds the same single code as PRIMARY_COUNTRIES.
     */
    private static final List<String> PRIMARY_COUNTRIES = Arrays.asList("US");
    private static final List<String> SECONDARY_COUNTRIES = Arrays.asList("CA", "GB", "AU");
    private static final List<String> NPI_COUNTRIES = Arrays.asList("US");
    private static final List<String> RESTRICTED_COUNTRIES = Arrays.asList("CN");

    /**
     * The 50 state names in alphabetical order. getStates returns this same array.
     */
    private static final String[] STATES = {
            "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut", "Delaware",
            "Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas", "Kentucky",
            "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota", "Mississippi",
            "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey", "New Mexico",
            "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania",
            "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah", "Vermont",
            "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming"
    };

    /**
     * The private constructor keeps the class static-only.
     */
    private StringUtils() {
    }

    // Environments

    private static List<Environment> environments() {
        // A fresh single-element list on each call; the position stored in Prefs indexes into it.
        return Arrays.asList(local());
    }

    /** The environment at the stored position; an unknown position means the first one. */
    public static Environment currentEnvironment() {
        List<Environment> all = environments();
        // With no stored value, the position is 0.
        int position = Prefs.getInt("environment_position", 0);
        // Any stored position outside 0 to size-1 falls back to index 0, for example 3 or -1. With
        // one environment, every position other than 0 falls back.
        return position >= 0 && position < all.size() ? all.get(position) : all.get(0);
    }

    public static Environment getServerSettings() {
        return currentEnvironment();
    }

    public static ArrayList<String> getEnvironmentsNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Environment environment : environments()) {
            names.add(environment.getEnvironmentName());
        }
        return names;
    }

    public static AppConfig getAppConfig() {
        // A new instance on each call. AppConfig holds no fields, so any two instances answer the
        // same.
        return new AppConfig();
    }

    // Crowds and groups

    public static String[] getRegularStudentCrowdIds() {
        return REGULAR_STUDENT_CROWDS;
    }

    public static String[] getGraduateStudentCrowdIds() {
        return GRADUATE_STUDENT_CROWDS;
    }

    public static List<String> getStudentsCrowd() {
        return Arrays.asList(REGULAR_STUDENT_CROWDS);
    }

    public static List<String> getGraduateStudentsCrowd() {
        return Arrays.asList(GRADUATE_STUDENT_CROWDS);
    }

    public static boolean isTeacherCrowd(String crowdId) {
        return TEACHER_CROWD.equals(crowdId);
    }

    public static boolean isMedicalCrowd(String crowdId) {
        return MEDICAL_CROWD.equals(crowdId);
    }

    public static boolean isOtherCrowd(String crowdId) {
        return OTHER_CROWD.equals(crowdId);
    }

    public static boolean isDistrictCrowd(String crowdId) {
        return DISTRICT_CROWD.equals(crowdId);
    }

    public static boolean isTitleCrowd(String crowdId) {
        return TITLE_CROWDS.contains(crowdId);
    }

    public static boolean isTitleOnlyCrowd(String crowdId) {
        return TITLE_ONLY_CROWDS.contains(crowdId);
    }

    public static boolean isTitleGroupCrowd(String crowdId) {
        return TITLE_GROUP_CROWDS.contains(crowdId);
    }

    public static boolean isTitleBowlCrowd(String crowdId) {
        return TITLE_BOWL_CROWDS.contains(crowdId);
    }

    public static String[] schoolGroupIds() {
        // Unlike the crowd arrays, each group-id method returns a newly created array.
        return new String[]{"school"};
    }

    public static String[] workGroupIds() {
        return new String[]{"work"};
    }

    public static String[] alumniGroupIds() {
        return new String[]{"alumni"};
    }

    public static String[] regionGroupIds() {
        return new String[]{"region"};
    }

    public static String[] interestGroupIds() {
        // These are the same two ids as the regular and graduate student crowds.
        return new String[]{"students", "graduate_students"};
    }

    public static String[] promoGroupIds() {
        return new String[]{"promo"};
    }

    public static List<String> getTeachingLevelBowlTypeIds() {
        return Arrays.asList("elementary_school", "middle_school", "high_school");
    }

    /** The bowl type of company bowls. */
    public static String companyBowlTypeId() {
        return "type-company";
    }

    /** The choices a teacher has for where they work. */
    public static String[] getCompanyOptions() {
        return new String[]{"School", "School district"};
    }

    // Countries (ISO codes, any case)

    private static boolean countryIn(List<String> countries, String countryCode) {
        // A null code gives false for every country check. Upper-casing with Locale.US turns "gb"
        // into "GB" whatever the device locale is.
        return countryCode != null && countries.contains(countryCode.toUpperCase(Locale.US));
    }

    public static boolean isPrimaryCountry(String countryCode) {
        return countryIn(PRIMARY_COUNTRIES, countryCode);
    }

    public static boolean isSecondaryCountry(String countryCode) {
        return countryIn(SECONDARY_COUNTRIES, countryCode);
    }

    /** Whether the code names one of the countries the app serves. */
    public static boolean normalize(String countryCode) {
        // True for US, CA, GB and AU in any case. isSocialLoginCountry and isGoogleCountry return
        // exactly this.
        return isPrimaryCountry(countryCode) || isSecondaryCountry(countryCode);
    }

    public static boolean isSocialLoginCountry(String countryCode) {
        return normalize(countryCode);
    }

    public static boolean isGoogleCountry(String countryCode) {
        return normalize(countryCode);
    }

    public static boolean isNpiCountry(String countryCode) {
        return countryIn(NPI_COUNTRIES, countryCode);
    }

    public static boolean isRestrictedCountry(String countryCode) {
        return countryIn(RESTRICTED_COUNTRIES, countryCode);
    }

    public static boolean isRecaptchaSupportedCountry(String countryCode) {
        // Only the restricted list is checked here, so "cn" gives false while null and any other
        // code give true.
        return !isRestrictedCountry(countryCode);
    }

    public static String[] getStates() {
        return STATES;
    }

    public static String[] getEmptyArray() {
        return new String[0];
    }

    // Text and links

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        // Behaves the same as isEmpty. Whitespace-only text counts as not empty here, whereas
        // isNullOrBlank's trim makes "  " blank.
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** No id, or an id of zeros such as "0" or "000000000000000000000000". */
    public static boolean isEmptyId(String id) {
        // Every "0" is removed before the check, so "100" leaves "1" and is not empty.
        return id == null || id.replace("0", "").trim().isEmpty();
    }

    public static boolean isUrl(String text) {
        // The pattern has to match the whole text, so a URL inside a sentence gives false.
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }

    /** A link in the app's own scheme, e.g. "fishbowl://post/42". */
    public static boolean isDeeplink(String url) {
        return url != null && url.startsWith(APP_SCHEME + "://");
    }

    /** An app scheme link, or a web link to the app's site that names a page. */
    public static boolean isAppDeeplink(String url) {
        return isDeeplink(url) || isLink(url);
    }

    /** A web link to the app's site with a path, e.g. "https://www.app.example/post/42". */
    public static boolean isLink(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && APP_HOST.equals(uri.getHost()) && !TextUtils.isEmpty(getLinkPath(url));
    }

    /** The path of a web link without the leading "/", with its query, e.g. "post/42?x=1". */
    public static String getLinkPath(String url) {
        Uri uri = Uri.parse(url);
        // The encoded path keeps percent-escapes as they appear in the URL.
        String path = uri.getEncodedPath();
        if (path == null) return null;
        while (path.startsWith("/")) path = path.substring(1);
        // The fragment is not included, so ".../post/42#top" gives "post/42".
        return uri.getEncodedQuery() == null ? path : path + "?" + uri.getEncodedQuery();
    }

    /** 999 stays "999"; 1200 gives "1.2K"; 3400000 gives "3.4M". */
    public static String formatCount(int count) {
        // Negative counts are also below 1000 and are returned unchanged.
        if (count < 1000) return String.valueOf(count);
        // 999999 gives 999.999, which trim cuts to "999.9K" rather than rounding up to 1000; 1000
        // gives "1K".
        if (count < 1000000) return trim(count / 1000.0) + "K";
        return trim(count / 1000000.0) + "M";
    }

    private static String trim(double value) {
        // Flooring at one decimal truncates instead of rounding. For example, 1250 becomes 1.25,
        // then 12.5 floored to 12, then 1.2, giving "1.2K".
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        // Whole values drop their ".0", so 2.0 gives "2".
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    // Fixed values

    public static String getInstagramLink() {
        return "https://www.instagram.com/";
    }

    /** Hex colours without '#', as DorraVioView prefixes it. */
    public static String[] getDorraVioPillsColors() {
        // Five colours; each gets its "#" from the view.
        return new String[]{"5B6CFF", "2BB673", "FF8A3D", "E0457B", "8E5BD8"};
    }

    public static long getTooltipDuration() {
        // 5000 ms, which is 5 seconds.
        return 5000L;
    }

    public static long getBannerCooldownMillis() {
        // One day in milliseconds: 86,400,000.
        return 24L * 60 * 60 * 1000;
    }
}
