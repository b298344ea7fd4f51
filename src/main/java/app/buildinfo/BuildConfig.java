package app.buildinfo;

public final class BuildConfig {
    public static final String applicationId = "com.example.photoartlab";
    public static final String buildType = "release";
    public static final boolean isDebug = false;
    public static final int versionCode = 93;
    public static final String versionName = "3.0.0";
}
