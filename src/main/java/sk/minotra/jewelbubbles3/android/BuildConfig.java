package sk.minotra.jewelbubbles3.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
