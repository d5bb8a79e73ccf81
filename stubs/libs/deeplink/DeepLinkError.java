// Stand-in for the Branch-style deep-link SDK's error (see DeepLinkClient.java).
package deeplink;

public class DeepLinkError {

    private final String message;

    public DeepLinkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
