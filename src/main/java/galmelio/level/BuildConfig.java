package galmelio.level;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
