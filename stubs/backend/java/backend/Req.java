// Stand-in for the app's REST server, which can't be had here: one request as the handlers see it.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> query;
    /** The JSON body, or the text fields of a multipart body. */
    final JsonObject body;
    /** Uploaded files of a multipart body, by part name; the values are media URLs on this server. */
    final Map<String, String> files;
    final String userId;

    Req(String method, String path, Map<String, String> query, JsonObject body, Map<String, String> files, String userId) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.files = files;
        this.userId = userId;
    }

    String p(String name) {
        return params.get(name);
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.equals("null") ? null : v;
    }

    int qi(String name, int dflt) {
        try {
            return q(name) == null ? dflt : Integer.parseInt(q(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    long ql(String name) {
        try {
            return q(name) == null ? 0 : Long.parseLong(q(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean qb(String name) {
        String v = q(name);
        return "true".equals(v) || "1".equals(v);
    }

    String b(String name) {
        return Json.str(body, name);
    }

    /** The first uploaded file's URL, or null. */
    String file() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    /** The signed-in user named by the session-key header; without one the app is told to sign in again. */
    String me() {
        if (userId == null) {
            throw new ApiError(401, ApiError.INVALID_AUTHORIZATION_CODE, "Not signed in");
        }
        return userId;
    }

    /** A required text field of the body. */
    String need(String name) {
        String v = b(name);
        if (Json.empty(v)) throw ApiError.bad(name + " is required");
        return v.trim();
    }

    static Map<String, String> newMap() {
        return new HashMap<>();
    }
}
