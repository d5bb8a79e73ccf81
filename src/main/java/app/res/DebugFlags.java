package app.res;

/**
 * How this build was made: not a debug build, so the debug-only tools (server picker, stored test
 * country) stay off. configs holds the app's name for the User-Agent header.
 */
public final class DebugFlags {

    public static final boolean DEBUG_MODE = false;
    public static final boolean isDebug = DEBUG_MODE;

    public static final AppConfig[] configs = {new AppConfig("Fishbowl")};

    public static final class AppConfig {
        public final String appName;

        AppConfig(String appName) {
            this.appName = appName;
        }
    }

    private DebugFlags() {
    }
}
