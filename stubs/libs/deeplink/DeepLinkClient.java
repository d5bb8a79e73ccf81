// Stand-in for the Branch-style deep-link SDK the app starts on its splash screen (the real client
// resolves links through the vendor's service, which can't be had here). A session hands the
// opening link back as {"+non_branch_link": uri}, which the app's DeeplinkRouter parses itself;
// with no link it hands back an empty object.
package deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkClient {

    /** Told once a session has resolved the link that opened the app. */
    public interface InitListener {
        void onInitFinished(JSONObject referringParams, DeepLinkError error);
    }

    private static final DeepLinkClient instance = new DeepLinkClient();

    private JSONObject latestParams = new JSONObject();
    private long timeoutMillis;

    public static DeepLinkClient getInstance() {
        return instance;
    }

    public static SessionBuilder sessionBuilder(Activity activity) {
        return new SessionBuilder();
    }

    /** The app opened without a link: no session is started and the last link is forgotten. */
    public void skipSessionInit() {
        latestParams = new JSONObject();
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public JSONObject latestParams() {
        return latestParams;
    }

    public static class SessionBuilder {
        private InitListener listener;
        private Uri data;

        public SessionBuilder withCallback(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public SessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /** Resolves the link on the main thread after the caller returns, as the SDK does. */
        public void init() {
            JSONObject params = new JSONObject();
            DeepLinkError error = null;
            try {
                if (data != null) params.put("+non_branch_link", data.toString());
            } catch (JSONException e) {
                error = new DeepLinkError(e.getMessage());
            }
            instance.latestParams = params;
            final DeepLinkError result = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onInitFinished(result == null ? params : null, result);
            });
        }
    }
}
