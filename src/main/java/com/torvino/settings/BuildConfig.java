package com.torvino.settings;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvino.littlehotelier";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "littlehotelier";
}
