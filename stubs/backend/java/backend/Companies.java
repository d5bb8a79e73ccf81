// Stand-in for the app's REST server, which can't be had here.
package backend;

final class Companies {
    private Companies() {
    }

    static void register(BackendServer s) {
    }
}
