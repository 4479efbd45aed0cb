package com.torbelor.vprpex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torbelor.vprpex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gms";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "4.0.15";
}
