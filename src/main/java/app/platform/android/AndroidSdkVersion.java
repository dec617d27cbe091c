package app.platform.android;

public abstract class AndroidSdkVersion {
    /* Read reflectively so the class also loads off Android; null when unavailable */
    public static final Integer sdkInt;

    static {
        Integer sdkValue;
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            sdkValue = value instanceof Integer ? (Integer) value : null;
        } catch (Throwable unused) {
            sdkValue = null;
        }
        // Zero or negative values count as unknown, the same as a missing or non-Integer field.
        sdkInt = (sdkValue == null || sdkValue.intValue() <= 0) ? null : sdkValue;
    }
}
