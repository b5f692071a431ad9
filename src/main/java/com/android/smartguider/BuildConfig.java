package com.android.smartguider;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
