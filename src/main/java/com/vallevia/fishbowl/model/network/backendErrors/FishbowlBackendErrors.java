/*
 * Turns backend failures into enum constants that each pair a display title with a numeric server
 * code. fromError and getErrorBody take a Retrofit HttpException, read its error body text, parse
 * it with Gson into FishbowlBackendErrorBody, find the constant for the parsed code through
 * getErrorFromCode and copy the body's popup message onto that constant. getErrorBody and
 * checkError also treat body text that is not a JSON error body but contains the Cloudflare code
 * 1020 as CLOUD_FLARE_VPN_ERROR. The static methods on the enum forward to the single Companion
 * instance.
 */
package com.vallevia.fishbowl.model.network.backendErrors;

import android.content.Context;

import com.vallevia.fishbowl.R;
import app.json.adapters.GsonFactory;
import app.navigation.Navigator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;

import timber.log.Timber;

import okhttp3.ResponseBody;

public enum FishbowlBackendErrors {
    /**
     * Fallback for codes that match no constant and for errors that cannot be read;
     * getErrorFromCode(-1) also lands here.
     */
    UNKNOWN("Error", -1),
    VOIP_NUMBER("Invalid Number", 144),
    HAS_ALREADY_JOINED_THIS_BOWL("", 1203),
    JOIN_BOWL("Join Bowl", 1202),
    YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL("Sorry you do not have access to view this crowd \ud83d\ude15", 103),
    MAX_COUNT_OF_BOWLS_REACHED("Bowl Limit", 1211),
    POST_LIMIT_REACHED("Save That Thought! \ud83d\ude05", 304),
    YOU_DONT_HAVE_ACCESS_TO_THIS_POST("", 1212),
    POSTING_DISABLED("Posting is currently disabled in this bowl.", 1213),
    INVALID_AUTHORIZATION_CODE("", 102),
    LOCKED_COMPANY("", 106),
    LOW_VERSION("", 126),
    RE_CAPTCHA_ERROR("Incorrect captcha value", 140),

    WRONG_NPI("This NPI belongs to another user", 141),
    VERIFICATION_FAILED("", 128),
    BLOCKED_PHONE(
            "Your account has been suspended due to repeated violations. Please reach out to\ncontact@support.example if you believe this is in error.",
            135),
    INCORRECT_LINKED_IN_DATA("", 113),
    EXPIRED_RESTRICTED_MODE("", 134),

    PHONE_IS_USED("This phone number is not valid. Please enter your mobile number.", 139),
    NOT_PERSONAL_PHONE_NUMBER("Please use your personal device phone number to register", 136),
    INCORRECT_MAGIC_LIN("Your log in link has expired", 1013),
    ABILITY_TO_FOLLOW_THE_BOWL_IS_DISABLED("Ability to follow the bowl is disabled", 1216),
    /**
     * A null code means getErrorFromCode never returns this constant, nor TIMEOUT or
     * TIMEOUT_SKIPPED below, because its scan skips null codes; they are reached by naming them
     * directly.
     */
    SOME_ERROR_IN_MAGIC_LINK(
            "Your log in link has some issues \ud83d\ude15. Please try logging in again or reinstalling the app.",
            null),
    NOT_ENOUGH_SCORES("", 1507),
    NOT_AVAILABLE_FOR_CHAT("", 1508),
    /**
     * Its code doubles as the marker that checkError and getErrorBody search for in raw response
     * text.
     */
    CLOUD_FLARE_VPN_ERROR("Your connection was interrupted.", 1020),
    LINKED_IN_ACCOUNT_CAN_T_BE_USED("", 114),
    LINKED_IN_ACCOUNT_ALREADY_CONNECTED("", 115),
    LINKED_IN_ACCOUNT_ALREADY_CONNECTED_TO_CURRENT_USER("", 116),
    INCORRECT_VALIDATION_CODE("", 127),
    INCORRECT_PHONE_NUMBER("", 137),
    LEGACY_USER_TOU("", 142),
    BLOCKED_EMAIL_DOMAIN("", 145),
    DOMAIN_IN_BLACKLIST("", 146),
    STUDENT_DOMAIN_REQUIRED("", 147),
    SSO_ACCOUNT_CAN_T_BE_USED("", 148),
    CANNOT_POST_IN_BOWL("", 305),
    CANNOT_POST_WHILE_TITLE_PENDING("", 306),
    CANNOT_EDIT_POST("", 307),
    CANNOT_EDIT_COMMENT("", 308),
    QUARANTINED_POST("", 309),
    POST_AUTO_HIDDEN("", 310),
    POST_DELETED_BY_USER("", 311),
    POST_REMOVED_BY_ADMIN("", 312),
    COMMENT_AUTO_HIDDEN("", 313),
    COMMENT_DELETED_BY_USER("", 314),
    COMMENT_IN_QUARANTINE("", 315),
    COMMENT_REMOVED_BY_ADMIN("", 316),
    TOO_MANY_REPORTS("", 317),
    INCORRECT_NAME("", 1101),
    PLEASE_REMOVE_SPECIAL_CHARACTERS("", 1102),
    INCORRECT_INPUTS_LENGTH("", 1103),
    WORD_IS_NOT_A_VALID_INPUT("", 1104),
    PROHIBITED_NAME("", 1105),
    PROHIBITED_LASTNAME("", 1106),
    YOU_ALREADY_REQUESTED_TO_JOIN("", 1204),
    EMAIL_EXISTS_IN_ANOTHER_ACCOUNT("", 1401),
    EMAIL_EXISTS_IN_ACCOUNT("", 1402),
    STUDENT_CHAT_RESTRICTION("", 1509),
    POLL_ALREADY_ENDED("", 1510),
    UNVERIFIED_USER_STARTED_IDENTIFIED_DM("", 1511),
    MAX_THREADS_NUMBER_REACHED("", 1512),
    KICKED_FROM_ROOM("", 1601),
    MODERATORS_UNVERIFIED("", 1602),
    SPEAKERS_UNVERIFIED("", 1603),
    MAX_LINK_NUMBER_EXCEEDED("", 1604),
    LINK_HAS_ALREADY_ATTACHED_TO_THE_EVENT("", 1605),
    DOES_NOT_A_LINK("", 1606),
    JOBS_COMMUNICATION_ERROR("", 1701),
    TIMEOUT("", null),
    TIMEOUT_SKIPPED("", null);

    public static final Companion Companion = new Companion(null);
    /**
     * Mutable state on a shared constant: each enum constant exists once, so every setPopupMessage
     * call overwrites the message seen by all holders of that constant, and the latest parse wins.
     */
    private String popupMessage;

    @NotNull
    private final String title;

    @Nullable
    private final Integer errorCode;

    FishbowlBackendErrors(String title, Integer errorCode) {
        this.title = title;
        this.errorCode = errorCode;
    }

    @Nullable
    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final void setPopupMessage(@Nullable String popupMessage) {
        this.popupMessage = popupMessage;
    }

    @Nullable
    public final String getPopupMessage() {
        return this.popupMessage;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public static FishbowlBackendErrorBody getErrorBody(@Nullable Throwable throwable) {
        return Companion.getErrorBody(throwable);
    }

    @NotNull
    public static FishbowlBackendErrors getErrorFromCode(int code) {
        return Companion.getErrorFromCode(code);
    }

    @NotNull
    public static FishbowlBackendErrors fromError(@Nullable Throwable throwable) {
        return Companion.fromError(throwable);
    }

    /**
     * The code of a backend error that a response text names outside the JSON error body (the
     * Cloudflare page carries its 1020), or null.
     */
    @Nullable
    public static Integer checkError(@Nullable String bodyText) {
        Integer code = CLOUD_FLARE_VPN_ERROR.getErrorCode();
        // Example: an HTML page containing "error code: 1020" passes this check, fails to parse in
        // the try below and yields 1020; null text or text without "1020" returns null here.
        if (bodyText == null || !StringsKt.contains(bodyText, String.valueOf(code), false)) return null;
        try {
            // A JSON error body carries its own code, whatever digits its text holds.
            if (GsonFactory.buildGson().fromJson(bodyText, FishbowlBackendErrorBody.class) != null) return null;
        } catch (Throwable e) {
            // A parse failure is logged at debug level and counts as "not a JSON error body", so
            // control falls through to return the code.
            Timber.d(e);
        }
        return code;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one and
         * is what builds the static Companion field.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Nullable
        public final FishbowlBackendErrorBody getErrorBody(@Nullable Throwable throwable) {
            String responseBody;
            // Anything that is not an HttpException, null included, has no response to read.
            if (!(throwable instanceof HttpException)) {
                return null;
            }
            try {
                ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                String bodyText = "";
                // A missing error body is treated as empty text.
                if (errorBody != null && (responseBody = errorBody.string()) != null) {
                    bodyText = responseBody;
                }

                FishbowlBackendErrorBody parsedBody = null;
                // The parse has its own try so that unreadable text, such as an HTML error page,
                // reaches the Cloudflare check below instead of ending the method.
                try {
                    parsedBody = GsonFactory.buildGson().fromJson(bodyText, FishbowlBackendErrorBody.class);
                } catch (Throwable e) {
                    Timber.d(e);
                }

                // Responses that are not a JSON error body and mention the Cloudflare error code are treated as a VPN/connection issue
                if (parsedBody == null && StringsKt.contains(bodyText, String.valueOf(FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR.getErrorCode()), false)) {
                    FishbowlBackendErrorBody fishbowlBackendErrorBody = new FishbowlBackendErrorBody();

                    // Looking up the constant's own code returns CLOUD_FLARE_VPN_ERROR itself,
                    // since no other constant uses 1020.
                    FishbowlBackendErrors backendErrors = Companion.getErrorFromCode(FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR.getErrorCode());
                    fishbowlBackendErrorBody.backendError = backendErrors;
                    // The popup text comes from an app string resource through the Navigator's
                    // context; with no context it becomes null, which still replaces any earlier
                    // message on the constant.
                    Context context = Navigator.getInstance().getContext();
                    backendErrors.setPopupMessage(context != null ? context.getString(R.string.if_you_are_using_a_vpn_please_try_turning_it_off_and_logging_in_with_a_different_network) : null);

                    return fishbowlBackendErrorBody;
                } else {
                    // A body that is empty or not JSON leaves parsedBody null, which lands in the
                    // catch and returns null.
                    FishbowlBackendErrorBody fishbowlBackendErrorBody = parsedBody;
                    // A code that no constant carries maps to UNKNOWN, so code 9999 yields UNKNOWN
                    // holding the server's popup message.
                    FishbowlBackendErrors backendErrors = Companion.getErrorFromCode(fishbowlBackendErrorBody.getCode());
                    // The matched constant is stored on the body so callers get the parsed fields
                    // and the enum in one object.
                    fishbowlBackendErrorBody.backendError = backendErrors;
                    backendErrors.setPopupMessage(fishbowlBackendErrorBody.getPopupMessage());
                    return fishbowlBackendErrorBody;
                }
            } catch (Throwable e) {
                // Any other failure, such as reading the body, is logged and reported as no body.
                Timber.d(e);
                return null;
            }
        }

        @NotNull
        public final FishbowlBackendErrors getErrorFromCode(int code) {
            // Linear scan in declaration order; the first constant whose non-null code equals the
            // argument wins. Example: 304 gives POST_LIMIT_REACHED, 1020 gives
            // CLOUD_FLARE_VPN_ERROR and 999 gives UNKNOWN.
            for (FishbowlBackendErrors error : FishbowlBackendErrors.values()) {
                Integer errorCode = error.getErrorCode();
                if (errorCode != null && errorCode.intValue() == code) {
                    return error;
                }
            }
            return FishbowlBackendErrors.UNKNOWN;
        }

        @NotNull
        public final FishbowlBackendErrors fromError(@Nullable Throwable throwable) {
            String responseBody;
            FishbowlBackendErrors backendErrors = FishbowlBackendErrors.UNKNOWN;
            // Non-HTTP throwables, null included, carry no server code and yield UNKNOWN.
            if (throwable == null || !(throwable instanceof HttpException)) {
                return backendErrors;
            }

            try {
                ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                String bodyText = "";
                if (errorBody != null && (responseBody = errorBody.string()) != null) {
                    bodyText = responseBody;
                }
                // Unlike getErrorBody there is no Cloudflare check here: text Gson cannot read as
                // this object throws, and an empty body parses to null and fails on getCode, both
                // ending in UNKNOWN.
                FishbowlBackendErrorBody fishbowlBackendErrorBody = GsonFactory.buildGson().fromJson(bodyText, FishbowlBackendErrorBody.class);
                FishbowlBackendErrors backendError = Companion.getErrorFromCode(fishbowlBackendErrorBody.getCode());
                backendError.setPopupMessage(fishbowlBackendErrorBody.getPopupMessage());
                return backendError;
            } catch (Throwable e) {
                Timber.d(e);
            }
            return backendErrors;
        }
    }
}
