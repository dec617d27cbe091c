package com.twodoor.draletra;

/**
 * The build constants Gradle generates for an Android app; the Maven build has no generator, so
 * this holds the ones the code reads (a release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
