package com.velsazo.mijntio;

/** What the Android build generates for the app: the build type the code checks. */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
