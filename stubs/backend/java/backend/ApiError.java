// Stand-in for the app's REST server, which can't be had here: an error answer in the body the app
// reads (BackendErrorBodyTypeAdapter, ErrorHandlingObserver):
// {"message": "...", "error": {"message": "...", "errorCode": N, "status": S, "popupMessage": "..."}}.
package backend;

import com.google.gson.JsonObject;

final class ApiError extends RuntimeException {
    // Codes of the app's FishbowlBackendErrors that this server answers with.
    static final int UNKNOWN = 0;
    static final int INVALID_AUTHORIZATION_CODE = 102;
    static final int YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL = 103;
    static final int LOCKED_COMPANY = 106;
    static final int LOW_VERSION = 126;
    static final int VERIFICATION_FAILED = 128;
    static final int RE_CAPTCHA_ERROR = 140;
    static final int POST_DELETED_BY_USER = 311;
    static final int POST_REMOVED_BY_ADMIN = 312;
    static final int JOIN_BOWL = 1202;
    static final int HAS_ALREADY_JOINED_THIS_BOWL = 1203;
    static final int YOU_DONT_HAVE_ACCESS_TO_THIS_POST = 1212;
    static final int POSTING_DISABLED = 1213;
    static final int ABILITY_TO_FOLLOW_THE_BOWL_IS_DISABLED = 1216;
    static final int NOT_AVAILABLE_FOR_CHAT = 1508;
    static final int NOT_ENOUGH_SCORES = 1507;
    static final int MAX_THREADS_NUMBER_REACHED = 1512;
    static final int KICKED_FROM_ROOM = 1601;
    static final int LINK_HAS_ALREADY_ATTACHED_TO_THE_EVENT = 1605;
    static final int DOES_NOT_A_LINK = 1606;
    // Constants the app's code names but its enum does not hold yet; these are the codes they stand for.
    static final int INCORRECT_VALIDATION_CODE = 127;
    static final int INCORRECT_PHONE_NUMBER = 137;
    static final int YOU_ALREADY_REQUESTED_TO_JOIN = 1204;
    static final int EMAIL_EXISTS_IN_ANOTHER_ACCOUNT = 1401;
    static final int POLL_ALREADY_ENDED = 1510;
    static final int INCORRECT_NAME = 1101;
    static final int PLEASE_REMOVE_SPECIAL_CHARACTERS = 1102;
    static final int INCORRECT_INPUTS_LENGTH = 1103;

    final int status;
    final int code;

    ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    static ApiError bad(String message) {
        return new ApiError(400, UNKNOWN, message);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, UNKNOWN, what + " not found");
    }

    static ApiError forbidden(int code, String message) {
        return new ApiError(403, code, message);
    }

    JsonObject body() {
        return Json.o("message", getMessage(),
                "error", Json.o("message", getMessage(), "errorCode", code, "status", status, "popupMessage", getMessage()));
    }
}
