package com.ralteno;

/**
 * Automatically generated file. Do not modify!
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralteno";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6304193;
  public static final String VERSION_NAME = "1.2.23";
  public static final boolean ADS_ENABLED = false;
}
