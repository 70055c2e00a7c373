package com.example.lfranken.grundgesetzapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.bpb.grundgesetz";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.2.12";
    public static final int VERSION_CODE = 32;
}
