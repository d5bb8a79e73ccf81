// Stand-in for the app's REST server, which can't be had here.
package backend;

final class Rooms {
    private Rooms() {
    }

    static void register(BackendServer s) {
    }
}
